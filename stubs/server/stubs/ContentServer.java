/*
 * Builds every magazine's PDF, article zip and cover once, in the constructor, and keeps the bytes
 * and the media records in memory maps that later requests only read. handle lets file downloads
 * and the token login through without a session; every other request must carry a content token
 * that Club's token issuer verifies for a member who still exists, and the events that request
 * posts are appended under that member in the package-visible events map. Media uuids come from
 * UUID.nameUUIDFromBytes over the item uuid and media type, so they are the same on each start. An
 * item's hash is the SHA-1 of its uuid, revision, title and each of its medias' uuid and file
 * size. handle and fileBytes lock the server, and login also locks the club while it scans the
 * members.
 */
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the magazine content server (test scope) that the content SDK talks to
 * (pax/auth LoginTask, app/sync Fetch*Worker, app/worker2 download workers, UploadEventsWorker):
 * POST content/token/ (the member's content token in "credentials" → a session JWT, sent back as
 * "Authorization: JWT <token>"), content/catalogs/ with the links to each catalog's groups and
 * items (filtered by the "mf" media filters), each media's component list and key, the files
 * themselves (resumable with Range; no session needed) and POST statistics/v1/events.
 * The catalog comes from stubs/server/seed/catalog.json; each magazine's PDF, article zip and
 * cover PNG are made from it when the server starts.
 */
final class ContentServer {
    private final Club club;
    private final JsonArray catalogs;
    /** file path below files/ → bytes */
    private final Map<String, byte[]> files = new HashMap<>();
    /** media uuid → {itemUuid, type, category, mimeType, file, key} */
    private final Map<String, JsonObject> medias = new LinkedHashMap<>();
    /** member id → events received */
    final Map<String, List<JsonElement>> events = new HashMap<>();
    private final Instant loadedAt = Instant.now().truncatedTo(ChronoUnit.DAYS);

    ContentServer(Club club) {
        this.club = club;
        this.catalogs = Seed.read("catalog.json").getAsJsonObject().getAsJsonArray("catalogs");
        for (JsonElement c : catalogs) {
            for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                String uuid = Seed.str(item, "uuid");
                List<String> pages = new ArrayList<>();
                for (JsonElement p : item.getAsJsonArray("pages")) pages.add(p.getAsString());
                addMedia(uuid, "DocumentMedia", "pdf", "application/pdf", "content.pdf", Pdf.write(pages));
                if (item.getAsJsonArray("articles").size() > 0) {
                    addMedia(uuid, "ArticlesMedia", "zip", "application/zip", "articles.zip", articlesZip(item));
                }
                addMedia(uuid, "ImageMedia", "image", "image/png", "cover.png", cover(uuid));
            }
        }
    }

    /** format: the media's file format, the second part of the "mf" filters ("documentMedia,pdf"). */
    private void addMedia(String itemUuid, String type, String format, String mimeType, String fileName, byte[] bytes) {
        String mediaUuid = UUID.nameUUIDFromBytes((itemUuid + "/" + type).getBytes(StandardCharsets.UTF_8)).toString();
        files.put(itemUuid + "/" + fileName, bytes);
        JsonObject m = new JsonObject();
        m.addProperty("uuid", mediaUuid);
        m.addProperty("itemUuid", itemUuid);
        m.addProperty("type", type);
        // The reader and the download take a magazine's files by its main category (VideoKind.MAIN).
        m.addProperty("category", type.equals("ImageMedia") ? "cover" : "principal");
        m.addProperty("format", format);
        m.addProperty("mimeType", mimeType);
        m.addProperty("file", itemUuid + "/" + fileName);
        m.addProperty("key", Tokens.randomId(16));
        medias.put(mediaUuid, m);
    }

    /**
     * The articles of a magazine: metadata.json (its publication time in seconds, each article's
     * type, PDF pages, one-based, and HTML file) plus articles/<id>.html.
     */
    private byte[] articlesZip(JsonObject item) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JsonObject metadata = new JsonObject();
            metadata.addProperty("title", Seed.str(item, "title"));
            metadata.addProperty("publication_timestamp", publishedAt(item).getEpochSecond());
            JsonArray list = new JsonArray();
            for (JsonElement a : item.getAsJsonArray("articles")) {
                JsonObject article = a.getAsJsonObject();
                JsonObject entry = new JsonObject();
                entry.addProperty("id", Seed.str(article, "id"));
                entry.addProperty("title", Seed.str(article, "title"));
                entry.addProperty("type", "article");
                JsonArray pages = new JsonArray();
                pages.add(Seed.integer(article, "page", 1));
                entry.add("pdf_page_numbers", pages);
                String html = "articles/" + Seed.str(article, "id") + ".html";
                entry.addProperty("html_file", html);
                list.add(entry);
                zip.putNextEntry(new ZipEntry(html));
                zip.write(("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Http.html(Seed.str(article, "title")) + "</title></head><body><h1>"
                        + Http.html(Seed.str(article, "title")) + "</h1><p>" + Http.html(Seed.str(article, "text")) + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            metadata.add("articles", list);
            zip.putNextEntry(new ZipEntry("metadata.json"));
            zip.write(Http.GSON.toJson(metadata).getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** A catalog item's publication time: its "publishDaysAgo" before the server's start day. */
    private Instant publishedAt(JsonObject item) {
        return loadedAt.minus(Seed.integer(item, "publishDaysAgo", 0), ChronoUnit.DAYS);
    }

    private static final int COVER_WIDTH = 120;
    private static final int COVER_HEIGHT = 160;

    /** A cover picture, its colours taken from the item's uuid. */
    private static byte[] cover(String uuid) {
        System.setProperty("java.awt.headless", "true");
        BufferedImage image = new BufferedImage(COVER_WIDTH, COVER_HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        int hash = uuid.hashCode();
        g.setColor(new Color(hash & 0xFFFFFF));
        g.fillRect(0, 0, COVER_WIDTH, COVER_HEIGHT);
        g.setColor(Color.WHITE);
        g.fillRect(10, 10, COVER_WIDTH - 20, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- requests ----

    synchronized void handle(Http h, String prefix) throws IOException {
        String base = "http://" + h.host() + prefix + "/";
        String path = h.path;
        if (path.startsWith("files/") && (h.method.equals("GET") || h.method.equals("HEAD"))) {
            file(h, path.substring("files/".length()));
            return;
        }
        if (h.method.equals("POST") && path.equals("content/token")) {
            login(h);
            return;
        }
        String memberId = sessionMember(h);
        if (memberId == null) {
            h.sendError(401, "missing or expired content session (Authorization: JWT <token>)");
            return;
        }
        if (h.method.equals("POST") && path.equals("statistics/v1/events")) {
            JsonObject body = h.json();
            if (body == null || !body.has("events") || !body.get("events").isJsonArray()) {
                h.sendError(400, "{\"events\": [...]} expected");
                return;
            }
            List<JsonElement> mine = events.computeIfAbsent(memberId, k -> new ArrayList<>());
            body.getAsJsonArray("events").forEach(mine::add);
            JsonObject answer = new JsonObject();
            answer.addProperty("accepted", body.getAsJsonArray("events").size());
            h.sendJson(200, answer);
            return;
        }
        if (!h.method.equals("GET")) {
            h.sendError(405, "GET expected");
            return;
        }
        String[] parts = path.split("/");
        if (path.equals("content/catalogs")) {
            JsonArray list = new JsonArray();
            for (JsonElement c : catalogs) list.add(catalogJson(c.getAsJsonObject(), base));
            h.sendJson(200, list);
        } else if (parts.length == 4 && parts[0].equals("content") && parts[1].equals("catalogs") && catalog(parts[2]) != null) {
            JsonObject catalog = catalog(parts[2]);
            if (parts[3].equals("groups")) {
                JsonArray list = new JsonArray();
                for (JsonElement g : catalog.getAsJsonArray("groups")) list.add(groupJson(catalog, g.getAsJsonObject(), base));
                h.sendJson(200, list);
            } else if (parts[3].equals("items")) {
                JsonArray list = new JsonArray();
                int index = 0;
                for (JsonElement i : catalog.getAsJsonArray("items")) list.add(itemJson(catalog, i.getAsJsonObject(), index++, base, h.params("mf")));
                h.sendJson(200, list);
            } else {
                h.sendError(404, "no such catalog link");
            }
        } else if (parts.length == 4 && parts[0].equals("content") && parts[1].equals("groups") && catalog(parts[2]) != null) {
            JsonObject catalog = catalog(parts[2]);
            for (JsonElement g : catalog.getAsJsonArray("groups")) {
                if (Seed.str(g.getAsJsonObject(), "slug").equals(parts[3])) {
                    h.sendJson(200, groupJson(catalog, g.getAsJsonObject(), base));
                    return;
                }
            }
            h.sendError(404, "no such group");
        } else if (parts.length == 3 && parts[0].equals("content") && parts[1].equals("items")) {
            for (JsonElement c : catalogs) {
                int index = 0;
                for (JsonElement i : c.getAsJsonObject().getAsJsonArray("items")) {
                    if (Seed.str(i.getAsJsonObject(), "uuid").equals(parts[2])) {
                        h.sendJson(200, itemJson(c.getAsJsonObject(), i.getAsJsonObject(), index, base, h.params("mf")));
                        return;
                    }
                    index++;
                }
            }
            h.sendError(404, "no such item");
        } else if (parts.length >= 3 && parts[0].equals("content") && parts[1].equals("medias") && medias.containsKey(parts[2])) {
            JsonObject media = medias.get(parts[2]);
            if (parts.length == 3) {
                h.sendJson(200, mediaJson(media, base));
            } else if (parts.length == 4 && parts[3].equals("components")) {
                JsonObject component = new JsonObject();
                component.addProperty("url", base + "files/" + Seed.str(media, "file"));
                String file = Seed.str(media, "file");
                component.addProperty("extension", file.substring(file.lastIndexOf('.') + 1));
                component.addProperty("size", files.get(file).length);
                JsonArray list = new JsonArray();
                list.add(component);
                h.sendJson(200, list);
            } else if (parts.length == 4 && parts[3].equals("key")) {
                JsonObject key = new JsonObject();
                key.addProperty("key", Seed.str(media, "key"));
                h.sendJson(200, key);
            } else {
                h.sendError(404, "no such media link");
            }
        } else {
            h.sendError(404, "no such endpoint");
        }
    }

    private void login(Http h) throws IOException {
        JsonObject body = h.json();
        // The SDK sends {"credentials": {"token": <member token>}, "app_id": ...} (AuthenticationManager.buildLoginBody).
        JsonObject credentials = body != null && body.has("credentials") && body.get("credentials").isJsonObject() ? body.getAsJsonObject("credentials") : body;
        String memberToken = credentials == null ? null : Seed.str(credentials, "token");
        JsonObject member = null;
        synchronized (club) {
            for (JsonObject m : club.members) {
                if (memberToken != null && memberToken.equals(Seed.str(m, "token"))) member = m;
            }
        }
        if (member == null) {
            h.sendError(401, "unknown member token");
            return;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("token", club.tokens.issue(member.get("id").getAsString(), "content", 24 * 3600));
        h.sendJson(200, answer);
    }

    /** The member of the request's content session, or null (also when the member was deleted). */
    private String sessionMember(Http h) {
        String token = h.authorization("JWT");
        if (token == null) token = h.authorization("Bearer");
        String subject = club.tokens.verify(token, "content");
        if (subject == null) return null;
        return club.memberById(Integer.parseInt(subject)) != null ? subject : null;
    }

    private JsonObject catalog(String uuid) {
        for (JsonElement c : catalogs) if (Seed.str(c.getAsJsonObject(), "uuid").equals(uuid)) return c.getAsJsonObject();
        return null;
    }

    private static JsonObject catalogJson(JsonObject catalog, String base) {
        JsonObject o = new JsonObject();
        String uuid = Seed.str(catalog, "uuid");
        o.addProperty("uuid", uuid);
        o.addProperty("name", Seed.str(catalog, "name"));
        o.addProperty("language", Seed.str(catalog, "language"));
        o.addProperty("url", base + "content/catalogs/" + uuid + "/");
        JsonObject links = new JsonObject();
        links.addProperty("items", base + "content/catalogs/" + uuid + "/items/");
        links.addProperty("groups", base + "content/catalogs/" + uuid + "/groups/");
        o.add("links", links);
        return o;
    }

    private static String groupUrl(JsonObject catalog, String slug, String base) {
        return base + "content/groups/" + Seed.str(catalog, "uuid") + "/" + slug + "/";
    }

    private static JsonObject groupJson(JsonObject catalog, JsonObject group, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("url", groupUrl(catalog, Seed.str(group, "slug"), base));
        o.addProperty("slug", Seed.str(group, "slug"));
        o.addProperty("name", Seed.str(group, "name"));
        o.addProperty("category", Seed.str(group, "category"));
        return o;
    }

    private JsonObject mediaJson(JsonObject media, String base) {
        String uuid = Seed.str(media, "uuid");
        byte[] bytes = files.get(Seed.str(media, "file"));
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid);
        o.addProperty("type", Seed.str(media, "type"));
        o.addProperty("category", Seed.str(media, "category"));
        o.addProperty("mimeType", Seed.str(media, "mimeType"));
        o.addProperty("size", bytes.length);
        o.addProperty("url", base + "content/medias/" + uuid + "/");
        if (Seed.str(media, "type").equals("ImageMedia")) {
            o.addProperty("imageWidth", COVER_WIDTH);
            o.addProperty("imageHeight", COVER_HEIGHT);
        }
        JsonObject links = new JsonObject();
        links.addProperty("components", base + "content/medias/" + uuid + "/components/");
        links.addProperty("key", base + "content/medias/" + uuid + "/key/");
        o.add("links", links);
        return o;
    }

    /** An item with the medias that match one of the "type,category" filters (all when there are none). */
    private JsonObject itemJson(JsonObject catalog, JsonObject item, int index, String base, List<String> filters) {
        String uuid = Seed.str(item, "uuid");
        JsonObject o = new JsonObject();
        o.addProperty("uuid", uuid);
        o.addProperty("url", base + "content/items/" + uuid + "/");
        o.addProperty("title", Seed.str(item, "title"));
        o.addProperty("description", Seed.str(item, "description"));
        o.addProperty("author", Seed.str(item, "author"));
        o.addProperty("edition", Seed.str(item, "edition"));
        o.addProperty("type", Seed.str(item, "type"));
        o.addProperty("revision", Seed.integer(item, "revision", 1));
        o.addProperty("catalogIndex", index);
        o.addProperty("isRTL", false);
        o.addProperty("publishDate", publishedAt(item).toString());
        JsonArray groups = new JsonArray();
        for (JsonElement slug : item.getAsJsonArray("groups")) groups.add(groupUrl(catalog, slug.getAsString(), base));
        o.add("groups", groups);
        JsonArray mediaList = new JsonArray();
        JsonArray visuals = new JsonArray();
        StringBuilder hashInput = new StringBuilder(uuid).append('/').append(Seed.integer(item, "revision", 1)).append('/').append(Seed.str(item, "title"));
        for (JsonObject media : medias.values()) {
            if (!Seed.str(media, "itemUuid").equals(uuid)) continue;
            hashInput.append('/').append(Seed.str(media, "uuid")).append(':').append(files.get(Seed.str(media, "file")).length);
            String filter = Seed.str(media, "type").substring(0, 1).toLowerCase(Locale.ROOT) + Seed.str(media, "type").substring(1) + "," + Seed.str(media, "format");
            if (filters.isEmpty() || filters.contains(filter)) mediaList.add(mediaJson(media, base));
            if (Seed.str(media, "type").equals("ImageMedia")) {
                JsonObject visual = new JsonObject();
                visual.addProperty("url", base + "files/" + Seed.str(media, "file"));
                visual.addProperty("category", "cover");
                visual.addProperty("size", files.get(Seed.str(media, "file")).length);
                visual.addProperty("width", COVER_WIDTH);
                visual.addProperty("height", COVER_HEIGHT);
                visuals.add(visual);
            }
        }
        o.add("visuals", visuals);
        o.add("mediasExtended", mediaList);
        o.addProperty("hash", sha1(hashInput.toString()));
        return o;
    }

    private static String sha1(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    /** A file, whole or from the byte range asked for ("Range: bytes=n-" or "bytes=n-m"). */
    private void file(Http h, String name) throws IOException {
        byte[] bytes = files.get(name);
        if (bytes == null) {
            h.sendError(404, "no such file");
            return;
        }
        String type = name.endsWith(".pdf") ? "application/pdf" : name.endsWith(".zip") ? "application/zip" : "image/png";
        h.exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = h.header("Range");
        if (range == null) {
            h.send(200, type, bytes);
            return;
        }
        // A suffix range such as "bytes=-500", which HTTP allows and which means the last 500
        // bytes, does not match this pattern, so start becomes -1 and the reply is 416. A list of
        // several ranges gets the same 416 here, where a full HTTP server may answer with a
        // multipart body.
        Matcher m = RANGE.matcher(range.trim());
        long start = m.matches() ? Long.parseLong(m.group(1)) : -1;
        long end = m.matches() && !m.group(2).isEmpty() ? Math.min(Long.parseLong(m.group(2)), bytes.length - 1) : bytes.length - 1;
        if (start < 0 || start >= bytes.length || end < start) {
            h.exchange.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
            h.sendEmpty(416);
            return;
        }
        byte[] part = new byte[(int) (end - start + 1)];
        System.arraycopy(bytes, (int) start, part, 0, part.length);
        h.exchange.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + bytes.length);
        h.send(206, type, part);
    }

    /** The bytes of a served file, for tests that compare a download with the original. */
    synchronized byte[] fileBytes(String itemUuid, String fileName) {
        return files.get(itemUuid + "/" + fileName);
    }
}
