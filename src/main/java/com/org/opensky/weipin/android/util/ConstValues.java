/*
 * Holds shared string keys, request parameter names and a few int settings, grouped into nested
 * holder classes by data kind: update info, news, pictures, comments, cloud codes, food, lottery,
 * QR codes, shops, card editing, settings and right menu. Every value has to match the exact text
 * used where it is sent, parsed or stored, so renaming a constant is harmless but changing its
 * value changes the wire or storage format. Several groups reuse the same value, such as "id",
 * "tel" and "picurl", so maps keyed by them can collide.
 */
package com.org.opensky.weipin.android.util;

import com.zalnoro.activity.application.CommonApplication;

public class ConstValues {

	public static final String FRIST_USE = "fristUse";
	public static final String FRIST_USE_CODE = "fristUse_code";
	/**
	 * Copied from CommonApplication.SERVER_CONFIG. If that field is not itself a compile-time
	 * constant, the copy is taken once when ConstValues is initialized, and later changes to the
	 * source field are not seen here.
	 */
	public static final String SERVER_VER_TXT = CommonApplication.SERVER_CONFIG;
	public static final String SERVER_URL_SUBMITLOGIN = "http://push.bz/apns.ashx";
	/**
	 * Taken from CommonApplication.PUSH_KEY with the same initialization rule as SERVER_VER_TXT.
	 */
	public static final String SERVER_APPID_SUBMITLOGIN = CommonApplication.PUSH_KEY;
	public static final String DOWNLOAD_ROOT_PATH_NAME = "qdqss_down_file";
	public static final String PARAMETER_USER_NAME = "username";
	public static final String PARAMETER_CID = "cid";
	/**
	 * The value sent under this name is "pid", not a page count word; callers get the literal
	 * string only.
	 */
	public static final String PARAMETER_PAGECOUNT = "pid";
	public static final String PARAMETER_GLOBAL = "a";
	public static final String PARAMETER_NAME = "param";
	public static final String PARAMETER_KEY = "key";
	public static final String PARAMETER_PID_TYPE = "type";
	public static final String PARAMETER_BIT4 = "bit4";
	public static final String PARAMETER_ID = "id";
	/**
	 * This holds a whole relative request path with its query (action=list, per=20, page=1 and a
	 * fixed category), not a parameter name. Its per=20 matches PAGE_SIZE only because both
	 * literals say 20; changing one does not change the other.
	 */
	public static final String PARAMETER_TYPE = "posts.ashx?action=list&per=20&page=1&category=本地";
	public static final String NEWS_TYPE_NAME = "newslist";
	public static final String PIC_TYPE_NAME = "tujilist";
	public static final String PIC_DETAIL_TYPE_NAME = "photolist";
	public static final String PASSWORD = "password";
	public static final String PASSWORD_OLD = "password_old";

	/**
	 * Literal int and String constants are inlined into calling classes at compile time, so
	 * callers must be recompiled after a value changes here.
	 */
	public static final int MINVELOCITY = 1000;
	public static final int VERTICALMINDISTANCE = 100;

	/**
	 * There are two separate page sizes: 20 for general lists and 10 for the POTO lists.
	 */
	public static final int PAGE_SIZE = 20;
	public static final int POTO_PAGE_SIZE = 10;

	public static final class configFile {
		public static final String CONFIG_URL = "config";
		public static final String COMMEN_URL = "commen_url";
	}

	/**
	 * UPDATE_GROUP_NAME is a group name, while the other five values are field keys inside that
	 * group; keep them distinct.
	 */
	public static final class UpdateValue {
		public static final String UPDATE_GROUP_NAME = "update_value";
		public static final String CODE = "verCode";
		public static final String NAME = "verName";
		public static final String CONTENT = "content";
		public static final String DOWNLOAD_PATH = "apkname";
		public static final String IS_HAVE_NEW = "isnew";
	}

	/**
	 * NEWS_ID and NEWS_KEY have the same values as PARAMETER_ID and PARAMETER_KEY, and
	 * NEWS_PIC_COUNT's "n" equals jsonNewsPicValues.NEWS_COUNT.
	 */
	public static final class jsonNewsValues {
		public static final String NEWS_ID = "id";
		public static final String NEWS_TITLE = "title";
		public static final String NEWS_DESC_TITLE = "describe";
		public static final String NEWS_KEY = "key";
		public static final String NEWS_IMAGE = "picurl";
		public static final String NEWS_IMG_LIST = "imgurl";
		public static final String NEWS_CONTENT = "content";
		public static final String NEWS_COMMENT_COUNT = "count";
		public static final String NEWS_DATE = "published";
		public static final String NEWS_LINKURL = "linkurl";
		public static final String NEWS_LAIYUAN = "laiyuan";
		public static final String NEWS_PIC_COUNT = "n";
	}

	/**
	 * Four keys repeat the values of the matching jsonNewsValues entries, so either class reads
	 * the same fields for id, picurl, title and n.
	 */
	public static final class jsonNewsPicValues {
		public static final String NEWS_ID = "id";
		public static final String NEWS_IMAGE = "picurl";
		public static final String NEWS_TITLE = "title";
		public static final String NEWS_COUNT = "n";
	}

	/**
	 * COMMENT_COUNT has the same "count" value as NEWS_COMMENT_COUNT and QRCODE_COUNT.
	 */
	public static final class jsonCommentValue {
		public static final String COMMENT_CONTENT = "content";
		public static final String COMMENT_DATE = "date";
		public static final String COMMENT_COUNT = "count";
		public static final String COMMENT_ID = "id";
		public static final String COMMENT_IP = "ip";
		public static final String COMMENT_NEWSID = "newsid";
	}

	/**
	 * PWD_EDIT and PWD_LOOK are separate keys from the top-level PASSWORD and PASSWORD_OLD values,
	 * and IMAGE_NAME equals jsonShopCodeValue.SHOP_IMAGE.
	 */
	public static final class jsonCloudCodeValue {
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String CODE_NAME = "code_name";
		public static final String TYPE = "type";
		public static final String PWD_EDIT = "password_edit";
		public static final String PWD_LOOK = "password_look";
		public static final String EDIT_FLAG = "edit_flag";
		public static final String INFO = "info";
		public static final String REMARK = "remark";
		public static final String LOOK_FLAG = "look_flag";
		public static final String CLOUD = "cloud";
		public static final String NEED_PWD_FLAG = "need_pwd_flag";
		public static final String IMAGE_NAME = "image_name";
	}

	/**
	 * FOOD_ID uses "sid" where most other groups use "id", and FOOD_LABEL ("nname") differs from
	 * FOOD_NAME ("name") by a single letter.
	 */
	public static final class jsonFoodValues {
		public static final String FOOD_IMAGE = "thumb";
		public static final String FOOD_ID = "sid";
		public static final String FOOD_NAME = "name";
		public static final String FOOD_LABEL = "nname";
		public static final String FOOD_ADDRESS = "dizhi";
		public static final String FOOD_DESCRIPTION = "description";
		public static final String FOOD_EV = "huanjing";
		public static final String FOOD_LEVEL = "avgsort";
		public static final String FOOD_LAT = "map_lat";
		public static final String FOOD_LNG = "map_lng";
		public static final String FOOD_PRICE = "avgprice";
		public static final String FOOD_SERVICE = "fuwu";
		public static final String FOOD_TASTE = "kouwei";
		public static final String FOOD_TEL = "tel";
	}

	public static final class jsonLotteryValue {
		public static final String LOTTERY_ID = "id";
		public static final String LOTTERY_SUB_NAME = "subname";
		public static final String LOTTERY_NAME = "name";
		public static final String LOTTERY_START_RECEIVE_DATE = "start_receive_date";
		public static final String LOTTERY_END_RECEIVE_DATE = "end_receive_date";
		public static final String LOTTERY_CREATE_DATE = "create_date";
		public static final String LOTTERY_RECEIVE_FLAG = "received_flag";
		public static final String LOTTERY_RECEIVE_ADDRESS = "receive_address";
	}

	/**
	 * QRCODE_ID is "lottery_id", which matches no jsonLotteryValue key, because LOTTERY_ID is just
	 * "id".
	 */
	public static final class jsonQrCodeValue {
		public static final String QRCODE_ID = "lottery_id";
		public static final String QRCODE_SUB_ID = "sub";
		public static final String QRCODE_TYPE = "lottery_type";
		public static final String QRCODE_MESSAGE = "message";
		public static final String QRCODE_COUNT = "count";
		public static final String QRCODE_ERROR = "error";
		public static final String QRCODE_USER_NAME = "user_name";
		public static final String QRCODE_USER_DEVICEID = "device_id";
		public static final String QRCODE_USER_TEL = "device_tel";
		public static final String QRCODE_USER_ADDRESS = "device_address";
		public static final String QRCODE_ADD_USER_FLAG = "userFlag";
		public static final String QRCODE_MESSAGE_CONTENT = "message_content";
		public static final String QRCODE_SYS_TYPE = "sys_type";
		public static final String QRCODE_LINK = "lottery_address";
		public static final String QRCODE_USER_VER = "app_ver";
	}

	/**
	 * SHOP ("shop_id") and SHOP_ID ("id") are different keys despite their names.
	 */
	public static final class jsonShopCodeValue {
		public static final String SHOP = "shop_id";
		public static final String SHOP_TYPE = "link_type";
		public static final String SHOP_NAME = "name";
		public static final String SHOP_ID = "id";
		public static final String SHOP_IMAGE = "image_name";
		public static final String SHOP_LINK = "link_address";
	}

	/**
	 * CARD_TEL and MMS_TEL share "tel", so one map holding both card and message fields keeps only
	 * one of them, whereas CARD_ADDRESS and WALK_ADDRESS differ ("address" and "addressW") and do
	 * not collide. Several keys are single letters, and TYPE ("t") must stay distinct from them.
	 */
	public static final class jsonCloudEditValue {
		public static final String TYPE = "t";
		public static final String CARD_TEL = "tel";
		public static final String CARD_NAME = "name";
		public static final String CARD_DANWEI = "d";
		public static final String CARD_ZHIWU = "z";

		public static final String CARD_ADDRESS = "address";
		public static final String CARD_MAIL = "mail";
		public static final String CARD_WEIBO = "weibo";
		public static final String CARD_QQ = "qq";
		public static final String CARD_URL = "url";

		public static final String WALK_ADDRESS = "addressW";
		public static final String WALK_TITLE = "title";
		public static final String WALK_START_DAY = "s_d";
		public static final String WALK_END_DAY = "e_d";
		public static final String WALK_START_TIME = "s_t";
		public static final String WALK_END_TIME = "e_t";
		public static final String WALK_REMARK = "remark";
		public static final String WALK_ALL_FLAG = "f";

		public static final String MMS_CONTENT = "content";
		public static final String MMS_TEL = "tel";

		public static final String OTHER = "o";
	}

	public static final class settingValue {
		public static final String LOCAL_GROUP_NAME = "set_local";
		public static final String ABOUT_SHENGHUO = "shenghuo";
		public static final String ABOUT_WEIQINGDAO = "weiqingdao";
		public static final String ABOUT_QINGCHAO = "qingchao";
		public static final String LOCAL_ABOUT = "about";
		public static final String LOCAL_TIME_LONG = "timelong";
		public static final String LOCAL_TIME_LONG_PIC = "timelong_pic";
		/**
		 * LOCAL_HIDEN_IMAGE stores under "load_image"; the value, not the constant's name, is what
		 * existing stored data is keyed by.
		 */
		public static final String LOCAL_HIDEN_IMAGE = "load_image";
		public static final String LOCAL_SHOW_ICON = "statusbar_icon_show";
		public static final String LOCAL_PUSH_FLAG = "mqtt_push";
		public static final String LOCAL_PUSH_V_FLAG = "mqtt_push_v";
		public static final String LOCAL_PUSH_S_FLAG = "mqtt_push_s";
		public static final String LOCAL_PUSH_A_FLAG = "mqtt_push_a";
		public static final String LOCAL_PUSH_LAST_MSG = "mqtt_last_msg";
		public static final String LOCAL_UPDATE = "update";
		public static final String LOCAL_RECOMMEND_FRIEND = "recommend";
		public static final String LOCAL_COMMIT = "commit";
		public static final String LOCAL_AUTO_RECEIVE = "auto_receive";
		public static final String LOCAL_CLEAR_CACHE = "clear_cache";
		public static final String LOCAL_NIGHT = "night_model";
		public static final String LOTTERY_ZSQD_CODE = "lottery_zsqd_code";
		public static final String UPDATE_ALERT_COUNT = "update_count";
		/**
		 * RECOMMEND_MESSAGE is full message text rather than a key; editing it changes only the
		 * text produced.
		 */
		public static final String RECOMMEND_MESSAGE = "我正在使用掌上青岛客户端非常方便。下载地：http://download.example/app/Android.apk";
		public static final String NEWS_TEXT_COLOR = "news_text_color";
		/**
		 * The stored key is spelled "news_text_color_deteil", and it must stay exactly so for
		 * saved values to be found.
		 */
		public static final String NEWS_TEXT_COLOR_DETAIL = "news_text_color_deteil";
	}

	public static final class RightMenu {
		public static final String ID = "id";
		public static final String NAME = "name";
		public static final String LINK = "link";
		public static final String PIC = "pic";
		public static final String TYPE = "type";
		/**
		 * RIGHT_SERVER_PATH is a full remote address rather than a field key, unlike the other
		 * RightMenu entries.
		 */
		public static final String RIGHT_SERVER_PATH = "http://updates.example/update/rightMenu.txt";
	}

}
