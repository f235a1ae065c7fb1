/*
 * Holds app-wide constants: preference file name, client type, sentinel values, notification
 * names, paths and flags.
 */
package com.syrilia.web.app;

public class Configs
{
	public static String APP_DOWNLOAD_URL = "http://www.tradeplatform.example/mobile/mobileDownload";

	public static final String PREFS_NAME = "com_syrilia_web_profile";

	public static final int clientType = 2;

	public static final String STR_TAG = "示例平台";


	/**
	 * Sentinel of -1 used in place of a valid int value.
	 */
	public static final int INVALID_VAL = -1;

	/**
	 * 通知定位发生变化
	 */
	public final static String NoteLocationChanged = "kNoteLocationChanged";
	/**
	 * 通知评论发送成功
	 */
	public final static String NoteCommentDidSend = "kNoteCommentDidSend";
	/**
	 * 通知课程预定成功
	 */
	public final static String kCourseDidBooked = "kCourseDidBooked";
	/**
	 * 通知课程取消预定成功
	 */
	public final static String kCourseCandelBooked = "kCourseCandelBooked";
	/**
	 * 通知用户的登录状态发生变化
	 */
	public final static String NoteUserLogonChanged = "kNoteUserLogonChanged";
	public final static String NoteUserInfoDidChanged = "kNoteUserInfoDidChanged";

	public static final String kAppID = "YOUR_APP_ID";

	public static final String channelCode = "";

	/**
	 * 检查更新间隔,默认1天
	 */
	public static long UPDATE_CHECK_INTERVAL = 86400000L;

	/**
	 * 日志版本号
	 */
	public static final String LOG_VERSION = "4462";

	/**
	 * An absolute path fixed in code rather than one asked from the system, with a trailing slash
	 * so file names can be appended directly.
	 */
	public static final String SDCARD_DATA_PATH = "/sdcard/syrilia/";
	
	public static final String SECKEY = "YOUR_SECRET_KEY";

	/**
	 * 退出应用
	 */
	public static final int APP_EXIT_CODE = 1;

	/**
	 * 输出 img的sample rate
	 */
	public final static int IMG_SAMPLE_RATE = 300;
	
	
	/**
	 * A compile-time constant: Java inlines it into classes that read it, such as Environment, so
	 * changing it needs those classes recompiled too.
	 */
	public static final boolean FLAG_DEBUG=false;
}
