/*
 * Maps the items of a news content result to parallel lists of titles and carousel image URLs for
 * display.
 */
package app.address;

import com.dravator.basic.dao.model.response.news.NewsContentResult;
import com.dravator.basic.dao.model.response.news.NewsItemBean;

import java.util.ArrayList;
import java.util.List;

public class NewsTitleExtractor {

    public static List<String> getTitles(NewsContentResult result) {
        List<String> list = new ArrayList<>();
        // Null entries are skipped, so the title list can be shorter than the source list.
        for (NewsItemBean itemBean : result.getList()) {
            if (itemBean != null) {
                list.add(itemBean.getTitle());
            }
        }
        return list;
    }


    public static List<String> getCarouselImageUrls(NewsContentResult response) {
        List<String> list = new ArrayList<>();
        // Entries are read without a null check, so this expects no null entries; null URLs are
        // still added, keeping one slot per item.
        for (NewsItemBean topStory : response.getList()) {
            list.add(topStory.getCarouselImgUrl());
        }
        return list;
    }
}
