package com.dralevia.topnewgrid;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.org.opensky.weipin.android.bean.NewsOrderBean;
import com.zalnoro.activity.R;
import com.zalnoro.activity.base.HomeActivity;

import net.tsz.afinal.FinalDb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Channel editing (the "+" of the channel tabs): "type_name" holds the user's channels, "list" all of
 * the server's (id and name maps). A tap on one of the user's channels moves it to the others (the
 * first stays), a tap on another adds it. Leaving stores the user's channels in FinalDb, in order,
 * and opens the home screen again (its caller finished), which builds its tabs from them.
 */
public class ChannelActivity extends Activity {
    protected final List<HashMap<String, Object>> chosen = new ArrayList<>();
    protected final List<HashMap<String, Object>> others = new ArrayList<>();
    private ArrayAdapter<String> chosenAdapter, othersAdapter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.channel);
        List<HashMap<String, Object>> all = (List<HashMap<String, Object>>) getIntent().getSerializableExtra("list");
        List<HashMap<String, Object>> mine = (List<HashMap<String, Object>>) getIntent().getSerializableExtra("type_name");
        if (mine != null) chosen.addAll(mine);
        if (all != null)
            for (HashMap<String, Object> c : all)
                if (indexOf(chosen, c) < 0) others.add(c);
        chosenAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        othersAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        GridView userGrid = (GridView) findViewById(R.id.userGridView);
        GridView otherGrid = (GridView) findViewById(R.id.otherGridView);
        userGrid.setAdapter(chosenAdapter);
        otherGrid.setAdapter(othersAdapter);
        userGrid.setOnItemClickListener((parent, view, position, id) -> {
            if (position > 0) others.add(chosen.remove(position));
            show();
        });
        otherGrid.setOnItemClickListener((parent, view, position, id) -> {
            chosen.add(others.remove(position));
            show();
        });
        ((TextView) findViewById(R.id.my_category_text)).setText("我的栏目");
        show();
    }

    private static int indexOf(List<HashMap<String, Object>> list, HashMap<String, Object> channel) {
        for (int i = 0; i < list.size(); i++)
            if (String.valueOf(list.get(i).get("id")).equals(String.valueOf(channel.get("id")))) return i;
        return -1;
    }

    private void show() {
        chosenAdapter.clear();
        for (HashMap<String, Object> c : chosen) chosenAdapter.add(String.valueOf(c.get("name")));
        othersAdapter.clear();
        for (HashMap<String, Object> c : others) othersAdapter.add(String.valueOf(c.get("name")));
    }

    /** Stores the user's channels, in their order, as the news tabs read them. */
    protected void save(FinalDb db) {
        db.deleteAll(NewsOrderBean.class);
        for (HashMap<String, Object> c : chosen) {
            NewsOrderBean bean = new NewsOrderBean();
            bean.setNewsOrderId(String.valueOf(c.get("id")));
            bean.setNewsOrderName(String.valueOf(c.get("name")));
            bean.setNewsOrder(NewsOrderBean.ORDER_ABLE);
            db.save(bean);
        }
    }

    /** Back leaves the editor (the system would only move a task's first screen to the back). */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        save(FinalDb.create(this));
        startActivity(new Intent(this, HomeActivity.class));
        super.finish();
    }
}
