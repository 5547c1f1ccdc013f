/*
 * Declares two POST calls to the same "token" path, one trading a refresh token and one trading
 * username and password. Both send all values, including credentials, as query parameters and
 * return a Token as a Single.
 */
package app.api;

import com.dalbedor.clubtimmisa.service.auth.Token;

import retrofit2.http.POST;
import retrofit2.http.Query;

import io.reactivex.Single;

public interface TokenApi {
	@POST("token")
	Single<Token> refreshToken(@Query("refresh_token") String refreshToken,
			@Query("client_id") String clientId, @Query("grant_type") String grantType, @Query("scope") String scope);

	/**
	 * Differs from refreshToken only in its query parameters, so the server tells the two grants
	 * apart by those values.
	 */
	@POST("token")
	Single<Token> requestToken(@Query("username") String username, @Query("password") String password,
			@Query("client_id") String clientId, @Query("grant_type") String grantType, @Query("scope") String scope);
}
