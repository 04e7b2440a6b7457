/*
 * Walks a news adapter's items and asks it to redraw rows that match a changed media account or
 * article id. updateSubscribeState also writes the new follow state into the matching MediaBean.
 * refreshItemsById only notifies and changes no data. Both look inside the cover list of type-6
 * topic rows as well as at the row itself.
 */
package app.address;

import com.dravator.basic.dao.model.response.news.NewsItemBean;
import com.dravator.basic.dao.model.response.subscribe.MediaBean;
import com.dravator.basic.dao.model.response.topic.NewsTopicBean;

import app.news.adapter.MultiTypeBaseAdapter;
import app.news.adapter.NewsListAdapter;

public class NewsSubscribeRefresher {


    /**
     * 更新列表中对应媒体号的关注状态，并刷新相应的列表项。
     */
    public static void updateSubscribeState(String mediaId, boolean subscribe, MultiTypeBaseAdapter adapter) {
        // Nothing to do for a null or empty list, so the loop below can assume the item list
        // exists.
        if (adapter.getItems() == null || adapter.getItems().isEmpty()) {
            return;
        }
        for (int i = 0; i < adapter.getItems().size(); i++) {
            // Every adapter item is cast to NewsItemBean, so the adapter must hold only that type.
            NewsItemBean old = (NewsItemBean) adapter.getItems().get(i);
            if (old.isSubscribe()) {
                // Subscribed items are expected to carry a non-null MediaBean, which is read
                // without a check.
                MediaBean mediaBean = old.getMediaBean();
                // mediaId must be non-null; a match stores 1 or 0 and redraws that row.
                if (mediaId.equals(mediaBean.getMediaId())) {
                    mediaBean.setIsSubScribe(subscribe ? 1 : 0);
                    adapter.notifyItemChanged(i);
                }
            } else if (old.getContentType() == 6) {
                NewsTopicBean topic = old.getTopicBean();
                if (topic != null && topic.getCoverList() != null && !topic.getCoverList().isEmpty()) {
                    for (NewsItemBean cover : topic.getCoverList()) {
                        if (cover.isSubscribe()) {
                            MediaBean mediaBean = cover.getMediaBean();
                            if (mediaId.equals(mediaBean.getMediaId())) {
                                mediaBean.setIsSubScribe(subscribe ? 1 : 0);
                                // The same row is notified once for each matching cover, so a
                                // topic with two covers from one account gets two notifications.
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新与指定 id 匹配的列表项。
     */
    public static void refreshItemsById(String id, MultiTypeBaseAdapter adapter) {
        // Only a NewsListAdapter is handled; any other adapter type returns without doing
        // anything.
        if (adapter instanceof NewsListAdapter && adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            for (int i = 0; i < adapter.getItems().size(); i++) {
                NewsItemBean old = (NewsItemBean) adapter.getItems().get(i);
                // For topics the id is compared with each cover's id, never the topic's own id;
                // other rows compare their own id.
                if (old.getContentType() == 6) {
                    NewsTopicBean topic = old.getTopicBean();
                    if (topic != null && topic.getCoverList() != null && !topic.getCoverList().isEmpty()) {

                        for (NewsItemBean cover : topic.getCoverList()) {
                            if (id.equals(cover.getId())) {
                                adapter.notifyItemChanged(i);
                            }
                        }
                    }
                } else {
                    if (id.equals(old.getId())) {
                        adapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }
}
