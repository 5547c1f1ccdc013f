/*
 * Application-level Hilt component declared as abstract entry points: member injection for the
 * application and the dismiss receiver, plus the builders Hilt's managers call to create service
 * and activity-retained child components.
 */
package app.di2;

import java.util.Set;

import app.push.DismissReceiverInjector;

import com.dalbedor.clubtimmisa.app.CTApplication;
import com.dalbedor.clubtimmisa.service.push.NotificationDismissReceiver;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The application-wide component (Hilt's SingletonComponent): the entry points Hilt's managers
 * look up on the application, the application's own injection and the broadcast receiver's.
 */
public abstract class AppSingletonComponent implements SingletonComponent, GeneratedComponent,
        FragmentGetContextFix.FragmentGetContextFixEntryPoint,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        DismissReceiverInjector {

    /**
     * Called from BaseApplication.onCreate behind its injected flag, so it runs once and before
     * the platform's onCreate; CTApplicationInjector sets the config field.
     */
    public abstract void injectCTApplication(CTApplication application);

    /**
     * Implements DismissReceiverInjector, letting NotificationDismissReceiver pull its
     * dependencies from this component.
     */
    @Override
    public abstract void injectNotificationDismissReceiver(NotificationDismissReceiver receiver);

    /**
     * Hilt's ServiceComponentManager asks for this builder to create an AppServiceComponent for
     * each injected service.
     */
    @Override
    public abstract ServiceComponentBuilder serviceComponentBuilder();

    @Override
    public abstract Set getDisableFragmentGetContextFix();

    @Override
    public abstract ActivityRetainedComponentBuilder retainedComponentBuilder();
}
