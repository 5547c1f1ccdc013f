package app.format;

import java.util.Locale;

/** Download sizes for display: a byte count as B, KB, MB or GB (1024 steps, one decimal above B). */
public final class FileSizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB"};

    private FileSizeFormatter() {
    }

    public static String format(int bytes) {
        double value = bytes;
        int unit = 0;
        while (value >= 1024 && unit < UNITS.length - 1) {
            value /= 1024;
            unit++;
        }
        return unit == 0 ? bytes + " " + UNITS[0] : String.format(Locale.getDefault(), "%.1f %s", value, UNITS[unit]);
    }
}
