/*
 * Lists substation search results with icon and name, highlighting the first match of the keyword
 * inside the name. The theme color is turned into a hex string once in the constructor and written
 * into an HTML font tag. convert wraps the matched part of the name in that tag and renders it
 * with Html.fromHtml.
 */
package app.home;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.appConifg.AppThemeInstance;
import com.dravator.basic.main.R;

import app.common.ImageLoader;

import model.SubstationBean;

import recycler.BaseRecyclerAdapter;

import util.ColorUtils;

public class SubstationSearchAdapter extends BaseRecyclerAdapter<SubstationBean, BaseViewHolder> {

    public String keyword;
    /**
     * The {appColor} placeholder is filled once per adapter, so later theme color changes do not
     * affect this template.
     */
    public String highlightTemplate = "<font color='{appColor}'>";

    public SubstationSearchAdapter(Context context) {
        this(context, R.layout.list_item_substation);
    }

    public SubstationSearchAdapter(Context context, int layoutResId) {
        super(layoutResId);
        String colorStr = ColorUtils.toHexString(AppThemeInstance.getInstance().getThemeColorResId());
        highlightTemplate = highlightTemplate.replace("{appColor}", colorStr);
    }

    public void setKeyword(String keyword) {
        // Takes effect only when rows are next bound; no notify call is made here.
        this.keyword = keyword;
    }

    @Override
    public void convert(BaseViewHolder helper, SubstationBean item) {
        TextView tvName = helper.getView(R.id.tv_name);
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageLoader.with(getContext()).placeholder(R.drawable.vc_default_image_1_1)
                .load(item.getIcon())
                .into(ivImg);
        String name = item.getName();
        // Highlights the first match of the keyword in the theme color
        if (keyword != null && !"".equals(keyword) && name.toLowerCase().contains(keyword)) {
            // Example: "North Bay" with "bay" gives index 6 and length 3, so the pieces are "North
            // ", the tag with "Bay", then an empty tail.
            int index = name.toLowerCase().indexOf(keyword);
            int length = keyword.length();
            // Each piece is HTML-escaped separately, so characters such as < or & in the name
            // display literally and cannot break the font tag.
            String text = TextUtils.htmlEncode(name.substring(0, index)) + highlightTemplate
                    + TextUtils.htmlEncode(name.substring(index, index + length))
                    + "</font>" + TextUtils.htmlEncode(name.substring(index + length));
            tvName.setText(Html.fromHtml(text));
        } else {
            tvName.setText(name);
        }
    }
}
