/*
 * Declares the check-in web calls as a Retrofit interface whose results arrive as RxJava Singles.
 * getPassenger sends every argument as a query parameter. getBoardingPass also sends an
 * Authorization header and a JSON body. CheckinApiDefaults fills in omitted getBoardingPass
 * arguments and then delegates to the interface method.
 */
package app.api;

import com.dalbedor.clubtimmisa.model.checkin.CheckinCprIdentification;
import com.dalbedor.clubtimmisa.model.checkin.dto.CheckinBoardingPassDto;
import com.dalbedor.clubtimmisa.service.request.GetBoardingPassRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Single;

public interface CheckinApi {
	@GET("GetPassenger")
	Single<CheckinCprIdentification> getPassenger(@Query("lastname") String lastName,
			@Query("passengerIdentifier") String passengerIdentifier, @Query("PNR") String pnr, @Query("callIdentifier") String callIdentifier,
			@Query("returnHistoricResponse") boolean returnHistoricResponse);

	@POST("GetBoardingCard")
	@Headers("Content-Type: application/json")
	Single<CheckinBoardingPassDto> getBoardingPass(@Header("Authorization") String token, @Query("PNR") String pnr, @Query("callIdentifier") String callIdentifier,
			@Query("returnHistoricResponse") boolean returnHistoricResponse, @Query("version") String asString, @Body GetBoardingPassRequest request);

	abstract class CheckinApiDefaults {
		// Bits in defaultsMask mark arguments that take their default value
		public static Single getBoardingPass(CheckinApi checkinApi, String token, String pnr, String callIdentifier, boolean returnHistoricResponse, String asString,
									  GetBoardingPassRequest request, int defaultsMask, Object superCall) {
			// Any non-null superCall aborts the call before any default is applied.
			if (superCall != null) {
				throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBoardingPass");
			}
			// Bits follow argument order from token at 1, so returnHistoricResponse is bit 8; a
			// mask of 24 sets both false and "v2".
			if ((defaultsMask & 8) != 0) {
				returnHistoricResponse = false;
			}
			if ((defaultsMask & 16) != 0) {
				asString = "v2";
			}
			// Arguments whose bits are clear pass through unchanged, including null strings.
			return checkinApi.getBoardingPass(token, pnr, callIdentifier, returnHistoricResponse, asString, request);
		}
	}
}
