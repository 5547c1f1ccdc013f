/*
 * Builds Firebase set components that each contribute one ComponentInfo, either with a fixed name
 * and version or with a name whose version a Resolver computes from the Android Context.
 */
package app.registration;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import android.content.Context;

public abstract class ComponentFactory {

  public static Component forKey(String name, String version) {
    return Component.intoSet(ComponentInfo.create(name, version), ComponentInfo.class);
  }

  public static Component forResolver(final String name, final Resolver resolver) {
    return Component.intoSetBuilder(ComponentInfo.class)
        .add(Dependency.required(Context.class))
        .factory(container -> resolve(name, resolver, container))
        .build();
  }

  /**
   * Called from the factory lambda inside the container, which supplies the Context declared as
   * required above; the resolver's result becomes the version.
   */
  private static ComponentInfo resolve(String name, Resolver resolver, ComponentContainer container) {
    final Context context = (Context) container.get(Context.class);
    final String version = resolver.resolve(context);
    return ComponentInfo.create(name, version);
  }

  public interface Resolver {
    String resolve(Object context);
  }
}
