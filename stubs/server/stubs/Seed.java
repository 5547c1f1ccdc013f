package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in server helper (test scope): finds and reads the seed files in stubs/server/seed and the
 * app's settings file src/main/res/values/config.xml (both relative to the project root, found
 * from the working directory upwards, or from the system property "standin.root"), and formats
 * dates the way the app's Gson adapters read them.
 */
final class Seed {
    private Seed() {
    }

    static Path projectRoot() {
        String configured = System.getProperty("standin.root");
        if (configured != null) return Paths.get(configured).toAbsolutePath();
        Path dir = Paths.get("").toAbsolutePath();
        for (Path p = dir; p != null; p = p.getParent()) {
            if (Files.isDirectory(p.resolve("stubs/server/seed"))) return p;
        }
        throw new IllegalStateException("stubs/server/seed not found from " + dir + " (set -Dstandin.root=<project root>)");
    }

    static JsonElement read(String name) {
        Path file = projectRoot().resolve("stubs/server/seed").resolve(name);
        try {
            return JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read seed file " + file, e);
        }
    }

    /** An integer setting of res/values/config.xml, or the given default when it is not there. */
    static int configInteger(String name, int defaultValue) {
        String value = configValue("integer", name);
        return value != null ? Integer.parseInt(value.trim()) : defaultValue;
    }

    static String configString(String name, String defaultValue) {
        String value = configValue("string", name);
        return value != null ? value.trim() : defaultValue;
    }

    private static String configValue(String type, String name) {
        Path file = projectRoot().resolve("src/main/res/values/config.xml");
        if (!Files.exists(file)) return null;
        try {
            String xml = Files.readString(file, StandardCharsets.UTF_8);
            Matcher m = Pattern.compile("<" + type + "\\s+name=\"" + Pattern.quote(name) + "\"[^>]*>([^<]*)</" + type + ">").matcher(xml);
            return m.find() ? m.group(1) : null;
        } catch (IOException e) {
            return null;
        }
    }

    // ---- strings and numbers of seed objects ----

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static int integer(JsonObject o, String key, int defaultValue) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? defaultValue : e.getAsInt();
    }

    static boolean bool(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    // ---- times ----

    /**
     * The departure instant of a seed leg: either "startsIn" minutes from now, or "day" days from
     * today plus the local clock time "departs" in the zone of the departure airport.
     */
    static Instant departure(JsonObject leg, ZoneId fromZone, Instant now) {
        if (leg.has("startsIn")) {
            return now.plusSeconds(60L * leg.get("startsIn").getAsInt()).truncatedTo(java.time.temporal.ChronoUnit.MINUTES);
        }
        LocalDate date = LocalDate.ofInstant(now, fromZone).plusDays(integer(leg, "day", 0));
        return ZonedDateTime.of(date, LocalTime.parse(str(leg, "departs")), fromZone).toInstant();
    }

    private static final DateTimeFormatter OFFSET7 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSxx", Locale.ROOT);
    private static final DateTimeFormatter LOCAL7 = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS", Locale.ROOT);
    private static final DateTimeFormatter CHECKIN_DATE_TIME = DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm:ss", Locale.ROOT);
    private static final DateTimeFormatter DAY_MONTH = DateTimeFormatter.ofPattern("ddMMM", Locale.ENGLISH);
    private static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HHmm", Locale.ROOT);

    /** Club API DateTime ("yyyy-MM-dd'T'HH:mm:ss.SSSSSSSZ"), in UTC. */
    static String utc(Instant instant) {
        return instant == null ? null : OFFSET7.format(instant.atOffset(ZoneOffset.UTC));
    }

    /** Club API DateTime at a place: its local clock time there, with that zone's offset. */
    static String zoned(Instant instant, ZoneId zone) {
        return OFFSET7.format(instant.atZone(zone));
    }

    /** Club API LocalDateTime: the local clock time at the airport, no offset. */
    static String local(Instant instant, ZoneId zone) {
        return LOCAL7.format(LocalDateTime.ofInstant(instant, zone));
    }

    /** Club API LocalDate as read by the app ("yyyy-MM-dd'T'HH:mm:ss.SSSSSSS"). */
    static String localDate(LocalDate date) {
        return date == null ? null : LOCAL7.format(date.atStartOfDay());
    }

    /** Check-in provider date-times ("MM-dd-yyyy HH:mm:ss"). */
    static String checkinDateTime(Instant instant, ZoneId zone) {
        return CHECKIN_DATE_TIME.format(LocalDateTime.ofInstant(instant, zone));
    }

    /** Check-in provider dates ("05Mar") and clock times ("0930"). */
    static String dayMonth(Instant instant, ZoneId zone) {
        return DAY_MONTH.format(LocalDateTime.ofInstant(instant, zone));
    }

    static String clock(Instant instant, ZoneId zone) {
        return CLOCK.format(LocalDateTime.ofInstant(instant, zone));
    }

    /** A date sent by the app: "yyyy-MM-dd", or the longer "yyyy-MM-ddT..." form. */
    static LocalDate parseDate(String text) {
        if (text == null || text.isEmpty()) return null;
        return LocalDate.parse(text.length() > 10 ? text.substring(0, 10) : text);
    }
}
