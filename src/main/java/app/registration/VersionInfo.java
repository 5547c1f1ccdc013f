package app.registration;

/**
 * Provides a version string.
 */
public abstract class VersionInfo {

  /**
   * @return the version, or null when the class holding it can't be loaded
   */
  public static String getVersion() {
    // NoClassDefFoundError is caught so that a missing class yields null instead of failing the
    // caller.
    try {
      return kotlin.KotlinVersion.CURRENT.toString();
    } catch (NoClassDefFoundError e) {
      return null;
    }
  }
}
