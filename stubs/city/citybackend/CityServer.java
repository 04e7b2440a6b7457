// Replacement of the city news app's backend (the *.ashx pages of its app_url), used by its start
// command and tests: a small HTTP server on 127.0.0.1 (JDK's com.sun.net.httpserver) answering from
// the seed files under citybackend/seed and from what clients write.
package citybackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * {@code CityServer.start(0)} starts it on a free port; the app reaches it through the setting
 * city.server (HttpUtils: app_url's http://city.server is pointed at getBaseUrl()). Paths are the
 * app's, under /api/ (the live pages under /m/):
 * <ul>
 *   <li>ad_start.ashx - the start advert's picture address (plain text);</li>
 *   <li>cart.ashx?action=list&amp;category=1-24- (news) or 1-02- (life) - the channels;</li>
 *   <li>posts.ashx?action=list&amp;page&amp;per&amp;category - a page of a channel's posts, newest first, with
 *   its focus pictures ("hd") on page 1;</li>
 *   <li>posts_tuji.ashx?action=list&amp;category - an album's pictures (a post's post_tuji);</li>
 *   <li>life.ashx?action=list&amp;page&amp;per&amp;category - a page of a life channel's places (seed
 *   life.json); life/show.ashx?id - a place's page (its link);</li>
 *   <li>/m/zhibo.aspx?category=PAGE&amp;category=POST - a page of a live report's messages (the first
 *   category is the page, the last the post; seed zhibo.json);</li>
 *   <li>zhibo/zhibolist.ashx?action=list&amp;page&amp;per&amp;category - the live rooms (seed liverooms.json);
 *   zhibo/reply.ashx?action=list&amp;page&amp;per&amp;category=ROOM - a room's messages (seed livereplies.json);</li>
 *   <li>list.ashx?action=list&amp;page&amp;per&amp;aid - the push server's (push.bz) pushes sent (seed pushes.json);</li>
 *   <li>posts/show.ashx?id - a post's page (each post's post_link);</li>
 *   <li>login.ashx?action=login&amp;user_email&amp;user_pass - signs in (e-mail or user name): the
 *   user's profile; action=register&amp;user_email&amp;user_login&amp;user_pass&amp;nickname - a new user;
 *   other actions (QQ, Weibo sign-in) answer error "1";</li>
 *   <li>feedback.ashx (tel, con), baoliao.ashx (tel, name, des, user_id, its picture fn: a multipart
 *   file part, kept and served back under /upload/) - kept (CityStore.sent);</li>
 *   <li>user_collection.ashx?action=add&amp;user_id&amp;inf_id - collects a post (data "1", "0" when collected before);
 *   action=list&amp;user_id&amp;page&amp;per - the posts a user collected;</li>
 *   <li>user.ashx?action=info&amp;user_id - a user's profile;</li>
 *   <li>comments.ashx?action=list&amp;post_id&amp;page&amp;per - a post's comments, newest first;
 *   action=mylist&amp;user_id - a user's, with their posts; action=add&amp;comment_content&amp;post_id&amp;user_id - stores one
 *   (a known user on a known post) and answers it;</li>
 *   <li>pub/version.ashx - the latest version (config.json's server_config; seed version.json), in GBK as
 *   the app decodes it; the
 *   package it names (*.apk) - a generated zip (UpdateService downloads it);</li>
 *   <li>shiyuan.ashx?action=list&amp;page&amp;per&amp;category - the expo's (掌上世园) posts of a category;</li>
 *   <li>pub/apps.ashx - the recommended apps (AppShow; seed apps.json);</li>
 *   <li>pub/game.ashx, pub/shop.ashx, pub/weibo.ashx, pub/1.ashx, pub/about.htm - the
 *   web pages of the menus (seed pages.json);</li>
 *   <li>pub/img/NAME.png - a generated picture.</li>
 * </ul>
 * Answers are {"error":"0","data":...}; an unknown page answers {"error":"404"}.
 */
public final class CityServer {
    private final HttpServer server;
    private final String base;
    private final CityStore store;

    private CityServer(HttpServer server) {
        this.server = server;
        this.base = "http://127.0.0.1:" + server.getAddress().getPort();
        this.store = new CityStore(base + "/api");
    }

    public static CityServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        CityServer s = new CityServer(http);
        http.createContext("/", s::handle);
        http.start();
        return s;
    }

    public String getBaseUrl() {
        return base;
    }

    public CityStore getStore() {
        return store;
    }

    /** The addresses asked so far with their query strings, oldest first (what a server's or a proxy's log keeps). */
    public java.util.List<String> getRequestLog() {
        synchronized (requestLog) {
            return new java.util.ArrayList<>(requestLog);
        }
    }

    public void stop() {
        server.stop(0);
    }

    private final java.util.List<String> requestLog = new java.util.ArrayList<>();

    Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            in.transferTo(body);
        }
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        String form = type.startsWith("multipart/form-data") ? "" : body.toString(StandardCharsets.UTF_8);
        if (form.isEmpty() && type.contains("boundary=")) multipart(body.toString(StandardCharsets.ISO_8859_1),
                type.substring(type.indexOf("boundary=") + 9), p);
        for (String part : ((q == null ? "" : q) + "&" + form).split("&")) {
            int i = part.indexOf('=');
            if (part.isEmpty()) continue;
            String k = URLDecoder.decode(i < 0 ? part : part.substring(0, i), StandardCharsets.UTF_8);
            if (k.equals("category") && p.containsKey(k)) p.putIfAbsent("page", p.get(k)); // zhibo.aspx: category=PAGE&category=POST
            p.put(k, i < 0 ? "" : URLDecoder.decode(part.substring(i + 1), StandardCharsets.UTF_8));
        }
        return p;
    }

    /** The parts of a multipart/form-data body: fields into p; a file is kept (CityStore.upload), p gets its address. */
    private void multipart(String body, String boundary, Map<String, String> p) {
        for (String part : body.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
            if (head < 0 || !name.find()) continue;
            byte[] data = part.substring(head + 4, Math.max(head + 4, part.length() - 2)).getBytes(StandardCharsets.ISO_8859_1);
            p.put(name.group(1), part.substring(0, head).contains("filename=")
                    ? store.upload(data) : new String(data, StandardCharsets.UTF_8));
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/(api/)?", "");
            synchronized (requestLog) {
                requestLog.add(String.valueOf(ex.getRequestURI()));
            }
            Map<String, String> p = params(ex);
            if (path.startsWith("upload/")) {
                byte[] file = store.uploaded(path);
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            if (path.endsWith(".apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk(path));
                return;
            }
            if (path.endsWith(".png") || path.endsWith(".jpg")) {
                send(ex, 200, "image/png", png(path));
                return;
            }
            Object answer = store.answer(path, p);
            if (answer == null) {
                send(ex, 404, "application/json", "{\"error\":\"404\",\"data\":[]}".getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("pub/version.ashx")) {
                send(ex, 200, "application/json; charset=gbk", answer.toString().getBytes(java.nio.charset.Charset.forName("GBK")));
            } else if (answer instanceof JsonElement) {
                send(ex, 200, "application/json; charset=utf-8", answer.toString().getBytes(StandardCharsets.UTF_8));
            } else {
                String text = answer.toString();
                send(ex, 200, text.startsWith("<") ? "text/html; charset=utf-8" : "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** The update package the version check names (pub/CityNews.apk): a zip holding its name and the version's text. */
    public static byte[] apk(String name) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream(out)) {
            zip.putNextEntry(new java.util.zip.ZipEntry("META-INF/MANIFEST.MF"));
            zip.write(("Name: " + name + "\n" + seed("version.json", "").get(0) + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    /** A small one-colour PNG, its colour from the name. */
    public static byte[] png(String name) throws IOException {
        int w = 32, h = 24, c = name.hashCode();
        byte[] raw = new byte[h * (1 + w * 3)];
        for (int y = 0; y < h; y++)
            for (int x = 0; x < w; x++) {
                int i = y * (1 + w * 3) + 1 + x * 3;
                raw[i] = (byte) (c >> 16);
                raw[i + 1] = (byte) (c >> 8);
                raw[i + 2] = (byte) c;
            }
        Deflater d = new Deflater();
        d.setInput(raw);
        d.finish();
        byte[] buf = new byte[raw.length + 64];
        byte[] idat = java.util.Arrays.copyOf(buf, d.deflate(buf));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", idat);
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(java.nio.ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(java.nio.ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    static JsonArray seed(String name, String base) {
        try (InputStream in = CityServer.class.getResourceAsStream("/citybackend/seed/" + name)) {
            String s = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", base);
            return JsonParser.parseString(s).getAsJsonArray();
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("seed " + name, e);
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("error", "0");
        o.add("data", data);
        return o;
    }
}
