/*
 * Pages through a fixed array of guide image resources, inflating one item_guide_adapter view per
 * position and adding it straight to the container. The last image gets a click handler that
 * leaves the guide, and so does every image when the each_guide_page_can_skip boolean resource is
 * true. Leaving goes through GuideActivity when the HuiZhou site config applies, and otherwise
 * routes to /main/main with a fade transition.
 */
package app.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.main.R;
import com.dravator.basic.main.guide.GuideActivity;

import app.integral.SiteConfig;
import navigation.NavigationCallback;

/**
 * 引导页adapter
 */
public class GuidePagerAdapter extends PagerAdapter {

    public Activity activity;
    public Integer[] guideImages;

    public GuidePagerAdapter(Activity activity, Integer[] guideImages) {
        this.activity = activity;
        this.guideImages = guideImages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = View.inflate(activity, R.layout.item_guide_adapter, null);
        ImageView imageView = itemView.findViewById(R.id.image);

        imageView.setImageResource(guideImages[position]);

        // Example: with four images only position 3 is clickable unless the skip flag is set; the
        // other pages get no listener at all.
        if(position==guideImages.length-1|| activity.getResources().getBoolean(R.bool.each_guide_page_can_skip)){
            imageView.setOnClickListener(this::onEnterClick);
        }
        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the inflated view itself, which instantiateItem returns and
        // destroyItem removes from the container.
        return view == object;
    }

    public final void onEnterClick(View view) {
        if (SiteConfig.isHuiZhou()) {
            GuideActivity.toSelectMainActivity(activity);
        } else {
            ARouter.getInstance().build("/main/main")
                    .withTransition(R.anim.fade_in, R.anim.fade_out)
                    .navigation(activity, new NavigationCallback(activity));
        }
    }
}
