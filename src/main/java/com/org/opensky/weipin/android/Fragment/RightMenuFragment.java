/*
 * Builds the right-side user menu: it inflates the layout, binds every menu row to one click
 * listener and fills the header from the "user_info" preferences when the user is logged in. Taps
 * open other activities, clear the image disk cache, open the share panel or start a version
 * check. The check runs on updateThread, which fetches a JSON text synchronously, stores the
 * version fields on the fragment and then posts message codes to handler. handler runs the dialogs
 * on the thread that built it, and they read the fields the worker wrote, so the fields must be
 * set before the codes are posted. The new-version dialog can start UpdateService with the
 * download path.
 */
package com.org.opensky.weipin.android.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dralevia.constant.Constant;
import com.dralevia.service.UpdateService;
import com.org.opensky.weipin.android.common.CommonUtils;
import com.org.opensky.weipin.android.util.CommonUtil;
import com.org.opensky.weipin.android.util.ConstValues;
import com.org.opensky.weipin.android.util.IphoneDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.UMWXHandler;
import com.umeng.socialize.media.UMImage;
import com.zalnoro.activity.R;
import com.zalnoro.activity.application.CommonApplication;
import com.zalnoro.activity.base.Config;
import com.zalnoro.activity.other.AppShow;
import com.zalnoro.activity.other.FeedbackActivity;
import com.zalnoro.activity.other.LoginActivity;
import com.zalnoro.activity.other.UserCenterActivity;
import com.zalnoro.activity.other.UserMessage;
import com.zalnoro.activity.other.WebviewActivity;

import java.util.Map;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;

/**
 * 个人中心 右侧菜单
 * 
 */

public class RightMenuFragment extends BaseFragment {

    /**
     * Tag shared by every log call in this fragment, including those made from updateThread.
     */
    private String TAG = "Zhang";

    private LinearLayout ll_user_center;
    private LinearLayout ll_weibo;
    private LinearLayout ll_push;
    private LinearLayout ll_feedback;
    private LinearLayout ll_update;
    private LinearLayout ll_about_us;
    private LinearLayout ll_cach;
    private LinearLayout ll_share;
    private LinearLayout ll_app_download;
    private LinearLayout ll_app_update;
    private RelativeLayout rl;
    /**
     * Holds the ComponentName returned by the last startService call; it stays null until the user
     * first accepts an update, and doNewVersionUpdate uses it to decide whether to stop the
     * service before starting it again.
     */
    private ComponentName cn = null;
    /**
     * Handle on the private "update_value" preferences file, opened in onActivityCreated.
     */
    private SharedPreferences sharedata;

    private TextView tv_score;
    private TextView tv_nickname;
    private TextView tv_version;
    private ImageView iv_head;

    /**
     * Rebuilt by initialialUM on every tap of the share row, so share settings never carry over
     * from an earlier tap.
     */
    private UMSocialService mController;

    private Activity activity;
    ProgressDialog myDialog;

    /**
     * Null until initFinalPic runs, which happens only when the cache row is tapped.
     */
    private FinalBitmap finalBitmap;

    /**
     * Filled by getServerVerCode on the worker thread and read later by the dialogs; until a check
     * succeeds, the code is 0 and the strings are empty.
     */
    private int newVerCode = 0;
    private String newVerName = "";
    private String downloadPath = "";
    private String content = "";
    private ImageView newImg;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is stored in v because initUserView finds every child view through it, so
        // inflation must come first.
        v = inflater.inflate(R.layout.right_menu_fragment, null);
        // Also called from onResume; the isInitView guard decides whether the lookups and header
        // fill run again.
        initUserView();
        return v;
    }

    /**
     * 初始化友盟
     */
    private void initialUM() {
        // Every config change below applies to this one share service instance.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        // Narrows the platform list before the order of the remaining four is set.
        mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.QZONE,
                SHARE_MEDIA.SMS, SHARE_MEDIA.EMAIL);
        // 设置微信好友、微信朋友圈、QQ、新浪微博 四个平台的分享顺序
        mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ,
                SHARE_MEDIA.SINA);
        // Share text is the app's share content followed by two spaces and the share link.
        mController.setShareContent(CommonApplication.SHARE_CONTENT + "  " + Constant.SHARE_URL);// 设置分享文字内容
        mController.setShareMedia(new UMImage(getActivity(), R.drawable.ic_launcher)); // 设置分享图片
        mController.setShareMedia(new UMImage(getActivity(), Constant.SHARE_IMAGE));
        mController.setAppWebSite(Constant.SHARE_URL);

        // 开启短信分享
        SocializeConfig config = mController.getConfig();
        config.setShareSms(true);
        // 开启邮件分享
        config.setShareMail(true);
        config.setPlatforms(SHARE_MEDIA.QZONE, SHARE_MEDIA.TENCENT);

        String appID = Constant.WEIXIN_APPID;
        String contentUrl = Constant.SHARE_URL;
        // The chat and circle handlers both get the same app id and content link, and each uses
        // the share content as its title.
        UMWXHandler wxHandler = config.supportWXPlatform(getActivity(), appID, contentUrl);
        wxHandler.setWXTitle(CommonApplication.SHARE_CONTENT);
        UMWXHandler circleHandler = config.supportWXCirclePlatform(getActivity(), appID, contentUrl);
        circleHandler.setCircleTitle(CommonApplication.SHARE_CONTENT);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The host activity is captured before super runs so the preferences lookup below has a
        // context.
        activity = this.getHomeActivity();

        sharedata = activity.getSharedPreferences("update_value", Context.MODE_PRIVATE);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onStart() {
        Log.i(TAG, "on start.........................");
        super.onStart();
    }

    @Override
    public void initView() {

    }

    /**
     * 初始化菜单控件
     * 
     */
    public void initUserView() {
        // Skips the lookups, the listener binding and the header fill when isInitView reports the
        // views are already set up.
        if (!isInitView()) {
            ll_user_center = (LinearLayout) v.findViewById(R.id.tv_user_center);
            ll_weibo = (LinearLayout) v.findViewById(R.id.tv_weibo);
            ll_push = (LinearLayout) v.findViewById(R.id.tv_push);
            ll_feedback = (LinearLayout) v.findViewById(R.id.tv_feedback);
            ll_update = (LinearLayout) v.findViewById(R.id.tv_update);
            ll_about_us = (LinearLayout) v.findViewById(R.id.tv_about_us);
            ll_cach = (LinearLayout) v.findViewById(R.id.tv_cach);
            ll_share = (LinearLayout) v.findViewById(R.id.tv_share);
            ll_app_download = (LinearLayout) v.findViewById(R.id.tv_app_download);
            ll_app_update = (LinearLayout) v.findViewById(R.id.tv_update);
            rl = (RelativeLayout) v.findViewById(R.id.rl_head);
            newImg = (ImageView) v.findViewById(R.id.newImg);

            tv_score = (TextView) v.findViewById(R.id.tv_integral);
            tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
            tv_version = (TextView) v.findViewById(R.id.tv_version);
            iv_head = (ImageView) v.findViewById(R.id.iv_head);

            // Every row shares one listener, which tells the rows apart by view id.
            rl.setOnClickListener(listener);
            ll_user_center.setOnClickListener(listener);
            ll_weibo.setOnClickListener(listener);
            ll_push.setOnClickListener(listener);
            ll_feedback.setOnClickListener(listener);
            ll_update.setOnClickListener(listener);
            ll_about_us.setOnClickListener(listener);
            ll_cach.setOnClickListener(listener);
            ll_share.setOnClickListener(listener);
            ll_app_download.setOnClickListener(listener);
            ll_app_update.setOnClickListener(listener);

            // Runs last because it writes into the TextViews bound just above.
            initUserCenter();
        }
    }

    /**
     * 初始化个人中心
     */
    public void initUserCenter() {
        Log.i(TAG, "on initUserCenter.........................");
        Log.i(TAG, "登录状态:" + CommonUtils.ifLogin(getActivity()));

        // Only the logged-in path reads user_info; when logged out, the header keeps its current
        // text and onResume sets the login prompt.
        if (CommonUtils.ifLogin(getActivity())) {

            SharedPreferences sp = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE);

            // Each missing key reads as an empty string, so the equals check below never meets a
            // null.
            String userid = sp.getString("user_id", "");
            String username = sp.getString("display_name", "");
            String loginName = sp.getString("user_login", "");
            String userscore = sp.getString("user_jf", "");
            String userhead = sp.getString("user_head", "");

            tv_score.setText(userid);

            // The login name is shown first, and the display name only when the login name is
            // empty; for example, user_login "" with display_name "Tom" shows "Tom".
            if (loginName.equals("")) {
                tv_nickname.setText(username);
            } else {
                tv_nickname.setText(loginName);
            }
            tv_score.setText("积分:  " + userscore);

            Log.i(TAG, "on initUserCenter pic head........................." + userhead);
        }
        // If looking up the version name throws, the stack trace is printed and the version label
        // keeps its earlier text.
        try {
            tv_version.setText("版本：" + CommonUtil.getVersionName(getActivity()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        // The header is rebuilt only when the view is not marked as set up; the logged-out prompt
        // below is set on every resume either way.
        initUserView();
        if (!CommonUtils.ifLogin(getActivity())) {
            tv_nickname.setText("立刻登录");
        }
        super.onResume();
    }

    /**
     * 初始化图片加载
     */
    public void initFinalPic() {
        finalBitmap = FinalBitmap.create(getActivity().getApplicationContext());// 初始化FinalBitmap模块
        // Uses three loader threads and a disk cache in the app's files directory capped at 10 *
        // 1024 * 1024 = 10,485,760 bytes, with a waiting image shown while loading.
        finalBitmap.configBitmapLoadThreadSize(3);
        // 设置缓存路径
        finalBitmap.configDiskCachePath(getActivity().getApplicationContext().getFilesDir().toString());
        finalBitmap.configDiskCacheSize(10 * 1024 * 1024);
        finalBitmap.configLoadingImage(R.drawable.waiting);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each case matches the id of one row bound in initUserView.
            switch (v.getId()) {
                case R.id.rl_head:
                    // The header and the user-center row behave alike: a logged-in user goes to
                    // UserCenterActivity, anyone else to LoginActivity.
                    if (CommonUtils.ifLogin(RightMenuFragment.this.getActivity())) {
                        Intent intent = new Intent(RightMenuFragment.this.getHomeActivity(),
                                UserCenterActivity.class);
                        RightMenuFragment.this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(RightMenuFragment.this.getHomeActivity(),
                                LoginActivity.class);
                        RightMenuFragment.this.startActivity(intent);
                    }
                    break;
                case R.id.tv_user_center:
                    if (CommonUtil.ifLogin(RightMenuFragment.this.getActivity())) {
                        Intent intentCenter = new Intent(RightMenuFragment.this.getHomeActivity(),
                                UserCenterActivity.class);
                        RightMenuFragment.this.startActivity(intentCenter);
                    } else {
                        Intent intentCenter = new Intent(RightMenuFragment.this.getHomeActivity(),
                                LoginActivity.class);
                        RightMenuFragment.this.startActivity(intentCenter);
                    }

                    break;

                case R.id.tv_weibo:
                    Intent intentWeibo = new Intent(RightMenuFragment.this.getHomeActivity(),
                            WebviewActivity.class);
                    // WebviewActivity receives the page URL under "flag" and the page title under
                    // "type"; the about-us case uses the same keys.
                    intentWeibo.putExtra("flag", Constant.WEIBO_URL);
                    intentWeibo.putExtra("type", "官方微博");
                    RightMenuFragment.this.startActivity(intentWeibo);

                    break;
                case R.id.tv_push:
                    Intent intentWeather = new Intent(RightMenuFragment.this.getHomeActivity(),
                            UserMessage.class);
                    RightMenuFragment.this.startActivity(intentWeather);
                    break;
                case R.id.tv_cach:
                    // finalBitmap must be created before clearCache, since it is null until
                    // initFinalPic runs; each tap builds a new instance.
                    RightMenuFragment.this.initFinalPic();
                    RightMenuFragment.this.finalBitmap.clearCache();
                    Log.i(RightMenuFragment.this.TAG, "缓存清理完成~");
                    Toast.makeText(RightMenuFragment.this.getActivity(), "缓存清理完成~", Toast.LENGTH_LONG).show();
                    break;
                case R.id.tv_share:
                    // 分享
                    RightMenuFragment.this.initialUM();
                    RightMenuFragment.this.mController.openShare(RightMenuFragment.this.getActivity(), false);

                    break;
                case R.id.tv_app_download:
                    Intent intentApp = new Intent(RightMenuFragment.this.getHomeActivity(),
                            AppShow.class);
                    RightMenuFragment.this.startActivity(intentApp);

                    break;
                case R.id.tv_feedback:
                    Intent intentMessage = new Intent(RightMenuFragment.this.getHomeActivity(),
                            FeedbackActivity.class);
                    RightMenuFragment.this.startActivity(intentMessage);
                    break;
                case R.id.tv_update:
                    // The version check does a blocking network fetch, so it runs on a new thread
                    // for each tap instead of the UI thread.
                    new updateThread().start();
                    break;
                case R.id.tv_about_us:
                    // 关于我们
                    Intent intentAboutUs = new Intent(RightMenuFragment.this.getHomeActivity(),
                            WebviewActivity.class);
                    intentAboutUs.putExtra("flag", Constant.ABOUT_US_URL);
                    intentAboutUs.putExtra("type", "关于我们");
                    RightMenuFragment.this.startActivity(intentAboutUs);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Sends a message with only its what code set to the given handler.
     */
    private void sendMsg(int what, Handler mHandler) {
        Message msg = new Message();
        msg.what = what;
        mHandler.sendMessage(msg);
    }

    /**
     * Posts code 6 before the fetch. On success it sets arg1 to 1 and posts 4 or 5 before the
     * final code 7; on failure it posts only 7 with arg1 0, which shows the sync-failed toast.
     */
    private class updateThread extends Thread {

        public void run() {
            sendMsg(6, handler);

            Message msg = new Message();
            msg.what = 7;

            // Besides returning success, this call fills newVerCode, newVerName, downloadPath and
            // content, and the comparison below reads those fields.
            if (getServerVerCode()) {

                msg.arg1 = 1;
                int vercode = Config.getVerCode(getActivity());
                Log.i(TAG, "本软件版本为:" + vercode);
                Log.i(TAG, "网上本软件版本为:" + newVerCode);

                // Only a strictly greater server code counts as new; for example, installed 12
                // with server 13 posts 4 and the update dialog, while server 12 posts 5.
                if (newVerCode > vercode) {
                    // 提示用户有新版本
                    sendMsg(4, handler);

                } else {
                    // 告知用户已经是新版本
                    sendMsg(5, handler);
                }
            } else {
                msg.arg1 = 0;
            }
            // Code 7 is always posted last, after any 4 or 5 message.
            handler.sendMessage(msg);

        }
    }



    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the fragment; dialogs and toasts therefore run there and not on updateThread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 只要当前线程没有被中断
            if (!Thread.currentThread().isInterrupted()) {
                switch (msg.what) {
                    // Shows the text stored under "error" in the message bundle.
                    case -1:
                        String error = msg.getData().getString("error");
                        Toast.makeText(RightMenuFragment.this.getActivity(), error, Toast.LENGTH_LONG).show();
                        break;
                    case 4:
                        // 发现新版本
                        doNewVersionUpdate();
                        break;
                    case 5:
                        // 已是最新版本
                        notNewVersionShow();
                        break;
                    case 7:
                        // 检查更新结果
                        if (msg.arg1 == 0) {
                            Toast.makeText(RightMenuFragment.this.getActivity(), "同步失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
            super.handleMessage(msg);
        }

    };

    private boolean getServerVerCode() {
        try {
            @SuppressWarnings("unused")
            String verjson = Config.getVerName(getActivity());
            FinalHttp fh = new FinalHttp();

            // The response is decoded as GBK, and getSync blocks until it returns, which is why
            // this runs only on updateThread.
            fh.configCharset("GBK");
            Object o = fh.getSync(ConstValues.SERVER_VER_TXT);
            if (o != null) {
                String returnStr = o.toString();
                Gson gson = new Gson();
                // Expects a flat JSON object with string values under the keys verCode, verName,
                // apkname and content; for example, {"verCode":"13"} gives newVerCode 13.
                Map<String, String> updateMap = gson.fromJson(returnStr,
                        new TypeToken<Map<String, String>>() {

                        }.getType());
                // A missing or non-numeric verCode makes parseInt throw, and the catch below then
                // returns false; any field already assigned before that keeps its new value.
                newVerCode = Integer.parseInt(updateMap.get("verCode"));
                newVerName = updateMap.get("verName");
                downloadPath = updateMap.get("apkname");
                content = updateMap.get("content");
            } else {
                return false;
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Shows the installed version name in a one-button dialog whose ok button only dismisses it.
     */
    private void notNewVersionShow() {
        @SuppressWarnings("unused")
        int verCode = Config.getVerCode(getActivity());

        String verName = Config.getVerName(getActivity());

        StringBuffer sb = new StringBuffer();
        sb.append("当前版本:");
        sb.append(verName);
        sb.append("\n已是最新版,无需更新!");
        final Dialog dialog = IphoneDialog.getOneBtnDialog(getActivity(), "更新", sb.toString());
        // The ok button comes from the layout that IphoneDialog builds, so it is looked up by id
        // once the dialog exists.
        Button btn = (Button) dialog.findViewById(R.id.ok);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Reads newVerName, content and downloadPath, which getServerVerCode set before code 4 was
     * posted; only the ok button gets a listener here.
     */
    private void doNewVersionUpdate() {
        StringBuffer sb = new StringBuffer();
        sb.append("发现新版本:");
        sb.append(newVerName + "\n");
        sb.append("更新内容:\n");
        sb.append(content + "\n");
        sb.append("是否更新?");
        final Dialog dialog = IphoneDialog.getTwoBtnDialog(getActivity(), "更新", sb.toString());
        Button btn = (Button) dialog.findViewById(R.id.ok);
        btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), UpdateService.class);
                intent.putExtra("path", downloadPath);
                // The first acceptance starts the service and records cn. Later acceptances first
                // stop the service and restart it only if stopService returns true, so when no
                // matching service is running, no new start is made.
                if (cn == null) {
                    cn = getActivity().startService(intent);

                } else {
                    if (getActivity().stopService(intent)) {
                        cn = getActivity().startService(intent);
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Overwrites each user_info key with an empty string instead of removing it; commit writes the
     * changes synchronously.
     */
    private void clearUserData() {
        SharedPreferences sp = getActivity().getSharedPreferences("user_info", Context.MODE_PRIVATE); // 私有数据
        SharedPreferences.Editor sharedata = sp.edit();
        sharedata.putString("user_id", "");
        sharedata.putString("user_login", "");
        sharedata.putString("display_name", "");
        sharedata.putString("user_head", "");
        sharedata.putString("user_email", "");
        sharedata.putString("user_jf", "");
        sharedata.commit();

    }

    /**
     * Asks to confirm logout: the positive button clears the stored user data and resets the
     * header, and the negative button just closes the dialog.
     */
    protected void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("退出登录");
        builder.setMessage("提示是否退出登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getActivity(), "退出登录成功~", Toast.LENGTH_LONG).show();
                clearUserData();
                // Returns the header to its logged-out look: the default avatar, the login prompt
                // and a zero score.
                iv_head.setImageResource(R.drawable.user_header);
                tv_nickname.setText("立刻登录");
                tv_score.setText("0积分");
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public void refreshData() {
        // Delegates to initView, which does nothing in this fragment.
        initView();
    }
}
