/*
 * List adapter that turns each ChatMsgEntity into a chat row with date, names, text, avatar,
 * picture, video and voice controls. getItemViewType splits rows into two kinds by getMsgType.
 * getView inflates a row once, caches its views in a ViewHolder tag and rebinds every field on
 * reuse. Picture and video taps open PhotoDetail or WebViewActivity. Voice taps share one Player,
 * one icon animation and the Localentity/Localnum/mount fields across all rows, and each row's
 * SeekBar seeks whichever Player is current.
 */
package com.org.opensky.weipin.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.org.opensky.weipin.android.util.Player;
import com.org.opensky.weipin.chat.entity.ChatMsgEntity;
import com.zalnoro.activity.R;
import com.zalnoro.activity.WebViewActivity;
import com.zalnoro.activity.other.PhotoDetail;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 主要为聊天模块的adapter
 */
public class ChatMsgViewAdapter extends BaseAdapter {
	/**
	 * These are the two row kinds returned by getItemViewType; their values must stay 0 and 1,
	 * because getViewTypeCount reports 2.
	 */
	public static interface IMsgViewType {
		int IMVT_COM_MSG = 0;
		int IMVT_TO_MSG = 1;
	}
	private static final String TAG = ChatMsgViewAdapter.class.getSimpleName();
	private List<ChatMsgEntity> coll;
	private Context ctx;
	private FinalBitmap finalBitmap;

	private LayoutInflater mInflater;
	/**
	 * These fields are shared by all rows and overwritten on every getView, so code reading them
	 * gets whichever row was bound last.
	 */
	ViewHolder viewHolder = null;
	View View;
	/**
	 * Localentity holds the text of the entry last tapped for audio, "0" before any tap; Localnum
	 * is the chosen action, and mount alternates between 1 and 2 on repeated taps of one entry.
	 */
	String Localentity ="0";
	int Localnum=0;
	int mount = 1;

	/**
	 * This is the voice icon's frame animation started by the last play tap, shared by all rows
	 * like player.
	 */
	private AnimationDrawable animationDrawable;

	// 音频的播放实体类
	private Player player;

	// 播放状态标识
	private boolean if_anim_play = false;
	/**
	 * Set once a player was started by switching to another entry; the start branch then pauses
	 * that player first.
	 */
	private boolean if_play = false;
	private ImageView image;
	/**
	 * Seek target, computed while a bar moves and applied when its touch ends.
	 */
	int progress;

	public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> coll) {
		this.ctx = context;
		this.coll = coll;
		mInflater = LayoutInflater.from(context);
	}

	public void setChatMsgEntity(List<ChatMsgEntity> coll) {
		this.coll = coll;
	}

	public int getCount() {
		return coll.size();
	}

	public Object getItem(int position) {
		return coll.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Configures the loader with 3 loading threads, a disk cache in the app's files directory
	 * capped at 1024*1024*10 = 10,485,760 bytes, and a placeholder shown while loading.
	 */
	public void initFinalPic() {
		// 网络加载异步操作的时候
		finalBitmap = FinalBitmap.create(ctx.getApplicationContext());
		// 加载图片的线程数
		finalBitmap.configBitmapLoadThreadSize(3);
		// 存储图片
		finalBitmap.configDiskCachePath(ctx.getApplicationContext()
				.getFilesDir().toString());

		// 配置图片的存储大小
		finalBitmap.configDiskCacheSize(1024 * 1024 * 10);

		finalBitmap.configLoadingImage(R.drawable.waiting);
	}

	/**
	 * getMsgType true maps to IMVT_COM_MSG (0) and false to IMVT_TO_MSG (1), so recycled views
	 * handed back by the list match the row's kind.
	 */
	public int getItemViewType(int position) {
		ChatMsgEntity entity = coll.get(position);

		if (entity.getMsgType()) {
			return IMsgViewType.IMVT_COM_MSG;
		} else {
			return IMsgViewType.IMVT_TO_MSG;
		}

	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ChatMsgEntity entity = coll.get(position);
		boolean isComMsg = entity.getMsgType();

		// A recycled row reuses its holder, and every field below is rebound because the view may
		// have shown another message.
		if (convertView == null) {
			if (isComMsg) {
				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
				View = convertView;
			}

			viewHolder = new ViewHolder();
			viewHolder.tvSendTime = (TextView) convertView
					.findViewById(R.id.tv_date);
			viewHolder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_username);
			viewHolder.tvContent = (TextView) convertView
					.findViewById(R.id.tv_chatcontent);
			viewHolder.tv_nickname = (TextView) convertView
					.findViewById(R.id.tv_nickname);
			viewHolder.iv_head = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			viewHolder.iv_pic = (ImageView) convertView
					.findViewById(R.id.iv_pic);
			viewHolder.iv_voice = (ImageView) convertView
					.findViewById(R.id.iv_voice);
			viewHolder.skbProgress = (SeekBar) convertView
					.findViewById(R.id.skbProgress);
			viewHolder.iv_video = (ImageView) convertView
					.findViewById(R.id.iv_video);
			// Same id as iv_head, so both fields point at one ImageView and the loaded avatar and
			// the background land on it.
			viewHolder.iv_master_pic = (ImageView) convertView
					.findViewById(R.id.iv_userhead);
			viewHolder.videoPlayUrl = (TextView) convertView
					.findViewById(R.id.videoplayurl);
			// The listener is attached once per inflated row and acts on the shared player,
			// whatever row started it.
			viewHolder.skbProgress
					.setOnSeekBarChangeListener(new SeekBarChangeEvent());
			viewHolder.isComMsg = isComMsg;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		viewHolder.tvSendTime.setText(entity.getDate());
		viewHolder.tvUserName.setText(entity.getName());
		viewHolder.tvContent.setText(entity.getText());
		viewHolder.tvContent.setText(entity.getText());
		viewHolder.tv_nickname.setText(entity.getNickName());

		// 初始化图片管理工具
		initFinalPic();

		// 头像显示
		if (entity.getHint().equals("1")) {
			viewHolder.iv_head.setBackgroundResource(R.drawable.man);
		} else {
			viewHolder.iv_head.setBackgroundResource(R.drawable.man);
		}

		// 头像图片显示
		if (!entity.getHimgurl().equals("")) {
			finalBitmap.display(viewHolder.iv_master_pic,entity.getHimgurl());
			viewHolder.iv_master_pic.setVisibility(View.VISIBLE);
		} else {
			viewHolder.iv_master_pic.setVisibility(View.VISIBLE);
		}

		// 如果上传图片不为空,则将监听事件同时加上
		if (!entity.getRurl().equals("")) {
			// The listener captures this row's entity, so the detail screen gets this message's
			// picture URL and text under pic_url and pic_desc.
			finalBitmap.display(viewHolder.iv_pic,entity.getRurl());
			viewHolder.iv_pic.setVisibility(View.VISIBLE);
			viewHolder.iv_pic.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Intent intent = new Intent().setClass(ctx,PhotoDetail.class);
					intent.putExtra("pic_url",entity.getRurl());
					intent.putExtra("pic_desc",entity.getText());
					ctx.startActivity(intent);
				}
			});
		} else {
			viewHolder.iv_pic.setVisibility(View.GONE);
		}

		if (!entity.getRvideo().equals("")) {
			viewHolder.iv_video.setVisibility(View.VISIBLE);
			// Each bind replaces the listener, so a recycled row opens its current message's video
			// URL under the url extra.
			viewHolder.iv_video.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
					Intent intent = new Intent().setClass(ctx,WebViewActivity.class);
					intent.putExtra("url", entity.getRvideo());
					ctx.startActivity(intent);
				}
			});
		} else {
			viewHolder.iv_video.setVisibility(View.GONE);
		}

		// 音频显示
		if (!entity.getRaudio().equals("")) {
			viewHolder.iv_voice.setVisibility(View.VISIBLE);

			// Keeps this row's views for the click handler, since later getView calls overwrite
			// the shared viewHolder field.
			final ViewHolder holder = viewHolder;
			viewHolder.iv_voice.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// 0: 开始播放, 1: 同一条再次点击则关闭, 2: 切换到另一条
					if(Localentity.equals("0")){
						Localentity = entity.getText();
						Localnum=0;
					}else if(Localentity.equals(entity.getText())){
						if(mount==2){
							Localnum=0;
							mount =1;
							
						}else{
							Localnum=1;
							mount=2;
						}
					}else{
						Localentity = entity.getText();
						Localnum=2;
						
					}
					// Trace: the first tap on an entry takes action 0 (start the icon animation
					// and play); a second tap on the same text sets mount to 2 and action 1 (stop,
					// pause); a third resets to action 0; a tap on other text takes action 2,
					// pausing the old player and playing the new URL without the icon animation.
					// Entries are matched by text, so messages with equal text count as one.
					if(Localnum == 1){
						if(animationDrawable.isRunning())
						{
							animationDrawable.stop();
						}
						Toast.makeText(ctx, "音频关闭~", Toast.LENGTH_LONG).show();
						player.pause();
					}else if(Localnum == 2){
						Toast.makeText(ctx, "音频关闭2~", Toast.LENGTH_LONG).show();
						player.pause();
						// The new Player is bound to this row's SeekBar and replaces the shared
						// one, so seeks from any row act on it.
						player = new Player(holder.skbProgress);
						player.playUrl(entity.getRaudio().toString());
						if_play = true;
					}else {
						
						if (if_play) {
							player.pause();
							if_play = false;
						}
						// The drawable is set before getDrawable so the cast yields the voice
						// frame animation.
						holder.iv_voice.setImageResource(R.drawable.voice_animation1);
						animationDrawable = (AnimationDrawable) holder.iv_voice.getDrawable();
						animationDrawable.start();
						player = new Player(holder.skbProgress);
						player.playUrl(entity.getRaudio().toString());
						Toast.makeText(ctx, "音频打开~", Toast.LENGTH_LONG).show();
					} 
				}

			});
		}else{
			// Rows without audio hide both the voice icon and its progress bar.
			viewHolder.iv_voice.setVisibility(View.GONE);
			viewHolder.skbProgress.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	/**
	 * Cached child views of one inflated row, stored as that row's tag.
	 */
	static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent;
		public TextView tv_nickname;
		public ImageView iv_head;
		public ImageView iv_master_pic;
		// 上传的图片
		public ImageView iv_pic;
		public ImageView iv_video;
		public ImageView iv_voice;
		public TextView videoPlayUrl;
		// 音频播放进度条
		public SeekBar skbProgress;

		/**
		 * Records the row kind at inflation time; reused rows keep the value they were inflated
		 * with.
		 */
		public boolean isComMsg = true;
	}

	/**** 这些均是音频操作 ******/
	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			// 将进度条位置换算为播放时间
			if (player == null) {
				return;
			}
			// Scales the bar position to the player's duration: duration 60000, progress 50 and
			// max 100 give 60000*50/100 = 30000, and multiplying before dividing keeps the integer
			// result from truncating to 0.
			ChatMsgViewAdapter.this.progress = player.mediaPlayer.getDuration() * progress
					/ seekBar.getMax();
		}

		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		public void onStopTrackingTouch(SeekBar seekBar) {
			if (player == null) {
				return;
			}
			// The seek happens only when the touch ends, to the position computed last.
			player.mediaPlayer.seekTo(progress);
		}
	}
}
