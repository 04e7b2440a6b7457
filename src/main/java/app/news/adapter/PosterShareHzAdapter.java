/*
 * Binds share-poster cards with their own small layout and fills views only for items that are not
 * big. Small cards show the poster or cover image fitted to center, the title, the author, the
 * slogan cached in preferences and a QR code. List pattern 8 adds a clip and a bottom margin.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;

import app.common.QrCodeUtils;
import json.JsonUtil;

public class PosterShareHzAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    public final Context context;

    public PosterShareHzAdapter(Context context) {
        super();
        addItemType(1, R.layout.bottom_poster_share_big);
        // Type 1 keeps the shared big layout, while type 2 uses the small_hz variant.
        addItemType(2, R.layout.bottom_poster_share_small_hz);
        addChildClickViewIds(R.id.view_background);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SharePosterBean item) {
        final ShareInfo shareInfo = item.getShareInfo();
        if (shareInfo == null) {
            return;
        }
        // Big items return with nothing bound, so their layout shows whatever it held once
        // inflated.
        if (!item.isBig()) {
            // List pattern 8 clips the card to its outline and sets a bottom margin of
            // SizeUtils.dp2px(20.0F).
            if (shareInfo.getmListPattern() == 8) {
                ConstraintLayout constraintLayout = helper.getView(R.id.cl_poster);
                constraintLayout.setClipToOutline(true);
                // The cast assumes the card's parent is a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) constraintLayout.getLayoutParams();
                layoutParams.bottomMargin = com.blankj.utilcode.util.SizeUtils.dp2px(20.0F);
                constraintLayout.setLayoutParams(layoutParams);
            }
            // When the JSON under "app_mode_last" does not parse to a response, the slogan keeps
            // its current text.
            ExpandInfoResponse expandInfoResponse = JsonUtil.fromJson(SPUtils.getString(context, "app_mode_last"), ExpandInfoResponse.class);
            if (expandInfoResponse != null) {
                helper.setText(R.id.tv_slogan, expandInfoResponse.getAppSlogan());

            }
            ImageView imageView = helper.getView(R.id.poster_img);
            String imagePath;
            // Item type 1 uses the share poster image, and any other type uses the cover image.
            if (item.getItemType() == 1) {
                imagePath = shareInfo.getSharePoster();
            } else {
                imagePath = shareInfo.getCoverImg();
            }
            // The image is loaded as a drawable scaled with fitCenter, with a 16:9 default image
            // as the placeholder.
            Glide.with(context).asDrawable().load(imagePath).fitCenter().placeholder(R.drawable.vc_default_image_16_9).into(imageView);
            helper.setText(R.id.poster_title, shareInfo.getShareTitle());
            TextView nameTextView = helper.getView(R.id.tv_poster_name);
            // The author is set as given, with no fallback for an empty value.
            String name = shareInfo.getAuthor();
            nameTextView.setText(name);
            ImageView erImageView = helper.getView(R.id.er_img);
            // A cached bitmap wins. Otherwise a QR code of SizeUtils.dp2px(160.0F) per side is generated on
            // each bind.
            if (shareInfo.getBitmap() != null) {
                erImageView.setImageBitmap(shareInfo.getBitmap());
            } else {
                Bitmap erCode = QrCodeUtils.createQrCode(context, shareInfo.getRemoveDetailParamShareUrl(), com.blankj.utilcode.util.SizeUtils.dp2px(160.0F), com.blankj.utilcode.util.SizeUtils.dp2px(160.0F), null, null, true);
                erImageView.setImageBitmap(erCode);
            }
        }
    }
}
