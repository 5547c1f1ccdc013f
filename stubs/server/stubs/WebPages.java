/*
 * Serves three HTML pages chosen by the request path below /web/, and answers any other path with
 * a 404 page. Text is Danish when the posted "lang" starts with "da" in any case, otherwise
 * English. Posted and club values pass through Http.html before entering the markup. The
 * change-booking page looks up the posted PNR, trimmed and upper-cased, in the shared Club while
 * holding its lock, and checks the posted last name case-insensitively.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the web pages the app opens in its WebView (test scope): the booking page
 * (BookFragment posts "lang" and the "prefill" JSON), the change-booking page
 * (TravelActions posts "lang", "pnr" and "lastname") and the about page (AboutFragment).
 * Each is a plain page made from what was posted and the club's data.
 */
final class WebPages {
    private final Club club;

    WebPages(Club club) {
        this.club = club;
    }

    void handle(Http h) throws IOException {
        switch (h.path) {
            case "book": book(h); return;
            case "change-booking": changeBooking(h); return;
            case "about": about(h); return;
            default: h.sendHtml(404, page("en", "Not found", "<p>No such page.</p>"));
        }
    }

    private static String page(String lang, String title, String body) {
        return "<!DOCTYPE html><html lang=\"" + Http.html(lang) + "\"><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + Http.html(title) + "</title></head>"
                + "<body><h1>" + Http.html(title) + "</h1>" + body + "</body></html>";
    }

    private static boolean danish(String lang) {
        return lang != null && lang.toLowerCase(Locale.ROOT).startsWith("da");
    }

    /** The booking form, filled in from the posted prefill (passengers and contact). */
    private void book(Http h) throws IOException {
        String lang = h.param("lang");
        String prefill = h.param("prefill");
        StringBuilder body = new StringBuilder("<form id=\"booking\" method=\"post\">");
        JsonObject data = null;
        if (prefill != null && !prefill.isEmpty()) {
            try {
                data = JsonParser.parseString(prefill).getAsJsonObject();
            } catch (RuntimeException e) {
                h.sendHtml(400, page("en", "Bad request", "<p>prefill is not JSON.</p>"));
                return;
            }
        }
        JsonArray pax = data != null && data.has("pax") ? data.getAsJsonArray("pax") : new JsonArray();
        int n = 0;
        for (JsonElement e : pax) {
            JsonObject p = e.getAsJsonObject();
            n++;
            body.append("<fieldset class=\"pax\"><legend>").append(danish(lang) ? "Passager " : "Passenger ").append(n).append("</legend>")
                    .append(field("title" + n, Seed.str(p, "ge"))).append(field("firstName" + n, Seed.str(p, "fn")))
                    .append(field("lastName" + n, Seed.str(p, "ln"))).append(field("frequentFlyer" + n, Seed.str(p, "ff")))
                    .append("</fieldset>");
        }
        JsonObject contact = data != null && data.has("contact") ? data.getAsJsonObject("contact") : new JsonObject();
        body.append(field("email", Seed.str(contact, "em"))).append(field("mobile", Seed.str(contact, "mo"))).append("</form>");
        h.sendHtml(200, page(lang == null ? "en" : lang, danish(lang) ? "Book en rejse" : "Book a trip", body.toString()));
    }

    private static String field(String name, String value) {
        return "<label>" + Http.html(name) + " <input name=\"" + Http.html(name) + "\" value=\"" + Http.html(value == null ? "" : value) + "\"></label><br>";
    }

    /** The reservation of the posted PNR and last name, with its flights; 404 when there is none. */
    private void changeBooking(Http h) throws IOException {
        String lang = h.param("lang");
        String pnr = h.param("pnr");
        String lastName = h.param("lastname");
        String title = danish(lang) ? "Ret booking" : "Change booking";
        StringBuilder body = new StringBuilder();
        synchronized (club) {
            Club.Reservation r = pnr == null ? null : club.reservations.get(pnr.trim().toUpperCase(Locale.ROOT));
            if (r == null || lastName == null || !lastName.trim().equalsIgnoreCase(Seed.str(r.seed, "travelerLastname"))) {
                h.sendHtml(404, page(lang == null ? "en" : lang, title, "<p>" + (danish(lang) ? "Ingen booking fundet." : "No booking found.") + "</p>"));
                return;
            }
            body.append("<p class=\"pnr\">").append(Http.html(r.pnr)).append(" &ndash; ").append(Http.html(Seed.str(r.seed, "travelerLastname"))).append("</p><ul>");
            for (List<Club.Leg> journey : r.journeys) {
                for (Club.Leg leg : journey) {
                    ZoneId zone = Club.zone(leg.from);
                    body.append("<li>").append(Http.html(leg.flightNo)).append(' ').append(Http.html(Seed.str(leg.from, "iata"))).append("&rarr;")
                            .append(Http.html(Seed.str(leg.to, "iata"))).append(' ').append(Http.html(Seed.local(leg.departure, zone).substring(0, 16).replace('T', ' ')))
                            .append("</li>");
                }
            }
            body.append("</ul>");
        }
        h.sendHtml(200, page(lang == null ? "en" : lang, title, body.toString()));
    }

    private void about(Http h) throws IOException {
        String lang = h.param("lang");
        String appName = Seed.configString("config_app_name", "Club");
        String text = danish(lang) ? "<p>" + Http.html(appName) + " samler dine rejser, boardingkort, flyinformation og magasiner ét sted.</p>"
                : "<p>" + Http.html(appName) + " keeps your travels, boarding passes, flight information and magazines in one place.</p>";
        h.sendHtml(200, page(lang == null ? "en" : lang, danish(lang) ? "Om " + appName : "About " + appName, text));
    }
}
