/*
 * Supplies shared RxJava schedulers, each created through an RxJavaPlugins hook so that installed
 * plugin handlers can replace the default. At class initialisation each init hook receives a
 * factory whose call reads a holder class, so a default scheduler object is built only if its
 * factory is actually called. The getters pass the stored scheduler through the matching on-hook
 * on every call, so handlers set after class load can still change what callers get.
 */
package provider.registry;

import io.reactivex.internal.schedulers.ComputationScheduler;
import io.reactivex.internal.schedulers.IoScheduler;
import io.reactivex.internal.schedulers.NewThreadScheduler;
import io.reactivex.internal.schedulers.SingleScheduler;
import io.reactivex.internal.schedulers.TrampolineScheduler;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;

public abstract class ProviderRegistry {

    /**
     * The init hook hands this factory to any installed init handler and otherwise calls it;
     * either way the result is fixed in this field for the life of the class.
     */
    static final Scheduler firstProvider = RxJavaPlugins.initSingleScheduler(new FirstProviderFactory());
    static final Scheduler secondProvider = RxJavaPlugins.initComputationScheduler(new SecondProviderFactory());
    static final Scheduler thirdProvider = RxJavaPlugins.initIoScheduler(new ThirdProviderFactory());
    /**
     * Taken straight from the shared trampoline instance, with no plugin init hook.
     */
    static final Scheduler fourthProvider = TrampolineScheduler.instance();
    static final Scheduler fifthProvider = RxJavaPlugins.initNewThreadScheduler(new FifthProviderFactory());

    public static Scheduler getSecondProvider() {
        return RxJavaPlugins.onComputationScheduler(secondProvider);
    }

    public static Scheduler getThirdProvider() {
        return RxJavaPlugins.onIoScheduler(thirdProvider);
    }

    public static Scheduler getFirstProvider() {
        return RxJavaPlugins.onSingleScheduler(firstProvider);
    }

    /**
     * Each holder builds its scheduler when its instance field is first read, which the JVM does
     * once under its class-initialisation lock.
     */
    abstract static class FirstProviderHolder {
        static final Scheduler instance = new SingleScheduler();
    }

    abstract static class SecondProviderHolder {
        static final Scheduler instance = new ComputationScheduler();
    }

    abstract static class FourthProviderHolder {
        static final Scheduler instance = new IoScheduler();
    }

    abstract static class FifthProviderHolder {
        static final Scheduler instance = new NewThreadScheduler();
    }

    static final class FirstProviderFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return FirstProviderHolder.instance;
        }
    }

    static final class SecondProviderFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return SecondProviderHolder.instance;
        }
    }

    /**
     * The IO scheduler comes from FourthProviderHolder.
     */
    static final class ThirdProviderFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return FourthProviderHolder.instance;
        }
    }

    static final class FifthProviderFactory implements Callable<Scheduler> {
        @Override
        public Scheduler call() {
            return FifthProviderHolder.instance;
        }
    }
}
