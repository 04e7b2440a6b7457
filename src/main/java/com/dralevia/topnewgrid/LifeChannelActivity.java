/*
 * Replaces the stored life channels with the entries now chosen in the editor, saving one
 * LifeOrderBean row per entry through FinalDb.
 */
package com.dralevia.topnewgrid;

import com.org.opensky.weipin.android.bean.LifeOrderBean;

import net.tsz.afinal.FinalDb;

import java.util.HashMap;

/** Channel editing of the life channels (NewLifeFragment's "+"): as ChannelActivity, stored as LifeOrderBean rows. */
public class LifeChannelActivity extends ChannelActivity {
    @Override
    protected void save(FinalDb db) {
        // Deleting every row first makes the save a full replacement, so channels dropped in the
        // editor do not remain.
        db.deleteAll(LifeOrderBean.class);
        for (HashMap<String, Object> c : chosen) {
            LifeOrderBean bean = new LifeOrderBean();
            // A map without "id" stores the text "null", since String.valueOf of a null Object
            // returns it.
            bean.setNewsOrderId(String.valueOf(c.get("id")));
            bean.setNewsOrderName(String.valueOf(c.get("name")));
            bean.setNewsOrder(LifeOrderBean.ORDER_ABLE);
            db.save(bean);
        }
    }
}
