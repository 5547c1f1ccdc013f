package provider.registry;

import J4.b_2;
import J4.d_2;
import J4.e_2;
import J4.m_2;
import J4.n_2;
import O4.a_2;

import java.util.concurrent.Callable;

import s4.t_2;

public abstract class ProviderRegistry {

    /**
     * These fields are set in declaration order while ProviderRegistry's class initializes, which
     * finishes before any getter runs.
     */
    static final t_2 firstProvider = a_2.h(new FirstProviderFactory());
    static final t_2 secondProvider = a_2.e(new SecondProviderFactory());
    static final t_2 thirdProvider = a_2.f(new ThirdProviderFactory());
    static final t_2 fourthProvider = n_2.e();
    static final t_2 fifthProvider = a_2.g(new FifthProviderFactory());

    public static t_2 getSecondProvider() {
        return a_2.q(secondProvider);
    }

    public static t_2 getThirdProvider() {
        return a_2.s(thirdProvider);
    }

    public static t_2 getFirstProvider() {
        return a_2.u(firstProvider);
    }

    /**
     * The JVM initializes each holder class on first access to its instance field, so each object
     * is built no earlier than its factory's first call(). The class-initialization lock keeps it
     * to one instance even when calls run at the same time.
     */
    abstract static class FirstProviderHolder {
        static final t_2 instance = new m_2();
    }

    abstract static class SecondProviderHolder {
        static final t_2 instance = new b_2();
    }

    abstract static class FourthProviderHolder {
        static final t_2 instance = new d_2();
    }

    abstract static class FifthProviderHolder {
        static final t_2 instance = new e_2();
    }

    static final class FirstProviderFactory implements Callable<t_2> {
        @Override
        public t_2 call() {
            return FirstProviderHolder.instance;
        }
    }

    static final class SecondProviderFactory implements Callable<t_2> {
        @Override
        public t_2 call() {
            return SecondProviderHolder.instance;
        }
    }

    static final class ThirdProviderFactory implements Callable<t_2> {
        @Override
        public t_2 call() {
            return FourthProviderHolder.instance;
        }
    }

    static final class FifthProviderFactory implements Callable<t_2> {
        @Override
        public t_2 call() {
            return FifthProviderHolder.instance;
        }
    }
}
