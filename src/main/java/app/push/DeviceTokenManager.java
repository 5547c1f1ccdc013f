/*
 * Keeps this device's push token registered with the backend travel API. A token fetch from
 * Firebase Messaging is wrapped in an RxJava Single. Each registration sends the token together
 * with a per-install UUID that is persisted in SharedPreferences. Both registration paths store
 * their Disposable in one shared field, so registerToken disposes whichever registration last
 * stored itself there.
 */
package app.push;

import android.content.SharedPreferences;

import app.api.TravelApi;

import auth.AuthRepository;

import com.dalbedor.clubtimmisa.service.request.SetDeviceTokenBody;
import com.google.firebase.messaging.FirebaseMessaging;

import dagger.Lazy;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

import logging.AppLog;

public final class DeviceTokenManager implements DeviceTokenRegistrar {

	public static final Companion Companion = new Companion();

	/**
	 * Key under which the generated install UUID is kept, so the same ID is sent on every launch.
	 */
	private static final String DEVICE_UUID_PREFERENCE = "ct_device_uuid";

	/**
	 * dagger Lazy defers creating the API and the auth repository until the first get().
	 */
	private final Lazy<TravelApi> service;
	private final Lazy<AuthRepository> loginProvider;
	private final SharedPreferences preferences;

	/**
	 * Holds the most recent registration, so registerToken can dispose it before starting another.
	 */
	private Disposable subscription;

	public DeviceTokenManager(final Lazy<TravelApi> service,
	                          final Lazy<AuthRepository> loginProvider,
	                          final SharedPreferences sharedPreferences) {
		this.service = service;
		this.loginProvider = loginProvider;
		this.preferences = sharedPreferences;
	}

	@Override
	public Single<String> observeToken() {
		// Single.create runs fetchFirebaseToken once per subscription, so each subscriber triggers
		// a fresh token request.
		return Single.create(DeviceTokenManager::fetchFirebaseToken);
	}

	@Override
	public void registerToken(final String token) {
		if (subscription != null)
			subscription.dispose();

		AuthRepository loginProvider = this.loginProvider.get();
		// When logged out, no request is sent, but the earlier registration has still been
		// disposed above.
		if (loginProvider.isLoggedIn()) {
			subscription = registerDevice(token).subscribe();
		}
	}

	@Override
	public Completable createRegistration() {
		// Unlike registerToken, this path does no login check. doOnSubscribe records the
		// Disposable so a later registerToken call can cancel it.
		return observeToken()
				.flatMapCompletable(this::registerDevice)
				.doOnSubscribe(this::setSubscription);
	}

	private void setSubscription(final Disposable disposable) {
		subscription = disposable;
	}

	private static void fetchFirebaseToken(final SingleEmitter<String> emitter) {
		FirebaseMessaging.getInstance().getToken()
				.addOnSuccessListener(token -> {
					// The token may arrive after the subscriber has disposed; delivery is skipped
					// in that case.
					if (!emitter.isDisposed()) {
						emitter.onSuccess((String) token);
					}
				})
				.addOnFailureListener(e -> onTokenFailure(emitter, e));
	}

	private static void onTokenFailure(final SingleEmitter<String> emitter,
	                                   final Exception e) {
		// The failure is logged before the dispose check, so it is recorded even when no
		// subscriber remains.
		AppLog.logger.error(e, "Failed to get Firebase Instance Id");

		if (!emitter.isDisposed()) {
			emitter.onError(e);
		}
	}

	/**
	 * Example: the first call finds null, generates a random UUID and stores it with apply; later
	 * calls read back that same string.
	 */
	private String getOrCreateDeviceUuid() {
		String uuid = preferences.getString(DEVICE_UUID_PREFERENCE, null);
		if (uuid == null) {
			uuid = UUID.randomUUID().toString();

			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(DEVICE_UUID_PREFERENCE, uuid);
			editor.apply();
		}
		return uuid;
	}

	private Completable registerDevice(final String token) {
		SetDeviceTokenBody body = new SetDeviceTokenBody(token, getOrCreateDeviceUuid(), "android");
		// The returned Completable is cold, so nothing is sent and nothing is logged until it is
		// subscribed.
		return service.get().setDeviceToken(body)
				.doOnSubscribe(o -> AppLog.logger.debug("Setting device token..."))
				.doOnComplete(DeviceTokenManager::logRegistrationSuccess)
				.doOnError(e -> AppLog.logger.error(e, "Failed to set device token"));
	}

	private static void logRegistrationSuccess() {
		AppLog.logger.debug("Successfully set device token");
	}

	/**
	 * Holds no members; the private constructor means the static Companion field is the only
	 * instance.
	 */
	public static final class Companion {
		private Companion() {
		}
	}
}
