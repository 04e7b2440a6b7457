// Replacement of the product's backend (used by the start command and the tests): the data of
// backend.NewsServer - the seed JSON files it ships (backend/seed/*.json on the class path) and,
// in memory, what clients write (comments, praises, read counts, uploaded files).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Seed data and client writes. Seed documents are read once per server; the text "{base}" in
 * them becomes the server's own address (so cover images point at the server), and the
 * "_comment" member of a document is dropped before it is served.
 */
public final class NewsStore {

    private final java.util.Set<String> collected = new java.util.HashSet<>();
    private final String baseUrl;
    private final Map<String, JsonObject> documents = new LinkedHashMap<>();
    private final Map<String, JsonObject> items = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> comments = new LinkedHashMap<>();
    private final Map<String, Integer> praises = new LinkedHashMap<>();
    private final Map<String, Integer> reads = new LinkedHashMap<>();
    private final Map<String, Integer> shares = new LinkedHashMap<>();
    private final java.util.Set<String> disliked = new java.util.HashSet<>();
    private final AtomicInteger commentIds = new AtomicInteger(1000);
    private final Map<String, JsonObject> users = new LinkedHashMap<>();
    private final java.util.Set<String> followedMedia = new java.util.HashSet<>();
    /** Points awarded: "userId/day/code" to the contents awarded for (the award rules: seed/integral.json). */
    private final Map<String, List<String>> awards = new LinkedHashMap<>();
    /** Tokens of O2O applications given to signed-in users (o2oapi getToken). */
    private final java.util.Set<String> appTokens = new java.util.HashSet<>();
    /** SMS codes sent: phone to the last code sent to it. */
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Uploaded files by their path ("/upload/N/NAME"), and those paths by the files' md5. */
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private final Map<String, String> uploadsByMd5 = new LinkedHashMap<>();
    /** Chunks of uploads in progress: md5 to chunk index to bytes. */
    private final Map<String, Map<Integer, byte[]>> chunks = new LinkedHashMap<>();

    public NewsStore(String baseUrl) {
        this.baseUrl = baseUrl;
        for (JsonElement element : seed("news").getAsJsonArray("items")) {
            JsonObject item = element.getAsJsonObject();
            items.put(item.get("id").getAsString(), item);
        }
    }

    private TopicStore topics;

    /** The community's posts and comments (seed/topics.json and what clients write). */
    public synchronized TopicStore topics() {
        if (topics == null) {
            topics = new TopicStore(this, baseUrl);
        }
        return topics;
    }

    /** A seed document (backend/seed/NAME.json), without its comment; a copy. */
    public synchronized JsonObject seed(String name) {
        JsonObject doc = documents.get(name);
        if (doc == null) {
            doc = load(name);
            documents.put(name, doc);
        }
        return doc.deepCopy();
    }

    /** Sets one of the site's style switches (the site info's appStyle, e.g. interactionStyle 2), as the site's admin would. */
    public synchronized void setSiteStyle(String name, int value) {
        seed("site");
        documents.get("site").getAsJsonObject("appStyle").addProperty(name, value);
    }

    private JsonObject load(String name) {
        String resource = "/backend/seed/" + name + ".json";
        try (InputStream in = NewsStore.class.getResourceAsStream(resource)) {
            if (in == null) {
                throw new IllegalStateException("seed file missing from the class path: " + resource);
            }
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("{base}", baseUrl);
            JsonObject doc = JsonParser.parseString(text).getAsJsonObject();
            doc.remove("_comment");
            return doc;
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
    }

    // ---- channels ------------------------------------------------------------------------

    /** Channels under a parent id (a tab's channelId); an unknown or missing parent gives the default list. */
    public synchronized JsonArray channelsOf(String pid) {
        JsonObject doc = seed("channels");
        JsonObject roots = doc.getAsJsonObject("roots");
        if (pid == null || !roots.has(pid)) {
            pid = doc.get("defaultParent").getAsString();
        }
        return roots.getAsJsonArray(pid);
    }

    /** The sub-channels of the channel with this alias (empty when it has none). */
    public synchronized JsonArray subChannelsOf(String alias) {
        JsonObject roots = seed("channels").getAsJsonObject("roots");
        return roots.has(alias) ? roots.getAsJsonArray(alias) : new JsonArray();
    }

    /** A channel by id or alias, or null. */
    public synchronized JsonObject channel(String idOrAlias) {
        if (idOrAlias == null) {
            return null;
        }
        for (Map.Entry<String, JsonElement> root : seed("channels").getAsJsonObject("roots").entrySet()) {
            for (JsonElement element : root.getValue().getAsJsonArray()) {
                JsonObject channel = element.getAsJsonObject();
                if (idOrAlias.equals(str(channel, "id")) || idOrAlias.equals(str(channel, "alias"))) {
                    return channel;
                }
            }
        }
        return null;
    }

    // ---- news items ----------------------------------------------------------------------

    /** The items of a channel (id), newest seed order, with the current counts. */
    public synchronized List<JsonObject> itemsOf(String channelId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject item : items.values()) {
            if ((channelId == null || channelId.equals(str(item, "channelId"))) && !disliked.contains(str(item, "id"))) {
                list.add(withCounts(item));
            }
        }
        return list;
    }

    /** The user does not want the item: the lists leave it out from now on. False for an unknown id. */
    public synchronized boolean dislike(String id) {
        if (id == null || !items.containsKey(id)) {
            return false;
        }
        disliked.add(id);
        return true;
    }

    public synchronized JsonObject item(String id) {
        JsonObject item = id == null ? null : items.get(id);
        return item == null ? null : withCounts(item);
    }

    private JsonObject withCounts(JsonObject item) {
        JsonObject copy = item.deepCopy();
        String id = str(item, "id");
        copy.addProperty("praiseCount", praiseCount(id));
        copy.addProperty("visitCount", readCount(id));
        copy.addProperty("commentCount", commentCount(id));
        copy.addProperty("isCollect", isCollected(id) ? 1 : 0);
        if (copy.has("topicDetail")) {
            copy.getAsJsonObject("topicDetail").addProperty("isCollect", isCollected(id) ? 1 : 0);
        }
        if (copy.has("mediaBean") && copy.getAsJsonObject("mediaBean").has("mediaId")) {
            JsonObject media = copy.getAsJsonObject("mediaBean");
            media.addProperty("isSubScribe", isFollowed(str(media, "mediaId")) ? 1 : 0);
        }
        return copy;
    }

    private static String str(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    // ---- counts --------------------------------------------------------------------------

    public synchronized int praiseCount(String id) {
        Integer extra = praises.get(id);
        JsonObject item = items.get(id);
        int base = item != null && item.has("praiseCount") ? item.get("praiseCount").getAsInt() : 0;
        return Math.max(0, base + (extra == null ? 0 : extra));
    }

    /** Adds delta (1 or -1) to the praises of the content; the new count. */
    public synchronized int praise(String id, int delta) {
        praises.merge(id, delta, Integer::sum);
        return praiseCount(id);
    }

    public synchronized int readCount(String id) {
        Integer extra = reads.get(id);
        JsonObject item = items.get(id);
        int base = item != null && item.has("visitCount") ? item.get("visitCount").getAsInt() : 0;
        return base + (extra == null ? 0 : extra);
    }

    public synchronized int read(String id) {
        reads.merge(id, 1, Integer::sum);
        return readCount(id);
    }

    /** Collects (true) or uncollects the content; whether it is collected now. */
    public synchronized boolean collect(String id, boolean collect) {
        if (collect) {
            collected.add(id);
        } else {
            collected.remove(id);
        }
        return collected.contains(id);
    }

    public synchronized boolean isCollected(String id) {
        return collected.contains(id);
    }

    public synchronized int share(String id) {
        return shares.merge(id, 1, Integer::sum);
    }

    public synchronized int shareCount(String id) {
        Integer n = shares.get(id);
        return n == null ? 0 : n;
    }

    // ---- comments ------------------------------------------------------------------------

    /** Stores a comment on the content (parentId: the comment it answers, or null); the comment. */
    public synchronized JsonObject addComment(String contentId, String text, String parentId, String userName) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", "cm" + commentIds.incrementAndGet());
        comment.addProperty("contentId", contentId);
        comment.addProperty("content", text);
        comment.addProperty("txt", text);
        if (parentId != null && !parentId.isEmpty()) {
            comment.addProperty("parentId", parentId);
        }
        comment.addProperty("userName", userName == null || userName.isEmpty() ? "网友" : userName);
        comment.addProperty("createTime", System.currentTimeMillis());
        comment.addProperty("praiseCount", 0);
        comments.computeIfAbsent(contentId, k -> new ArrayList<>()).add(0, comment);
        return comment.deepCopy();
    }

    /** The comments of a content, newest first; parentId null: first-level comments only. */
    public synchronized List<JsonObject> commentsOf(String contentId, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments.getOrDefault(contentId, new ArrayList<>())) {
            String parent = str(comment, "parentId");
            if (parentId == null ? parent == null : parentId.equals(parent)) {
                list.add(comment.deepCopy());
            }
        }
        return list;
    }

    /** Comments answering a comment, wherever it is. */
    public synchronized List<JsonObject> repliesTo(String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (List<JsonObject> all : comments.values()) {
            for (JsonObject comment : all) {
                if (parentId != null && parentId.equals(str(comment, "parentId"))) {
                    list.add(comment.deepCopy());
                }
            }
        }
        return list;
    }

    public synchronized int commentCount(String contentId) {
        List<JsonObject> list = comments.get(contentId);
        return list == null ? 0 : list.size();
    }

    /** Praise of a comment (delta 1 or -1); the new count, or -1 when there is no such comment. */
    public synchronized int praiseComment(String commentId, int delta) {
        for (List<JsonObject> all : comments.values()) {
            for (JsonObject comment : all) {
                if (commentId != null && commentId.equals(str(comment, "id"))) {
                    int count = Math.max(0, comment.get("praiseCount").getAsInt() + delta);
                    comment.addProperty("praiseCount", count);
                    return count;
                }
            }
        }
        return -1;
    }

    /** Whether token is the current session of the user userId. */
    public synchronized boolean isSession(String userId, String token) {
        for (JsonObject user : users.values()) {
            if (user.get("id").getAsString().equals(userId) && user.has("tokenInfo")
                    && user.getAsJsonObject("tokenInfo").get("token").getAsString().equals(token)) {
                return true;
            }
        }
        return false;
    }

    /** Ends the session token of the user userId; whether it was the user's session. */
    public synchronized boolean signOut(String userId, String token) {
        if (!isSession(userId, token)) {
            return false;
        }
        for (JsonObject user : users.values()) {
            if (user.get("id").getAsString().equals(userId)) {
                user.remove("tokenInfo");
            }
        }
        return true;
    }

    /**
     * Binds the user userId to the cottage cottageId of the street module rankModilarId (seed
     * cottages.json), kept on the stored user as "boundCottage" (rankModilarId, cottageId, title);
     * false for an unknown user, module or cottage.
     */
    public synchronized boolean bindCottage(String userId, String rankModilarId, String cottageId) {
        for (JsonElement module : seed("cottages").getAsJsonArray("list")) {
            if (!module.getAsJsonObject().get("id").getAsString().equals(rankModilarId)) {
                continue;
            }
            for (JsonElement cottage : module.getAsJsonObject().getAsJsonArray("modilarrankCottageVos")) {
                if (cottage.getAsJsonObject().get("id").getAsString().equals(cottageId)) {
                    for (JsonObject user : users.values()) {
                        if (user.get("id").getAsString().equals(userId)) {
                            JsonObject bound = new JsonObject();
                            bound.addProperty("rankModilarId", rankModilarId);
                            bound.addProperty("cottageId", cottageId);
                            bound.add("title", cottage.getAsJsonObject().get("title"));
                            user.add("boundCottage", bound);
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /** The user of that id as stored (its profile and points), or null. */
    public synchronized JsonObject user(String userId) {
        for (JsonObject user : users.values()) {
            if (user.get("id").getAsString().equals(userId)) {
                return user.deepCopy();
            }
        }
        return null;
    }

    /**
     * Grants the user of that id a right of the site's back office (no client path): liveUser or
     * rbacUser, the me page's live and assistant tools; the user's info then carries it.
     */
    public synchronized void grant(String userId, String right) {
        for (JsonObject user : users.values()) {
            if (user.get("id").getAsString().equals(userId)) {
                user.addProperty(right, true);
            }
        }
    }

    /**
     * Awards the points of an event (code: login, read, share ...; the rule of seed/integral.json)
     * to the user of that id: the rule's points, unless the user had that code and content today
     * or the code's daily count is used up (0 then). The stored user's "integral" is the total.
     * Answers code, integral (the points given) and power (awards of that code left today); null
     * for an unknown user.
     */
    public synchronized JsonObject award(String userId, String code, String contentId) {
        JsonObject user = null;
        for (JsonObject u : users.values()) {
            if (u.get("id").getAsString().equals(userId)) {
                user = u;
            }
        }
        if (user == null) {
            return null;
        }
        JsonObject rule = null;
        for (JsonElement r : seed("integral").getAsJsonArray("rules")) {
            if (r.getAsJsonObject().get("code").getAsString().equals(code)) {
                rule = r.getAsJsonObject();
            }
        }
        String day = java.time.LocalDate.now().toString();
        List<String> today = awards.computeIfAbsent(userId + "/" + day + "/" + code, k -> new ArrayList<>());
        int daily = rule == null ? 0 : rule.get("daily").getAsInt();
        int points = 0;
        if (rule != null && today.size() < daily && !today.contains(String.valueOf(contentId))) {
            today.add(String.valueOf(contentId));
            points = rule.get("integral").getAsInt();
            user.addProperty("integral", (user.has("integral") ? user.get("integral").getAsInt() : 0) + points);
        }
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("integral", points);
        result.addProperty("power", Math.max(0, daily - today.size()));
        return result;
    }

    /** A token of an O2O application (e.g. "cloud") for the signed-in user, kept as the user's; null without a session. */
    public synchronized String appToken(String userId, String token, String application) {
        if (!isSession(userId, token)) {
            return null;
        }
        String appToken = application + "-" + java.util.UUID.randomUUID();
        appTokens.add(appToken);
        return appToken;
    }

    public synchronized boolean isAppToken(String appToken) {
        return appTokens.contains(appToken);
    }

    /** Follows (or stops following) a media account; whether it is followed now. */
    public synchronized boolean follow(String mediaId, boolean follow) {
        if (follow) {
            followedMedia.add(mediaId);
        } else {
            followedMedia.remove(mediaId);
        }
        return followedMedia.contains(mediaId);
    }

    /** The media accounts followed (id, name and logo, by the mediaBean of their items). */
    public synchronized List<JsonObject> followedMedia() {
        List<JsonObject> list = new ArrayList<>();
        for (String mediaId : followedMedia) {
            JsonObject media = new JsonObject();
            media.addProperty("id", mediaId);
            media.addProperty("logo", baseUrl + "/img/" + mediaId + ".png");
            for (JsonObject item : items.values()) {
                JsonObject bean = item.has("mediaBean") ? item.getAsJsonObject("mediaBean") : null;
                if (bean != null && mediaId.equals(str(bean, "mediaId"))) {
                    media.addProperty("name", str(bean, "mediaName"));
                    break;
                }
            }
            list.add(media);
        }
        return list;
    }

    /** The media accounts (by the mediaBean of the items) whose name holds the keyword, each with whether followed. */
    public synchronized List<JsonObject> searchMedia(String keyword) {
        Map<String, JsonObject> found = new LinkedHashMap<>();
        for (JsonObject item : items.values()) {
            JsonObject bean = item.has("mediaBean") ? item.getAsJsonObject("mediaBean") : null;
            String mediaId = bean != null ? str(bean, "mediaId") : null;
            String name = bean != null ? str(bean, "mediaName") : null;
            if (mediaId != null && name != null && keyword != null && name.contains(keyword) && !found.containsKey(mediaId)) {
                JsonObject media = new JsonObject();
                media.addProperty("id", mediaId);
                media.addProperty("name", name);
                media.addProperty("logo", baseUrl + "/img/" + mediaId + ".png");
                media.addProperty("isSubscribe", followedMedia.contains(mediaId) ? 1 : 0);
                found.put(mediaId, media);
            }
        }
        return new ArrayList<>(found.values());
    }

    public synchronized boolean isFollowed(String mediaId) {
        return followedMedia.contains(mediaId);
    }

    /**
     * Signs in by phone: the user of that phone, made on its first sign-in, with a new session
     * token each time.
     */
    public synchronized JsonObject signIn(String phone) {
        JsonObject user = users.get(phone);
        if (user == null) {
            user = new JsonObject();
            user.addProperty("id", "u" + (users.size() + 1));
            user.addProperty("username", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
            user.addProperty("phone", phone);
            user.addProperty("us", "us-" + phone);
            users.put(phone, user);
        }
        JsonObject token = new JsonObject();
        token.addProperty("token", java.util.UUID.randomUUID().toString());
        user.add("tokenInfo", token);
        return user.deepCopy();
    }

    /** Sends an SMS code to phone (kept until it is used); the code. */
    public synchronized String sendCode(String phone) {
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        smsCodes.put(phone, code);
        return code;
    }

    /** The last SMS code sent to phone and not yet used (what the phone received), or null. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** Whether an account signs in with phone. */
    public synchronized boolean isRegistered(String phone) {
        return users.containsKey(phone);
    }

    /**
     * Binds phone to the user userId when code is the SMS code sent to it (the code is used up):
     * the phone then signs in to this user. The user as stored, or null (wrong code, no user).
     */
    public synchronized JsonObject bindPhone(String userId, String phone, String code) {
        if (code == null || !code.equals(smsCodes.get(phone))) {
            return null;
        }
        for (Map.Entry<String, JsonObject> entry : new java.util.ArrayList<>(users.entrySet())) {
            JsonObject user = entry.getValue();
            if (user.get("id").getAsString().equals(userId)) {
                smsCodes.remove(phone);
                users.remove(entry.getKey());
                user.addProperty("phone", phone);
                users.put(phone, user);
                return user.deepCopy();
            }
        }
        return null;
    }

    /**
     * The coin ledger of the user userId (seed/beans.json, by the user's phone) in month (yyyyMM),
     * of type ("" all, "1" income, "2" expense), newest first.
     */
    public synchronized JsonArray beans(String userId, String month, String type) {
        JsonObject user = user(userId);
        JsonArray result = new JsonArray();
        if (user == null || month == null || month.length() != 6) {
            return result;
        }
        String prefix = month.substring(0, 4) + "-" + month.substring(4);
        List<JsonObject> entries = new java.util.ArrayList<>();
        for (JsonElement element : seed("beans").getAsJsonArray("ledger")) {
            JsonObject entry = element.getAsJsonObject();
            if (str(user, "phone") != null && str(user, "phone").equals(str(entry, "phone"))
                    && str(entry, "time").startsWith(prefix)
                    && (type == null || type.isEmpty() || type.equals(str(entry, "type")))) {
                entries.add(entry);
            }
        }
        entries.sort((a, b) -> str(b, "time").compareTo(str(a, "time")));
        entries.forEach(result::add);
        return result;
    }

    // ---- uploads -------------------------------------------------------------------------

    /** Stores an uploaded file; its path on the server ("/upload/N/NAME"). */
    public synchronized String upload(String name, byte[] bytes) {
        String file = name == null || name.isEmpty() ? "file" : name.replaceAll("[^\\w.\\-]", "_");
        String path = "/upload/" + (uploads.size() + 1) + "/" + file;
        uploads.put(path, bytes);
        uploadsByMd5.put(md5(bytes), path);
        return path;
    }

    /** An uploaded file's bytes by its path, or null. */
    public synchronized byte[] uploaded(String path) {
        return uploads.get(path);
    }

    /** The path of the uploaded file with this md5 (hex, any case), or null. */
    public synchronized String uploadedByMd5(String md5) {
        return md5 == null ? null : uploadsByMd5.get(md5.toLowerCase(java.util.Locale.ROOT));
    }

    /**
     * One chunk (index from 0) of the file with this md5 and name, of count chunks. Once every
     * chunk is in, they are joined in order and stored as one upload: its path; null before that.
     */
    public synchronized String chunk(String md5, String name, int index, int count, byte[] bytes) {
        Map<Integer, byte[]> parts = chunks.computeIfAbsent(md5, k -> new java.util.TreeMap<>());
        parts.put(index, bytes);
        if (parts.size() < count) {
            return null;
        }
        java.io.ByteArrayOutputStream joined = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts.values()) {
            joined.writeBytes(part);
        }
        chunks.remove(md5);
        return upload(name, joined.toByteArray());
    }

    private static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
