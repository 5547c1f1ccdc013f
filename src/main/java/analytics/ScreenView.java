/*
 * Value object that ties a screen to the activity and the optional fragment it was shown in.
 * Equality compares all three parts, with the activity and fragment compared by equals and the
 * screen by identity. A null fragment is allowed and hashes as zero.
 */
package analytics;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenView {
  private final Activity activity;

  /**
   * The only field the constructor lets be null.
   */
  private final Fragment fragment;

  private final Screen screen;

  public ScreenView(Activity activity, Fragment fragment, Screen screen) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(screen, "screen");
    this.activity = activity;
    this.fragment = fragment;
    this.screen = screen;
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ScreenView)) {
      return false;
    } else {
      ScreenView that = (ScreenView)other;
      if (!Intrinsics.areEqual(this.activity, that.activity)) {
        return false;
      } else if (!Intrinsics.areEqual(this.fragment, that.fragment)) {
        return false;
      } else {
        // Enum constants are singletons, so == is enough here.
        return this.screen == that.screen;
      }
    }
  }

  @Override
  public int hashCode() {
    byte prime = 31;
    int activityHash = this.activity.hashCode();
    int result = prime * activityHash;
    Fragment fragment = this.fragment;
    int fragmentHash;
    if (fragment == null) {
      fragmentHash = 0;
    } else {
      fragmentHash = fragment.hashCode();
    }

    // Combines as (31*a + f)*31 + s; with a=2, a null fragment giving f=0 and s=5 this is
    // (62+0)*31+5 = 1927.
    return (result + fragmentHash) * prime + this.screen.hashCode();
  }

  @Override
  public String toString() {
    return "ScreenView(activity=" + this.activity + ", fragment=" + this.fragment + ", screen=" + this.screen + ")";
  }
}
