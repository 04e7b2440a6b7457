/*
 * Picks one of three question-detail layouts for each QueryQuestionDetailResponse, registering
 * types 205, 206 and 207 for one, two and three pictures. Items with a nonzero type get a layout
 * by their file count. Type-0 items take whatever view type was last set through setSelectedType.
 */
package subscribe;

import android.content.Context;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.subscribe.QueryQuestionDetailResponse;
import com.dravator.basic.subscribe.R;
import com.dravator.basic.subscribe.holder.QuestionDetailOnePicHolder;
import com.dravator.basic.subscribe.holder.QuestionDetailThreePicHolder;
import com.dravator.basic.subscribe.holder.QuestionDetailTwoPicHolder;

import app.news.adapter.MultiItemRecyclerAdapter;

public class QuestionDetailAdapter extends MultiItemRecyclerAdapter<QueryQuestionDetailResponse, XYBaseViewHolder> {

    /**
     * Starts at 0, so type-0 items need it set to a registered type before they are laid out.
     */
    public int viewType;

    public QuestionDetailAdapter(Context context) {
        super(context);
        registerItemType(205, R.layout.item_qa_one_pic, QuestionDetailOnePicHolder.class);
        registerItemType(206, R.layout.item_qa_two_pic, QuestionDetailTwoPicHolder.class);
        registerItemType(207, R.layout.item_qa_three_pic, QuestionDetailThreePicHolder.class);
    }

    @Override
    public int getItemType(QueryQuestionDetailResponse item) {
        // items of type 0 use the externally selected view type; others pick a layout by picture count
        if (item.getType() != 0) {
            // A null file list is treated as a single-picture item.
            if (item.getFiles() == null) {
                return 205;
            } else {
                // Two files give 206 and three give 207; an empty list, one file, or four or more
                // files fall back to 205.
                switch (item.getFiles().size()) {
                    case 2:
                        return 206;
                    case 3:
                        return 207;
                    default:
                        return 205;
                }
            }
        } else {
            return viewType;
        }
    }

    @Override
    public String getItemKey(QueryQuestionDetailResponse item) {
        return item.getId();
    }

    public int getSelectedType() {
        return viewType;
    }

    public void setSelectedType(int viewType) {
        this.viewType = viewType;
    }

}
