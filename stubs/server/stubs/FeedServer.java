/*
 * Works out the aircraft again on each request from the club's flight legs and the current time,
 * and keeps no state between requests. planes takes each leg whose status is DEPARTED and puts it
 * on the great circle between its airports at the share of the scheduled minutes flown, capped at
 * 1. Its heading points from that place to the destination, and its speed is the great-circle
 * distance in nautical miles (Earth radius 3440.065) over the scheduled hours. Altitude rises
 * linearly for climbMinutes after departure and falls linearly over the same span before the end
 * of the leg. A plane's id is the hex of its leg id's hash, so the same leg keeps the same id from
 * one request to the next, and the list, detail and search replies all find planes by that id.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the flight-radar feed (test scope) used by com.dalrevio.sdk and unnamed/
 * (FlightMapView, FlightFeedProxy, FlightFeedLoader, CabDataFetchTask, AirportsDownloadTask,
 * SearchTask): the mobile settings JSON with the feed URLs, the aircraft inside a bounding box or
 * one looked up by its id, one aircraft's details, the airport list and a search. The aircraft are
 * the club's flight legs that are in the air now (stubs/server/seed/flightlegs.json), placed on the
 * great circle between their airports by the time flown; map colours etc. come from
 * stubs/server/seed/feed.json.
 */
final class FeedServer {
    private final Club club;
    private final JsonObject seed;

    FeedServer(Club club) {
        this.club = club;
        this.seed = Seed.read("feed.json").getAsJsonObject();
    }

    /** One aircraft in the air: a flight leg at its place now. */
    private static final class Plane {
        Club.FlightLeg leg;
        String id;
        double lat;
        double lon;
        int heading;
        int altitude;
        int speed;
        int verticalSpeed;
        Instant departed;
    }

    private List<Plane> planes(Instant now) {
        List<Plane> list = new ArrayList<>();
        int climb = Seed.integer(seed, "climbMinutes", 20);
        int cruise = Seed.integer(seed, "cruiseAltitudeFeet", 37000);
        synchronized (club) {
            for (Club.FlightLeg leg : club.flightLegs) {
                if (!Club.status(leg, now).equals("DEPARTED")) continue;
                Plane p = new Plane();
                p.leg = leg;
                p.id = Integer.toHexString(leg.id.hashCode() & 0x7fffffff);
                p.departed = leg.departure.plus(leg.delayMinutes, ChronoUnit.MINUTES);
                double minutesFlown = (now.toEpochMilli() - p.departed.toEpochMilli()) / 60000.0;
                double fraction = Math.min(1, minutesFlown / leg.minutes);
                double lat1 = Math.toRadians(leg.from.get("lat").getAsDouble());
                double lon1 = Math.toRadians(leg.from.get("lon").getAsDouble());
                double lat2 = Math.toRadians(leg.to.get("lat").getAsDouble());
                double lon2 = Math.toRadians(leg.to.get("lon").getAsDouble());
                double d = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin((lat2 - lat1) / 2), 2)
                        + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2)));
                double a = Math.sin((1 - fraction) * d) / Math.sin(d);
                double b = Math.sin(fraction * d) / Math.sin(d);
                double x = a * Math.cos(lat1) * Math.cos(lon1) + b * Math.cos(lat2) * Math.cos(lon2);
                double y = a * Math.cos(lat1) * Math.sin(lon1) + b * Math.cos(lat2) * Math.sin(lon2);
                double z = a * Math.sin(lat1) + b * Math.sin(lat2);
                double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
                double lon = Math.atan2(y, x);
                p.lat = Math.round(Math.toDegrees(lat) * 10000) / 10000.0;
                p.lon = Math.round(Math.toDegrees(lon) * 10000) / 10000.0;
                double bearing = Math.atan2(Math.sin(lon2 - lon) * Math.cos(lat2),
                        Math.cos(lat) * Math.sin(lat2) - Math.sin(lat) * Math.cos(lat2) * Math.cos(lon2 - lon));
                p.heading = (int) ((Math.toDegrees(bearing) + 360) % 360);
                p.speed = (int) Math.round(d * 3440.065 / (leg.minutes / 60.0));
                double left = leg.minutes - minutesFlown;
                if (minutesFlown < climb) {
                    p.altitude = (int) (cruise * minutesFlown / climb);
                    p.verticalSpeed = cruise / climb;
                } else if (left < climb) {
                    p.altitude = (int) (cruise * Math.max(0, left) / climb);
                    p.verticalSpeed = -cruise / climb;
                } else {
                    p.altitude = cruise;
                }
                list.add(p);
            }
        }
        return list;
    }

    private JsonObject airline(String iata) {
        for (JsonElement e : seed.getAsJsonArray("airlines")) {
            if (iata.equals(Seed.str(e.getAsJsonObject(), "iata"))) return e.getAsJsonObject();
        }
        JsonObject unknown = new JsonObject();
        unknown.addProperty("iata", iata);
        unknown.addProperty("icao", iata);
        unknown.addProperty("name", iata);
        unknown.addProperty("callsignPrefix", iata);
        return unknown;
    }

    private String callsign(Club.FlightLeg leg) {
        return Seed.str(airline(leg.carrier()), "callsignPrefix") + leg.number();
    }

    void handle(Http h, String prefix) throws IOException {
        Instant now = Instant.now();
        switch (h.path) {
            case "settings": settings(h, prefix); return;
            case "planes": planeList(h, now); return;
            case "plane": planeDetail(h, now); return;
            case "airports": airports(h); return;
            case "search": search(h, now); return;
            default: h.sendError(404, "no such endpoint");
        }
    }

    /** The mobile settings; the app puts "https://" before each URL, so they are host and path. */
    private void settings(Http h, String prefix) throws IOException {
        String base = h.host() + prefix + "/";
        JsonObject urls = new JsonObject();
        JsonObject search = new JsonObject();
        search.addProperty("freemium", base + "search");
        JsonObject feed = new JsonObject();
        feed.addProperty("planeList", base + "planes");
        feed.addProperty("planeDetail", base + "plane");
        feed.addProperty("airportList", base + "airports");
        urls.add("search", search);
        urls.add("feed", feed);
        JsonObject cache = new JsonObject();
        cache.addProperty("airportCacheTimestamp", Seed.integer(seed, "airportCacheTimestamp", 1));
        JsonObject map = new JsonObject();
        map.add("trailColourByMeters", seed.getAsJsonArray("trailColourByMeters"));
        map.addProperty("lapsedCoverageSeconds", Seed.integer(seed, "lapsedCoverageSeconds", 300));
        JsonObject settings = new JsonObject();
        settings.add("urls", urls);
        settings.add("cache", cache);
        settings.add("map", map);
        h.sendJson(200, settings);
    }

    /**
     * "bounds=north,south,west,east"; planes inside it (and the selected one), at most "limit";
     * or, looked up by "flight_id", that one aircraft wherever it is.
     */
    private void planeList(Http h, Instant now) throws IOException {
        String flightId = h.param("flight_id");
        String bounds = h.param("bounds");
        double[] box = null;
        try {
            String[] parts = bounds.split(",");
            box = new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3])};
        } catch (RuntimeException e) {
            if (flightId == null) {
                h.sendError(400, "bounds=north,south,west,east or flight_id expected");
                return;
            }
        }
        String selected = h.param("selected");
        int limit = h.param("limit") != null ? Integer.parseInt(h.param("limit")) : Integer.MAX_VALUE;
        List<Plane> all = planes(now);
        JsonArray aircraft = new JsonArray();
        for (Plane p : all) {
            boolean inside = box != null && p.lat <= box[0] && p.lat >= box[1]
                    && (box[2] <= box[3] ? p.lon >= box[2] && p.lon <= box[3] : p.lon >= box[2] || p.lon <= box[3]);
            if ((inside && aircraft.size() < limit) || p.id.equals(selected) || p.id.equals(flightId)) aircraft.add(row(p, now));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("full_count", all.size());
        answer.addProperty("version", 4);
        answer.add("aircraft", aircraft);
        h.sendJson(200, answer);
    }

    private JsonArray row(Plane p, Instant now) {
        Club.FlightLeg leg = p.leg;
        JsonArray r = new JsonArray();
        r.add(p.id);
        r.add(String.format("%06X", Seed.str(leg.seed, "aircraftReg").hashCode() & 0xFFFFFF));
        r.add(p.lat);
        r.add(p.lon);
        r.add(p.heading);
        r.add(p.altitude);
        r.add(p.speed);
        r.add("2000");
        r.add("T-STANDIN");
        r.add(Seed.str(leg.seed, "aircraftType"));
        r.add(Seed.str(leg.seed, "aircraftReg"));
        r.add(now.getEpochSecond());
        r.add(Seed.str(leg.from, "iata"));
        r.add(Seed.str(leg.to, "iata"));
        r.add(leg.flightNo);
        r.add(p.altitude == 0 ? 1 : 0);
        r.add(p.verticalSpeed);
        r.add(callsign(leg));
        r.add(0);
        return r;
    }

    private static JsonObject code(String iata, String icao) {
        JsonObject c = new JsonObject();
        c.addProperty("iata", iata);
        c.addProperty("icao", icao);
        return c;
    }

    private static JsonObject cabAirport(JsonObject airport, Instant now) {
        JsonObject a = new JsonObject();
        a.addProperty("name", Seed.str(airport, "name_en") + " Airport");
        a.add("code", code(Seed.str(airport, "iata"), Seed.str(airport, "icao")));
        JsonObject position = new JsonObject();
        position.addProperty("latitude", airport.get("lat").getAsDouble());
        position.addProperty("longitude", airport.get("lon").getAsDouble());
        position.addProperty("altitude", airport.get("alt").getAsInt());
        JsonObject country = new JsonObject();
        country.addProperty("name", Seed.str(airport, "country"));
        country.addProperty("code", Seed.str(airport, "countryCode"));
        position.add("country", country);
        JsonObject region = new JsonObject();
        region.addProperty("city", Seed.str(airport, "city"));
        position.add("region", region);
        a.add("position", position);
        ZoneId zone = ZoneId.of(Seed.str(airport, "tz"));
        int offset = zone.getRules().getOffset(now).getTotalSeconds();
        JsonObject timezone = new JsonObject();
        timezone.addProperty("name", zone.getId());
        timezone.addProperty("offset", offset);
        timezone.addProperty("abbr", zone.getDisplayName(java.time.format.TextStyle.SHORT, Locale.ENGLISH));
        timezone.addProperty("offsetHours", String.format("%s%d:%02d", offset < 0 ? "-" : "+", Math.abs(offset) / 3600, Math.abs(offset) % 3600 / 60));
        a.add("timezone", timezone);
        a.addProperty("visible", true);
        return a;
    }

    /** "flight=<id>": the aircraft's details, route, times and its trail since take-off. */
    private void planeDetail(Http h, Instant now) throws IOException {
        String id = h.param("flight");
        Plane plane = null;
        for (Plane p : planes(now)) if (p.id.equals(id)) plane = p;
        if (plane == null) {
            h.sendError(404, "no such flight in the air");
            return;
        }
        Club.FlightLeg leg = plane.leg;
        JsonObject airline = airline(leg.carrier());
        JsonObject cab = new JsonObject();
        JsonObject identification = new JsonObject();
        identification.addProperty("id", plane.id);
        identification.addProperty("callsign", callsign(leg));
        JsonObject number = new JsonObject();
        number.addProperty("default", leg.flightNo);
        identification.add("number", number);
        cab.add("identification", identification);
        JsonObject status = new JsonObject();
        status.addProperty("live", true);
        status.addProperty("text", leg.delayMinutes > 0 ? "Delayed " + leg.delayMinutes + " min" : "Estimated on time");
        status.addProperty("icon", leg.delayMinutes > 0 ? "yellow" : "green");
        cab.add("status", status);
        JsonObject aircraft = new JsonObject();
        JsonObject model = new JsonObject();
        model.addProperty("code", Seed.str(leg.seed, "aircraftType"));
        model.addProperty("text", Seed.str(leg.seed, "aircraftType"));
        aircraft.add("model", model);
        aircraft.addProperty("registration", Seed.str(leg.seed, "aircraftReg"));
        aircraft.addProperty("hex", String.format("%06X", Seed.str(leg.seed, "aircraftReg").hashCode() & 0xFFFFFF));
        cab.add("aircraft", aircraft);
        JsonObject airlineJson = new JsonObject();
        airlineJson.addProperty("name", Seed.str(airline, "name"));
        airlineJson.add("code", code(Seed.str(airline, "iata"), Seed.str(airline, "icao")));
        cab.add("airline", airlineJson);
        cab.add("owner", airlineJson);
        JsonObject airports = new JsonObject();
        airports.add("origin", cabAirport(leg.from, now));
        airports.add("destination", cabAirport(leg.to, now));
        cab.add("airport", airports);
        JsonObject time = new JsonObject();
        JsonObject scheduled = new JsonObject();
        scheduled.addProperty("departure", leg.departure.getEpochSecond());
        scheduled.addProperty("arrival", leg.arrival.getEpochSecond());
        JsonObject real = new JsonObject();
        real.addProperty("departure", plane.departed.getEpochSecond());
        real.addProperty("arrival", 0);
        JsonObject estimated = new JsonObject();
        estimated.addProperty("departure", plane.departed.getEpochSecond());
        estimated.addProperty("arrival", plane.departed.plus(leg.minutes, ChronoUnit.MINUTES).getEpochSecond());
        JsonObject other = new JsonObject();
        other.addProperty("eta", plane.departed.plus(leg.minutes, ChronoUnit.MINUTES).getEpochSecond());
        JsonObject historical = new JsonObject();
        historical.addProperty("flighttime", leg.minutes * 60);
        historical.addProperty("delay", String.valueOf(leg.delayMinutes * 60));
        time.add("scheduled", scheduled);
        time.add("real", real);
        time.add("estimated", estimated);
        time.add("other", other);
        time.add("historical", historical);
        cab.add("time", time);
        cab.addProperty("level", "limited");
        // Trail newest first: the position now, then the airport of departure.
        JsonArray trail = new JsonArray();
        JsonObject here = new JsonObject();
        here.addProperty("lat", plane.lat);
        here.addProperty("lng", plane.lon);
        here.addProperty("alt", plane.altitude);
        here.addProperty("spd", plane.speed);
        here.addProperty("ts", now.getEpochSecond());
        JsonObject start = new JsonObject();
        start.addProperty("lat", leg.from.get("lat").getAsDouble());
        start.addProperty("lng", leg.from.get("lon").getAsDouble());
        start.addProperty("alt", 0);
        start.addProperty("spd", 0);
        start.addProperty("ts", plane.departed.getEpochSecond());
        trail.add(here);
        trail.add(start);
        cab.add("trail", trail);
        cab.add("availability", new JsonArray());
        h.sendJson(200, cab);
    }

    private void airports(Http h) throws IOException {
        JsonArray rows = new JsonArray();
        for (JsonObject a : club.airports.values()) {
            JsonObject row = new JsonObject();
            row.addProperty("name", Seed.str(a, "name_en") + " Airport");
            row.addProperty("iata", Seed.str(a, "iata"));
            row.addProperty("icao", Seed.str(a, "icao"));
            row.addProperty("city", Seed.str(a, "city"));
            row.addProperty("country", Seed.str(a, "country"));
            row.addProperty("lat", a.get("lat").getAsDouble());
            row.addProperty("lon", a.get("lon").getAsDouble());
            row.addProperty("alt", a.get("alt").getAsInt());
            row.addProperty("size", a.get("size").getAsInt());
            rows.add(row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("version", Seed.integer(seed, "airportCacheTimestamp", 1));
        answer.add("rows", rows);
        h.sendJson(200, answer);
    }

    /** "query=<text>": planes in the air whose flight number, callsign or registration contains it. */
    private void search(Http h, Instant now) throws IOException {
        String query = h.param("query");
        JsonArray results = new JsonArray();
        if (query != null && !query.isBlank()) {
            String q = query.trim().toUpperCase(Locale.ROOT);
            for (Plane p : planes(now)) {
                Club.FlightLeg leg = p.leg;
                String reg = Seed.str(leg.seed, "aircraftReg");
                boolean byFlight = leg.flightNo.contains(q) || callsign(leg).contains(q);
                boolean byReg = reg.toUpperCase(Locale.ROOT).contains(q);
                if (!byFlight && !byReg) continue;
                JsonObject detail = new JsonObject();
                detail.addProperty("flight", leg.flightNo);
                detail.addProperty("callsign", callsign(leg));
                detail.addProperty("equip", Seed.str(leg.seed, "aircraftType"));
                detail.addProperty("ac_type", Seed.str(leg.seed, "aircraftType"));
                detail.addProperty("reg", reg);
                detail.addProperty("operator", Seed.str(airline(leg.carrier()), "icao"));
                detail.addProperty("owner", Seed.str(airline(leg.carrier()), "icao"));
                detail.addProperty("schd_from", Seed.str(leg.from, "iata"));
                detail.addProperty("schd_to", Seed.str(leg.to, "iata"));
                detail.addProperty("lat", p.lat);
                detail.addProperty("lon", p.lon);
                JsonObject result = new JsonObject();
                result.addProperty("id", byFlight ? p.id : reg);
                result.addProperty("label", leg.flightNo + " / " + callsign(leg) + " (" + Seed.str(leg.from, "iata") + "-" + Seed.str(leg.to, "iata") + ")");
                result.addProperty("match", byFlight ? "begins" : "contains");
                result.addProperty("type", byFlight ? "live" : "aircraft");
                result.add("detail", detail);
                results.add(result);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        h.sendJson(200, answer);
    }
}
