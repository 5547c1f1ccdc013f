package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the push service of the device's Play services, which issues the app's push token;
 * its servers can't be reached here. FirebaseMessaging asks a FirebaseInstanceIdInternal component
 * (firebase-iid-interop) for the token when one is there, so this registrar gives one: a token of
 * its own making, one per device, and a new one once it is deleted. install() puts it on the device.
 */
public final class PushTokens implements ComponentRegistrar, FirebaseInstanceIdInternal {
    private final String id = UUID.randomUUID().toString();
    private String token;

    /** Registers this stand-in with Firebase's component discovery, which Firebase reads when it starts. */
    public static void install(Context context) {
        PackageManager packages = context.getPackageManager();
        String key = "com.google.firebase.components:" + PushTokens.class.getName();
        try {
            ServiceInfo discovery = packages.getServiceInfo(new ComponentName(context, ComponentDiscoveryService.class), PackageManager.GET_META_DATA);
            if (discovery.metaData.containsKey(key)) {
                return;
            }
            discovery.metaData.putString(key, ComponentRegistrar.class.getName());
            shadowOf(packages).addOrUpdateService(discovery);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("The merged manifest lacks Firebase's component discovery", e);
        }
    }

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.of(this, FirebaseInstanceIdInternal.class));
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public synchronized String getToken() {
        if (token == null) {
            token = id + ":" + UUID.randomUUID();
        }
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public synchronized void deleteToken(String senderId, String scope) {
        token = null;
    }

    /** A new token is issued only to whoever asks for one after a deletion, so there is none to announce. */
    @Override
    public void addNewTokenListener(NewTokenListener listener) {
    }
}
