/*
 * Centered popup card for a PopDataBean passed in through the fragment arguments. newInstance
 * stores the bean under "data", and onViewCreated reads it back, sizes the card from the screen
 * width and the bean's width:height ratio, fills the title, loads the image and wires the close
 * and picture clicks. Tapping the picture opens the bean's target through RouteNavigator and then
 * dismisses; the close icon only dismisses.
 */
package ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.address.RouteNavigator;
import app.common.DensityUtils;
import app.common.FeatureSwitch;
import app.common.ImageLoader;

import com.dravator.basic.core.R;
import com.dravator.basic.dao.model.response.news.PopDataBean;

public class PopNewsDialog extends DialogFragment {

    public PopDataBean popData;

    public ImageView picView;

    public static PopNewsDialog newInstance(PopDataBean data) {
        PopNewsDialog dialog = new PopNewsDialog();
        Bundle bundle = new Bundle();
        // Kept in the arguments so the bean survives fragment recreation; the popData field is
        // filled only in onViewCreated.
        bundle.putParcelable("data", data);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Showing commits a fragment transaction, which throws once the manager's state is saved,
        // so in that case the call is silently skipped.
        if (manager.isStateSaved()) {
            return;
        }
        super.show(manager, tag);
    }

    public final void onCloseClick(View v) {
        dismiss();
    }

    public final void onPicClick(View v) {
        RouteNavigator.openPopData(getContext(), popData);
        dismiss();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.item_pop_news, null, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            FeatureSwitch.getInstance().applyTo(getDialog().getWindow());
            FeatureSwitch.getInstance().applyImmersive(getDialog().getWindow());
        }
        // Without arguments the view is left unconfigured, with no data, no card size and no click
        // handlers.
        if (getArguments() == null) {
            return;
        }
        popData = getArguments().getParcelable("data");
        getDialog().setCancelable(true);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().getWindow().setGravity(Gravity.CENTER);
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        String ratio = popData.getRatio();
        // A missing ratio, or one without a colon, falls back to 9:16, read as width:height.
        if (TextUtils.isEmpty(ratio) || !ratio.contains(":")) {
            ratio = "9:16";
        }
        String[] ratioStr = ratio.split(":");
        View parentCard = view.findViewById(R.id.card_pop);
        ViewGroup.LayoutParams layoutParams = parentCard.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(view.getContext()) - DensityUtils.dp2px(120.0F);
        // Height is width times the second number divided by the first: on a 1080px screen where
        // 120dp is 360px, the width is 720, and 9:16 gives 720 * 16 / 9 = 1280.
        layoutParams.height = layoutParams.width * Integer.parseInt(ratioStr[1]) / Integer.parseInt(ratioStr[0]);
        parentCard.setLayoutParams(layoutParams);
        View ivClose = view.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(v -> onCloseClick(v));
        TextView tvTitle = view.findViewById(R.id.group_tv_title);
        tvTitle.setText(popData.getTitle());
        // The title group is hidden when there is no title or showType is 1, even though its text
        // was set just above.
        if (TextUtils.isEmpty(popData.getTitle() ) || popData.getShowType() == 1) {
            View groupTitle = view.findViewById(R.id.grid_view);
            groupTitle.setVisibility(View.GONE);
        }
        picView = view.findViewById(R.id.iv_pic);
        ImageLoader.loadImage(1, view.getContext(),
                picView, popData.getEjectUrl(), 0, R.drawable.vc_image_loading_pop);
        picView.setOnClickListener(v -> onPicClick(v));


    }

}
