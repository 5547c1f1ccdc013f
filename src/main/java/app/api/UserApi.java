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

import s4.b_2;
import s4.u_2;

/**
 * Retrofit declarations for user, flight-leg and dictionary endpoints. Paths are relative to the
 * client's base URL.
 */
public interface UserApi {
	/**
	 * The password and user-creation calls send their argument as the request body.
	 */
	@POST("users/resetPassword")
	b_2 resetPassword(@Body ResetPasswordBody request);

	@GET("travels/GetFlightLegs")
	u_2<FlightLegs> getFlightLegs();

	@POST("users/changePasswordVerificationCode")
	b_2 requestPasswordChangeCode(@Body ChangePasswordBody request);

	@POST("users")
	b_2 createUser(@Body CreateUserBody body);

	@GET("dictionaries")
	u_2<Dictionary> getDictionary();

	/**
	 * Airport entries come wrapped in ListResponse.
	 */
	@GET("dictionaries/iataairport")
	u_2<ListResponse<AirportDictionaryEntry>> getAirportDictionary();
}
