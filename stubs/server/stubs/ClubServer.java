/*
 * Answers HTTP requests for three services from one shared Club, and each entry point (token, api,
 * checkin) holds the club's lock for the whole request, so one request's reads and changes never
 * interleave with another's. token accepts the password and refresh_token grants; a refresh token
 * is removed from club.refreshTokens when it is used, so each one works once. api serves the
 * public routes first, then looks up the member for the bearer token, and answers 404 for an
 * unknown route before it answers 401 for a missing member. For check-in, getPassenger lists the
 * reservation's journeys that have not yet arrived and stores a session token in
 * club.checkinSessions, and getBoardingCard needs that token in its Authorization header before it
 * checks open legs in and returns boarding cards with BCBP barcodes.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the club's three servers (test scope), all over one {@link Club}:
 * the B2C token authority (app.api.TokenApi), the club API (app.api.TravelApi, authenticated with
 * the bearer token the token authority issued, and app.api.UserApi, public) and the check-in
 * provider (app.api.CheckinApi).
 */
final class ClubServer {
    private final Club club;

    ClubServer(Club club) {
        this.club = club;
    }

    // ================= B2C token authority: POST token =================

    void token(Http h) throws IOException {
        if (!h.path.equals("token")) {
            h.sendError(404, "no such path");
            return;
        }
        if (!h.method.equals("POST")) {
            h.sendError(405, "POST only");
            return;
        }
        if (!club.clientId.equals(h.param("client_id"))) {
            oauthError(h, 401, "invalid_client", "unknown client_id");
            return;
        }
        String grant = h.param("grant_type");
        synchronized (club) {
            if ("password".equals(grant)) {
                JsonObject member = club.memberByEmail(h.param("username"));
                String password = h.param("password");
                if (member == null || password == null || !password.equals(Seed.str(member, "password"))) {
                    oauthError(h, 400, "invalid_grant", "wrong e-mail or password");
                    return;
                }
                h.sendJson(200, club.issueTokens(member));
            } else if ("refresh_token".equals(grant)) {
                Integer id = club.refreshTokens.remove(h.param("refresh_token"));
                JsonObject member = id == null ? null : club.memberById(id);
                if (member == null) {
                    oauthError(h, 400, "invalid_grant", "unknown or used refresh token");
                    return;
                }
                h.sendJson(200, club.issueTokens(member));
            } else {
                oauthError(h, 400, "unsupported_grant_type", "grant_type must be password or refresh_token");
            }
        }
    }

    private static void oauthError(Http h, int status, String error, String description) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("error", error);
        o.addProperty("error_description", description);
        h.sendJson(status, o);
    }

    // ================= Club API =================

    void api(Http h) throws IOException {
        String route = h.method + " " + h.path;
        synchronized (club) {
            switch (route) {
                // ---- public (UserApi) ----
                case "POST users/resetPassword": resetPassword(h); return;
                case "POST users/changePasswordVerificationCode": changePassword(h); return;
                case "POST users": createUser(h); return;
                case "GET dictionaries": h.sendJson(200, club.dictionaryJson()); return;
                case "GET dictionaries/iataairport": h.sendJson(200, list(club.airportDictionaryJson())); return;
                case "GET travels/GetFlightLegs": flightLegs(h); return;
                default: break;
            }
            // ---- authenticated (TravelApi) ----
            JsonObject member = club.memberForAccessToken(h.authorization("Bearer"));
            boolean known = route.startsWith("GET users/current") || route.equals("PATCH users/current") || route.equals("DELETE users/deleteuser")
                    || route.equals("GET travels") || route.startsWith("POST travels/") || route.equals("GET travels/GetFlightSubscriptions")
                    || route.equals("POST reservations/WithValidation");
            if (!known) {
                h.sendError(404, "no such endpoint: " + route);
                return;
            }
            if (member == null) {
                h.exchange.getResponseHeaders().set("WWW-Authenticate", "Bearer");
                h.sendError(401, "missing, expired or revoked access token");
                return;
            }
            switch (route) {
                case "GET users/current": h.sendJson(200, club.userJson(member)); return;
                case "PATCH users/current": patchUser(h, member); return;
                case "DELETE users/deleteuser": club.deleteMember(member); h.sendEmpty(204); return;
                case "GET travels": travels(h, member); return;
                case "POST travels/SetDeviceToken": setDeviceToken(h, member); return;
                case "POST travels/SubscribeFlight": subscribe(h, member); return;
                case "POST travels/UnsubscribeFlight": unsubscribe(h, member); return;
                case "GET travels/GetFlightSubscriptions": h.sendJson(200, list(toArray(club.subscriptionsOf(member)))); return;
                case "POST reservations/WithValidation": addReservation(h, member); return;
                default: h.sendError(404, "no such endpoint: " + route);
            }
        }
    }

    private static JsonObject list(JsonArray items) {
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("count", items.size());
        return o;
    }

    private static JsonArray toArray(List<JsonObject> objects) {
        JsonArray a = new JsonArray();
        objects.forEach(a::add);
        return a;
    }

    /** The language of the request (Accept-Language), one of da, kl, en. */
    private static String language(Http h) {
        String header = h.header("Accept-Language");
        if (header != null) {
            String l = header.trim().toLowerCase(Locale.ROOT);
            if (l.startsWith("da")) return "da";
            if (l.startsWith("kl")) return "kl";
        }
        return "en";
    }

    private static String text(JsonObject body, String key) {
        if (body == null) return null;
        JsonElement e = body.get(key);
        if (e == null || e.isJsonNull()) return null;
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    private void resetPassword(Http h) throws IOException {
        String email = text(h.json(), "email");
        JsonObject member = club.memberByEmail(email);
        if (member == null) {
            h.sendError(404, "no member with that e-mail");
            return;
        }
        String code = Tokens.randomDigits(6);
        club.resetCodes.put(email.toLowerCase(Locale.ROOT), code);
        JsonObject mail = new JsonObject();
        mail.addProperty("to", Seed.str(member, "email"));
        mail.addProperty("subject", "Password reset");
        mail.addProperty("code", code);
        mail.addProperty("body", "Your code to choose a new password: " + code);
        club.outbox.add(mail);
        System.out.println("[stand-in] mail to " + Seed.str(member, "email") + ": password reset code " + code);
        h.sendEmpty(204);
    }

    private void changePassword(Http h) throws IOException {
        JsonObject body = h.json();
        String email = text(body, "email");
        String code = text(body, "oneTimeVerificationCode");
        String newPassword = text(body, "newPassword");
        JsonObject member = club.memberByEmail(email);
        if (member == null || code == null || !code.equals(club.resetCodes.get(email.toLowerCase(Locale.ROOT)))) {
            h.sendError(400, "wrong e-mail or code");
            return;
        }
        if (newPassword == null) {
            h.sendError(400, "newPassword is required");
            return;
        }
        club.resetCodes.remove(email.toLowerCase(Locale.ROOT));
        member.addProperty("password", newPassword);
        h.sendEmpty(204);
    }

    /** Sign-up refusals carry error and error_description, as the token authority's do: the app shows them. */
    private void createUser(Http h) throws IOException {
        JsonObject body = h.json();
        String email = text(body, "email");
        String password = body == null || body.get("password") == null || body.get("password").isJsonNull() ? null : body.get("password").getAsString();
        String name = text(body, "name");
        String lastName = text(body, "lastName");
        String country = text(body, "country");
        if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password == null || password.isEmpty() || name == null || lastName == null) {
            oauthError(h, 400, "invalid_request", "email, password, name and lastName are required");
            return;
        }
        if (!club.hasDictionaryEntry("countries", country)) {
            oauthError(h, 400, "unknown_country", "unknown country");
            return;
        }
        if (club.memberByEmail(email) != null) {
            oauthError(h, 409, "member_exists", "a member with that e-mail exists");
            return;
        }
        int id = club.nextMemberId++;
        JsonElement language = body.get("preferredLanguage");
        JsonObject m = new JsonObject();
        m.addProperty("id", id);
        m.addProperty("email", email);
        m.addProperty("password", password);
        m.addProperty("name", name);
        m.addProperty("lastName", lastName);
        m.add("street", JsonNull.INSTANCE);
        m.addProperty("postalCode", text(body, "postalCode"));
        m.addProperty("city", text(body, "city"));
        m.addProperty("countryId", country);
        for (String key : new String[]{"gender", "birthDay", "primaryMobileCountryCode", "primaryMobileNumber", "secondaryMobileCountryCode",
                "secondaryMobileNumber", "preferredMeal", "jobTitle", "hasChildren", "closestAirport"}) {
            m.add(key, JsonNull.INSTANCE);
        }
        m.addProperty("preferredLanguage", language == null || language.isJsonNull() ? "1" : language.getAsString());
        m.addProperty("fearOfFlying", false);
        m.addProperty("isVip", false);
        m.addProperty("isStudent", false);
        m.addProperty("permissionMarketing", false);
        m.addProperty("permissionMailChimp", false);
        m.addProperty("loyaltyLevel", "Basic");
        m.addProperty("lotteryTicketsCount", 0);
        m.addProperty("nextLotteryInDays", 14);
        m.addProperty("membership", "CT" + (100000 + id));
        m.addProperty("token", "content-" + Tokens.randomId(8));
        club.members.add(m);
        h.sendEmpty(201);
    }

    private static final String[] PATCHABLE = {"name", "lastName", "email", "street", "postalCode", "city", "gender", "birthDay",
            "primaryMobileCountryCode", "primaryMobileNumber", "secondaryMobileCountryCode", "secondaryMobileNumber", "preferredLanguage",
            "preferredMeal", "fearOfFlying", "jobTitle", "closestAirport", "isStudent", "hasChildren", "permissionMarketing"};

    private void patchUser(Http h, JsonObject member) throws IOException {
        JsonObject body = h.json();
        if (body == null) {
            h.sendError(400, "JSON body expected");
            return;
        }
        String email = text(body, "email");
        if (email != null && club.memberByEmail(email) != null && club.memberByEmail(email) != member) {
            h.sendError(409, "a member with that e-mail exists");
            return;
        }
        String country = text(body, "country");
        if (country != null && !club.hasDictionaryEntry("countries", country)) {
            h.sendError(400, "unknown country");
            return;
        }
        if (body.has("birthDay") && !body.get("birthDay").isJsonNull()) {
            try {
                Seed.parseDate(body.get("birthDay").getAsString());
            } catch (RuntimeException e) {
                h.sendError(400, "birthDay must be yyyy-MM-dd");
                return;
            }
        }
        for (String key : PATCHABLE) {
            JsonElement value = body.get(key);
            if (value != null && !value.isJsonNull()) member.add(key, value);
        }
        if (country != null) member.addProperty("countryId", country);
        h.sendEmpty(204);
    }

    private void travels(Http h, JsonObject member) throws IOException {
        JsonArray items = new JsonArray();
        String language = language(h);
        java.util.List<JsonObject> all = new java.util.ArrayList<>();
        for (Club.Reservation r : club.reservationsOf(member)) {
            for (int j = 0; j < r.journeys.size(); j++) all.add(club.travelJson(r, j, language));
        }
        all.sort((a, b) -> a.get("departureDateUTC").getAsString().compareTo(b.get("departureDateUTC").getAsString()));
        all.forEach(items::add);
        h.sendJson(200, list(items));
    }

    private void setDeviceToken(Http h, JsonObject member) throws IOException {
        JsonObject body = h.json();
        String deviceToken = text(body, "deviceToken");
        String deviceId = text(body, "deviceId");
        String deviceType = text(body, "deviceType");
        if (deviceToken == null || deviceId == null || !("android".equals(deviceType) || "ios".equals(deviceType))) {
            h.sendError(400, "deviceToken, deviceId and deviceType (android or ios) are required");
            return;
        }
        JsonObject device = new JsonObject();
        device.addProperty("deviceToken", deviceToken);
        device.addProperty("deviceType", deviceType);
        club.devices.computeIfAbsent(member.get("id").getAsInt(), k -> new LinkedHashMap<>()).put(deviceId, device);
        h.sendEmpty(204);
    }

    private void subscribe(Http h, JsonObject member) throws IOException {
        JsonObject body = h.json();
        String legId = text(body, "flightLegId");
        Club.FlightLeg leg = legId == null ? null : club.flightLeg(legId);
        if (leg == null) {
            h.sendError(404, "no such flight leg");
            return;
        }
        boolean departure = body.has("departure") && body.get("departure").getAsBoolean();
        boolean arrival = body.has("arrival") && body.get("arrival").getAsBoolean();
        if (!departure && !arrival) {
            h.sendError(400, "subscribe to departure, arrival or both");
            return;
        }
        Map<String, JsonObject> mine = club.subscriptions.computeIfAbsent(member.get("id").getAsInt(), k -> new LinkedHashMap<>());
        JsonObject subscription = null;
        for (JsonObject s : mine.values()) if (legId.equals(Seed.str(s, "flightLeg"))) subscription = s;
        if (subscription == null) {
            subscription = new JsonObject();
            subscription.addProperty("id", UUID.randomUUID().toString());
            subscription.addProperty("flightLeg", legId);
            subscription.addProperty("manualSubscription", true);
            mine.put(Seed.str(subscription, "id"), subscription);
        }
        subscription.addProperty("departure", departure);
        subscription.addProperty("arrival", arrival);
        h.sendEmpty(204);
    }

    private void unsubscribe(Http h, JsonObject member) throws IOException {
        String id = text(h.json(), "flightLegSubcription");
        int memberId = member.get("id").getAsInt();
        Map<String, JsonObject> mine = club.subscriptions.getOrDefault(memberId, new LinkedHashMap<>());
        if (id != null && mine.remove(id) != null) {
            h.sendEmpty(204);
            return;
        }
        for (JsonObject s : club.subscriptionsOf(member)) {
            if (Seed.str(s, "id").equals(id)) {
                club.optedOut.computeIfAbsent(memberId, k -> new java.util.HashSet<>()).add(id);
                h.sendEmpty(204);
                return;
            }
        }
        h.sendError(404, "no such subscription");
    }

    private void flightLegs(Http h) throws IOException {
        JsonArray items = new JsonArray();
        String language = language(h);
        for (Club.FlightLeg leg : club.flightLegs) items.add(club.flightLegJson(leg, language));
        JsonObject o = new JsonObject();
        o.addProperty("aimsHeartbeatTimestampUtc", Seed.utc(Instant.now().truncatedTo(ChronoUnit.SECONDS)));
        o.add("items", items);
        h.sendJson(200, o);
    }

    /** Adds a reservation to the member's travels: the PNR must exist and be booked in the member's last name. */
    private void addReservation(Http h, JsonObject member) throws IOException {
        String pnr = text(h.json(), "pnr");
        Club.Reservation r = pnr == null ? null : club.reservations.get(pnr.toUpperCase(Locale.ROOT));
        if (r == null) {
            h.sendError(404, "no reservation with that PNR");
            return;
        }
        if (!Seed.str(r.seed, "travelerLastname").equalsIgnoreCase(Seed.str(member, "lastName"))) {
            h.sendError(400, "the reservation is not in the member's name");
            return;
        }
        if (r.member != null && !r.member.equalsIgnoreCase(Seed.str(member, "email"))) {
            h.sendError(409, "the reservation belongs to another member");
            return;
        }
        r.member = Seed.str(member, "email");
        h.sendEmpty(204);
    }

    // ================= Check-in provider =================

    void checkin(Http h) throws IOException {
        synchronized (club) {
            if (h.method.equals("GET") && h.path.equals("GetPassenger")) {
                getPassenger(h);
            } else if (h.method.equals("POST") && h.path.equals("GetBoardingCard")) {
                getBoardingCard(h);
            } else {
                h.sendError(404, "no such endpoint");
            }
        }
    }

    private static JsonObject objectiveError(String code, String text) {
        JsonObject e = new JsonObject();
        e.addProperty("text", text);
        e.addProperty("code", code);
        e.addProperty("type", "ERROR");
        return e;
    }

    private static String checkinStatus(Club.Leg leg, Instant now) {
        if (!now.isBefore(leg.arrival)) return "Finalised";
        if (!now.isBefore(leg.departure)) return "Departed";
        if (!now.isBefore(leg.departure.minus(30, ChronoUnit.MINUTES))) return "Gated";
        return "Open";
    }

    private static String passengerFlightId(Club.Reservation r, Club.Leg leg) {
        return Seed.str(r.seed, "uniqueCustomerIdentifier") + "-" + leg.flightNo + "-" + Seed.dayMonth(leg.departure, Club.zone(leg.from)).toUpperCase(Locale.ROOT);
    }

    private static JsonObject station(Club.Leg leg, JsonObject airport) {
        JsonObject s = new JsonObject();
        s.addProperty("name", Seed.str(airport, "name_en"));
        s.addProperty("fullName", Seed.str(airport, "name_en") + " Airport");
        s.addProperty("city", Seed.str(airport, "city"));
        s.addProperty("code", Seed.str(airport, "iata"));
        return s;
    }

    private JsonArray checkinJourney(Club.Reservation r, List<Club.Leg> legs, Instant now) {
        JsonArray journey = new JsonArray();
        JsonObject passengerSeed = r.seed.getAsJsonObject("passenger");
        for (int i = 0; i < legs.size(); i++) {
            Club.Leg leg = legs.get(i);
            JsonObject j = new JsonObject();
            j.addProperty("timeStamp", now.toEpochMilli());
            j.addProperty("flightNr", leg.number());
            j.addProperty("carrier", leg.carrier());
            JsonObject stations = new JsonObject();
            stations.add("from", station(leg, leg.from));
            stations.add("to", station(leg, leg.to));
            j.add("station", stations);
            j.addProperty("status", checkinStatus(leg, now));
            JsonObject times = new JsonObject();
            times.addProperty("scheduledDeparture", Seed.checkinDateTime(leg.departure, Club.zone(leg.from)));
            times.addProperty("scheduledArrival", Seed.checkinDateTime(leg.arrival, Club.zone(leg.to)));
            times.addProperty("scheduledDepartureUTC", Seed.checkinDateTime(leg.departure, ZoneOffset.UTC));
            times.addProperty("scheduledArrivalUTC", Seed.checkinDateTime(leg.arrival, ZoneOffset.UTC));
            j.add("flightTime", times);
            JsonObject p = new JsonObject();
            p.addProperty("pnr", r.pnr);
            p.addProperty("passengerIdentifier", Seed.str(r.seed, "uniqueCustomerIdentifier"));
            p.addProperty("passengerFlightIdentifier", passengerFlightId(r, leg));
            p.addProperty("onwardPassengerFlightIdentifier", i + 1 < legs.size() ? passengerFlightId(r, legs.get(i + 1)) : null);
            p.addProperty("checkin", leg.checkedIn);
            p.addProperty("secNr", Seed.str(leg.seed, "secNr"));
            JsonObject name = new JsonObject();
            name.addProperty("firstName", Seed.str(passengerSeed, "firstName"));
            name.addProperty("surName", Seed.str(passengerSeed, "surName"));
            name.addProperty("title", Seed.str(passengerSeed, "title"));
            name.addProperty("fullName", Seed.str(passengerSeed, "firstName") + " " + Seed.str(passengerSeed, "surName"));
            p.add("name", name);
            JsonArray passengers = new JsonArray();
            passengers.add(p);
            j.add("passengers", passengers);
            journey.add(j);
        }
        return journey;
    }

    /** Identifies the passenger of a PNR: its future journeys, and a session token for GetBoardingCard. */
    private void getPassenger(Http h) throws IOException {
        String pnr = h.param("PNR");
        String lastName = h.param("lastname");
        String identifier = h.param("passengerIdentifier");
        Club.Reservation r = pnr == null ? null : club.reservations.get(pnr.toUpperCase(Locale.ROOT));
        JsonObject answer = new JsonObject();
        answer.addProperty("purposeOfTravel", (String) null);
        if (r == null || lastName == null || !lastName.equalsIgnoreCase(Seed.str(r.seed, "travelerLastname"))
                || (identifier != null && !identifier.equals(Seed.str(r.seed, "uniqueCustomerIdentifier")))) {
            answer.addProperty("token", "");
            answer.add("primeJourney", JsonNull.INSTANCE);
            answer.add("alternateJourneys", JsonNull.INSTANCE);
            answer.add("error", objectiveError("PAX_NOT_FOUND", "No passenger matches the PNR and last name."));
            h.sendJson(200, answer);
            return;
        }
        Instant now = Instant.now();
        JsonArray prime = null;
        JsonArray alternates = new JsonArray();
        for (List<Club.Leg> legs : r.journeys) {
            if (!now.isBefore(legs.get(legs.size() - 1).arrival)) continue;
            if (prime == null) prime = checkinJourney(r, legs, now);
            else alternates.add(checkinJourney(r, legs, now));
        }
        if (prime == null) {
            answer.addProperty("token", "");
            answer.add("primeJourney", JsonNull.INSTANCE);
            answer.add("alternateJourneys", JsonNull.INSTANCE);
            answer.add("error", objectiveError("NO_JOURNEY", "The reservation has no flights ahead."));
            h.sendJson(200, answer);
            return;
        }
        String token = Tokens.randomId(16);
        club.checkinSessions.put(token, new String[]{r.pnr, Seed.str(r.seed, "uniqueCustomerIdentifier")});
        answer.addProperty("token", token);
        answer.add("primeJourney", prime);
        answer.add("alternateJourneys", alternates);
        answer.add("error", JsonNull.INSTANCE);
        h.sendJson(200, answer);
    }

    /**
     * The check-in: checks the session's passenger in on each requested flight that is open for
     * check-in, and gives the boarding cards of the requested flights the passenger is checked in on.
     */
    private void getBoardingCard(Http h) throws IOException {
        String token = h.header("Authorization");
        if (token != null && token.regionMatches(true, 0, "Bearer ", 0, 7)) token = token.substring(7).trim();
        String[] session = token == null ? null : club.checkinSessions.get(token.trim());
        String pnr = h.param("PNR");
        if (session == null || (pnr != null && !pnr.equalsIgnoreCase(session[0]))) {
            h.sendError(401, "unknown check-in session for this PNR");
            return;
        }
        Club.Reservation r = club.reservations.get(session[0]);
        JsonObject body = h.json();
        JsonObject customer = body == null ? null : body.getAsJsonObject("customer");
        if (customer == null || !customer.has("flights") || !Seed.str(r.seed, "travelerLastname").equalsIgnoreCase(Seed.str(customer, "lastname"))) {
            h.sendError(400, "customer with the passenger's lastname and flights expected");
            return;
        }
        JsonObject passenger = r.seed.getAsJsonObject("passenger");
        Instant now = Instant.now();
        JsonArray segments = new JsonArray();
        JsonArray errors = new JsonArray();
        for (JsonElement f : customer.getAsJsonArray("flights")) {
            JsonObject flight = f.getAsJsonObject();
            Club.Leg leg = null;
            for (List<Club.Leg> legs : r.journeys) {
                for (Club.Leg l : legs) {
                    if (l.carrier().equalsIgnoreCase(Seed.str(flight, "carrier")) && l.number().equals(Seed.str(flight, "flightNr"))
                            && Seed.str(l.from, "iata").equalsIgnoreCase(Seed.str(flight, "fromStationCode"))) {
                        leg = l;
                    }
                }
            }
            if (leg == null) {
                errors.add(objectiveError("FLIGHT_NOT_FOUND", "Flight " + Seed.str(flight, "carrier") + Seed.str(flight, "flightNr") + " is not in the reservation."));
                continue;
            }
            if (!leg.checkedIn && checkinStatus(leg, now).equals("Open")) {
                leg.checkedIn = true;
            }
            if (leg.checkedIn) {
                segments.add(segment(r, passenger, leg));
            } else {
                errors.add(objectiveError("CHECKIN_CLOSED", "Check-in on " + leg.flightNo + " is closed."));
            }
        }
        JsonObject card = new JsonObject();
        card.addProperty("title", Seed.str(passenger, "title"));
        card.addProperty("surname", Seed.str(passenger, "surName"));
        card.addProperty("givenName", Seed.str(passenger, "firstName"));
        card.addProperty("pnr", r.pnr);
        card.addProperty("uniqueCustomerIdentifier", Seed.str(r.seed, "uniqueCustomerIdentifier"));
        card.add("segments", segments);
        card.add("errors", errors.size() == 0 ? JsonNull.INSTANCE : errors);
        h.sendJson(200, card);
    }

    private static JsonObject segment(Club.Reservation r, JsonObject passenger, Club.Leg leg) {
        ZoneId zone = Club.zone(leg.from);
        String cabin = "Business".equalsIgnoreCase(Seed.str(r.seed, "travelClass")) ? "C" : "Y";
        JsonObject s = new JsonObject();
        s.addProperty("barcode", bcbp(r, passenger, leg, cabin));
        s.addProperty("operatingCarrier", leg.carrier());
        s.addProperty("marketingCarrier", leg.carrier());
        s.addProperty("flightNumber", leg.number());
        s.addProperty("departureStation", Seed.str(leg.from, "iata"));
        s.addProperty("arrivalStation", Seed.str(leg.to, "iata"));
        s.addProperty("departureDate", Seed.dayMonth(leg.departure, zone));
        s.addProperty("departureTime", Seed.clock(leg.departure, zone));
        s.addProperty("cabinClass", Seed.str(r.seed, "travelClass"));
        s.addProperty("bookingClass", cabin);
        s.addProperty("sequenceNumber", Seed.str(leg.seed, "secNr"));
        s.addProperty("boardingZone", cabin.equals("C") ? "1" : "2");
        s.addProperty("boardingTime", Seed.clock(leg.departure.minus(30, ChronoUnit.MINUTES), zone));
        s.addProperty("boardingGate", Seed.str(leg.seed, "gate"));
        s.addProperty("departureTerminal", Seed.str(leg.seed, "terminal"));
        s.addProperty("seat", Seed.str(leg.seed, "seat"));
        return s;
    }

    /** The IATA bar-coded boarding pass (BCBP, format M, one leg, mandatory items only). */
    static String bcbp(Club.Reservation r, JsonObject passenger, Club.Leg leg, String cabin) {
        String name = (Seed.str(passenger, "surName") + "/" + Seed.str(passenger, "firstName")).toUpperCase(Locale.ROOT);
        int julian = leg.departure.atZone(Club.zone(leg.from)).getDayOfYear();
        String seat = Seed.str(leg.seed, "seat");
        seat = seat == null ? "" : ("000" + seat).substring(seat.length() - 1);
        String number = ("0000" + leg.number()).substring(leg.number().length());
        String sequence = ("0000" + Seed.str(leg.seed, "secNr")).substring(Seed.str(leg.seed, "secNr").length());
        return "M1" + pad(name, 20) + "E" + pad(r.pnr, 7) + Seed.str(leg.from, "iata") + Seed.str(leg.to, "iata") + pad(leg.carrier(), 3)
                + pad(number, 5) + String.format("%03d", julian) + cabin + pad(seat, 4) + pad(sequence, 5) + "1" + "00";
    }

    private static String pad(String s, int width) {
        if (s.length() >= width) return s.substring(0, width);
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < width) sb.append(' ');
        return sb.toString();
    }
}
