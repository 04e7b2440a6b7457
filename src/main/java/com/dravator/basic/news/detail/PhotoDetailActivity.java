/*
 * Picks one of two picture sources at start-up and sends both into showPictures. The comma-split
 * picString goes there right away; otherwise an asynchronous detail request runs and handleDetail
 * turns its result into a picture list. The pictures list is shared: the pager's adapter and the
 * page-change callback read it directly, so the pages and the counter follow whatever it holds at
 * the time. Taps arrive as PhotoClickEvent and toggle the title bar and counter together, and the
 * pending request is disposed on destroy.
 */
package com.dravator.basic.news.detail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dravator.basic.core.base.BaseActivity;
import com.dravator.basic.dao.logic.news.RequestNewsDetailLogic;
import com.dravator.basic.dao.model.events.PhotoClickEvent;
import com.dravator.basic.dao.model.params.news.NewsDetailParams;
import com.dravator.basic.dao.model.response.news.ArticleDetailResult;
import com.dravator.basic.dao.model.response.news.NewsDetailResult;
import com.dravator.basic.dao.presenter.BasePresenter;
import com.dravator.basic.news.R;
import com.dravator.basic.news.fragment.PhotoDetailFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The picture viewer (route /news/photoDetail): pages through pictures, one
 * {@link PhotoDetailFragment} each, with "n/total" below unless isBottomNumShow is false. The
 * pictures are "picString" (comma-joined addresses, opened at "photo_index"), or, for a photo
 * article ("mArticleId", opened by RouteNavigator for content type 2), those of its detail
 * (contentapi getContentDetail). A tap on a picture hides or shows the bars.
 */
@Route(path = "/news/photoDetail")
public class PhotoDetailActivity extends BaseActivity<BasePresenter> {

    @Autowired(name = "picString")
    public String picString;

    @Autowired(name = "photo_index")
    public int photoIndex;

    @Autowired(name = "mArticleId")
    public String mArticleId;

    @Autowired(name = "isBottomNumShow")
    public boolean isBottomNumShow = true;

    /**
     * Shared by the adapter and the counter, which read it by reference. showPictures refills it
     * before setting a new adapter.
     */
    public final List<String> pictures = new ArrayList<>();
    public ViewPager2 pager;
    private TextView numberText;
    private TextView titleText;
    private View titleBar;
    private Disposable detailRequest;

    @Override
    public int getLayoutId2() {
        return R.layout.activity_photo_detail;
    }

    @Override
    public void initView2() {
        ARouter.getInstance().inject(this);
        titleBar = findViewById(R.id.title_bar);
        titleText = findViewById(R.id.tv_title);
        numberText = findViewById(R.id.tv_number);
        pager = findViewById(R.id.view_pager);
        findViewById(R.id.left_btn).setOnClickListener(v -> onBackPressed());
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Counts from one: position 0 of 5 pictures reads "1/5".
                numberText.setText((position + 1) + "/" + pictures.size());
            }
        });
        // The address list wins over the article id when both are given. String.split drops
        // trailing empty pieces, so "a,b," gives two pictures.
        if (!TextUtils.isEmpty(picString)) {
            showPictures(Arrays.asList(picString.split(",")), null);
        } else if (!TextUtils.isEmpty(mArticleId)) {
            NewsDetailParams params = new NewsDetailParams();
            params.setId(mArticleId);
            // Fixed content type 2, the photo-article type this route is opened with.
            params.setContentType(2);
            detailRequest = new RequestNewsDetailLogic(params).request()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleDetail, error -> handleDetail(null));
        } else {
            // With neither source there is nothing to page through, so the screen closes.
            finish();
        }
    }

    /** The photo article's pictures, else its cover. */
    public void handleDetail(NewsDetailResult result) {
        ArticleDetailResult detail = result == null ? null : result.getArticleDetailResult();
        // Also reached from the error path, which passes null, so a failed request closes the
        // viewer.
        if (detail == null) {
            finish();
            return;
        }
        List<String> list = new ArrayList<>(detail.getPicList());
        // An article with no picture list but a cover shows that single cover, counted as "1/1".
        if (list.isEmpty() && !TextUtils.isEmpty(detail.getMCoverImg_s())) {
            list.add(detail.getMCoverImg_s());
        }
        showPictures(list, detail.getTitle());
    }

    public void showPictures(List<String> list, String title) {
        pictures.clear();
        pictures.addAll(list);
        titleText.setText(title == null ? "" : title);
        numberText.setVisibility(isBottomNumShow && !pictures.isEmpty() ? View.VISIBLE : View.GONE);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull
            @Override
            public Fragment createFragment(int position) {
                Bundle bundle = new Bundle();
                bundle.putString("photo_detail_imgsrc", pictures.get(position));
                PhotoDetailFragment fragment = new PhotoDetailFragment();
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getItemCount() {
                return pictures.size();
            }
        });
        // An out-of-range index falls back to the first page: photo_index 5 with three pictures
        // opens page 0 and shows "1/3".
        int start = photoIndex >= 0 && photoIndex < pictures.size() ? photoIndex : 0;
        pager.setCurrentItem(start, false);
        // Set here as well because selecting the page that is already current need not fire
        // onPageSelected. With an empty list this writes "1/0" into the counter, which was hidden
        // just above.
        numberText.setText((start + 1) + "/" + pictures.size());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoClick(PhotoClickEvent event) {
        // Toggles from the title bar's current state. The counter reappears only together with the
        // bar, and only when it is allowed and there are pictures.
        boolean shown = titleBar.getVisibility() == View.VISIBLE;
        titleBar.setVisibility(shown ? View.GONE : View.VISIBLE);
        numberText.setVisibility(!shown && isBottomNumShow && !pictures.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // Disposed before the base teardown so a late detail response cannot reach handleDetail
        // and the views of a destroyed activity.
        if (detailRequest != null) {
            detailRequest.dispose();
        }
        super.onDestroy();
    }
}
