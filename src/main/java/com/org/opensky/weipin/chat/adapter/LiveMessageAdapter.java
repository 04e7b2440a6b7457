/*
 * Adapter that binds a list of chat entries to list rows, showing date, names, text and an
 * optional avatar, picture, video icon and voice button. Each media part is shown only when its
 * URL string is non-empty. Taps on the picture, video icon or voice button go to ListItemClickHelp
 * with the row view, parent, position and the tapped view's id, so the host can tell them apart.
 * Voice rows run a frame animation whose state comes from the global Constant.MediaPlayer_play
 * flag and the adapter-wide fields onClickId, if_play and play_stop. Button clicks update those
 * fields, and each rebind reads them.
 */
package com.org.opensky.weipin.chat.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dralevia.constant.Constant;
import com.org.opensky.weipin.android.MyInterface.ListItemClickHelp;
import com.org.opensky.weipin.android.util.Player;
import com.org.opensky.weipin.chat.entity.ChatMsgEntity;
import com.zalnoro.activity.R;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class LiveMessageAdapter extends BaseAdapter{
	private static final String TAG = "LiveMessageAdapter";
	private List<ChatMsgEntity> list_ChatMsgEntity;
	private LayoutInflater mInflater;
	private Context ctx;
	
	/**
	 * Created by initFinalPic, which getView calls before any display call, so it is never null
	 * when images load.
	 */
	private FinalBitmap finalBitmap;				//图片加载用
	private Player player;	//播放对象					
	AnimationDrawable animationDrawable;			//动画
	private View view;
	private int position;
	
	/**
	 * Holds the position string of the last clicked voice row; the starting value matches no
	 * numeric position, so no row counts as clicked until the first tap.
	 */
	private String onClickId="numberOne";				//播放的音频ID
	/**
	 * Shared by all rows, so one row's click state affects what a click on any other row does.
	 */
	private Boolean if_play=false;						//用以判断现在是否播放
	/**
	 * Set to 1 by a play click; the first voice row bound after playback stops resets its icon and
	 * clears this back to 0.
	 */
	private int play_stop=0;							//判断现在是播放还是停止
	
	private ListItemClickHelp callback;
	/**
	 * Only swaps the list reference; the caller must notify the list view for rows to redraw.
	 */
	public void setChatMsgEntity(List<ChatMsgEntity> list_ChatMsgEntity){
		this.list_ChatMsgEntity=list_ChatMsgEntity;	
	}
	
	/**
	 * A true getMsgType maps to 0, false to 1.
	 */
	public interface IMsgViewType{
		int IMVT_COM_MSG=0;
		int IMVT_TO_MSG=1;
	}
	public LiveMessageAdapter(Context context,List<ChatMsgEntity> mList,ListItemClickHelp callback){
		this.ctx = context;
		this.list_ChatMsgEntity = mList;
		this.callback = callback;
		mInflater = LayoutInflater.from(context);
	}
	
	
	/**
	 * Reads the same getMsgType flag that getView uses to choose a layout.
	 */
	@Override
	public int getItemViewType(int position) {
		//根据当前列表信息判断，此列表项是 自己 发出的信息，还是别人的信息
		ChatMsgEntity entity  = list_ChatMsgEntity.get(position);
		if(entity.getMsgType()){
			return IMsgViewType.IMVT_COM_MSG;
		}else{
			return IMsgViewType.IMVT_TO_MSG;
		}
	}
	
	public List<ChatMsgEntity> getlist_ChatMsgEntity(){
		return list_ChatMsgEntity;
	}

	@Override
	public int getCount() {
		return list_ChatMsgEntity.size();
	}
	@Override
	public Object getItem(int position) {
		return list_ChatMsgEntity.get(position);
	}
	/**
	 * The position doubles as the id, and the voice code uses it as the row key, so the key
	 * follows list order rather than the message.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}


	
	/*
	 * 图片加载配置文件
	 */
	public void initFinalPic(){
		// Built again on every getView call, so loading settings are reapplied for each row.
		finalBitmap=FinalBitmap.create(ctx.getApplicationContext());
		finalBitmap.configBitmapLoadThreadSize(3);				//可以下载的线程
		finalBitmap.configDiskCachePath(ctx.getApplicationContext().getFilesDir().toString());
		// 10*1024*1024 gives a 10,485,760-byte disk cache under the app's files directory.
		finalBitmap.configDiskCacheSize(10*1024*1024);
		finalBitmap.configLoadingImage(R.drawable.waiting);
	}
	
	/**
	 * Stored as the row view's tag so recycled rows skip the findViewById lookups.
	 */
	class ViewHolder{					//对控件进行封装
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent;
		public boolean isComMsg = true;
		public TextView tv_nickname;
		public ImageView iv_head;
		public ImageView iv_pic;
		public ImageView iv_voice;
		public SeekBar skbProgress;
		public ImageView iv_video;
		public TextView videoPlayUrl;
		public ImageView iv_master_pic;
		public Button button;
		public TextView textview;
	}
	
	/**
	 * Recycles convertView when given; otherwise it inflates the row, fills a ViewHolder and tags
	 * the view. It then rebinds every field, because a recycled row still shows the previous
	 * entry's data.
	 */
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ChatMsgEntity entity = list_ChatMsgEntity.get(position);
		boolean isComMsg = entity.getMsgType();	
		ViewHolder viewHolder = null;
		if (convertView == null) {
			if(isComMsg){
				convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);//导入布局
			}else{
				convertView = mInflater.inflate(R.layout.chatting_item_msg_text_left, null);
			}
				viewHolder = new ViewHolder();
				//这里定义控件所显示的内容是什么
				viewHolder.tvSendTime = (TextView) convertView.findViewById(R.id.tv_date);
				viewHolder.tvUserName = (TextView) convertView.findViewById(R.id.tv_username);
				viewHolder.tvContent = (TextView) convertView.findViewById(R.id.tv_chatcontent);
				viewHolder.tv_nickname =(TextView) convertView.findViewById(R.id.tv_nickname);
				viewHolder.iv_head =(ImageView) convertView.findViewById(R.id.iv_userhead);
				viewHolder.iv_pic =(ImageView) convertView.findViewById(R.id.iv_pic);
				viewHolder.iv_voice =(ImageView) convertView.findViewById(R.id.iv_voice);
				viewHolder.skbProgress =(SeekBar) convertView.findViewById(R.id.skbProgress);
				viewHolder.iv_video = (ImageView) convertView.findViewById(R.id.iv_video);
				// Uses the same id as iv_head, so both fields point at one view, and avatar
				// visibility is controlled here.
				viewHolder.iv_master_pic = (ImageView) convertView.findViewById(R.id.iv_userhead);
				viewHolder.videoPlayUrl = (TextView) convertView.findViewById(R.id.videoplayurl);
				viewHolder.textview= (TextView) convertView.findViewById(R.id.bottom_face);
				viewHolder.button = ((Button) convertView.findViewById(R.id.button));
				
				viewHolder.isComMsg = isComMsg;
				convertView.setTag(viewHolder);
		}else{
				viewHolder = (ViewHolder) convertView.getTag();	
		}
			viewHolder.tvSendTime.setText(entity.getDate());			//时间显示
			viewHolder.tvUserName.setText(entity.getName());
			viewHolder.tvContent.setText(entity.getText());				//用户消息
			viewHolder.tv_nickname.setText(entity.getNickName());		//接收到的用户昵称显示
			
			initFinalPic();
			// An empty string hides the avatar; a null URL throws NullPointerException because
			// equals is called on it.
			if(!entity.getHimgurl().equals("")){
				finalBitmap.display(viewHolder.iv_master_pic, entity.getHimgurl());	
				viewHolder.iv_master_pic.setVisibility(View.VISIBLE);
			}else{
				viewHolder.iv_master_pic.setVisibility(View.GONE);
			}
			
			if(!entity.getRurl().equals("")){
				finalBitmap.display(viewHolder.iv_pic, entity.getRurl());	//传递的图片链接
				viewHolder.iv_pic.setVisibility(View.VISIBLE);
				
				// Final copies let the listener report the row, position and view id it was bound
				// with.
				final View clickedView = convertView;
				final int pos = position;
				final int ViewId =  viewHolder.iv_pic.getId();
				viewHolder.iv_pic.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						callback.onClick(clickedView,parent,pos,ViewId);
						
					}

				});
			}else{
				viewHolder.iv_pic.setVisibility(View.GONE);
			}
			
			if(!entity.getRvideo().equals("")){
				viewHolder.iv_video.setVisibility(View.VISIBLE);
				final View clickedView = convertView;
				final int pos = position;
				final int ViewId =  viewHolder.iv_video.getId();
				viewHolder.iv_video.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						callback.onClick(clickedView,parent,pos,ViewId);	
					}
				});
			}else{
				viewHolder.iv_video.setVisibility(View.GONE);
			}
			
			
			if(!entity.getRaudio().equals("")){
				// For position 4 this yields "4", which is compared with onClickId below.
				final String str_position=String.valueOf(getItemId(position));
				viewHolder.iv_voice.setVisibility(View.VISIBLE);
				viewHolder.iv_voice.setImageResource(R.drawable.voice_animation1);
				viewHolder.button.setVisibility(View.VISIBLE);
				// The cast needs voice_animation1 to be an animation-list drawable, otherwise it
				// throws ClassCastException.
				final AnimationDrawable animationDrawable=(AnimationDrawable) viewHolder.iv_voice.getDrawable();
				
				// When playback has ended after a click, the first voice row bound gets its static
				// icon back. Clearing play_stop means later rows fall through to a plain stop.
				if(!Constant.MediaPlayer_play && play_stop==1){									//假如不是在播放状态，就停止动画
					animationDrawable.stop();
					viewHolder.iv_voice.setImageResource(R.drawable.voice1);
					play_stop=0;
				}
				else if(Constant.MediaPlayer_play&& onClickId.equals(str_position)){								//假如是在播放状态，且点击播放就开始播放
					animationDrawable.start();
				}
				
				else if(Constant.MediaPlayer_play&& !onClickId.equals(str_position)){							//其余播放的是无动画状态
					AnimationDrawable aDrawable=(AnimationDrawable) viewHolder.iv_voice.getDrawable();
					aDrawable.stop();
				}
				else if(!Constant.MediaPlayer_play && onClickId.equals(str_position)){
					animationDrawable.stop();
				}
				else{
					animationDrawable.stop();
				}
				
				
				final View clickedView = convertView;
				final int pos = position;
				final int viewid = viewHolder.button.getId();
				// Example: tapping row 2 first takes the else branch, so onClickId becomes "2",
				// if_play true and play_stop 1. If audio is then playing and row 5 is tapped, the
				// stop branch runs, clears both flags, and still calls the callback.
				viewHolder.button.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						//判断如果没有播放，且点击是先前列表中的音频就继续播放，其余情况都当作新开始播放处理
						if(if_play){																	//现在是否正在播放
							if(!Constant.MediaPlayer_play){															//是不是是否处于播放状态
								animationDrawable.start();
								onClickId=String.valueOf(getItemId(position));
								
								if_play=true;
								play_stop=1;
							}
							else{																				//如果是播放状态,按下之后就停止
								if(animationDrawable.isRunning()){
									
									animationDrawable.stop();
								
								}
								animationDrawable.stop();
								if_play=false;
								play_stop=0;
							}
						}
						else{
							animationDrawable.start();
							onClickId=String.valueOf(getItemId(position));
							if_play=true;
							play_stop=1;
						}
						
						
						// Runs after the flags change, whichever branch ran, so the host sees the
						// updated state.
						callback.onClick(clickedView,parent,pos,viewid);
					}});
			}else{
				// Hides both voice controls when the audio URL is empty, so a recycled row does
				// not show the previous entry's voice button.
				viewHolder.iv_voice.setVisibility(View.GONE);
				viewHolder.button.setVisibility(View.GONE);
			}	
		return convertView;
	}
}
