/*
 * Shows a live feed, picked by the intent extra "news_live_id", as chat-style rows in a
 * MyListView. loadLiveData fetches and parses the feed on a background AsyncTask. initLive and
 * DisplayLive then turn each parsed map into a ChatMsgEntity in mDataArrays and bind a
 * ChatMsgViewAdapter. A Timer, started in onCreate and restarted in onResume, runs LiveMessage
 * every five seconds to rebuild mDataArrays in place; onPause cancels it. Pull-down and pull-up
 * callbacks wait one second on a thread, then post message 0 or 1 to handler, which runs the same
 * LiveMessage refresh and sets location to 0 so the list scrolls back to the top.
 */
package com.zalnoro.activity;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.adapter.CommonNewsAdapterNew;
import com.org.opensky.weipin.android.util.HttpUtils;
import com.org.opensky.weipin.android.util.NewsHttpUtil;
import com.org.opensky.weipin.android.util.OnRersh;
import com.org.opensky.weipin.android.util.Player;
import com.org.opensky.weipin.android.view.MyListView;
import com.org.opensky.weipin.chat.adapter.ChatMsgViewAdapter;
import com.org.opensky.weipin.chat.entity.ChatMsgEntity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class Earthshaking extends Activity implements OnRersh {
    private MyListView news_live_listview;
    private ChatMsgViewAdapter mAdapter;
    private ImageView iv_voice;
    /**
     * The list handed to every adapter; refreshes clear and refill this same object so an adapter
     * already bound to it shows new rows after notifyDataSetChanged.
     */
    private List<ChatMsgEntity> mDataArrays = new ArrayList<ChatMsgEntity>();
    /**
     * Latest parsed rows, written by background tasks and read on the UI thread. It stays null
     * while no fetch has succeeded; after a success, a later failed fetch in loadLiveData leaves
     * the previous rows here.
     */
    private ArrayList<HashMap<String, Object>> news_list;
    private ArrayList<HashMap<String, Object>> news_title;
    private ArrayList<HashMap<String, Object>> news_list_title;
    private CommonNewsAdapterNew news_adapter;
    private String error_tip;
    private String json_str;
    private String load_type = "";
    private boolean loadMore;
    private String TAG = "Earthshaking";
    /**
     * Page for loadLiveNewsData: 1 replaces news_list, higher pages append to it; it only advances
     * after rows were shown.
     */
    private int pageIndex = 1;
    private ArrayList<HashMap<String, Object>> pageList;
    private ImageView iv_failed;
    private ImageView iv_loading;
    private LayoutInflater mInflater;
    private EditText mEditTextContent;
    private Button mBtnSend;
    /**
     * Non-null exactly while polling is scheduled; onPause nulls it so onResume knows to build a
     * new one.
     */
    private Timer timer;
    /**
     * Set to 0 by handler for user refreshes and 1 by the timer; LiveMessage only scrolls to the
     * top when it is 0.
     */
    private int location;
    private Player player;
    private boolean if_play;
    private AnimationDrawable animationDrawable;
    private Handler mHandler;

    /**
     * 直播刷新
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 0 comes from the header pull, 1 from the footer pull; both reload the whole
            // feed.
            switch (msg.what) {
                case 0:
                    location = 0;
                    new LiveMessage().execute();

                    // Called right after execute, so the indicator closes as soon as the task
                    // starts, not when its data arrives.
                    news_live_listview.endRefresh();
                    break;
                case 1:
                    location = 0;
                    new LiveMessage().execute();
                    news_live_listview.endFooterRefresh();
                    break;
            }
        }

        ;
    };
    View convertView;
    View view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置直播列表布局
        setContentView(R.layout.earthshaking);
        //始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must run before loadLiveData, which uses iv_loading, iv_failed and the list view found
        // here.
        findinitView();
        //加载直播URL数据
        loadLiveData();
        //启动定时器，循环获取最新更新的直播内容
        if (timer == null) {
            timer = new Timer();
            //启动定时器，每5秒获取一次更新
            timer.schedule(new TimerTaskGetMessage(), 1000, 5000);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放监听器
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    public void loadLiveData() {
        // Shows the waiting animation and hides the failure image until the fetch ends.
        iv_loading.setVisibility(View.VISIBLE);
        iv_loading.setImageResource(R.anim.wait_anim);
        iv_failed.setVisibility(View.GONE);
        news_live_listview.setOnRersh(this);
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    // Needs intent extras holding "news_live_id"; any exception here is caught and
                    // logged, leaving news_list as it was.
                    json_str = HttpUtils.getJsonData(Constant.LIVE_URL_FINAL + getIntent().getExtras().getString("news_live_id"));//获取直播链接
                    Log.i(TAG, "直播url连接为:" + Constant.LIVE_URL_FINAL + getIntent().getExtras().getString("news_live_id"));
                    news_list = NewsHttpUtil.getLiveNewsContentData(json_str); //解析json数据解析为map格式
                } catch (Exception e) {
                    Log.i(TAG, "error info：" + e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                // With no rows, the list is hidden and iv_failed is shown; tapping it calls
                // loadLiveData again.
                if (news_list != null) {
                    // The ternary keeps get(0) from running on an empty list.
                    Log.i(TAG, "news_list的大小为：" + "news_list.size()为：" + news_list.size() + "内容：" + (news_list.isEmpty() ? "" : news_list.get(0).get("Rcont")));
                    initLive();
                    iv_failed.setVisibility(View.GONE);
                } else {
                    Log.i(TAG, "news_list的大小为null");
                    iv_failed.setVisibility(View.VISIBLE);
                    news_live_listview.setVisibility(View.GONE);
                }
            }
        }.execute();

    }

    private void initLive() {
        // A retry or repeated load replaces the rows, as a poll does.
        mDataArrays.clear();
        DisplayLive();//数据转换为消息实体
        // A new adapter is created on each full load, so it always wraps the freshly refilled
        // mDataArrays.
        mAdapter = new ChatMsgViewAdapter(Earthshaking.this, mDataArrays);//将数据存入adapter
        Log.i(TAG, "newslist:" + mDataArrays.size());
        news_live_listview.setAdapter(mAdapter);//数据显示
        // Jumps to the first row after each full load.
        news_live_listview.setSelection(0);
        iv_failed.setVisibility(View.GONE);
        news_live_listview.setVisibility(View.VISIBLE);
        iv_loading.setVisibility(View.GONE);
    }

    /**
     * Appends one entity per parsed map. Every key read below must be present and non-null, or
     * toString throws. Hint "1" gives the name 主持人 and any other value gives 嘉宾; for example, "2"
     * yields 嘉宾.
     */
    private void DisplayLive() {
        //直播加载
        for (int i = 0; i < news_list.size(); i++) {
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setDate(news_list.get(i).get("Createtime").toString());//直播时间
            if (news_list.get(i).get("Hint").toString().equals("1")) {
                entity.setName("主持人");
            } else {//否则为嘉宾
                entity.setName("嘉宾");
            }
            entity.setHimgurl(news_list.get(i).get("Himgurl").toString());//头像图片
            // Feed rows pass true; rows typed locally in send pass false.
            entity.setMsgType(true);
            entity.setRurl(news_list.get(i).get("Rurl").toString());//图片
            entity.setHint(news_list.get(i).get("Hint").toString());
            entity.setNickName(news_list.get(i).get("UserName").toString());
            entity.setText(news_list.get(i).get("Rcont").toString());//直播文字内容
            entity.setRaudio(news_list.get(i).get("Raudio").toString());//音频
            entity.setRvideo(news_list.get(i).get("Rvideo").toString());//视频
            mDataArrays.add(entity);
        }
    }

    //更新直播
    public void loadLiveNewsData() {
        // Fetches LIVE_URL_STR followed by pageIndex and "&category=1"; at pageIndex 2 the URL
        // ends in "2&category=1". Page 1 replaces news_list; later pages go into pageList and are
        // appended to news_list.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    json_str = HttpUtils.getJsonData(Constant.LIVE_URL_STR + pageIndex + "&category=1");
                    Log.i(TAG, "url连接为:" + Constant.LIVE_URL_STR + pageIndex + "&category=1");
                    if (pageIndex == 1) {
                        news_list = NewsHttpUtil.getLiveNewsData(json_str); //解析json数据解析为map格式
                    } else {
                        pageList = NewsHttpUtil.getLiveNewsData(json_str);
                        // If news_list is still null here, the resulting exception is caught and
                        // logged like a network failure.
                        news_list.addAll(pageList);
                        Log.i(TAG, "pageurl连接为:" + Constant.LIVE_URL_STR + pageIndex + "&category=1");
                    }
                } catch (Exception e) {
                    Log.i(TAG, "error info：" + e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (news_list != null) {
                    initListView();
                } else {
                    Log.i(TAG, "news_list的大小为null");
                }
            }
        }.execute();

    }

    /**
     * On page 1 every row of news_list is added and a new adapter is bound. Later pages add only
     * pageList, since news_list by then also holds earlier pages and re-adding it would duplicate
     * rows. pageIndex grows only when rows were added, so an empty page is asked for again at the
     * same index.
     */
    private void initListView() {
        if (pageIndex == 1) {
            for (int i = 0; i < news_list.size(); i++) {
                ChatMsgEntity entity = new ChatMsgEntity();
                entity.setDate(news_list.get(i).get("post_date").toString());
                entity.setName("主持人");
                entity.setMsgType(true);
                entity.setText(news_list.get(i).get("post_title").toString());
                mDataArrays.add(entity);
            }
            mAdapter = new ChatMsgViewAdapter(Earthshaking.this, mDataArrays);
            news_live_listview.setAdapter(mAdapter);
            pageIndex++;
            Log.i(TAG, "第一次更新数据。。。");
        } else {
            if (pageList != null && pageList.size() > 0) {
                for (int i = 0; i < pageList.size(); i++) {
                    ChatMsgEntity entity = new ChatMsgEntity();
                    entity.setDate(pageList.get(i).get("post_date").toString());
                    entity.setName("主持人");
                    entity.setMsgType(true);
                    entity.setText(pageList.get(i).get("post_title").toString());
                    mDataArrays.add(entity);
                }
                mAdapter.notifyDataSetChanged();
                pageIndex++;
                // The toast text is fixed and does not reflect pageList.size().
                Toast.makeText(Earthshaking.this, "加载了3条记录~", Toast.LENGTH_LONG).show();
                Log.i(TAG, "pageList的大小为：" + "pageList.size()为：" + pageList.size());
            } else {
                Log.i(TAG, "pageList的大小为：0不更新");
                Toast.makeText(Earthshaking.this, "没有更多了~", Toast.LENGTH_LONG).show();
            }
        }
    }


    public void refreshData() {
        findinitView();

    }


    /**
     * Binds the list and status images and inflates a left-hand message row into the view field.
     * The failure image doubles as a retry button.
     */
    public void findinitView() {
        news_live_listview = (MyListView) findViewById(R.id.listview);
        iv_failed = (ImageView) findViewById(R.id.iv_failed);
        iv_loading = (ImageView) findViewById(R.id.iv_loading);
        view = LayoutInflater.from(Earthshaking.this).inflate(R.layout.chatting_item_msg_text_left, null);

        iv_failed.setVisibility(View.GONE);

        iv_failed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadLiveData();
            }
        });

    }

    /**
     * Appends the text field's content as a local row; empty input only shows a toast. It relies
     * on mEditTextContent and mAdapter being set beforehand.
     */
    private void send() {
        String contString = mEditTextContent.getText().toString();
        if (contString.length() > 0) {
            ChatMsgEntity entity = new ChatMsgEntity();
            entity.setDate(getDate());
            entity.setName("人马");
            entity.setMsgType(false);
            entity.setText(contString);
            mDataArrays.add(entity);
            mAdapter.notifyDataSetChanged();
            mEditTextContent.setText("");

            // Scrolls to the row just added, the last one.
            news_live_listview.setSelection(news_live_listview.getCount() - 1);
        } else {
            Toast.makeText(Earthshaking.this, "亲，不能发送空消息哟~", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds "year-month-day hour:minute" without zero padding, so minute 5 prints as ":5" and
     * March as month 3.
     */
    private String getDate() {
        Calendar c = Calendar.getInstance();

        String year = String.valueOf(c.get(Calendar.YEAR));
        // Calendar.MONTH 从0开始
        String month = String.valueOf(c.get(Calendar.MONTH) + 1);
        String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        String hour = String.valueOf(c.get(Calendar.HOUR_OF_DAY));
        String mins = String.valueOf(c.get(Calendar.MINUTE));

        StringBuffer sbBuffer = new StringBuffer();
        sbBuffer.append(year + "-" + month + "-" + day + " " + hour + ":" + mins);

        return sbBuffer.toString();
    }


    @Override
    public void OnHeaderRershListen(AdapterView<?> adapterView, View view) {
        //刷新方法
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(0);
            }
        }.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Removes posts of runnable before the default back handling closes the activity.
            handler.removeCallbacks(runnable);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void OnFooterRershListen(AdapterView<?> adapterView, View view) {
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * Once posted, it reloads through loadLiveData and reposts itself 3000 ms later, repeating
     * until removeCallbacks is called.
     */
    private Runnable runnable = new Runnable() {

        public void run() {
            this.update();
            handler.postDelayed(this, 3000);//每隔3s执行
        }

        void update() {
            Log.i(TAG, "刷新内容~");
            loadLiveData();
        }
    };

    /*
     * 暂停activity
     * */
    @Override
    protected void onPause() {
        //取消定时器
        super.onPause();
        if (timer != null) {
            // A cancelled Timer cannot schedule again, so it is dropped and onResume builds a
            // fresh one.
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 恢复时重新启动定时器
     */
    @Override
    protected void onResume() {
        //启动定时器
        super.onResume();
        // onResume also runs right after onCreate; the null check keeps that first pass from
        // starting a second timer.
        if (timer == null) {
            timer = new Timer();
            timer.schedule(new TimerTaskGetMessage(), 1000, 5000);
        }
    }

    //开启异步线程刷新直播数据
    class LiveMessage extends AsyncTask<Void, Void, ArrayList<HashMap<String, Object>>> {
        @Override
        protected ArrayList<HashMap<String, Object>> doInBackground(Void... params) {
            json_str = HttpUtils.getJsonData(Constant.LIVE_URL_FINAL + getIntent().getExtras().getString("news_live_id"));
            Log.i(TAG, "直播url连接为:" + Constant.LIVE_URL_FINAL + getIntent().getExtras().getString("news_live_id"));
            news_list = NewsHttpUtil.getLiveNewsContentData(json_str);
            return news_list;
        }

        @Override
        protected void onPostExecute(ArrayList<HashMap<String, Object>> result) {
            super.onPostExecute(result);
            if (result != null) {
                // Clears and refills the shared list rather than replacing it, so the adapter
                // already bound sees the new rows.
                mDataArrays.clear();
                DisplayLive();
                // 首次加载尚未完成时adapter可能还未创建
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                // Timer polls set location to 1 and keep the reader's scroll position.
                if (location == 0) {
                    news_live_listview.setSelection(0);
                }
            } else {
                Toast.makeText(Earthshaking.this, "网络缓慢，暂时无法获取直播列表,请稍后再试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    ;

    /**
     * 定时器
     */
    class TimerTaskGetMessage extends TimerTask {
        @Override
        public void run() {
            location = 1;
            new LiveMessage().execute();
        }
    }

}
