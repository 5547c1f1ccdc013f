/*
 * Contract for recording screen views and events, one method each.
 */
package analytics;

public interface Analytics {
  void trackScreenView(ScreenView screenView);

  void trackEvent(Event event);
}
