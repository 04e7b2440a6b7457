/*
 * Binds programme search results to rows and colours every case-insensitive match of the keyword
 * in each title. The keyword is given at construction and is final, so it stays fixed for the
 * adapter's life; showing a different keyword needs a new adapter.
 */
package program;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.dao.model.response.rtf.VodProgramBean;

import recycler.BaseRecyclerAdapter;

/**
 * Programme search results: per row the programme's cover, its title with every occurrence of the
 * search keyword in the theme colour, and its summary (layout item_search_program).
 */
public class ProgramListAdapter extends BaseRecyclerAdapter<VodProgramBean, BaseViewHolder> {

    private final String keyword;

    public ProgramListAdapter(String keyword) {
        super(R.layout.item_search_program);
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    protected void convert(BaseViewHolder holder, VodProgramBean item) {
        // For a null item nothing is set, so the row keeps whatever it showed before.
        if (item == null) {
            return;
        }
        holder.setText(R.id.tv_title, highlight(item.getTitle()));
        // A null summary is shown as an empty string.
        holder.setText(R.id.tv_summary, item.getSummary() == null ? "" : item.getSummary());
        ImageView coverView = holder.getView(R.id.iv_cover);
        // The load is tied to the cover view through Glide.with; the same default image serves as
        // the placeholder and as the image for failed loads.
        Glide.with(coverView)
                .load(item.getCoverImg())
                .placeholder(R.drawable.vc_default_image_16_9)
                .error(R.drawable.vc_default_image_16_9)
                .into(coverView);
    }

    /** text with each occurrence of the keyword (case-insensitive) coloured. */
    public CharSequence highlight(String text) {
        // Nothing is highlighted when the text or the keyword is empty; null text becomes "".
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            return text == null ? "" : text;
        }
        SpannableString spannable = new SpannableString(text);
        // Matching runs on lowercased copies while the spans go on the original text; for example,
        // keyword "android" in "Android news android" colours [0,7) and [13,20).
        String lowerText = text.toLowerCase();
        String lowerKey = keyword.toLowerCase();
        int color = AppThemeInstance.getInstance().getThemeColor();
        int from = 0;
        int index;
        while ((index = lowerText.indexOf(lowerKey, from)) >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + lowerKey.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after each match, so matches never overlap; for example, "aa" in
            // "aaa" colours only [0,2).
            from = index + lowerKey.length();
        }
        return spannable;
    }
}
