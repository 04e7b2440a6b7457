/*
 * Downloads an app package in the background, reports progress in a status-bar notification, and
 * at the end offers the package to the system installer. onStart checks that external storage is
 * mounted, resets a counter in preferences and starts a worker thread that runs down_file.
 * down_file streams the response into a fixed file on external storage and posts numbered messages
 * to handler. The handler runs on the main thread and turns those messages into notifications,
 * toasts and a completion broadcast. fileSize is written by the worker thread and read by the main
 * thread when the progress bar is drawn.
 */
package com.dralevia.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.org.opensky.weipin.android.util.FileUtils;
import com.zalnoro.activity.R;
import com.zalnoro.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Started-only service: onBind returns null, so clients cannot bind and talk to it. All of its
 * work is driven from onStart.
 */
public class UpdateService extends Service {

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * addNotification writes these fields on the handler's thread. onStart must set
	 * m_notificationManager before the download begins, because every handler message ends in
	 * notify on it.
	 */
	private NotificationManager m_notificationManager = null;
	private Intent m_intent = null;
	private PendingIntent m_pendingIntent = null;
	private Notification m_notification = null;
	/**
	 * Every update notification uses this single id, so each notify replaces the previous one
	 * instead of stacking.
	 */
	private static final int NOTIFICATION_ID = 101;
	/**
	 * The worker thread sets this from the response's content length, and the main thread reads it
	 * as the progress bar maximum. Nothing synchronizes the two.
	 */
	private int fileSize;
	private int downLoadFileSize;
	private String downloadPath;

	/**
	 * Runs on every start request. Starting the service twice launches two download threads that
	 * share fileSize, downLoadFileSize, the notification and the output file.
	 */
	public void onStart(Intent intent, int startId) {

		downloadPath = intent.getStringExtra("path");
		Boolean isLoad = false;

		String status = Environment.getExternalStorageState();
		// Only the state "mounted" allows a download. Any other state, including the read-only
		// "mounted_ro", goes to message 22, which shows a toast for that state.
		if (status.equalsIgnoreCase("mounted"))
			isLoad = true;// 已经挂载

		if (isLoad == false) {
			handler.obtainMessage(22, status).sendToTarget();
		} else {

			SharedPreferences settings = this.getSharedPreferences("set_local",
					MODE_PRIVATE);
			SharedPreferences.Editor sharedata = settings.edit();
			// Writes 0 to update_count in the "set_local" preferences before the download starts.
			sharedata.putInt("update_count", 0);// 重置下载次数为0
			sharedata.commit();

			m_notificationManager = (NotificationManager) this
					.getSystemService(NOTIFICATION_SERVICE);

			// A missing or empty "path" extra falls back to a fixed default address.
			if (downloadPath == null || "".equals(downloadPath))
				downFile("https://va.citynews.example/update/CITYNEWS_Android.txt");
			else
				downFile(downloadPath);
		}

	}

	/**
	 * Builds a new notification on every call. size is the byte count drawn against fileSize on
	 * the bar, and index is the percent shown as text. When bError is true, which the handler
	 * passes only at completion, the notification also cancels itself when tapped, vibrates and
	 * plays a sound. Both branches attach the install intent, so tapping always opens the
	 * downloaded package.
	 */
	private void addNotification(final String title, final int size,final int index,
			boolean bError) {

		m_notification = new Notification(R.drawable.ic_launcher, "更新",
				System.currentTimeMillis());

		if (bError == true) {

			m_intent = update(true);

			m_notification.flags |= Notification.FLAG_AUTO_CANCEL;
			m_notification.defaults |= Notification.DEFAULT_VIBRATE;
			m_notification.defaults |= Notification.DEFAULT_SOUND;
			m_notification.sound = Uri.withAppendedPath(
					MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "1");

		} else {

			m_intent = update(true);
		}

		m_pendingIntent = PendingIntent.getActivity(this, 0, m_intent, 0);

		m_notification.contentView = new RemoteViews(this.getApplication()
				.getPackageName(), R.layout.download);

		m_notification.contentView.setProgressBar(R.id.down_pb, fileSize, size,
				false);
		// 设置通知栏显示内容
		m_notification.contentView.setTextViewText(R.id.tv, "进度 " + index + "%");
		m_notification.contentView.setTextViewText(R.id.n_title, title);

		// 发动通知
		m_notification.contentIntent = m_pendingIntent;
		m_notificationManager.notify(NOTIFICATION_ID, m_notification);

	}

	/**
	 * With true, returns an ACTION_VIEW intent for the fixed package path with the package-archive
	 * MIME type, which hands the file to the system installer. With false, returns an intent for
	 * WelcomeActivity. Every shown caller passes true.
	 */
	private Intent update(boolean isendIntent) {
		Intent intent = null;

		if (isendIntent) {
			Intent intent_out = new Intent(Intent.ACTION_VIEW);
			intent_out.setDataAndType(Uri.fromFile(new File(Environment
					.getExternalStorageDirectory()
					+ "/citynews_down_file/CITYNEWS_Android.apk")),
					"application/vnd.android.package-archive");
			intent = intent_out;
		} else {
			Intent intent_out = new Intent(this, WelcomeActivity.class);
			intent = intent_out;
		}
		return intent;

	}

	/**
	 * Blocking download; downFile runs it on a worker thread. The content length must be positive.
	 * A response without one reports -1, and the method throws before creating the file, so no
	 * notification appears. Each run overwrites the same package path.
	 */
	public void down_file(String url) throws IOException {// 下载文件
		URL myURL = new URL(url);
		URLConnection conn = myURL.openConnection();
		conn.connect();
		InputStream is = conn.getInputStream();
		this.fileSize = conn.getContentLength();// 根据响应获取文件大小
		if (this.fileSize <= 0)
			throw new IOException("无法获知文件大小 ");
		if (is == null)
			throw new RuntimeException("stream is null");

		FileUtils.instance().createSDDir("citynews_down_file");

		File file1 = new File(Environment.getExternalStorageDirectory()
				+ "/citynews_down_file/CITYNEWS_Android.apk");

		FileOutputStream fos = new FileOutputStream(file1);

		byte buf[] = new byte[1024];
		downLoadFileSize = 0;
		// Message 0 has zero arguments, so a 0% notification appears before the first byte
		// arrives.
		sendMsg(0);// notify downloadCount 0 time
		int result = 0;
		do {
			int numread = is.read(buf);
			if (numread == -1) {
				break;
			}

			fos.write(buf, 0, numread);
			downLoadFileSize += numread;

			// The count is widened to long before multiplying, so bytes times 100 cannot overflow
			// int on large files. For example, 400,000 of 2,000,000 bytes gives 20.
			result = (int) ((long) downLoadFileSize * 100 / fileSize);

			// && binds tighter than ||, so progress is posted at 1% and at 20, 40, 60, 80 and 100.
			// Every read that lands while the percent sits on one of those values posts again. A
			// 1,000,000-byte file spends about ten 1024-byte reads at 20%.
			if (result != 0 && result % 20 == 0 || result == 1) {
				handler.obtainMessage(1, result, downLoadFileSize)
						.sendToTarget();
				fos.flush();// 20的倍数，更新文件
			}

		} while (true);

		// Sent once the stream ends, carrying the last percent and the total byte count; the
		// handler then shows the completion notification.
		handler.obtainMessage(2, result, downLoadFileSize).sendToTarget();// 下载完成

		try {
			fos.flush();
			if (fos != null) {
				fos.close();
			}
			is.close();
		} catch (Exception ex) {
			Log.e("tag", "error: " + ex.getMessage(), ex);
		}

	}

	private void sendMsg(int flag) {
		Message msg = new Message();
		msg.what = flag;
		handler.sendMessage(msg);
	}

	/**
	 * Runs down_file on a new thread. An IOException is only printed, so a failed download leaves
	 * the last progress notification in place. The RuntimeException for a null stream is not
	 * caught and ends the thread.
	 */
	void downFile(final String url) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					down_file(url);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Posts the installer launch to the handler's thread, so the installer opens directly instead
	 * of waiting for a notification tap.
	 */
	private void down() {
		handler.post(new Runnable() {
			public void run() {
				startActivity(update(true));
			}
		});
	}

	/**
	 * Created in a field initializer, so it belongs to the thread that constructs the service. All
	 * notification and toast work happens there, while the worker thread only posts messages. The
	 * message codes are 0 for start, 1 for progress, 2 for done, 22 for a storage state and -1 for
	 * an error text.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (!Thread.currentThread().isInterrupted()) {
				switch (msg.what) {
				case 0:
					addNotification(" 更新服务", 0, 0, false);
					// sendMsg leaves arg1 and arg2 at 0, so both notifications in a row show 0%.
					addNotification(" 更新服务", msg.arg2, msg.arg1, false);
					break;
				case 1:
					addNotification(" 更新服务", msg.arg2, msg.arg1, false);
					break;
				case 2:

					addNotification("保存到citynews_down_file,点击安装!", msg.arg2, msg.arg1, true);

					// Broadcasts this action with no extras so that receivers learn the download
					// has finished.
					Intent i = new Intent("com.dralevia.receiver.updateend");
					sendBroadcast(i);
					break;
				case 22:
					String status = msg.obj.toString();
					if (status.equalsIgnoreCase("mounted_ro")) {
						Toast.makeText(UpdateService.this, "虽然SD存在，但是为只读状态",
								Toast.LENGTH_LONG).show();
					} else if (status.equalsIgnoreCase("removed")) {
						Toast.makeText(UpdateService.this, "SD不存在",
								Toast.LENGTH_LONG).show();
					} else if (status.equalsIgnoreCase("shared")) {
						Toast.makeText(UpdateService.this, "虽然SD卡存在，但是正与PC等相连接",
								Toast.LENGTH_LONG).show();
					} else if (status.equalsIgnoreCase("bad_removal")) {
						Toast.makeText(UpdateService.this, "SD卡在挂载状态下被错误取出",
								Toast.LENGTH_LONG).show();
					} else if (status.equalsIgnoreCase("checking")) {
						Toast.makeText(UpdateService.this, "正在检查SD卡",
								Toast.LENGTH_LONG).show();
					} else if (status.equalsIgnoreCase("nofs")) {
						Toast.makeText(UpdateService.this, "虽然SD卡存在，但其文件系统不被支持",
								Toast.LENGTH_LONG).show();
					} else if (status.equalsIgnoreCase("unmountable")) {
						Toast.makeText(UpdateService.this, "虽然SD卡存在，但是无法被挂载",
								Toast.LENGTH_LONG).show();
					} else if (status.equalsIgnoreCase("unmounted")) {
						Toast.makeText(UpdateService.this, "虽然SD卡存在，但是未被挂载",
								Toast.LENGTH_LONG).show();
					} else {

						Toast.makeText(UpdateService.this, "其他原因,无法打开SD卡",
								Toast.LENGTH_LONG).show();
					}

					break;
				case -1:
					// Shows the text stored under the "error" key of the message's data bundle.
					String error = msg.getData().getString("error");
					Toast.makeText(UpdateService.this, error, Toast.LENGTH_LONG)
							.show();
					break;
				}
			}
			super.handleMessage(msg);
		}
	};

}
