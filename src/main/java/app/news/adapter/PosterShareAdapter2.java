/*
 * Binds share-poster items in two forms, big and small, each showing a poster image, a title, a QR
 * code, a blurred copy of the poster as background, and the publish date. The item type selects
 * the layout and which image URL is used, while convert chooses the binder from isBig(). A QR
 * bitmap already held by the share info is preferred. Otherwise one is generated from the share
 * URL at 160 dp, and only the small form embeds a logo.
 */
package app.news.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.BlurTransformation;
import app.common.DrawableLoader;
import app.common.QrCodeUtils;
import app.address.DateUtils2;
import app.integral.IconLoader;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.others.ShareInfo;
import com.dravator.basic.dao.model.others.SharePosterBean;
import com.dravator.xinhuasdk.widget.rclayout.RCRelativeLayout;

import java.util.Calendar;
import java.util.Date;

public class PosterShareAdapter2 extends BaseMultiItemQuickAdapter<SharePosterBean, BaseViewHolder> {

    /**
     * Used for every Glide request, resource decoding and QR generation, so it must stay valid
     * while rows are bound.
     */
    public final Context context;

    public PosterShareAdapter2(Context context) {
        super();
        // Type 1 inflates the big layout and type 2 the small one; each binder looks up view ids
        // from the layout that was inflated.
        addItemType(1, R.layout.bottom_poster_share_big_aq);
        addItemType(2, R.layout.bottom_poster_share_small_aq);
        // Clicks on view_background are delivered through the adapter's child click listener.
        addChildClickViewIds(R.id.view_background);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        // Without share info nothing is bound, and a recycled row keeps its previous contents.
        if (shareInfo == null) {
            return;
        }
        if (item.isBig()) {
            bindBigPoster(helper, item);
        } else {
            bindSmallPoster(helper, item);
        }
    }

    public final void bindBigPoster(BaseViewHolder holder, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        ((ImageView) holder.getView(R.id.app_img)).setImageResource(R.mipmap.icon);
        ImageView posterImg = holder.getView(R.id.poster_img);
        // Type 1 shows the dedicated share poster; any other type shows the cover image.
        String url = item.getItemType() == 1 ? shareInfo.getSharePoster() : shareInfo.getCoverImg();
        Glide.with(context).asDrawable().load(url).fitCenter().placeholder(R.drawable.vc_default_image_4_3).into(posterImg);
        holder.setText(R.id.poster_title, shareInfo.getShareTitle());

        View posterBg = holder.getView(R.id.v_poster_bg);
        TextView tv_poster_time_year = holder.getView(R.id.tv_poster_time_year);
        TextView tv_poster_time_month = holder.getView(R.id.tv_poster_time_month);
        TextView tv_poster_time_day = holder.getView(R.id.tv_poster_time_day);
        // When there is no publish time, the three date views are not touched and keep whatever
        // they last showed.
        if (!TextUtils.isEmpty(shareInfo.getPubTime())) {
            Date date = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH counts from 0, so 1 is added before padding.
            int month = calendar.get(Calendar.MONTH) + 1;
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            tv_poster_time_year.setText(String.valueOf(year));
            tv_poster_time_month.setText(padTwoDigits(month));
            tv_poster_time_day.setText(padTwoDigits(day));
        }

        ImageView erImg = holder.getView(R.id.er_img);
        Bitmap bitmap = shareInfo.getBitmap();
        if (bitmap == null) {
            // Generated without a logo, unlike the small poster.
            bitmap = QrCodeUtils.createQrCode(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160f), SizeUtils.dp2px(160f), null, null, true);
        }
        erImg.setImageBitmap(bitmap);
        // The blurred drawable is used only through the listener, which sets it as the background
        // of posterBg. Returning false lets Glide go on to the empty target, which draws nothing.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(url, 0.25F));
        Glide.with(context).asDrawable().load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                posterBg.setBackground(resource);
                return false;
            }

        }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

            }
        });
    }


    public final void bindSmallPoster(BaseViewHolder holder, SharePosterBean item) {
        ShareInfo shareInfo = item.getShareInfo();
        // List pattern 8 gets a 20 dp bottom margin on the poster container; other patterns leave
        // the margin as it is.
        if (shareInfo.getmListPattern() == 8) {
            RCRelativeLayout rcRelativeLayout = holder.getView(R.id.cl_poster);
            FrameLayout.LayoutParams layoutP = (FrameLayout.LayoutParams) rcRelativeLayout.getLayoutParams();
            layoutP.bottomMargin = SizeUtils.dp2px(20f);
            rcRelativeLayout.setLayoutParams(layoutP);
        }
        IconLoader.loadIcon(holder.<ImageView>getView(R.id.iv_slogan), "icon_aq_slogan.png");
        ImageView posterImg = holder.getView(R.id.poster_img);
        String url = item.getItemType() == 1 ? shareInfo.getSharePoster() : shareInfo.getCoverImg();
        Glide.with(context).asDrawable().load(url).fitCenter().placeholder(R.drawable.vc_default_image_4_3).into(posterImg);
        holder.setText(R.id.poster_title, shareInfo.getShareTitle());

        View posterBg = holder.getView(R.id.v_poster_bg);
        ImageView erImg = holder.getView(R.id.er_img);
        // The logo is decoded on every bind, even when an existing QR bitmap makes it unnecessary.
        Bitmap erBitmap = BitmapFactory.decodeResource(context.getResources(), DrawableLoader.getQrLogoRes(context));
        Bitmap qrBitmap = shareInfo.getBitmap();
        if (qrBitmap == null) {
            qrBitmap = QrCodeUtils.createQrCode(context, shareInfo.getRemoveDetailParamShareUrl(), SizeUtils.dp2px(160f), SizeUtils.dp2px(160f), erBitmap, null, true);
        }
        erImg.setImageBitmap(qrBitmap);
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new BlurTransformation(url, 0.25F));
        Glide.with(context).asDrawable().load(url).apply(requestOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                posterBg.setBackground(resource);
                return false;
            }

        }).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

            }
        });

        LinearLayout ll_time = holder.getView(R.id.ll_time);
        String shareTime = shareInfo.getPubTime();
        if (!TextUtils.isEmpty(shareTime)) {
            ll_time.setVisibility(View.VISIBLE);
            // The split expects a space-separated date and time, using "-" and ":" separators. A
            // string without these makes the array indexing throw.
            String[] times = shareTime.split(" ");
            String day = times[0]; // 日期
            String time = times[1]; // 时间
            String[] days = day.split("-");
            String[] hours = time.split(":");
            holder.setText(R.id.tv_month, String.format("%s/%s", days[0], days[1]));
            holder.setText(R.id.tv_day, days[2]);
            holder.setText(R.id.tv_time, String.format("%s:%s", hours[0], hours[1]));
            // The texts set from the split pieces are replaced here by values from the parsed
            // Calendar, using the full date-time pattern.
            Date date = DateUtils2.parseDate(shareInfo.getPubTime(), "yyyy-MM-dd HH:mm:ss");
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH) + 1;
            int day1 = calendar.get(Calendar.DAY_OF_MONTH);

            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);

            // The month view shows year/MM, the day view shows DD, and the time view shows HH:mm
            // from the 24-hour field.
            holder.setText(R.id.tv_month, String.format("%s/%s", year, padTwoDigits(month)));
            holder.setText(R.id.tv_day, padTwoDigits(day1));
            holder.setText(R.id.tv_time, String.format("%s:%s", padTwoDigits(hour), padTwoDigits(minute)));
        } else {
            ll_time.setVisibility(View.GONE);
        }
    }


    /**
     * Values of 10 and above pass through unchanged (12 gives "12"); smaller ones get a leading
     * zero (7 gives "07", 0 gives "00").
     */
    public final String padTwoDigits(int value) {
        String padded;
        if (value > 9) {
            padded = String.valueOf(value);
        } else {
            padded = "0" + value;
        }
        return padded;
    }
}
