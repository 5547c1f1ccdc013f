/*
 * Declares account and reference-data calls: password reset and change codes, user creation,
 * flight legs and dictionary downloads. Results come back as Singles, or as Completables when only
 * success matters.
 */
package app.api;

import com.dalbedor.clubtimmisa.model.dictionary.AirportDictionaryEntry;
import com.dalbedor.clubtimmisa.model.dictionary.Dictionary;
import com.dalbedor.clubtimmisa.model.flights.FlightLegs;
import com.dalbedor.clubtimmisa.service.request.ChangePasswordBody;
import com.dalbedor.clubtimmisa.service.request.CreateUserBody;
import com.dalbedor.clubtimmisa.service.request.ResetPasswordBody;
import com.dalbedor.clubtimmisa.service.response.ListResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface UserApi {
	@POST("users/resetPassword")
	Completable resetPassword(@Body ResetPasswordBody request);

	/**
	 * Lives under the travels path even though it is declared in this interface.
	 */
	@GET("travels/GetFlightLegs")
	Single<FlightLegs> getFlightLegs();

	@POST("users/changePasswordVerificationCode")
	Completable requestPasswordChangeCode(@Body ChangePasswordBody request);

	@POST("users")
	Completable createUser(@Body CreateUserBody body);

	@GET("dictionaries")
	Single<Dictionary> getDictionary();

	/**
	 * Returns airport entries wrapped in ListResponse, unlike getDictionary, which returns a
	 * single object.
	 */
	@GET("dictionaries/iataairport")
	Single<ListResponse<AirportDictionaryEntry>> getAirportDictionary();
}
