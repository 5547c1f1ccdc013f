package extensions;

import java.util.Locale;

/**
 * A travel time given in minutes, shown as hours and minutes: 155 gives "2:35", 45 gives "0:45",
 * 1505 gives "25:05" (no wrap at a day).
 */
public final class DurationFormatter {
    private DurationFormatter() {
    }

    public static String formatDuration(int minutes) {
        return String.format(Locale.US, "%d:%02d", minutes / 60, minutes % 60);
    }
}
