package app.home;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dravator.basic.dao.model.others.SelectFragmentBean;
import com.dravator.basic.main.R;

import java.util.List;

import recycler.BaseRecyclerAdapter;

/**
 * The default home page choices of SelectHuiZhouMainFragment as cards (layout
 * item_select_huizhou: picture, name, description); exactly one is selected, and a tap selects
 * the tapped card. {@link #getSelectedType()} is the selected card's position (0 news, 1 service).
 */
public class SelectItemAdapter extends BaseRecyclerAdapter<SelectFragmentBean, BaseViewHolder> {

    public SelectItemAdapter(List<SelectFragmentBean> data) {
        super(R.layout.item_select_huizhou, data);
        setOnItemClickListener((adapter, view, position) -> select(position));
    }

    /** Selects the card at position alone. */
    public void select(int position) {
        List<SelectFragmentBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setSelected(i == position);
        }
        notifyDataSetChanged();
    }

    /** The position of the selected card; 0 when none is. */
    public int getSelectedType() {
        List<SelectFragmentBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectFragmentBean item) {
        ImageView image = holder.getView(R.id.iv_select_image);
        Glide.with(image).load("file:///android_asset/" + item.getImage()).into(image);
        holder.setText(R.id.tv_select_name, item.getNameRes());
        holder.setText(R.id.tv_select_desc, item.getDescRes());
        holder.itemView.setSelected(item.isSelected());
        holder.getView(R.id.iv_select_check).setSelected(item.isSelected());
    }
}
