package analytics;

import S4.b_2;

import l5.l_2;

import log.Logger;

/**
 * Each tracked item is logged first, then passed to its own b_2 instance, so screen views and
 * events stay apart.
 */
public final class AnalyticsImpl implements Analytics {
  private final b_2 screenViews;
  private final b_2 events;

  public AnalyticsImpl() {
    b_2 status3 = b_2.h0();
    l_2.e(status3, "create(...)");
    this.screenViews = status3;
    b_2 statusSubject2 = b_2.h0();
    l_2.e(statusSubject2, "create(...)");
    this.events = statusSubject2;
  }

  @Override
  public void trackScreenView(ScreenView screenView) {
    l_2.f(screenView, "screenView");
    String str = "Screen view: " + screenView;
    Logger.INSTANCE.log(str);
    this.screenViews.d(screenView);
  }

  @Override
  public void trackEvent(Event event) {
    l_2.f(event, "event");
    String str = "Event: " + event;
    Logger.INSTANCE.log(str);
    this.events.d(event);
  }
}
