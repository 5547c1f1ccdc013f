/*
 * Hilt component built for each injected service, whose injectMessagingService implements
 * MessagingServiceInjector so a MessagingService receives its dependencies.
 */
package app.di2;

import app.push.MessagingServiceInjector;

import com.dalbedor.clubtimmisa.service.push.MessagingService;

import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/** One per injected service. */
public abstract class AppServiceComponent implements ServiceComponent, GeneratedComponent, MessagingServiceInjector {
    @Override
    public abstract void injectMessagingService(MessagingService service);
}
