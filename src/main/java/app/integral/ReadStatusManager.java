package app.integral;

import android.text.TextUtils;

import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Which contents the user has read: the ids in the reading history ({@link NewsHistoryRecorder}).
 */
public final class ReadStatusManager {

    private static final ReadStatusManager INSTANCE = new ReadStatusManager();

    public static ReadStatusManager getInstance() {
        return INSTANCE;
    }

    private ReadStatusManager() {
    }

    /** The ids of the read contents. */
    public Set<String> getReadIds() {
        Set<String> ids = new HashSet<>();
        List<NewsItemBean> records = NewsHistoryRecorder.getInstance().getRecords();
        for (NewsItemBean item : records) {
            if (item != null && !TextUtils.isEmpty(item.getId())) {
                ids.add(item.getId());
            }
        }
        return ids;
    }

    public boolean isRead(String id) {
        return !TextUtils.isEmpty(id) && getReadIds().contains(id);
    }
}
