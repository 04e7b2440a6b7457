/*
 * Binds the channel shortcuts on the Me page: an icon, a name and a verified badge that only a
 * channel linking to the auth page can show. Text size follows SiteConfig's small-text switch. A
 * full bind sets the badge from the current user's verify state. A partial refresh with the string
 * payload "verify" makes the badge visible without reading the user again.
 */
package app.me.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravator.basic.core.holder.XYBaseViewHolder;
import com.dravator.basic.dao.model.response.ChannelBean;
import com.dravator.basic.dao.model.response.user.UserInfoBean;
import com.dravator.basic.me.R;

import java.util.List;

import app.common.ImageUtils;
import app.integral.SiteConfig;

import user.UserManager;

import recycler.BaseRecyclerAdapter;

public class MeChannelAdapter extends BaseRecyclerAdapter<ChannelBean, XYBaseViewHolder> {

    public MeChannelAdapter() {
        super(R.layout.item_me_jxxw);
    }

    @Override
    public void convert(XYBaseViewHolder helper, ChannelBean item) {
        ImageView imageView = helper.getView(R.id.iv_me);
        TextView textView = helper.getView(R.id.tv_content);
        
        ImageUtils.loadImage(0, imageView.getContext(), imageView, item.getIcon(), R.drawable.vc_default_image_1_1, R.drawable.vc_default_image_1_1);
        textView.setText(item.getName());
        // TextView sizes are in sp: 12 when small text is on, 14 otherwise.
        textView.setTextSize(SiteConfig.useSmallText() ? 12 : 14);


        String url = item.getLinkUrl();
        if (!TextUtils.isEmpty(url)) {
            // Only a link containing the auth page path runs the badge logic; for any other
            // channel, iv_verify visibility is not touched here.
            if (url.contains("ykb/index.html#/pages/auth/auth")) {
                UserInfoBean userInfoBean = UserManager.getInstance().getUserInfo();

                // The badge is visible only when user info exists and its verify state is exactly
                // 1. Null info hides it.
                helper.setVisibility(R.id.iv_verify, userInfoBean != null && userInfoBean.getVerifyState() == 1);
            }
        }

    }

    @Override
    public void convertPayloads(XYBaseViewHolder helper, ChannelBean item, List<?> payloads) {
        super.convertPayloads(helper, item, payloads);
        if (payloads.isEmpty()) return;

        for (Object payload : payloads) {
            // This path makes the badge visible without consulting UserManager. Other payload
            // values and types are ignored.
            if (payload instanceof String && "verify".equals(payload)) {
                String url = item.getLinkUrl();

                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("ykb/index.html#/pages/auth/auth")) {
                        helper.setVisibility(R.id.iv_verify, View.VISIBLE);
                    }
                }
            }
        }
    }
}
