// Stands in for the CMS server the app talks to (the paths of app/cmsdata/ApiService.kt and UserApi.kt): it issues
// master and user tokens, keeps users in memory and serves settings, posts, pages, categories and tags from cms-data.json.
package cmsserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class CmsServer {
    static final String INVALID_MASTER = "Unauthenticated. Invalid Master token.";
    static final Pattern FILTER = Pattern.compile("filter\\[(.+)]");
    private final long masterTtlMs = Long.getLong("cms.masterTokenTtl", 86400L) * 1000;
    private final int port;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Long> masterTokens = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> categories = new LinkedHashMap<>(), tags = new LinkedHashMap<>();
    private final List<JsonObject> posts = new ArrayList<>(), pages = new ArrayList<>();
    private JsonObject data, settings;
    private HttpServer server;
    private ExecutorService executor;
    private int nextUserId = 5000;

    public CmsServer(int port) {
        this.port = port;
    }

    public static void main(String[] args) throws IOException {
        CmsServer s = new CmsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("CMS server on http://127.0.0.1:" + s.getPort() + "/api/");
    }

    public CmsServer start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        data = JsonParser.parseString(readData().replace("{base}", "http://127.0.0.1:" + getPort())).getAsJsonObject();
        load();
        String fixed = System.getProperty("cms.masterToken", "");
        if (!fixed.isEmpty()) masterTokens.put(fixed, Long.MAX_VALUE);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cms-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) server.stop(0);
        if (executor != null) executor.shutdownNow();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    private String readData() throws IOException {
        String path = System.getProperty("cms.data");
        InputStream in = path != null ? null : CmsServer.class.getResourceAsStream("cms-data.json");
        if (in == null) in = new FileInputStream(path != null ? path : "stubs/cmsserver/cms-data.json");
        try (InputStream i = in) {
            return new String(i.readAllBytes(), UTF_8);
        }
    }

    /** Fills defaults into the compact records of the data file and joins posts to categories, tags and authors. */
    private void load() {
        settings = data.getAsJsonObject("settings");
        JsonObject defaults = data.getAsJsonObject("defaults");
        for (String taxonomy : new String[]{"category", "post_tag"})
            for (JsonElement e : data.getAsJsonArray(taxonomy.equals("category") ? "categories" : "tags")) {
                JsonObject t = merge(defaults.getAsJsonObject("term"), e.getAsJsonObject());
                t.addProperty("slug", slug(str(t, "name")));
                t.addProperty("taxonomy", taxonomy);
                t.addProperty("count", 0);
                (taxonomy.equals("category") ? categories : tags).put(str(t, "id"), t);
            }
        for (JsonElement e : data.getAsJsonArray("posts")) posts.add(expand(defaults, e.getAsJsonObject(), "post"));
        for (JsonElement e : data.getAsJsonArray("pages")) pages.add(expand(defaults, e.getAsJsonObject(), "page"));
        for (JsonElement e : data.getAsJsonArray("users")) users.put(key(str(e.getAsJsonObject(), "email_address")), e.getAsJsonObject());
    }

    private JsonObject expand(JsonObject defaults, JsonObject p, String type) {
        JsonObject o = merge(defaults.getAsJsonObject("post"), p);
        o.addProperty("type", type);
        if (!o.has("slug")) o.addProperty("slug", slug(str(o, "title")));
        if (!o.has("sourceFile")) o.addProperty("sourceFile", type + "-" + str(o, "id") + ".jpg");
        for (String k : new String[]{"updatedAt", "publishedAt"}) if (!o.has(k)) o.add(k, o.get("createdAt"));
        JsonArray content = new JsonArray();
        StringBuilder text = new StringBuilder();
        for (JsonElement b : o.remove("body").getAsJsonArray()) {
            String s = b.getAsString(), kind = s.startsWith("# ") ? "heading" : "paragraph";
            if (kind.equals("heading")) s = s.substring(2);
            else text.append(text.length() > 0 ? " " : "").append(s);
            JsonObject block = new JsonObject(), value = new JsonObject(), inner = new JsonObject();
            inner.addProperty("text", s);
            value.add(kind, inner);
            block.addProperty("itemType", kind);
            block.add("value", value);
            content.add(block);
        }
        o.add("content", content);
        if (!o.has("description")) o.addProperty("description", text.toString());
        JsonObject author = data.getAsJsonObject("authors").getAsJsonObject(str(o, "author"));
        o.remove("author");
        if (author != null) {
            o.add("authorData", author);
            o.addProperty("authorUserId", Long.parseLong(str(author, "userId")));
        }
        boolean published = str(o, "status").contains("publish");
        o.add("categories", join(o, "categories", categories, published));
        o.add("tags", join(o, "tags", tags, published));
        return o;
    }

    private JsonArray join(JsonObject post, String field, Map<String, JsonObject> terms, boolean count) {
        JsonArray out = new JsonArray();
        if (post.has(field)) for (JsonElement id : post.getAsJsonArray(field)) {
            JsonObject t = terms.get(id.getAsString());
            if (count) t.addProperty("count", t.get("count").getAsInt() + 1);
            out.add(t);
        }
        return out;
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        Object body;
        try {
            body = route(ex);
        } catch (Fail f) {
            code = f.code;
            body = message(f.getMessage());
        } catch (Exception e) {
            code = 500;
            body = message("Server error: " + e);
        }
        String type = "application/json; charset=utf-8";
        byte[] out;
        if (body instanceof byte[]) {
            out = (byte[]) body;
            type = "image/png";
        } else if (body instanceof String) {
            out = ((String) body).getBytes(UTF_8);
            type = "text/html; charset=utf-8";
        } else out = gson.toJson(body).getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod(), path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
        if (path.startsWith("media/")) return image(path);
        if (path.startsWith("web/")) return webPage(path.substring(4));
        path = path.replaceFirst("^api(/|$)", "");
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        String master = ex.getRequestHeaders().getFirst("AmsMasterToken"), auth = ex.getRequestHeaders().getFirst("Authorization");
        if (method.equals("GET") && path.equals("master-token"))
            return issueMasterToken(ex.getRequestHeaders().getFirst("client_id"), ex.getRequestHeaders().getFirst("client_secret"));
        // Content needs a master token; the user calls are checked only when they send one.
        if (master != null || method.equals("GET") && path.matches("settings|get-latest-timestamp|(posts|pages)(/.*)?|categories|tags"))
            checkMaster(master);
        JsonObject b = method.equals("GET") ? new JsonObject() : body(ex);
        switch (method + " " + path) {
            case "GET settings":
                return settings;
            case "GET get-latest-timestamp": {
                JsonObject o = new JsonObject();
                o.add("_id", settings.get("_id"));
                o.add("init_updated_at", settings.get("init_updated_at"));
                return o;
            }
            case "GET posts":
                return posts(q);
            case "GET pages":
                return pages;
            case "GET categories":
                return categories.values();
            case "GET tags":
                return tags(q);
            case "POST register":
                return register(b);
            case "POST verify-user": {
                JsonObject o = new JsonObject();
                boolean found = users.containsKey(requireEmail(b));
                o.addProperty("status", found);
                o.addProperty("message", found ? "User exists." : "No account found with this email address.");
                return o;
            }
            case "POST lost-password":
                if (!users.containsKey(requireEmail(b))) throw new Fail(404, "We can't find a user with that email address.");
                return message("We have emailed your password reset link.");
            case "POST login":
                return login(b);
            case "POST logout":
            case "POST user/logout":
                user(auth);
                sessions.remove(bearer(auth));
                return message("Successfully logged out.");
            case "GET user/profile":
                return profile(user(auth), "Profile fetched successfully.");
            case "PUT user/update-profile":
                return updateProfile(user(auth), b);
            case "POST user/change-password":
                return changePassword(user(auth), b);
            case "POST user/user-app":
                user(auth);
                return userApps(b);
            default:
        }
        Matcher m = Pattern.compile("(posts|pages)/(.+)").matcher(path);
        if (method.equals("GET") && m.matches()) {
            for (JsonObject p : m.group(1).equals("posts") ? posts : pages)
                if (str(p, "status").contains("publish") && (m.group(2).equals(str(p, "id")) || m.group(2).equals(str(p, "slug")))) return p;
            throw new Fail(404, (m.group(1).equals("posts") ? "Post" : "Page") + " not found.");
        }
        throw new Fail(404, "The requested resource was not found.");
    }

    /** The app's own client sends no credentials; a connected store's client must send its secret. */
    private JsonObject issueMasterToken(String client, String secret) {
        if (client != null && !client.isEmpty()) {
            boolean known = false;
            for (JsonElement e : stores()) known |= client.equals(str(e.getAsJsonObject(), "client_id")) && String.valueOf(secret).equals(str(e.getAsJsonObject(), "secret"));
            if (!known) throw new Fail(401, "Invalid client credentials.");
        }
        String t = token();
        masterTokens.put(t, System.currentTimeMillis() + masterTtlMs);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", t);
        o.addProperty("token_type", "Bearer");
        o.addProperty("expires_in", masterTtlMs / 1000);
        return o;
    }

    private void checkMaster(String t) {
        Long expires = t == null ? null : masterTokens.get(t);
        if (expires != null && expires > System.currentTimeMillis()) return;
        if (t != null) masterTokens.remove(t);
        throw new Fail(419, INVALID_MASTER);
    }

    /** Published posts narrowed by search and filter[...] keys, sorted by "sorting", cut by skip/limit (or page). */
    private JsonObject posts(Map<String, String> q) {
        String search = q.getOrDefault("search", "").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : posts) {
            if (!str(p, "status").contains("publish")) continue;
            if (!search.isEmpty() && !(str(p, "title") + " " + str(p, "slug") + " " + str(p, "excerpt") + " "
                    + str(p, "description") + " " + text(p.get("content"))).toLowerCase().contains(search)) continue;
            boolean keep = true;
            for (Map.Entry<String, String> e : q.entrySet()) {
                Matcher m = FILTER.matcher(e.getKey());
                List<String> wanted = new ArrayList<>(Arrays.asList(e.getValue().split("\\s*,\\s*")));
                wanted.removeIf(String::isEmpty);
                if (!m.matches() || wanted.isEmpty()) continue;
                String f = m.group(1);
                List<String> has = new ArrayList<>();
                if (f.equals("category") || f.equals("post_tag"))
                    for (JsonElement t : p.getAsJsonArray(f.equals("category") ? "categories" : "tags")) {
                        has.add(str(t.getAsJsonObject(), "id"));
                        has.add(str(t.getAsJsonObject(), "slug"));
                    }
                else if (p.has("attributes")) for (JsonElement a : p.getAsJsonArray("attributes")) has.add(a.getAsString());
                has.retainAll(wanted);
                keep &= !has.isEmpty();
            }
            if (keep) found.add(p);
        }
        Comparator<JsonObject> byDate = Comparator.comparing(p -> str(p, "createdAt"));
        String sorting = q.getOrDefault("sorting", "desc");
        found.sort(sorting.equals("asc") ? byDate : sorting.equals("featured")
                ? Comparator.<JsonObject>comparingInt(p -> str(p, "isFeatured").matches("true|1") ? 0 : 1).thenComparing(byDate.reversed())
                : byDate.reversed());
        JsonObject o = new JsonObject();
        o.add("listposts", page(found, q));
        JsonArray attributes = new JsonArray();
        attributes.add(attribute("category", "Categories", "category.png", categories));
        attributes.add(attribute("post_tag", "Tags", "tag.png", tags));
        data.getAsJsonArray("attributes").forEach(attributes::add);
        o.add("attributes", attributes);
        o.addProperty("total", found.size());
        return o;
    }

    private JsonObject attribute(String id, String label, String icon, Map<String, JsonObject> terms) {
        JsonObject a = new JsonObject();
        a.addProperty("id", id);
        a.addProperty("label", label);
        a.addProperty("icon_name", icon);
        JsonArray values = new JsonArray();
        for (JsonObject t : terms.values()) {
            JsonObject v = new JsonObject();
            v.add("id", t.get("id"));
            v.add("name", t.get("name"));
            values.add(v);
        }
        a.add("values", values);
        return a;
    }

    /** A list when no paging key is given (tag search), else the paged response object. */
    private Object tags(Map<String, String> q) {
        String search = q.getOrDefault("search", "").trim().toLowerCase();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject t : tags.values()) if (str(t, "name").toLowerCase().contains(search)) found.add(t);
        found.sort(Comparator.comparing(t -> str(t, "name").toLowerCase()));
        if (!q.containsKey("limit") && !q.containsKey("skip") && !q.containsKey("page")) return found;
        JsonObject o = new JsonObject();
        o.add("tagsList", page(found, q));
        o.addProperty("total", found.size());
        return o;
    }

    private JsonArray page(List<JsonObject> list, Map<String, String> q) {
        int limit = Math.max(1, integer(q.get("limit"), 20)), skip = integer(q.get("skip"), -1);
        if (skip < 0) skip = Math.max(0, integer(q.get("page"), 1) - 1) * limit;
        JsonArray out = new JsonArray();
        for (int i = skip; i < Math.min(list.size(), skip + limit); i++) out.add(list.get(i));
        return out;
    }

    private synchronized JsonObject register(JsonObject b) {
        String email = requireEmail(b), password = str(b, "password");
        if (users.containsKey(email)) throw new Fail(422, "The email address has already been taken.");
        if (password.length() < 8) throw new Fail(422, "The password must be at least 8 characters.");
        String first = str(b, "first_name").isEmpty() ? str(b, "name") : str(b, "first_name");
        if (first.isEmpty()) first = email.substring(0, email.indexOf('@'));
        return session(newUser(email, first, str(b, "last_name"), password, 0));
    }

    private synchronized JsonObject login(JsonObject b) {
        String email = requireEmail(b);
        int type = integer(str(b, "login_type"), 0);
        JsonObject u = users.get(email);
        if (type == 0) {
            if (u == null) throw new Fail(404, "No account found with this email address.");
            if (!u.has("password") || !str(u, "password").equals(str(b, "password")))
                throw new Fail(401, "Invalid email address or password.");
            return session(u);
        }
        // Social sign-in: the provider's token can't be checked here, so any non-empty one is taken.
        if (str(b, "social_access_token").isEmpty()) throw new Fail(401, "Invalid social access token.");
        return session(u != null ? u : newUser(email, email.substring(0, email.indexOf('@')), "", null, type));
    }

    private JsonObject newUser(String email, String first, String last, String password, int type) {
        JsonObject u = new JsonObject();
        u.addProperty("id", nextUserId++);
        u.addProperty("firstName", first);
        u.addProperty("lastName", last);
        u.addProperty("email_address", email);
        u.addProperty("registerType", type);
        u.addProperty("profile_image", "");
        if (password != null) u.addProperty("password", password);
        users.put(email, u);
        return u;
    }

    private JsonObject session(JsonObject u) {
        String t = token();
        sessions.put(t, u);
        JsonObject o = new JsonObject();
        o.addProperty("token_type", "Bearer");
        o.addProperty("access_token", t);
        o.add("user_id", u.get("id"));
        return o;
    }

    private JsonObject user(String auth) {
        JsonObject u = sessions.get(bearer(auth));
        if (u == null) throw new Fail(401, "Unauthenticated.");
        return u;
    }

    private static String bearer(String auth) {
        return auth == null ? "" : auth.trim().replaceFirst("^\\S+\\s+", "");
    }

    private JsonObject profile(JsonObject u, String message) {
        JsonObject o = new JsonObject(), copy = u.deepCopy();
        copy.remove("password");
        o.add("user", copy);
        o.addProperty("message", message);
        return o;
    }

    private synchronized JsonObject updateProfile(JsonObject u, JsonObject b) {
        String email = email(b).isEmpty() ? str(u, "email_address") : requireEmail(b);
        JsonObject other = users.get(email);
        if (other != null && other != u) throw new Fail(422, "The email address has already been taken.");
        if (b.has("first_name") && str(b, "first_name").isEmpty()) throw new Fail(422, "The first name field is required.");
        users.remove(str(u, "email_address"));
        if (b.has("first_name")) u.addProperty("firstName", str(b, "first_name"));
        if (b.has("last_name")) u.addProperty("lastName", str(b, "last_name"));
        u.addProperty("email_address", email);
        users.put(email, u);
        return profile(u, "Profile updated successfully.");
    }

    private synchronized JsonObject changePassword(JsonObject u, JsonObject b) {
        if (!u.has("password") || !str(u, "password").equals(str(b, "old_password")))
            throw new Fail(422, "The old password is incorrect.");
        if (str(b, "new_password").length() < 8) throw new Fail(422, "The new password must be at least 8 characters.");
        u.addProperty("password", str(b, "new_password"));
        return profile(u, "Password changed successfully.");
    }

    /** The apps of the account: the stores the settings connect. */
    private JsonObject userApps(JsonObject b) {
        JsonArray apps = new JsonArray();
        for (JsonElement e : stores()) {
            JsonObject s = e.getAsJsonObject(), a = new JsonObject();
            for (String k : new String[]{"app_id", "app_name", "site_url"}) a.add(k, s.get(k));
            apps.add(a);
        }
        JsonObject o = new JsonObject();
        o.add("data", apps);
        o.addProperty("total", apps.size());
        return o;
    }

    private JsonArray stores() {
        return settings.getAsJsonObject("billing").getAsJsonObject("subscription_add_ons").getAsJsonObject("multisite_support_feature")
                .getAsJsonObject("data").getAsJsonArray("multisite_connected_stores");
    }

    private String webPage(String slug) {
        for (JsonObject p : pages)
            if (slug.equals(str(p, "slug")) || slug.equals(str(p, "id"))) {
                StringBuilder h = new StringBuilder("<html><body><h1>" + str(p, "title") + "</h1>");
                for (JsonElement c : p.getAsJsonArray("content")) {
                    String kind = str(c.getAsJsonObject(), "itemType"), tag = kind.equals("heading") ? "h2" : "p";
                    h.append('<').append(tag).append('>').append(text(c)).append("</").append(tag).append('>');
                }
                return h.append("</body></html>").toString();
            }
        throw new Fail(404, "Page not found.");
    }

    /** A plain coloured picture for any media path, so image URLs built from the settings resolve. */
    private byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() & 0x7f7f7f | 0x404040;
        for (int y = 0; y < 90; y++) for (int x = 0; x < 160; x++) img.setRGB(x, y, (x + y) % 40 < 20 ? rgb : rgb + 0x101010);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private JsonObject body(HttpExchange ex) throws IOException {
        String s = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) return gson.toJsonTree(form(s)).getAsJsonObject();
        JsonElement e = s.isEmpty() ? null : JsonParser.parseString(s);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw != null && !raw.isEmpty()) for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], UTF_8), p.length > 1 ? URLDecoder.decode(p[1], UTF_8) : "");
        }
        return m;
    }

    private static String email(JsonObject b) {
        for (String k : new String[]{"email_address", "email", "username"}) if (!str(b, k).isBlank()) return key(str(b, k));
        return "";
    }

    private static String requireEmail(JsonObject b) {
        String email = email(b);
        if (!email.matches("[^@\\s]+@[^@\\s]+")) throw new Fail(422, "Please enter a valid email address.");
        return email;
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull() || e.isJsonPrimitive()) return "";
        StringBuilder s = new StringBuilder();
        if (e.isJsonArray()) for (JsonElement c : e.getAsJsonArray()) s.append(text(c)).append(' ');
        else for (Map.Entry<String, JsonElement> c : e.getAsJsonObject().entrySet())
            s.append(c.getKey().equals("text") ? c.getValue().getAsString() : text(c.getValue())).append(' ');
        return s.toString().trim();
    }

    private static JsonObject merge(JsonObject defaults, JsonObject o) {
        JsonObject out = defaults.deepCopy();
        o.entrySet().forEach(e -> out.add(e.getKey(), e.getValue()));
        return out;
    }

    private static JsonObject message(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("message", text);
        return o;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : "";
    }

    private static int integer(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String key(String email) {
        return email.trim().toLowerCase();
    }

    private static String slug(String s) {
        return s.toLowerCase().replaceAll("[^a-z0-9]+", "-").replaceAll("^-|-$", "");
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
