/*
 * Declares the travel, reservation, subscription and current-user calls as a Retrofit interface.
 * Calls that return data yield Singles, and list endpoints are wrapped in ListResponse. Calls that
 * only send a request body or trigger an action return Completables, which signal success or
 * failure without reading a result.
 */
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

import io.reactivex.Completable;
import io.reactivex.Single;

public interface TravelApi {
	/**
	 * Shares its path with patchUser below; GET reads the user and PATCH updates it.
	 */
	@GET("users/current")
	Single<User> getCurrentUser();

	@GET("travels")
	Single<ListResponse<Travel>> getTravels();

	/**
	 * Completable here means callers learn only whether the POST succeeded.
	 */
	@POST("travels/SetDeviceToken")
	Completable setDeviceToken(@Body SetDeviceTokenBody body);

	@POST("travels/SubscribeFlight")
	Completable subscribeFlight(@Body SubscribeFlightBody body);

	/**
	 * Takes no parameters, so the server must identify the user from the request itself, not from
	 * any argument.
	 */
	@DELETE("users/deleteuser")
	Completable deleteUser();

	@GET("travels/GetFlightSubscriptions")
	Single<ListResponse<FlightSubscription>> getFlightSubscriptions();

	/**
	 * Posts to the "WithValidation" variant of the reservations path.
	 */
	@POST("reservations/WithValidation")
	Completable addReservation(@Body AddReservationBody body);

	@PATCH("users/current")
	Completable patchUser(@Body PatchUserBody body);

	/**
	 * Mirrors subscribeFlight on a separate path with its own body type.
	 */
	@POST("travels/UnsubscribeFlight")
	Completable unsubscribeFlight(@Body UnsubscribeFlightBody body);
}
