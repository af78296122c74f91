/*
 * Reads and writes app settings in one SharedPreferences file, each setting under a fixed key with
 * a getter and a saver. The preferences and a single editor are fetched lazily and kept in static
 * fields. Each saver commits straight away. Defaults when a key is unset: strings give "", version
 * codes give 0, and the tip and office switches give true. Map coordinates are kept as strings and
 * parsed back to doubles.
 */
package com.elrilix.tool;

import android.content.SharedPreferences;

public class SettingUtil {
	private static SharedPreferences sharePre = null;
	/**
	 * One editor is created on the first save and reused by every later save. Each save commits at
	 * once, so no edits stay pending between calls.
	 */
	private static SharedPreferences.Editor settingEditor = null;

	private static final String INDENTITY_CVC = "identityCVCVersionCode"; // 身份版本号
	private static final String INDENTITY_CVC_CACHE = "identities_cache"; // 身份缓存

	private static final String DRAWING_CVC = "drawingClassificationVersionCode"; // 画类版本号
	private static final String DRAWING_CVC_CACHE = "drawingClassification_cache"; // 分类缓存

	private static final String SP_LOCATION = "LOCATION"; // 地址
	private static final String SP_GPS = "GPS"; // 坐标

	private static final String NOT_OFFICE = "not_office";
	private static final String NOT_OFFICE_TIPS = "not_office_tips";
	private static final String NOT_OFFICE_REDICURL = "not_office_url";

	private static final String MSG_TIP = "msg_tips"; // 是否需要消息提示
	private static final String VOICE_TIP = "voice_tips"; // 是否需要声音提示

	private static final String PREFS_BASE_IP = "base_ip";

	private static final String PREFS_CITY_LAT = "city_lat"; // 地图中心点纬度
	private static final String PREFS_CITY_LON = "city_lon"; // 地图中心点经度

	private static final String PREFS_KEY_TEMPDVD = "temp_deviceid";
	private static final String PREFS_KEY_CD = "countdown";
	private static final String PREFS_KEY_CDNAME = "countdown_name";
	private static final String HAS_GRADE = "has_grade";/*是否评分*/
	private static final String HAS_PRAISE = "has_praise";/*是否赞*/
	private static final String HAS_COMMENT = "has_comment";/*是否评论*/
	private static final String HAS_FOLLOWED = "has_followed";/*是否关注*/
	private static final String HAS_UPDATE = "has_update";/*是否更新*/

	/**
	 * The value that SettingProperties.getInstance returns on the first call is kept for every
	 * later call.
	 */
	private static SharedPreferences getSp() {
		if (sharePre == null){
			sharePre = SettingProperties.getInstance();
		}
		return sharePre;
	}

	private static SharedPreferences.Editor getEditor() {
		if (settingEditor == null) {
			settingEditor = getSp().edit();
		}
		return settingEditor;
	}

	public static String getIdentitiesStr() {
		return getSp().getString(INDENTITY_CVC_CACHE, "");
	}

	public static void saveIdentitiesStr(String str) {
		// commit writes synchronously and returns a success flag, which this save and every other
		// save discard.
		getEditor().putString(INDENTITY_CVC_CACHE, str).commit();
	}

	public static int getIdentityCVC() {
		// Returns 0 when no version has been saved yet.
		return getSp().getInt(INDENTITY_CVC, 0);
	}

	public static void saveIdentityCVC(int versionCode) {
		getEditor().putInt(INDENTITY_CVC, versionCode).commit();
	}

	public static String getDrawingCVCStr() {
		return getSp().getString(DRAWING_CVC_CACHE, "");
	}

	public static void saveDrawingCVCStr(String str) {
		getEditor().putString(DRAWING_CVC_CACHE, str).commit();
	}

	public static int getDrawingCVC() {
		return getSp().getInt(DRAWING_CVC, 0);
	}

	public static void saveDrawingCVC(int versionCode) {
		getEditor().putInt(DRAWING_CVC, versionCode).commit();
	}

	public static String getLocation() {
		return getSp().getString(SP_LOCATION, "");
	}

	public static void saveLocation(String location) {
		getEditor().putString(SP_LOCATION, location).commit();
	}

	public static String getGPS() {
		return getSp().getString(SP_GPS, "");
	}

	public static void saveGPS(String gps) {
		getEditor().putString(SP_GPS, gps).commit();
	}

	public static String getOfficeTips() {
		return getSp().getString(NOT_OFFICE_TIPS, "");
	}

	public static void saveOfficeTips(String tips) {
		getEditor().putString(NOT_OFFICE_TIPS, tips).commit();
	}

	public static String getOfficeUrl() {
		return getSp().getString(NOT_OFFICE_REDICURL, "");
	}

	public static void saveOfficeUrl(String url) {
		getEditor().putString(NOT_OFFICE_REDICURL, url).commit();
	}
	public static void saveIsOffice(boolean isOffice) {
		getEditor().putBoolean(NOT_OFFICE, isOffice).commit();
	}
	public static boolean needMsgTip(){
		// Both tip switches default to true, so tips stay on until a false is saved.
		return getSp().getBoolean(MSG_TIP, true);
	}
	public static void saveNeedMsgTip(boolean isNeed) {
		getEditor().putBoolean(MSG_TIP, isNeed).commit();
	}
	public static boolean needVoiceTip(){
		return getSp().getBoolean(VOICE_TIP, true);
	}
	public static void saveVoiceTip(boolean isNeed) {
		getEditor().putBoolean(VOICE_TIP, isNeed).commit();
	}
	public static boolean isOffice(){
		// Reads the same not_office key that saveIsOffice writes. It returns true when nothing has
		// been saved.
		return getSp().getBoolean(NOT_OFFICE, true);
	}

	public static void saveBaseIp(String baseIp) {
		getEditor().putString(PREFS_BASE_IP, baseIp).commit();
	}

	public static String getBaseIp() {
		return getSp().getString(PREFS_BASE_IP, "");
	}
	
	public static void saveTempDeviceId(String deviceId){
		getEditor().putString(PREFS_KEY_TEMPDVD, deviceId).commit();
	}
	
	public static String getTempDeviceId() {
		return getSp().getString(PREFS_KEY_TEMPDVD, "");
	}

	/**
	 * 获取上次地图中心点的纬度
	 * 
	 * @return
	 */
	public static double getCityLat() {
		double cityLat = 0;
		try {
			// A missing key yields an empty string, which Double.parseDouble rejects; the caught
			// exception leaves the result at 0.
			cityLat = Double.parseDouble(getSp().getString(PREFS_CITY_LAT, ""));
		} catch (NumberFormatException e) {
		}

		return cityLat;
	}

	/**
	 * 保存上次地图中心点的纬度
	 */
	public static void saveCityLat(double cityLat) {
		// String.valueOf gives a string that parses back to the same double in getCityLat.
		getEditor().putString(PREFS_CITY_LAT, String.valueOf(cityLat)).commit();
	}

	/**
	 * 获取上次地图中心点的经度
	 * 
	 * @return
	 */
	public static double getCityLon() {
		double cityLon = 0;
		try {
			cityLon = Double.parseDouble(getSp().getString(PREFS_CITY_LON, ""));
		} catch (NumberFormatException e) {
		}
		return cityLon;
	}

	/**
	 * 保存上次地图中心点的经度
	 */
	public static void saveCityLon(double cityLon) {
		getEditor().putString(PREFS_CITY_LON, String.valueOf(cityLon)).commit();
	}
	
	/**
	 * Writes under any key the caller passes, so a key equal to one of the named constants above
	 * overwrites that setting.
	 */
	public static void setValueForKey(String key, String value){
		getEditor().putString(key, value).commit();
	}
	public static String getValueForKey(String key){
		return getSp().getString(key, "");
	}
	public static void setValueForKeyB(String key, boolean value){
		getEditor().putBoolean(key, value).commit();
	}
	public static boolean getValueForKeyB(String key){
		// Unlike the named switches, an unset key here reads as false.
		return getSp().getBoolean(key, false);
	}
	
}
