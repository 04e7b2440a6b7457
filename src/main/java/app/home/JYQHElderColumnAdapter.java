package app.home;

import android.content.Context;

import com.dravator.basic.main.R;

/**
 * The Jiyuan (JYQH) elder edition's home grid: as {@link ElderColumnAdapter}, in that site's cell
 * layout item_jyqh_elder_column (TextView tv_column_name).
 */
public class JYQHElderColumnAdapter extends ElderColumnAdapter {

    public JYQHElderColumnAdapter(Context context) {
        super(context, R.layout.item_jyqh_elder_column);
    }
}
