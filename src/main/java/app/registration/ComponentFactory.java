package app.registration;

import W2.c_2;
import W2.e_2;
import W2.r_2;

import android.content.Context;

public abstract class ComponentFactory {

  /**
   * The name and version are fixed at registration, and no container lookup happens.
   */
  public static c_2 forKey(String name, String version) {
    return c_2.l(ComponentInfo.create(name, version), ComponentInfo.class);
  }

  public static c_2 forResolver(final String name, final Resolver resolver) {
    return c_2.m(ComponentInfo.class)
        .b(r_2.k(Context.class))
        .f(container -> resolve(name, resolver, container))
        .d();
  }

  /**
   * This runs only when the registered factory is invoked, so the resolver gets the container's
   * Context rather than one captured in forResolver.
   */
  private static ComponentInfo resolve(String name, Resolver resolver, e_2 container) {
    final Context context = (Context) container.a(Context.class);
    final String version = resolver.resolve(context);
    return ComponentInfo.create(name, version);
  }

  public interface Resolver {
    String resolve(Object context);
  }
}
