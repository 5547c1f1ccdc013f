/*
 * Contract for fetching a push token and registering it with the backend.
 */
package app.push;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface DeviceTokenRegistrar {
	Single<String> observeToken();

	void registerToken(String token);

	Completable createRegistration();
}
