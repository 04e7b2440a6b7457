/*
 * Shows one picture, whose address comes from the "pic_url" intent extra, and lets the user
 * download that picture to external storage. onCreate inflates the layout, binds the two image
 * views and hands the address to FinalBitmap, which loads it in the background into the large view
 * while a placeholder shows. A tap on the download icon starts a FinalHttp download of the same
 * address into a file named after the current time, and toasts report its start, progress, success
 * or failure. A touch that reaches the activity itself closes the screen.
 */
package com.zalnoro.activity.other;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.org.opensky.weipin.android.util.CommonUtil;
import com.zalnoro.activity.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalActivity;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class PhotoDetail extends FinalActivity implements View.OnClickListener
{
    private final static String ALBUM_PATH = Environment
            .getExternalStorageDirectory() + "/download_qdqss_photo/";
    FinalHttp fh;
    private String TAG = "Morvan";
    private ProgressDialog mSaveDialog = null;
    private Bitmap mBitmap;
    private String mFileName;

    /*
     * 保存信息
     */
    private String mSaveMessage;
    private ImageView imageView, iv_download;
    private FinalBitmap finalBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_detail);
        findViewById();
        initPhoto();
    }

    /**
     * Touches that no child view consumes end up here and close the screen. The download icon
     * consumes its own taps through its click listener, so tapping it does not close the activity.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        finish();
        return true;
    }

    /**
     * description
     * <p>
     * 初始化图片
     * </p>
     */
    private void initPhoto()
    {
        // The loader is set up before display is called, with up to three loading threads and a
        // disk cache of 1024 * 1024 * 10 = 10,485,760 bytes. The waiting drawable stays in the
        // view until the bitmap arrives.
        finalBitmap = FinalBitmap.create(getApplicationContext());
        finalBitmap.configBitmapLoadThreadSize(3);
        finalBitmap.configDiskCacheSize(1024 * 1024 * 10);
        finalBitmap.configLoadingImage(R.drawable.waiting);
        // getExtras() must not be null and should hold "pic_url". display returns at once and the
        // image is filled in later, so onCreate finishes before the picture is shown.
        finalBitmap.display(imageView, getIntent().getExtras().getString(
                "pic_url"));
    }

    /*
     * description
     * <p>
     * 查找控件
     * </p>
     */
    private void findViewById()
    {
        imageView = (ImageView) findViewById(R.id.iv_photo_detail);
        iv_download = (ImageView) findViewById(R.id.iv_download);
        iv_download.setOnClickListener(this);
        // FIT_CENTER scales the whole picture to fit inside the view and keeps its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.iv_download:
                CommonUtil.showToast(this, "下载图片");
                savePhoto();
                break;

            default:
                break;
        }
    }

    /**
     * description 保存图片
     */
    @SuppressWarnings("deprecation")
    private void savePhoto()
    {
        // The pattern includes milliseconds, so two taps within the same second still produce
        // different file names.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS");
        String date = sDateFormat.format(new Date());
        String apkPath = Environment.getExternalStorageDirectory()
                + "/qdqss_down_file/" + date + ".jpg";
        File f = new File(apkPath);
        // A file that already exists at the target path is removed before the download starts.
        if (f.exists())
        {
            f.delete();
        }

        fh = new FinalHttp();
        fh.download(getIntent().getExtras().getString("pic_url"), apkPath,
                new AjaxCallBack<File>() {
                    @SuppressWarnings("deprecation")
                    public void onStart()
                    {
                        super.onStart();
                        Toast.makeText(getApplicationContext(), "开始下载",
                                Toast.LENGTH_SHORT).show();
                    }

                    public void onLoading(long count, long current)
                    {
                        super.onLoading(count, current);
                        int progress;
                        if (current == count || current == 0)
                        {
                            progress = 100;
                        } else
                        {
                            // current is cast to float before dividing so the division is not an
                            // integer one that would give 0. For example, 512 of 2048 bytes gives
                            // 0.25 * 100 = 25. A new toast appears on every progress callback.
                            progress = (int) (((float) current / count) * 100);
                        }
                        Toast.makeText(getApplicationContext(),
                                "下载进度" + progress + "%", Toast.LENGTH_SHORT)
                                .show();
                    }

                    // t is the file written at apkPath.
                    public void onSuccess(File t)
                    {
                        super.onSuccess(t);
                        Toast.makeText(getApplicationContext(), "下载完成",
                                Toast.LENGTH_SHORT).show();
                    }

                    public void onFailure(Throwable t, int errorNo,
                            String strMsg)
                    {
                        super.onFailure(t, errorNo, strMsg);
                        Toast.makeText(getApplicationContext(), "下载失败",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
