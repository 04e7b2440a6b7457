/*
 * Binds share-poster cards in a big or small layout. Each card shows the poster or cover image,
 * the title, the app slogan cached in preferences, the publish date split into year, month and
 * day, and a QR code. Items without share info are left unbound.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.common.utils.SPUtils;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.basic.dao.model.response.main.ExpandInfoResponse;

import app.common.DensityUtils;
import app.common.QrCodeUtils;
import app.address.DateUtils2;
import json.JsonUtil;

import java.util.Calendar;
import java.util.Date;

public class PosterShareAdapter extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    public Context context;


    public PosterShareAdapter(Context context) {
        super();
        addItemType(1, R.layout.bottom_poster_share_big);
        addItemType(2, R.layout.bottom_poster_share_small);
        // Type 1 is the big layout and type 2 the small one. Taps on view_background are reported
        // as child clicks.
        addChildClickViewIds(R.id.view_background);
        this.context = context;
    }

    /**
     * Pads values below 10 with a leading zero: 7 gives "07", and 12 gives "12".
     */
    private String getTimeString(int time) {
        if (time > 9) {
            return String.valueOf(time);
        } else {
            return "0" + time;
        }
    }

    @Override
    public void convert(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        if (shareInfo == null) {
            return;
        }
        ImageView imageView = helper.getView(R.id.poster_img);
        String imagePath;
        // The big type shows the share poster image; any other type shows the cover image.
        if (item.getItemType() == 1) {
            imagePath = shareInfo.getSharePoster();
        } else {
            imagePath = shareInfo.getCoverImg();
        }
        Glide.with(context).asBitmap().load(imagePath).placeholder(R.drawable.vc_default_image_4_3).into(imageView);
        helper.setText(R.id.poster_title, shareInfo.getShareTitle());
        TextView yearTextView = helper.getView(R.id.tv_poster_time_year);
        TextView monthTextView = helper.getView(R.id.tv_poster_time_month);
        TextView dayTextView = helper.getView(R.id.tv_poster_time_day);
        // The slogan comes from JSON stored under "app_mode_last". When that JSON does not parse
        // to a response, the slogan view keeps its current text.
        ExpandInfoResponse expandInfoResponse = JsonUtil.fromJson(SPUtils.getString(context, "app_mode_last"), ExpandInfoResponse.class);
        if (expandInfoResponse != null) {
            helper.setText(R.id.tv_slogan, expandInfoResponse.getAppSlogan());

        }
        // An empty publish time leaves the date views unchanged; otherwise the time is parsed as
        // yyyy-MM-dd.
        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {
            Date pubTime = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(pubTime);
            int year = calendar.get(Calendar.YEAR);
            // Calendar months are zero-based, so March reads as 2 and is shown as "03".
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            yearTextView.setText(String.valueOf(year));
            monthTextView.setText(getTimeString(month));
            dayTextView.setText(getTimeString(day));
        }
        ImageView erImageView = helper.getView(R.id.er_img);
        // A bitmap already on the share info is reused. Otherwise a 45dp square QR code of the
        // share URL is generated on each bind.
        if (shareInfo.getBitmap() != null) {
            erImageView.setImageBitmap(shareInfo.getBitmap());
        } else {
            Bitmap erCode = QrCodeUtils.createQrCode(context, shareInfo.getRemoveDetailParamShareUrl(), DensityUtils.dp2px(45.0F), DensityUtils.dp2px(45.0F), null, null, true);
            erImageView.setImageBitmap(erCode);
        }
    }
}
