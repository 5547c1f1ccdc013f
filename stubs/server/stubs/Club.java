package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the club's backend data (test scope): the members with their passwords, the
 * reservations and their flights, the day's flight legs, airports and dictionaries, loaded from
 * stubs/server/seed, plus what the app changes at run time (tokens, reset codes, subscriptions,
 * device tokens, check-ins). Times in the seed are relative to the moment the data is loaded.
 * Every method that reads or changes the data is synchronized on this object.
 */
final class Club {
    final String clientId;
    final Instant loadedAt;
    final Tokens tokens = new Tokens();

    final Map<String, JsonObject> airports = new LinkedHashMap<>();
    final JsonObject dictionarySeed;
    final List<JsonObject> members = new ArrayList<>();
    /** ids are never given twice, so a deleted member's tokens cannot pass for a new member */
    int nextMemberId = 1;
    final Map<String, Reservation> reservations = new LinkedHashMap<>();
    final List<FlightLeg> flightLegs = new ArrayList<>();

    /** refresh token → member id */
    final Map<String, Integer> refreshTokens = new HashMap<>();
    /** e-mail (lower case) → the code last sent by the password reset mail */
    final Map<String, String> resetCodes = new HashMap<>();
    /** every mail the club "sent": to, subject, body */
    final List<JsonObject> outbox = new ArrayList<>();
    /** member id → subscription id → subscription */
    final Map<Integer, Map<String, JsonObject>> subscriptions = new HashMap<>();
    /** member id → automatic subscription ids the member unsubscribed from */
    final Map<Integer, Set<String>> optedOut = new HashMap<>();
    /** member id → device id → {deviceToken, deviceType} */
    final Map<Integer, Map<String, JsonObject>> devices = new HashMap<>();
    /** check-in session token → {pnr, uci} */
    final Map<String, String[]> checkinSessions = new HashMap<>();

    static class Leg {
        String flightNo;
        JsonObject from;
        JsonObject to;
        Instant departure;
        Instant arrival;
        int minutes;
        /** the passenger is checked in on this flight (seed "checkedIn", or checked in by GetBoardingCard) */
        boolean checkedIn;
        JsonObject seed;

        String carrier() {
            return flightNo.replaceAll("[0-9]+$", "");
        }

        String number() {
            return flightNo.substring(carrier().length());
        }
    }

    static final class Reservation {
        JsonObject seed;
        String pnr;
        String member;
        Instant reservedAt;
        final List<List<Leg>> journeys = new ArrayList<>();
    }

    static final class FlightLeg extends Leg {
        String id;
        int delayMinutes;
        boolean cancelled;
    }

    Club() {
        this.loadedAt = Instant.now().truncatedTo(ChronoUnit.SECONDS);
        this.clientId = Seed.configString("config_b2c_client_id", "club-app");
        for (JsonElement e : Seed.read("airports.json").getAsJsonArray()) {
            airports.put(Seed.str(e.getAsJsonObject(), "iata"), e.getAsJsonObject());
        }
        this.dictionarySeed = Seed.read("dictionaries.json").getAsJsonObject();
        for (JsonElement e : Seed.read("members.json").getAsJsonArray()) {
            members.add(e.getAsJsonObject().deepCopy());
            nextMemberId = Math.max(nextMemberId, e.getAsJsonObject().get("id").getAsInt() + 1);
        }
        for (JsonElement e : Seed.read("reservations.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Reservation r = new Reservation();
            r.seed = o;
            r.pnr = Seed.str(o, "pnr").toUpperCase(Locale.ROOT);
            r.member = Seed.str(o, "member");
            r.reservedAt = loadedAt.minus(Seed.integer(o, "reservedDaysAgo", 0), ChronoUnit.DAYS);
            for (JsonElement journey : o.getAsJsonArray("journeys")) {
                List<Leg> legs = new ArrayList<>();
                for (JsonElement leg : journey.getAsJsonArray()) {
                    legs.add(resolve(new Leg(), leg.getAsJsonObject(), "flightNo"));
                }
                r.journeys.add(legs);
            }
            reservations.put(r.pnr, r);
        }
        for (JsonElement e : Seed.read("flightlegs.json").getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            FlightLeg leg = resolve(new FlightLeg(), o, "flight");
            leg.delayMinutes = Seed.integer(o, "delayMinutes", 0);
            leg.cancelled = Seed.bool(o, "cancelled");
            leg.id = leg.flightNo + "-" + Seed.local(leg.departure, zone(leg.from)).substring(0, 10).replace("-", "");
            flightLegs.add(leg);
        }
    }

    private <T extends Leg> T resolve(T leg, JsonObject o, String flightKey) {
        leg.seed = o;
        leg.flightNo = Seed.str(o, flightKey);
        leg.from = airport(Seed.str(o, "from"));
        leg.to = airport(Seed.str(o, "to"));
        leg.minutes = Seed.integer(o, "minutes", 60);
        leg.checkedIn = Seed.bool(o, "checkedIn");
        leg.departure = Seed.departure(o, zone(leg.from), loadedAt);
        leg.arrival = leg.departure.plus(leg.minutes, ChronoUnit.MINUTES);
        return leg;
    }

    JsonObject airport(String iata) {
        JsonObject a = airports.get(iata);
        if (a == null) throw new IllegalStateException("seed names unknown airport " + iata);
        return a;
    }

    static ZoneId zone(JsonObject airport) {
        return ZoneId.of(Seed.str(airport, "tz"));
    }

    // ---- members ----

    synchronized JsonObject memberById(int id) {
        for (JsonObject m : members) if (m.get("id").getAsInt() == id) return m;
        return null;
    }

    synchronized JsonObject memberByEmail(String email) {
        if (email == null) return null;
        for (JsonObject m : members) if (Seed.str(m, "email").equalsIgnoreCase(email.trim())) return m;
        return null;
    }

    /** The member a club access token belongs to, or null when the token is bad or the member is gone. */
    synchronized JsonObject memberForAccessToken(String accessToken) {
        String subject = tokens.verify(accessToken, "club");
        return subject == null ? null : memberById(Integer.parseInt(subject));
    }

    synchronized JsonObject issueTokens(JsonObject member) {
        int id = member.get("id").getAsInt();
        String refresh = Tokens.randomId(24);
        refreshTokens.put(refresh, id);
        long lifetime = 3600;
        JsonObject token = new JsonObject();
        token.addProperty("access_token", tokens.issue(String.valueOf(id), "club", lifetime));
        token.addProperty("refresh_token", refresh);
        token.addProperty("token_type", "Bearer");
        token.addProperty("expires_in", lifetime);
        return token;
    }

    synchronized void deleteMember(JsonObject member) {
        int id = member.get("id").getAsInt();
        members.remove(member);
        refreshTokens.values().removeIf(v -> v == id);
        subscriptions.remove(id);
        optedOut.remove(id);
        devices.remove(id);
        String email = Seed.str(member, "email");
        for (Reservation r : reservations.values()) {
            if (email.equalsIgnoreCase(r.member)) r.member = null;
        }
    }

    synchronized List<Reservation> reservationsOf(JsonObject member) {
        List<Reservation> list = new ArrayList<>();
        for (Reservation r : reservations.values()) {
            if (Seed.str(member, "email").equalsIgnoreCase(r.member)) list.add(r);
        }
        return list;
    }

    /** The app's User: the member's fields, with the travel counts worked out from its reservations. */
    synchronized JsonObject userJson(JsonObject member) {
        JsonObject user = new JsonObject();
        for (String key : new String[]{"id", "name", "lastName", "email", "street", "postalCode", "city", "countryId", "gender"}) {
            user.add(key, member.get(key));
        }
        user.addProperty("birthDay", Seed.localDate(Seed.parseDate(Seed.str(member, "birthDay"))));
        for (String key : new String[]{"primaryMobileCountryCode", "primaryMobileNumber", "secondaryMobileCountryCode", "secondaryMobileNumber",
                "preferredLanguage", "preferredMeal", "fearOfFlying", "jobTitle", "hasChildren", "isVip", "isStudent", "closestAirport"}) {
            user.add(key, member.get(key));
        }
        Instant now = Instant.now();
        int completed = 0;
        int lastYear = 0;
        for (Reservation r : reservationsOf(member)) {
            for (List<Leg> journey : r.journeys) {
                Instant arrival = journey.get(journey.size() - 1).arrival;
                if (arrival.isBefore(now)) {
                    completed++;
                    if (arrival.isAfter(now.minus(365, ChronoUnit.DAYS))) lastYear++;
                }
            }
        }
        user.addProperty("completedTravelsCount", completed);
        user.addProperty("completedTravelsLast12MonthsCount", lastYear);
        for (String key : new String[]{"permissionMarketing", "permissionMailChimp", "loyaltyLevel", "lotteryTicketsCount"}) {
            user.add(key, member.get(key));
        }
        user.addProperty("nextLottery", Seed.utc(loadedAt.truncatedTo(ChronoUnit.DAYS).plus(Seed.integer(member, "nextLotteryInDays", 14), ChronoUnit.DAYS)));
        user.add("membership", member.get("membership"));
        user.add("token", member.get("token"));
        return user;
    }

    // ---- travels ----

    static String airportName(JsonObject airport, String language) {
        String name = Seed.str(airport, "name_" + language);
        return name != null ? name : Seed.str(airport, "name_en");
    }

    static JsonObject airportRef(JsonObject airport, String language) {
        JsonObject a = new JsonObject();
        a.addProperty("iata", Seed.str(airport, "iata"));
        a.addProperty("name", airportName(airport, language));
        return a;
    }

    /** One journey of a reservation as the app's Travel; each of its flights is a stopover. */
    synchronized JsonObject travelJson(Reservation r, int journeyIndex, String language) {
        List<Leg> legs = r.journeys.get(journeyIndex);
        JsonObject travel = travelOf(r, legs.get(0), legs.get(legs.size() - 1), r.pnr + "-" + (journeyIndex + 1), language);
        JsonArray stopovers = new JsonArray();
        for (int i = 0; i < legs.size(); i++) {
            JsonObject stop = travelOf(r, legs.get(i), legs.get(i), r.pnr + "-" + (journeyIndex + 1) + "-" + (i + 1), language);
            stop.add("stopovers", new JsonArray());
            stopovers.add(stop);
        }
        travel.add("stopovers", stopovers);
        return travel;
    }

    private JsonObject travelOf(Reservation r, Leg first, Leg last, String id, String language) {
        JsonObject t = new JsonObject();
        t.addProperty("id", id);
        t.addProperty("pnr", r.pnr);
        t.addProperty("flightNo", first.flightNo);
        t.addProperty("airline", first.carrier());
        t.add("originAirport", airportRef(first.from, language));
        t.add("destinationAirport", airportRef(last.to, language));
        t.addProperty("departureDate", Seed.local(first.departure, zone(first.from)));
        t.addProperty("departureDateUTC", Seed.utc(first.departure));
        t.addProperty("arrivalDate", Seed.local(last.arrival, zone(last.to)));
        t.addProperty("arrivalDateUTC", Seed.utc(last.arrival));
        t.addProperty("canCheckIn", Seed.bool(first.from, "onlineCheckInEnabled") && Instant.now().isBefore(first.departure));
        t.addProperty("canEdit", Seed.bool(r.seed, "canEdit") && Instant.now().isBefore(first.departure));
        t.addProperty("travelClass", Seed.str(r.seed, "travelClass"));
        t.addProperty("travelTime", Duration.between(first.departure, last.arrival).toMinutes());
        t.addProperty("travelerLastname", Seed.str(r.seed, "travelerLastname"));
        t.addProperty("uniqueCustomerIdentifier", Seed.str(r.seed, "uniqueCustomerIdentifier"));
        t.addProperty("reservationDate", Seed.utc(r.reservedAt));
        return t;
    }

    // ---- flight legs and subscriptions ----

    synchronized FlightLeg flightLeg(String id) {
        for (FlightLeg leg : flightLegs) if (leg.id.equals(id)) return leg;
        return null;
    }

    static String status(FlightLeg leg, Instant now) {
        if (leg.cancelled) return "CANCELLED";
        Instant departure = leg.departure.plus(leg.delayMinutes, ChronoUnit.MINUTES);
        if (!now.isBefore(departure.plus(leg.minutes, ChronoUnit.MINUTES))) return "ARRIVED";
        if (!now.isBefore(departure)) return "DEPARTED";
        return leg.delayMinutes > 0 ? "DELAYED" : "ONTIME";
    }

    synchronized JsonObject flightLegJson(FlightLeg leg, String language) {
        Instant now = Instant.now();
        ZoneId fromZone = zone(leg.from);
        ZoneId toZone = zone(leg.to);
        JsonObject o = new JsonObject();
        o.addProperty("id", leg.id);
        o.addProperty("flight", leg.flightNo);
        o.addProperty("aircraftReg", Seed.str(leg.seed, "aircraftReg"));
        o.addProperty("aircraftType", Seed.str(leg.seed, "aircraftType"));
        o.addProperty("travelTimeInMinutes", leg.minutes);
        o.add("destinationAirport", airportRef(leg.to, language));
        o.add("diversionAirport", null);
        o.add("originAirport", airportRef(leg.from, language));
        String status = status(leg, now);
        o.addProperty("flightStatus", status);
        Instant newDeparture = leg.departure.plus(leg.delayMinutes, ChronoUnit.MINUTES);
        Instant newArrival = newDeparture.plus(leg.minutes, ChronoUnit.MINUTES);
        Instant statusTime = status.equals("ARRIVED") ? newArrival : status.equals("DEPARTED") ? newDeparture : loadedAt;
        // Unlike the ...Utc fields, the status time is the local time at its airport, with its offset.
        o.addProperty("flightStatusTimestamp", Seed.zoned(statusTime, status.equals("ARRIVED") ? toZone : fromZone));
        o.addProperty("departureTimestampOrig", Seed.local(leg.departure, fromZone));
        o.addProperty("departureTimestampNew", leg.delayMinutes > 0 ? Seed.local(newDeparture, fromZone) : null);
        o.addProperty("arrivalTimestampOrig", Seed.local(leg.arrival, toZone));
        o.addProperty("arrivalTimestampNew", leg.delayMinutes > 0 ? Seed.local(newArrival, toZone) : null);
        o.addProperty("modifiedOnTimestampUtc", Seed.utc(loadedAt));
        // Section of the flight lists: 0 yesterday, 1 today, 2 tomorrow (local date at the airport).
        o.addProperty("departureGroup", dayGroup(leg.departure, fromZone, now));
        o.addProperty("arrivalGroup", dayGroup(leg.arrival, toZone, now));
        return o;
    }

    private static int dayGroup(Instant when, ZoneId zone, Instant now) {
        return (int) ChronoUnit.DAYS.between(LocalDate.ofInstant(now, zone), LocalDate.ofInstant(when, zone)) + 1;
    }

    /**
     * The member's subscriptions: the ones made in the app (manual) and, for each flight leg of the
     * member's own reservations, an automatic one unless the member unsubscribed from it.
     */
    synchronized List<JsonObject> subscriptionsOf(JsonObject member) {
        int id = member.get("id").getAsInt();
        Map<String, JsonObject> manual = subscriptions.getOrDefault(id, new LinkedHashMap<>());
        List<JsonObject> list = new ArrayList<>(manual.values());
        Set<String> manualLegs = new HashSet<>();
        for (JsonObject s : manual.values()) manualLegs.add(Seed.str(s, "flightLeg"));
        Set<String> out = optedOut.getOrDefault(id, new HashSet<>());
        for (Reservation r : reservationsOf(member)) {
            for (List<Leg> journey : r.journeys) {
                for (Leg booked : journey) {
                    for (FlightLeg leg : flightLegs) {
                        String autoId = "auto-" + leg.id;
                        if (leg.flightNo.equals(booked.flightNo) && leg.departure.equals(booked.departure)
                                && !manualLegs.contains(leg.id) && !out.contains(autoId)) {
                            JsonObject s = new JsonObject();
                            s.addProperty("id", autoId);
                            s.addProperty("flightLeg", leg.id);
                            s.addProperty("manualSubscription", false);
                            s.addProperty("departure", true);
                            s.addProperty("arrival", true);
                            list.add(s);
                        }
                    }
                }
            }
        }
        return list;
    }

    // ---- dictionaries ----

    synchronized JsonObject dictionaryJson() {
        JsonObject d = new JsonObject();
        for (String section : new String[]{"countries", "cities", "postNumbers", "countryCodes", "preferredMeals", "genders", "preferredLanguages"}) {
            d.add(section, section(dictionarySeed.getAsJsonArray(section)));
        }
        JsonArray airportEntries = new JsonArray();
        for (JsonObject a : airports.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", Seed.str(a, "iata"));
            entry.addProperty("en", Seed.str(a, "name_en") + " (" + Seed.str(a, "iata") + ")");
            entry.addProperty("da", Seed.str(a, "name_da") + " (" + Seed.str(a, "iata") + ")");
            entry.addProperty("kl", Seed.str(a, "name_kl") + " (" + Seed.str(a, "iata") + ")");
            airportEntries.add(entry);
        }
        d.add("airports", section(airportEntries));
        d.add("createdSources", section(dictionarySeed.getAsJsonArray("createdSources")));
        return d;
    }

    private static JsonObject section(JsonArray entries) {
        JsonArray items = new JsonArray();
        for (JsonElement e : entries) {
            JsonObject entry = new JsonObject();
            for (String key : new String[]{"id", "en", "da", "kl", "city", "countryId", "nearestairportId", "postNrId"}) {
                JsonElement value = e.getAsJsonObject().get(key);
                entry.add(key, value);
            }
            items.add(entry);
        }
        JsonObject s = new JsonObject();
        s.add("items", items);
        return s;
    }

    synchronized boolean hasDictionaryEntry(String section, String id) {
        for (JsonElement e : dictionarySeed.getAsJsonArray(section)) {
            if (id != null && id.equals(Seed.str(e.getAsJsonObject(), "id"))) return true;
        }
        return false;
    }

    synchronized JsonArray airportDictionaryJson() {
        JsonArray items = new JsonArray();
        for (JsonObject a : airports.values()) {
            JsonObject entry = new JsonObject();
            entry.addProperty("iata", Seed.str(a, "iata"));
            entry.addProperty("onlineCheckInEnabled", Seed.bool(a, "onlineCheckInEnabled"));
            for (String lang : new String[]{"en", "da", "kl"}) entry.addProperty("name_" + lang, Seed.str(a, "name_" + lang));
            for (String lang : new String[]{"da", "en", "kl"}) {
                entry.addProperty("closedForOnlineCheckInText_" + lang, Seed.str(a, "closedForOnlineCheckInText_" + lang));
            }
            items.add(entry);
        }
        return items;
    }
}
