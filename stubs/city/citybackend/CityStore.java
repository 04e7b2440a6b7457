// The data of the city app's backend replacement (CityServer): seed data and what clients write.
package citybackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The pages' answers, by path (under /api/) and parameters. */
public final class CityStore {
    private final String base;
    private final JsonArray channels, posts, users, comments, pages, albums, life, zhibo, liveRooms, liveReplies, pushes, apps;
    /** What readers sent: feedback (feedback.ashx) and news reports (baoliao.ashx). */
    private final JsonArray feedback = new JsonArray(), reports = new JsonArray();
    /** The posts users collected: user_id and post ID pairs. */
    private final JsonArray collected = new JsonArray();
    private int nextId = 10000;

    CityStore(String base) {
        this.base = base;
        channels = CityServer.seed("channels.json", base);
        posts = CityServer.seed("posts.json", base);
        users = CityServer.seed("users.json", base);
        comments = CityServer.seed("comments.json", base);
        pages = CityServer.seed("pages.json", base);
        albums = CityServer.seed("albums.json", base);
        life = CityServer.seed("life.json", base);
        zhibo = CityServer.seed("zhibo.json", base);
        liveRooms = CityServer.seed("liverooms.json", base);
        liveReplies = CityServer.seed("livereplies.json", base);
        pushes = CityServer.seed("pushes.json", base);
        apps = CityServer.seed("apps.json", base);
        for (JsonElement e : posts) {
            JsonObject o = e.getAsJsonObject();
            if (!o.has("post_link")) o.addProperty("post_link", base + "/posts/show.ashx?id=" + o.get("ID").getAsString());
        }
    }

    private static JsonObject find(JsonArray items, String key, String value) {
        for (JsonElement e : items)
            if (e.getAsJsonObject().has(key) && e.getAsJsonObject().get(key).getAsString().equals(value)) return e.getAsJsonObject();
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    public synchronized Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "ad_start.ashx":
                return base + "/pub/img/ad_start.png";
            case "cart.ashx":
                return CityServer.ok(channels(p.getOrDefault("category", "")));
            case "posts.ashx":
                return list(posts, p);
            case "pub/version.ashx":
                return CityServer.seed("version.json", base).get(0);
            case "m/zhibo.aspx":
                return list(zhibo, p);
            case "zhibo/zhibolist.ashx":
                return list(liveRooms, p);
            case "zhibo/reply.ashx":
                return list(liveReplies, p);
            case "list.ashx":
                return list(pushes, p);
            case "shiyuan.ashx":
                return list(posts, p);
            case "pub/apps.ashx":
                return list(apps, p);
            case "life.ashx":
                return list(life, p);
            case "life/show.ashx":
                JsonObject place = find(life, "id", p.getOrDefault("id", ""));
                return place == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + str(place, "title") + "</title></head><body><h2>"
                        + str(place, "title") + "</h2><p>" + str(place, "address") + "</p><p>" + str(place, "describe") + "</p></body></html>";
            case "posts/show.ashx":
                return page(find(posts, "ID", p.getOrDefault("id", "")));
            case "posts_tuji.ashx":
                JsonArray pictures = new JsonArray();
                for (JsonElement e : albums)
                    if (str(e.getAsJsonObject(), "album").equals(p.getOrDefault("category", ""))) pictures.add(e);
                return CityServer.ok(pictures);
            case "login.ashx":
                return "register".equals(p.get("action")) ? register(p) : login(p);
            case "feedback.ashx":
                return keep(feedback, p, "tel", "con");
            case "baoliao.ashx":
                return keep(reports, p, "tel", "name", "des", "user_id", "fn");
            case "user_collection.ashx":
                return "add".equals(p.get("action")) ? collect(p) : CityServer.ok(collectedBy(p));
            case "user.ashx":
                return user(p.getOrDefault("user_id", ""));
            case "comments.ashx":
                return "add".equals(p.get("action")) ? addComment(p) : CityServer.ok(commentsOf(p));
            default:
                JsonObject page = find(pages, "path", path);
                return page == null ? null : "<html><head><meta charset=\"utf-8\"><title>" + str(page, "title")
                        + "</title></head><body><h2>" + str(page, "title") + "</h2>" + str(page, "body") + "</body></html>";
        }
    }

    private static JsonObject fail(String why) {
        JsonObject no = new JsonObject();
        no.addProperty("error", "1");
        no.addProperty("data", why);
        return no;
    }

    /** Signs in by e-mail or user name and password: the user's profile, else error "1". */
    private JsonObject login(Map<String, String> p) {
        if (!"login".equals(p.get("action"))) return fail("暂不支持该登录方式");
        String name = p.getOrDefault("user_email", "");
        JsonObject u = find(users, "user_email", name);
        if (u == null) u = find(users, "user_login", name);
        if (u == null || !str(u, "password").equals(p.getOrDefault("user_pass", ""))) return fail("用户名或密码错误");
        return user(str(u, "user_id"));
    }

    /** A new user (e-mail and user name not taken yet), signed in at once. */
    private JsonObject register(Map<String, String> p) {
        String email = p.getOrDefault("user_email", ""), login = p.getOrDefault("user_login", ""), pass = p.getOrDefault("user_pass", "");
        if (email.isEmpty() || login.isEmpty() || pass.isEmpty()) return fail("请填写完整");
        if (find(users, "user_email", email) != null || find(users, "user_login", login) != null) return fail("该用户已注册");
        JsonObject u = new JsonObject();
        u.addProperty("user_id", String.valueOf(nextId++));
        u.addProperty("user_login", login);
        u.addProperty("password", pass);
        u.addProperty("display_name", p.getOrDefault("nickname", login));
        u.addProperty("user_email", email);
        u.addProperty("user_head", base + "/pub/img/head.png");
        u.addProperty("user_registered", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        u.addProperty("user_jf", "0");
        users.add(u);
        return user(str(u, "user_id"));
    }

    /** Collects a known post for a known user (once): data "1" when newly collected, "0" when already, as NewsDetailActivity reads it; else error "1". */
    private JsonObject collect(Map<String, String> p) {
        String user = p.getOrDefault("user_id", ""), post = p.getOrDefault("inf_id", "");
        if (find(users, "user_id", user) == null || find(posts, "ID", post) == null) return fail("收藏失败");
        boolean had = false;
        for (JsonElement e : collected)
            had |= str(e.getAsJsonObject(), "user_id").equals(user) && str(e.getAsJsonObject(), "ID").equals(post);
        if (!had) {
            JsonObject c = new JsonObject();
            c.addProperty("user_id", user);
            c.addProperty("ID", post);
            collected.add(c);
        }
        JsonObject ok = new JsonObject();
        ok.addProperty("error", "0");
        ok.addProperty("data", had ? "0" : "1");
        return ok;
    }

    /** A page of the posts a user collected, last collected first, as the list reads them. */
    private JsonArray collectedBy(Map<String, String> p) {
        JsonArray of = new JsonArray();
        for (int i = collected.size() - 1; i >= 0; i--) {
            JsonObject c = collected.get(i).getAsJsonObject();
            if (!str(c, "user_id").equals(p.getOrDefault("user_id", ""))) continue;
            JsonObject post = find(posts, "ID", str(c, "ID")).deepCopy();
            post.addProperty("post_author", "城市新闻");
            post.addProperty("item_small_pic", str(post, "news_image"));
            of.add(post);
        }
        int page = Math.max(1, num(p, "page", 1)), per = Math.max(1, num(p, "per", 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(of.size(), page * per); i++) out.add(of.get(i));
        return out;
    }

    /** Keeps what a reader sent (the named fields), answers it. */
    private JsonObject keep(JsonArray into, Map<String, String> p, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.addProperty(f, p.getOrDefault(f, ""));
        into.add(o);
        return CityServer.ok(o);
    }

    /** Files uploaded (a report's picture), by their path upload/N. */
    private final Map<String, byte[]> uploads = new java.util.concurrent.ConcurrentHashMap<>();

    /** Keeps an uploaded file; its address on this server. */
    public String upload(byte[] data) {
        String path = "upload/" + (uploads.size() + 1);
        uploads.put(path, data);
        return base.replaceFirst("/api$", "") + "/" + path;
    }

    public byte[] uploaded(String path) {
        return uploads.get(path);
    }

    /** The feedback and news reports sent so far. */
    public synchronized JsonArray sent(String what) {
        return "feedback".equals(what) ? feedback.deepCopy() : reports.deepCopy();
    }

    /** A user's profile (no password); error "1" for an unknown user. */
    private JsonObject user(String id) {
        JsonObject u = find(users, "user_id", id);
        if (u == null) {
            JsonObject no = new JsonObject();
            no.addProperty("error", "1");
            no.addProperty("data", "用户不存在");
            return no;
        }
        JsonObject o = u.deepCopy();
        o.remove("password");
        return CityServer.ok(o);
    }

    /** A post's page: its title, date and content. */
    private String page(JsonObject post) {
        if (post == null) return null;
        return "<html><head><meta charset=\"utf-8\"><title>" + str(post, "post_title") + "</title></head><body><h2>"
                + str(post, "post_title") + "</h2><p>" + str(post, "post_date") + "</p>" + str(post, "post_content") + "</body></html>";
    }

    /** A comment as the app reads it: its author's name and head picture from the user store, its floor. */
    private JsonObject shown(JsonObject c, int floor) {
        JsonObject o = c.deepCopy();
        JsonObject user = find(users, "user_id", str(c, "user_id"));
        o.addProperty("comment_author", user == null ? "网友" : str(user, "display_name"));
        o.addProperty("comment_author_email", str(user, "user_email"));
        o.addProperty("user_head", str(user, "user_head"));
        o.addProperty("user_rank", "");
        o.addProperty("comment_approved", "1");
        o.addProperty("comment_parent", "0");
        o.addProperty("comment_parent_data", "");
        o.addProperty("floor", String.valueOf(floor));
        return o;
    }

    /** A user's comment as "my comments" read it: the post's ID, title, picture and link, the comment's text and date. */
    private JsonObject onPost(JsonObject c) {
        JsonObject post = find(posts, "ID", str(c, "comment_post_ID")), o = new JsonObject();
        o.addProperty("ID", str(c, "comment_post_ID"));
        o.addProperty("post_date", str(c, "comment_date"));
        o.addProperty("post_content", str(c, "comment_content"));
        o.addProperty("post_title", str(post, "post_title"));
        o.addProperty("item_small_pic", str(post, "news_image"));
        o.addProperty("post_link", str(post, "post_link"));
        return o;
    }

    /** A page of a post's comments (post_id), newest first; mylist: a user's (user_id). */
    private JsonArray commentsOf(Map<String, String> p) {
        boolean mine = "mylist".equals(p.get("action"));
        String key = mine ? "user_id" : "comment_post_ID", value = p.getOrDefault(mine ? "user_id" : "post_id", "");
        JsonArray of = new JsonArray();
        for (int i = comments.size() - 1; i >= 0; i--)
            if (str(comments.get(i).getAsJsonObject(), key).equals(value)) of.add(comments.get(i));
        int page = Math.max(1, num(p, "page", 1)), per = Math.max(1, num(p, "per", 20));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(of.size(), page * per); i++)
            out.add(mine ? onPost(of.get(i).getAsJsonObject()) : shown(of.get(i).getAsJsonObject(), of.size() - i));
        if (!mine) for (JsonElement e : out) e.getAsJsonObject().addProperty("comment_count", String.valueOf(of.size()));
        return out;
    }

    /** Stores a comment of a known user on a known post and answers it. */
    private JsonObject addComment(Map<String, String> p) {
        String content = p.getOrDefault("comment_content", "").trim(), postId = p.getOrDefault("post_id", "");
        if (content.isEmpty() || find(posts, "ID", postId) == null || find(users, "user_id", p.getOrDefault("user_id", "")) == null) {
            JsonObject no = new JsonObject();
            no.addProperty("error", "1");
            no.addProperty("data", "评论失败");
            return no;
        }
        JsonObject c = new JsonObject();
        c.addProperty("comment_ID", String.valueOf(nextId++));
        c.addProperty("comment_post_ID", postId);
        c.addProperty("user_id", p.get("user_id"));
        c.addProperty("comment_content", content);
        c.addProperty("comment_date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        comments.add(c);
        return CityServer.ok(shown(c, 0));
    }

    /** The channels whose code starts with the asked prefix (1-24- news, 1-02- life). */
    private JsonArray channels(String prefix) {
        JsonArray out = new JsonArray();
        for (JsonElement c : channels)
            if (c.getAsJsonObject().get("code").getAsString().startsWith(prefix)) out.add(c);
        return out;
    }

    /** A page of the items of a category (its id or its channel's name; all when none is asked), with its focus pictures on page 1. */
    private JsonObject list(JsonArray items, Map<String, String> p) {
        String category = p.getOrDefault("category", "");
        for (JsonElement c : channels)
            if (str(c.getAsJsonObject(), "cart").equals(category)) category = str(c.getAsJsonObject(), "id");
        int page = Math.max(1, num(p, "page", 1)), per = Math.max(1, num(p, "per", 20));
        JsonArray of = new JsonArray(), data = new JsonArray(), hd = new JsonArray();
        for (JsonElement e : items) {
            JsonObject o = e.getAsJsonObject();
            if (category.isEmpty() || category.equals(o.get("category").getAsString())) of.add(o);
        }
        for (int i = (page - 1) * per; i < Math.min(of.size(), page * per); i++) data.add(of.get(i));
        if (page == 1)
            for (JsonElement e : of)
                if (e.getAsJsonObject().has("focus")) hd.add(e);
        JsonObject answer = CityServer.ok(data);
        answer.add("hd", hd);
        return answer;
    }
}
