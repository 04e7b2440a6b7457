package app.integral;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.ResponseBody;

/**
 * Reads a channel's news list JSON (json/channel/&lt;code&gt;/list.json) into a NewsContentResult.
 */
public final class NewsResponseParser {

    private static final Gson GSON = new Gson();

    private NewsResponseParser() {
    }

    /** The body's list; an empty body gives an empty result. Malformed JSON throws. */
    public static NewsContentResult parseNewsContent(ResponseBody body) throws IOException {
        String json = body == null ? null : body.string();
        NewsContentResult result = json == null || json.trim().isEmpty() ? null
                : GSON.fromJson(json, NewsContentResult.class);
        return result != null ? result : new NewsContentResult();
    }
}
