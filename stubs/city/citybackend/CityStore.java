// The data of the city app's backend replacement (CityServer): seed data and what clients write.
package citybackend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** The pages' answers, by path (under /api/) and parameters. */
public final class CityStore {
    private final String base;
    private final JsonArray channels, posts;

    CityStore(String base) {
        this.base = base;
        channels = CityServer.seed("channels.json", base);
        posts = CityServer.seed("posts.json", base);
    }

    private static int num(Map<String, String> p, String key, int def) {
        try {
            return Integer.parseInt(p.get(key));
        } catch (RuntimeException e) {
            return def;
        }
    }

    synchronized Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "ad_start.ashx":
                return base + "/pub/img/ad_start.png";
            case "cart.ashx":
                return CityServer.ok(channels(p.getOrDefault("category", "")));
            case "posts.ashx":
                return list(posts, p);
            default:
                return null;
        }
    }

    /** The channels whose code starts with the asked prefix (1-24- news, 1-02- life). */
    private JsonArray channels(String prefix) {
        JsonArray out = new JsonArray();
        for (JsonElement c : channels)
            if (c.getAsJsonObject().get("code").getAsString().startsWith(prefix)) out.add(c);
        return out;
    }

    /** A page of the items of a category (all when none is asked), with its focus pictures on page 1. */
    private JsonObject list(JsonArray items, Map<String, String> p) {
        String category = p.getOrDefault("category", "");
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
