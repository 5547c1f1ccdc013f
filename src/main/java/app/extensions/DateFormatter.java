package app.extensions;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * The app's display formats: dates as day.month.year ("24.12.2024"), times on the 24-hour clock
 * ("07:05"), and both together separated by a space. A DateTime prints in its own zone. Null in
 * gives null out.
 */
public abstract class DateFormatter {
   public static final String DATE_PATTERN = "dd.MM.yyyy";
   public static final String TIME_PATTERN = "HH:mm";

   private static final DateTimeFormatter DATE = DateTimeFormat.forPattern(DATE_PATTERN);
   private static final DateTimeFormatter TIME = DateTimeFormat.forPattern(TIME_PATTERN);
   private static final DateTimeFormatter DATE_TIME = DateTimeFormat.forPattern(DATE_PATTERN + " " + TIME_PATTERN);

   /** The date part. */
   public static String format(DateTime dateTime) {
      return dateTime == null ? null : DATE.print(dateTime);
   }

   public static String format(LocalDate date) {
      return date == null ? null : DATE.print(date);
   }

   public static String formatDate(LocalDateTime dateTime) {
      return dateTime == null ? null : DATE.print(dateTime);
   }

   public static String formatDate(LocalDate date) {
      return format(date);
   }

   public static String formatTime(LocalDateTime dateTime) {
      return dateTime == null ? null : TIME.print(dateTime);
   }

   public static String formatTime(LocalTime time) {
      return time == null ? null : TIME.print(time);
   }

   public static String formatDateTime(LocalDateTime dateTime) {
      return dateTime == null ? null : DATE_TIME.print(dateTime);
   }

   /** The time of day, in the DateTime's own zone. */
   public static String formatClock(DateTime dateTime) {
      return dateTime == null ? null : TIME.print(dateTime);
   }
}
