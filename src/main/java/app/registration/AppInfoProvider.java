/*
 * Firebase component that produces a descriptor string from every registered ComponentInfo. The
 * registered entries are serialized once, at construction, and each describe call appends whatever
 * extra components Settings holds at that moment.
 */
package app.registration;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;

import java.util.Iterator;
import java.util.Set;

public class AppInfoProvider implements Describer {

  private final String entries;

  private final Settings settings;

  AppInfoProvider(Set<ComponentInfo> infos, Settings settings) {
    this.entries = serialize(infos);
    this.settings = settings;
  }

  /**
   * Declares a Describer that depends on the set of all ComponentInfo, so every intoSet
   * registration, such as those built by ComponentFactory, is collected.
   */
  static public Component component() {
    return Component.builder(Describer.class)
        .add(Dependency.setOf(ComponentInfo.class))
        .factory(AppInfoProvider::build)
        .build();
  }

  private static Describer build(ComponentContainer container) {
    return new AppInfoProvider(
        container.setOf(ComponentInfo.class),
        Settings.getInstance());
  }

  // Joins the entries as "name/version", separated by spaces.
  private static String serialize(Set<ComponentInfo> infos) {
    final StringBuilder builder = new StringBuilder();

    Iterator<ComponentInfo> it = infos.iterator();

    while (it.hasNext()) {
      ComponentInfo component = it.next();
      builder.append(component.getName());
      builder.append('/');
      builder.append(component.getVersion());

      if (it.hasNext()) {
        builder.append(' ');
      }
    }
    return builder.toString();
  }

  @Override
  public String describe() {
    // With components {a/1, b/2} and Settings holding {c/3}, this returns "a/1 b/2 c/3". With an
    // empty Settings set, the cached string alone is returned.
    return settings.getComponents().isEmpty() ? entries : entries + ' ' + serialize(settings.getComponents());
  }
}
