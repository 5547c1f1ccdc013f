package app.api;

import com.dalbedor.clubtimmisa.model.flights.FlightSubscription;
import com.dalbedor.clubtimmisa.model.travels.Travel;
import com.dalbedor.clubtimmisa.model.user.User;
import com.dalbedor.clubtimmisa.service.request.AddReservationBody;
import com.dalbedor.clubtimmisa.service.request.PatchUserBody;
import com.dalbedor.clubtimmisa.service.request.SetDeviceTokenBody;
import com.dalbedor.clubtimmisa.service.request.SubscribeFlightBody;
import com.dalbedor.clubtimmisa.service.request.UnsubscribeFlightBody;
import com.dalbedor.clubtimmisa.service.response.ListResponse;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.PATCH;
import retrofit2.http.POST;

import s4.b_2;
import s4.u_2;

/**
 * Retrofit declarations for current-user, travel, flight-subscription and reservation endpoints.
 */
public interface TravelApi {
	@GET("users/current")
	u_2<User> getCurrentUser();

	@GET("travels")
	u_2<ListResponse<Travel>> getTravels();

	@POST("travels/SetDeviceToken")
	b_2 setDeviceToken(@Body SetDeviceTokenBody body);

	@POST("travels/SubscribeFlight")
	b_2 subscribeFlight(@Body SubscribeFlightBody body);

	/**
	 * Sends no body or parameters.
	 */
	@DELETE("users/deleteuser")
	b_2 deleteUser();

	@GET("travels/GetFlightSubscriptions")
	u_2<ListResponse<FlightSubscription>> getFlightSubscriptions();

	@POST("reservations/WithValidation")
	b_2 addReservation(@Body AddReservationBody body);

	/**
	 * users/current is read by GET and updated here by PATCH.
	 */
	@PATCH("users/current")
	b_2 patchUser(@Body PatchUserBody body);

	/**
	 * Unsubscribing is a POST with a body, not a DELETE.
	 */
	@POST("travels/UnsubscribeFlight")
	b_2 unsubscribeFlight(@Body UnsubscribeFlightBody body);
}
