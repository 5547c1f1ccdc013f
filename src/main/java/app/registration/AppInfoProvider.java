package app.registration;

import W2.c_2;
import W2.e_2;
import W2.r_2;

import java.util.Iterator;
import java.util.Set;

public class AppInfoProvider implements Describer {

  private final String entries;

  private final Settings settings;

  /**
   * entries is serialized once here, while settings components are read again on every describe()
   * call.
   */
  AppInfoProvider(Set<ComponentInfo> infos, Settings settings) {
    this.entries = serialize(infos);
    this.settings = settings;
  }

  static public c_2 component() {
    return c_2.e(Describer.class)
        .b(r_2.n(ComponentInfo.class))
        .f(AppInfoProvider::build)
        .d();
  }

  private static Describer build(e_2 container) {
    return new AppInfoProvider(
        container.c(ComponentInfo.class),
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
    // The settings part is appended with a separating space only when it is non-empty. For
    // example, entries "a/1" and settings {b/2} give "a/1 b/2".
    return settings.getComponents().isEmpty() ? entries : entries + ' ' + serialize(settings.getComponents());
  }
}
