/*
 * Records analytics by writing each tracked item's text form to the logger and then pushing the
 * item onto an RxJava stream kept for that kind of item.
 */
package analytics;

import io.reactivex.subjects.PublishSubject;

import kotlin.jvm.internal.Intrinsics;

import log.Logger;

/**
 * Each tracked item is logged first, then passed to its own PublishSubject instance, so screen views and
 * events stay apart.
 */
public final class AnalyticsImpl implements Analytics {
  /**
   * Raw-typed subjects; a PublishSubject hands an item only to subscribers already attached when
   * it is emitted, so nothing is replayed later.
   */
  private final PublishSubject screenViews;
  private final PublishSubject events;

  public AnalyticsImpl() {
    PublishSubject status3 = PublishSubject.create();
    // Throws if the factory result were null, keeping the field's non-null contract.
    Intrinsics.checkNotNullExpressionValue(status3, "create(...)");
    this.screenViews = status3;
    PublishSubject statusSubject2 = PublishSubject.create();
    Intrinsics.checkNotNullExpressionValue(statusSubject2, "create(...)");
    this.events = statusSubject2;
  }

  @Override
  public void trackScreenView(ScreenView screenView) {
    Intrinsics.checkNotNullParameter(screenView, "screenView");
    // The text comes from ScreenView.toString, e.g. "Screen view: ScreenView(activity=...,
    // fragment=null, screen=Login)".
    String str = "Screen view: " + screenView;
    Logger.INSTANCE.log(str);
    // Emission happens after logging, so the log line exists even if a subscriber throws.
    this.screenViews.onNext(screenView);
  }

  @Override
  public void trackEvent(Event event) {
    Intrinsics.checkNotNullParameter(event, "event");
    String str = "Event: " + event;
    Logger.INSTANCE.log(str);
    this.events.onNext(event);
  }
}
