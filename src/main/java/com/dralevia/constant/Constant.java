/*
 * Central table of string constants that the app's screens use to label home tabs and to reach the
 * server. Most server addresses are built by appending a path and query to
 * CommonApplication.URL_COMMON, and many add CommonApplication.CITY_NAME as the db parameter. Many
 * addresses end with an open parameter such as page= or category=, so the caller appends the
 * value. Every member except MediaPlayer_play is final, and its value is fixed once when the class
 * is initialized.
 */
package com.dralevia.constant;

import com.zalnoro.activity.application.CommonApplication;

/**
 * Has static members only. The concatenations run once during class initialization, so these
 * strings never pick up later changes to CommonApplication fields.
 */
public class Constant {

	// 首页TAB链接
	public final static String ACTIVITY_URL = "活动";
	public final static String NEWS_URL = "时事";
	public final static String CARE_URL = "http://portal.citynews.example/new2014/edu/about.htm";
	public final static String FINANCING_URL = "理财";
	public final static String BUS_MARK_URL = "http://bbs.citynews.example/forum.php?gid=434";
	public final static String TOUR_URL = "旅游";
	public final static String INFORMATION_URL = "资讯";
	public final static String VOTE_URL = "投票";
	public final static String CAR_URL = "汽车";
	public final static String HOUSE_URL = "房产";
	/**
	 * The db parameter carries the city name so the server answers for that city; the other db=
	 * constants below follow the same pattern.
	 */
	public final static String APP_SHOW_URL = CommonApplication.URL_COMMON + "pub/apps.ashx?db=" + CommonApplication.CITY_NAME;
	/**
	 * This is the only mutable member: a boxed Boolean that starts as false. Any code can read or
	 * change it as a shared static flag, and nothing synchronizes access to it.
	 */
	public static Boolean MediaPlayer_play = false;
	public final static String APP_LOGO = CommonApplication.APP_LOGO;
	public final static String CHILD_URL = "亲子";
	public final static String DECRATE_URL = "装修";
	public final static String WOMEN_URL = "女人";
	public final static String LIVE_URL = "直播";
	public final static String MARRY_URL = "婚嫁";
	public final static String PIC_URL = "图片";
	public final static String EDUCATION_URL = "教育";
	public final static String RESEARCH_URL = "调查";
	public final static String FOOD_URL = "美食";
	public final static String HEALTHY_URL = "健康";
	public final static String ENTERTAINMENT_URL = "文体";
	public final static String LOCAL_URL = "本地";
	public final static String COMMUNITY_URL = "社区";
	public final static String TAOBAO_URL = "淘宝";
	public final static String VIDEO_URL = "视频";
	public final static String EXHIBITION_URL = "世园会";
	
	public final static String WEATHER_URL = "http://wap.citynews.example/api/getweather.ashx";//天气预报
	public final static String WEIBO_URL = CommonApplication.URL_COMMON + "pub/weibo.ashx?db=" + CommonApplication.CITY_NAME;
	//分享
	public final static String SHARE_URL = CommonApplication.URL_COMMON + "pub/1.ashx?db=" + CommonApplication.CITY_NAME;
	public final static String SHARE_IMAGE = CommonApplication.URL_COMMON + "pub/1.jpg?db=" + CommonApplication.CITY_NAME;
	//游戏
	public final static String GAME_URL = CommonApplication.URL_COMMON + "pub/game.ashx?db=" + CommonApplication.CITY_NAME;
	
	//购物
	public final static String SHOPPING_URL = CommonApplication.URL_COMMON + "pub/shop.ashx?db=" + CommonApplication.CITY_NAME;
	
	public final static String PackageName = CommonApplication.PACKAGE_NAME;
	public final static String APP_NAME = CommonApplication.APP_NAME;
	public final static String WEIXIN_APPID = CommonApplication.WEIXIN_KEY;
	
	/**
	 * Paged list endpoints fix per=20 and end with page=, so the caller appends the page number.
	 * For example, COMMON_URL + "3" asks for the third page of 20 items.
	 */
	public final static String COMMON_URL = CommonApplication.URL_COMMON + "posts.ashx?action=list&per=20&page=";
	
	public final static String COMMON_LIFE_URL = CommonApplication.URL_COMMON + "life.ashx?action=list&per=20&page=";
	
	/**
	 * Ends partway through the category value 1-02-, so the caller appends the rest of the
	 * category code rather than adding a new parameter. NEWS_TYPE_URL works the same way with the
	 * prefix 1-24-.
	 */
	public final static String LIFE_TYPE_URL = CommonApplication.URL_COMMON + "cart.ashx?action=list&category=1-02-";
	
	public final static String ABOUT_US_URL = CommonApplication.URL_COMMON + "pub/about.htm?db=" + CommonApplication.CITY_NAME;
	
	public final static String NEWS_TYPE_URL = CommonApplication.URL_COMMON + "cart.ashx?action=list&category=1-24-";
	
	public final static String Exposition_URL = CommonApplication.URL_COMMON + "shiyuan.ashx?action=list&per=20&page=";
	//世情
	public  final static String ShiQing_URL = CommonApplication.URL_COMMON+"shiqing.ashx?action=list&per=20&page=";
	public  final static String Tour_URL = CommonApplication.URL_COMMON+"tour.ashx?action=list&per=20&page=";
	public  final static String ShiQing_Common_URL = CommonApplication.URL_COMMON + "shiqing.ashx?action=list&per=20&page=";
	public  final static String Edu_URL = CommonApplication.URL_COMMON +"edu.ashx?action=list&per=20&page=";
	public  final static String Care_URL = CommonApplication.URL_COMMON +"edu/about.htm";
	public  final static String Bus_URL = CommonApplication.URL_COMMON+ "qiche.ashx?action=list&per=20&page=";
	/**
	 * This is the same string as COMMON_URL, so discounts and the common list hit the same posts
	 * endpoint.
	 */
	public  final static String DISCOUNT_URL = CommonApplication.URL_COMMON+ "posts.ashx?action=list&per=20&page=";
	/**
	 * Login and registration share one endpoint, so only the parameters the caller adds can tell
	 * the two requests apart.
	 */
	public final static String USER_LOGIN_URL = CommonApplication.URL_COMMON+ "login.ashx";
	public final static String USER_REGISTER_URL = CommonApplication.URL_COMMON+ "login.ashx";
	/**
	 * Ends with nickname=, so the caller appends the nickname; the other query values are part of
	 * the fixed string.
	 */
	public final static String SINA_LOGIN_URL = CommonApplication.URL_COMMON+ "login.ashx?action=wblogin&openid=YOUR_OPENID&accesstoken=YOUR_ACCESS_TOKEN&nickname=";
	public final static String USER_INFO_URL = CommonApplication.URL_COMMON+ "user.ashx?action=info&user_id=";
	public final static String USER_MY_COMMENTS_URL = CommonApplication.URL_COMMON+ "comments.ashx?action=mylist&per=20&page=";
	public final static String USER_MY_COLLECT_URL = CommonApplication.URL_COMMON+ "user_collection.ashx?per=20&action=list&page=";
	public final static String USER_COLLECT_URL = CommonApplication.URL_COMMON+ "user_collection.ashx?action=add&user_id=";
	//图集
	public final static String NEWS_TUJI_URL = CommonApplication.URL_COMMON+"posts_tuji.ashx?action=list&per=20&page=1&category=";
	//评论添加
	public final static String NEWS_COMMENTS_ADD = CommonApplication.URL_COMMON+"comments.ashx?action=add&comment_content=";
	public final static String NEWS_COMMENTS_LIST_URL = CommonApplication.URL_COMMON+"comments.ashx?action=list&per=20&page=";
	
	/**
	 * Keeps URL_COMMON up to, but not including, its first "api" and appends the mobile live page,
	 * so "x/api/" becomes "x/m/zhibo.aspx?category=". URL_COMMON must contain "api". Otherwise
	 * indexOf returns -1, substring throws during class initialization, and every later use of
	 * Constant fails.
	 */
	public final static String NEWS_LIVE_LIST_URL = CommonApplication.URL_COMMON.substring(0,CommonApplication.URL_COMMON.indexOf("api"))+"m/zhibo.aspx?category=";
	//通过Id取查询类型
	public final static String LIVE_URL_TITLE = CommonApplication.URL_COMMON+"zhibo/zhibonews.ashx?action=list&cid=" ;
	/**
	 * Same list as LIVE_URL_STR but with one item per page, while LIVE_URL_STR uses 60; in both
	 * cases the caller appends the page number.
	 */
	public final static String LIVE_URL_STR1 = CommonApplication.URL_COMMON+"zhibo/zhibolist.ashx?action=list&per=1&page=";
	//直播回复列表
	public final static String LIVE_URL_FINAL = CommonApplication.URL_COMMON+"zhibo/reply.ashx?action=list&per=20&page=1&category=";
	//直播地址
	public final static String LIVE_URL_STR = CommonApplication.URL_COMMON+"zhibo/zhibolist.ashx?action=list&per=60&page=";
	
	public final static String WELCOME_URL = CommonApplication.URL_COMMON+"ad_start.ashx?db=" + CommonApplication.CITY_NAME;
	public final static String LIVE_DETAIL_URL = "http://portal.citynews.example/m/detail.aspx?id=";
	public final static String FEEDBACK_URL = CommonApplication.URL_COMMON+"feedback.ashx" ;
	public final static String BAOLIAO_URL = CommonApplication.URL_COMMON+"baoliao.ashx";
	/**
	 * Unlike the paged constants, page and category are fixed here, so this is a complete request
	 * that needs no appended value.
	 */
	public final static String LIFE_URL = CommonApplication.URL_COMMON+"posts.ashx?action=list&page=1&category=1973&db=" + CommonApplication.CITY_NAME;
    /**
     * These last addresses do not start from URL_COMMON, so changing the server base leaves them
     * unchanged.
     */
    public final static String WEATHER_QINGDAO_URL = "http://a.weatherapp.example/api/weather/?db=" + CommonApplication.CITY_NAME;
    public final static String School_URL = "http://we.citynews.example/xiaoxue.php?from=message&isappinstalled=0";
    public final static String Forum_URL = "http://portal.citynews.example/new2014/edu/bbs.ashx";
    public final static String NEWS_USER_MESSAGE = "http://api.pushservice.example/api/list.ashx?action=list&per=20&page=";
    public final static String TICKET_URL = "http://info.qingdaoexpo2014.org/mobile/";
}
