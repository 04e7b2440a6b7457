package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The community's data in the backend replacement (the topicapi paths): posts of the plates, their
 * comments and replies, praises, shares, users followed and uploaded post files; seeded from
 * seed/topics.json, then changed by what clients write. userId is the signed-in user of a request.
 */
public final class TopicStore {

    private final NewsStore store;
    private final String baseUrl;
    /** Posts, newest first. */
    private final List<JsonObject> posts = new ArrayList<>();
    /** Comments and replies, oldest first. */
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final List<JsonObject> plates = new ArrayList<>();
    private final Map<String, JsonObject> files = new LinkedHashMap<>();
    private final Map<String, Set<String>> praisers = new LinkedHashMap<>();
    private final Map<String, Set<String>> following = new LinkedHashMap<>();
    /** Topics each user follows (topic/follow). */
    private final Map<String, Set<String>> followedTopics = new LinkedHashMap<>();
    /** Users whose post list only they see (user/showList 0). */
    private final Set<String> listHidden = new HashSet<>();
    private final AtomicInteger ids = new AtomicInteger(100);

    TopicStore(NewsStore store, String baseUrl) {
        this.store = store;
        this.baseUrl = baseUrl;
        JsonObject seed = store.seed("topics");
        for (JsonElement e : seed.getAsJsonArray("topics")) {
            topics.put(e.getAsJsonObject().get("topicId").getAsString(), e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("plates")) {
            plates.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            posts.add(e.getAsJsonObject());
        }
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            comments.add(e.getAsJsonObject());
        }
    }

    /** Posts passed audit, newest first: of a plate, a topic, an author (all of the author's own for the author), or of the users userId follows. */
    public synchronized List<JsonObject> posts(String userId, String plateCode, String topicId, String authorId, boolean attention) {
        List<JsonObject> list = new ArrayList<>();
        Set<String> followed = following.getOrDefault(userId, new HashSet<>());
        for (JsonObject post : posts) {
            boolean own = authorId != null && authorId.equals(userId);
            if ((plateCode == null || plateCode.equals(str(post, "plateCode")))
                    && (topicId == null || hasTopic(post, topicId))
                    && (authorId == null || authorId.equals(str(post, "userId")))
                    && (!attention || followed.contains(str(post, "userId")))
                    && (own || post.get("state").getAsInt() == 2)) {
                list.add(withCounts(post));
            }
        }
        return list;
    }

    public synchronized JsonObject post(String id) {
        JsonObject post = find(posts, id);
        return post == null ? null : withCounts(post);
    }

    /** Publishes a post of userId (or saves the edit of its post id); the post, or null when id is not the user's. */
    public synchronized JsonObject save(String userId, Map<String, String> p) {
        JsonObject post = p.get("id") == null ? null : find(posts, p.get("id"));
        if (post != null && !userId.equals(str(post, "userId"))) {
            return null;
        }
        if (post == null) {
            post = new JsonObject();
            post.addProperty("id", "cmp" + ids.incrementAndGet());
            post.addProperty("shareUrl", baseUrl + "/h5/post/" + post.get("id").getAsString() + ".html");
            post.addProperty("userId", userId);
            JsonObject user = store.user(userId);
            post.addProperty("userName", user == null ? "网友" : str(user, "username"));
            post.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            post.addProperty("state", 2);
            post.addProperty("isOpenComment", 1);
            post.addProperty("praiseCount", 0);
            post.addProperty("shareCount", 0);
            posts.add(0, post);
        }
        post.addProperty("plateCode", p.getOrDefault("plateCode", "shenbian"));
        post.addProperty("title", p.get("title"));
        post.addProperty("content", p.get("content"));
        post.addProperty("address", p.get("address"));
        JsonArray tags = new JsonArray();
        if (p.get("topicId") != null && topics.containsKey(p.get("topicId"))) {
            tags.add(topics.get(p.get("topicId")).deepCopy());
        }
        post.add("topicIdAndName", tags);
        JsonArray list = new JsonArray();
        for (String fileId : p.getOrDefault("fileIds", "").split(",")) {
            if (files.containsKey(fileId.trim())) {
                list.add(files.get(fileId.trim()).deepCopy());
            }
        }
        post.add("files", list);
        return withCounts(post);
    }

    /** Deletes userId's post; whether there was one. */
    public synchronized boolean delete(String userId, String id) {
        JsonObject post = find(posts, id);
        return post != null && userId.equals(str(post, "userId")) && posts.remove(post);
    }

    /** The editors' audit of a post (the backend's own side, no client path): state 1 pending, 2 passed, 3 rejected, with the reason. */
    public synchronized void audit(String id, int state, String reason) {
        find(posts, id).addProperty("state", state);
        find(posts, id).addProperty("reason", reason);
    }

    /** userId's praise of a post or comment (praise) or its withdrawal; whether the post or comment exists. */
    public synchronized boolean praise(String userId, String id, boolean praise) {
        if (find(posts, id) == null && find(comments, id) == null) {
            return false;
        }
        Set<String> set = praisers.computeIfAbsent(id, k -> new HashSet<>());
        if (praise) {
            set.add(userId);
        } else {
            set.remove(userId);
        }
        return true;
    }

    public synchronized boolean share(String id) {
        JsonObject post = find(posts, id);
        if (post != null) {
            post.addProperty("shareCount", post.get("shareCount").getAsInt() + 1);
        }
        return post != null;
    }

    /** The plate of the code with its child plates in list ("root": the plates one may post in); null for an unknown code. */
    public synchronized JsonObject plate(String code) {
        JsonObject plate = new JsonObject();
        JsonArray list = new JsonArray();
        if ("root".equals(code)) {
            plate.addProperty("code", "root");
            plates.forEach(p -> list.add(p.deepCopy()));
        } else {
            JsonObject p = plates.stream().filter(x -> str(x, "code").equals(code)).findFirst().orElse(null);
            if (p == null) {
                return null;
            }
            plate = p.deepCopy();
        }
        plate.add("list", list);
        return plate;
    }

    /** The topics of a plate (all when plateCode is null), as the topic pages read them. */
    public synchronized List<JsonObject> topics(String plateCode) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : topics.values()) {
            if (plateCode == null || plateCode.equals(str(t, "plateCode"))) {
                list.add(topic(str(t, "topicId")));
            }
        }
        return list;
    }

    /** userId follows (or stops following) the user followUserId. */
    public synchronized void follow(String userId, String followUserId, boolean follow) {
        Set<String> set = following.computeIfAbsent(userId, k -> new HashSet<>());
        if (follow) {
            set.add(followUserId);
        } else {
            set.remove(followUserId);
        }
    }

    /** Whether userId follows anyone. */
    public synchronized boolean followsAnyone(String userId) {
        return !following.getOrDefault(userId, new HashSet<>()).isEmpty();
    }

    /** Users to follow: the authors of posts other than userId, each with whether userId follows them (attention 1). */
    public synchronized List<JsonObject> recommend(String userId) {
        Map<String, JsonObject> users = new LinkedHashMap<>();
        Set<String> followed = following.getOrDefault(userId, new HashSet<>());
        for (JsonObject post : posts) {
            String author = str(post, "userId");
            if (author != null && !author.equals(userId) && !users.containsKey(author)) {
                JsonObject u = new JsonObject();
                u.addProperty("userId", author);
                u.addProperty("username", str(post, "userName"));
                u.addProperty("headimg", str(post, "userImg"));
                u.addProperty("attention", followed.contains(author) ? 1 : 0);
                users.put(author, u);
            }
        }
        return new ArrayList<>(users.values());
    }

    /** The users userId follows, as user entries (id, username, headimg, fansNum). */
    public synchronized List<JsonObject> followedUsers(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : following.getOrDefault(userId, new HashSet<>())) {
            JsonObject page = userPage(id);
            JsonObject u = new JsonObject();
            u.addProperty("id", id);
            u.addProperty("username", str(page, "userName"));
            u.addProperty("headimg", str(page, "userImg"));
            u.addProperty("fansNum", page.get("followCount").getAsInt());
            list.add(u);
        }
        return list;
    }

    /** A topic as its pages show it (title, description, plate, cover, share page, followers, its posts' comments); null when unknown. */
    public synchronized JsonObject topic(String id) {
        JsonObject t = id == null ? null : topics.get(id);
        if (t == null) {
            return null;
        }
        JsonObject topic = new JsonObject();
        topic.addProperty("id", id);
        topic.addProperty("title", str(t, "topicName"));
        topic.addProperty("content", str(t, "content"));
        topic.addProperty("plateCode", str(t, "plateCode"));
        JsonObject plate = plate(str(t, "plateCode"));
        topic.addProperty("plateName", plate == null ? null : str(plate, "name"));
        topic.addProperty("coverImg", baseUrl + "/img/" + id + ".png");
        topic.addProperty("topicUrl", baseUrl + "/h5/topic/" + id + ".html");
        topic.addProperty("fansNum", (int) followedTopics.values().stream().filter(set -> set.contains(id)).count());
        int comments = 0;
        for (JsonObject post : posts) {
            comments += hasTopic(post, id) ? countComments(str(post, "id")) : 0;
        }
        topic.addProperty("commentNum", comments);
        return topic;
    }

    /** userId follows (or stops following) a topic; whether the topic exists. */
    public synchronized boolean followTopic(String userId, String topicId, boolean follow) {
        if (!topics.containsKey(topicId)) {
            return false;
        }
        Set<String> set = followedTopics.computeIfAbsent(userId, k -> new HashSet<>());
        if (follow) {
            set.add(topicId);
        } else {
            set.remove(topicId);
        }
        return true;
    }

    /** The topics userId follows. */
    public synchronized List<JsonObject> followedTopics(String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : followedTopics.getOrDefault(userId, new HashSet<>())) {
            list.add(topic(id));
        }
        return list;
    }

    /** A user's page: name and avatar (from the account, else from the user's posts), followers, users followed, whether the post list is public. */
    public synchronized JsonObject userPage(String id) {
        JsonObject page = new JsonObject();
        JsonObject user = store.user(id);
        for (JsonObject post : posts) {
            if (id.equals(str(post, "userId")) && !page.has("userName")) {
                page.addProperty("userName", str(post, "userName"));
                page.addProperty("userImg", str(post, "userImg"));
            }
        }
        if (user != null) {
            page.addProperty("userName", str(user, "username"));
        }
        page.addProperty("followCount", (int) following.values().stream().filter(set -> set.contains(id)).count());
        page.addProperty("attentionCount", following.getOrDefault(id, new HashSet<>()).size());
        page.addProperty("isShowList", listHidden.contains(id) ? 0 : 1);
        return page;
    }

    /** userId's post list public (show) or for themself only. */
    public synchronized void showList(String userId, boolean show) {
        if (show) {
            listHidden.remove(userId);
        } else {
            listHidden.add(userId);
        }
    }

    /** A post's first-level comments, newest first, each with its reply count and first two replies; or a comment's replies (parentId). */
    public synchronized List<JsonObject> comments(String postId, String parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (parentId != null ? parentId.equals(str(c, "parentId"))
                    : postId != null && postId.equals(str(c, "postId")) && str(c, "parentId") == null) {
                JsonObject copy = withCounts(c);
                List<JsonObject> replies = parentId == null ? comments(null, str(c, "id")) : new ArrayList<>();
                copy.addProperty("commentCount", replies.size());
                JsonArray children = new JsonArray();
                replies.stream().limit(2).forEach(children::add);
                copy.add("childrenComment", children);
                copy.addProperty("commentNum", countComments(str(c, "postId")));
                list.add(0, copy);
            }
        }
        return list;
    }

    /** userId's comment on a post, or reply to the comment parentId; the comment, or null when the post is not there. */
    public synchronized JsonObject comment(String userId, String postId, String parentId, String content) {
        JsonObject post = find(posts, postId);
        JsonObject parent = parentId == null ? null : find(comments, parentId);
        if (post == null || (parentId != null && parent == null)) {
            return null;
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", "cmc" + ids.incrementAndGet());
        c.addProperty("postId", postId);
        if (parent != null) {
            c.addProperty("parentId", parentId);
            c.addProperty("replyName", str(parent, "userName"));
        }
        c.addProperty("userId", userId);
        JsonObject user = store.user(userId);
        c.addProperty("userName", user == null ? "网友" : str(user, "username"));
        c.addProperty("content", content);
        c.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        c.addProperty("praiseCount", 0);
        comments.add(c);
        return c.deepCopy();
    }

    /** Deletes userId's comment (and its replies); whether there was one. */
    public synchronized boolean deleteComment(String userId, String id) {
        JsonObject c = find(comments, id);
        if (c == null || !userId.equals(str(c, "userId"))) {
            return false;
        }
        comments.removeIf(x -> x == c || id.equals(str(x, "parentId")));
        return true;
    }

    /** Stores an uploaded post file; its entry (id, address, kind 1 picture or 2 video). */
    public synchronized JsonObject upload(String name, byte[] bytes) {
        JsonObject file = new JsonObject();
        file.addProperty("id", "cmf" + ids.incrementAndGet());
        file.addProperty("path", baseUrl + store.upload(name, bytes));
        String lower = name == null ? "" : name.toLowerCase();
        file.addProperty("fileType", lower.endsWith(".mp4") || lower.endsWith(".mov") ? 2 : 1);
        files.put(file.get("id").getAsString(), file);
        return file.deepCopy();
    }

    private JsonObject withCounts(JsonObject o) {
        JsonObject copy = o.deepCopy();
        String id = str(o, "id");
        copy.addProperty("praiseCount", o.get("praiseCount").getAsInt() + praisers.getOrDefault(id, new HashSet<>()).size());
        if (o.has("plateCode")) {
            copy.addProperty("commentCount", countComments(id));
        }
        return copy;
    }

    private int countComments(String postId) {
        int n = 0;
        for (JsonObject c : comments) {
            n += postId != null && postId.equals(str(c, "postId")) ? 1 : 0;
        }
        return n;
    }

    private static boolean hasTopic(JsonObject post, String topicId) {
        for (JsonElement e : post.getAsJsonArray("topicIdAndName")) {
            if (topicId.equals(str(e.getAsJsonObject(), "topicId"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject find(List<JsonObject> list, String id) {
        for (JsonObject o : list) {
            if (id != null && id.equals(str(o, "id"))) {
                return o;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }
}
