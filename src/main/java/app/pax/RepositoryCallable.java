/*
 * Configures the shared repository pool when called, passing the Android application context from
 * the setup parameters and the executors from the manager's configuration, and returns the result
 * of that configure call.
 */
package app.pax;

import repository.RepositoryPool;

import java.util.concurrent.Callable;

/**
 * Callable that configures the repository pool with the application context.
 */
final class RepositoryCallable implements Callable {

    final SetupParameters setupParameters;


    RepositoryCallable(SetupParameters pSetupParameters) {
        this.setupParameters = pSetupParameters;
    }



    @Override
    public Object call() {
        return RepositoryPool.companion.configure(setupParameters.getApplication().getApplicationContext(), PaxManager.getConfig(PaxManager.getInstance()).getExecutors());
    }

}
