package app.di2;

import android.app.Service;

/** Hilt's service component builder, building the app's component. */
public interface ServiceComponentBuilder
        extends dagger.hilt.android.internal.builders.ServiceComponentBuilder {
    @Override
    ServiceComponentBuilder service(Service service);

    @Override
    AppServiceComponent build();
}
