/*
 * Gathers device and network details, forwards game events to several analytics and attribution
 * SDKs, and passes WeChat login, attribution and splash callbacks back into the JavaScript layer
 * by evaluating script on the GL thread. All state is static. init must run first: it stores the
 * activity context and activity and builds the cached device UUID, which getContext, getDeviceID,
 * the GL-thread callbacks and the AppsFlyer guards rely on. Attribution values from setCanSetOnce,
 * missed-splash counts from setSplashResult and revenue records from TAADEvent are only buffered.
 * The next TACustEvent call sends and clears them. getShuMengDID needs setMainApplicationContext
 * to have been called first.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.appsflyer.AppsFlyerLib;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.cocos2dx.javascript.wx.WxSDKManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class SDKManager {
    private static String TAG = "SDKManager";
    /**
     * Application context, read only by getShuMengDID and set only by setMainApplicationContext.
     */
    private static Context mainAppcationContext;
    /**
     * Context returned by getContext and used by nearly every SDK and system-service call. It
     * stays null until init runs, so those calls fail before then.
     */
    private static Context mainActiveContext;
    private static SDKManager mInstace;
    /**
     * Activity used for GL-thread callbacks, the AppsFlyer init flag and permission requests. It
     * is null until init, so afTrackEvent, analyticsTrack and the callbacks throw
     * NullPointerException before then.
     */
    private static AppActivity mainActive;
    private static Vibrator mVibrator ;
    /**
     * Cached WeChat profile. An empty wxOpenId means no successful login yet, and wxLogin checks
     * that value to decide whether to reuse the cache.
     */
    private static String wxOpenId = "", wxUserName = "", wxUserIcon = "", wxUnionid = "";
	protected static final String PREFS_FILE = "device_id";
	protected static final String PREFS_DEVICE_ID = "device_id";	
	/**
	 * Device UUID built once by DeviceUuidFactory and persisted in SharedPreferences, so it
	 * survives restarts. It is null until init runs.
	 */
	protected static UUID uuid;
	private static Boolean showResult = false;
	/**
	 * Static fields initialize in textual order, so canReport copies false from showResult, and
	 * canSetOnce later copies that false.
	 */
	private static Boolean canReport = showResult;
	private static String afStatus = "";
	private static String mediaSource = "";
	/**
	 * Pending one-time user attributes built by setCanSetOnce. TACustEvent sends them once and
	 * then sets this back to null.
	 */
	private static JSONObject setOnceAfObj = null;
	private static String shuMengDID = "";
	private static String afAdSet = null;
	private static String afAdSetId = null;
	/**
	 * Ad revenue records queued by TAADEvent and drained by the next TACustEvent call.
	 */
	private static List<JSONObject> topOnRevenueQueue = new ArrayList<JSONObject>();
	/**
	 * Number of splash ads reported as not shown. TACustEvent tracks one event per count and then
	 * resets it to zero.
	 */
	private static int noSplashCount = 0;
	private static Boolean canSetOnce = canReport;
	/**
	 * Permissions that getPermission checks and requests when they are not yet granted.
	 */
	public static String[] permissions = {"android.permission.READ_PHONE_STATE",
			"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_FINE_LOCATION"};
	public static List<String> mPermissionList = new ArrayList<String>();

	/**
	 * Builds the device UUID once, using double-checked locking on the class. A stored value wins.
	 * Otherwise the Android ID is hashed into a name-based UUID, except when it equals the listed
	 * constant: then the telephony device ID is hashed, or a random UUID is used when that ID is
	 * null. The result is written to SharedPreferences so that later launches read the same value.
	 */
	private void DeviceUuidFactory(Context context) { 
		
		if (uuid == null) { 
			synchronized (SDKManager.class) { 
				if (uuid == null) { 
					final SharedPreferences prefs = context.getSharedPreferences( PREFS_FILE, 0); 
					final String id = prefs.getString(PREFS_DEVICE_ID, null ); 
					if (id != null) { 
						uuid = UUID.fromString(id);
					} else { 
						final String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID );
						
						try { 
							if (!"9774d56d682e549c".equals(androidId)) { 
								// UUID.nameUUIDFromBytes makes an MD5-based UUID, so the same
								// input always maps to the same UUID.
								uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")); 
							} else { 
								final String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(); 
								uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8" ) ) : UUID.randomUUID();
									} 
							} catch (UnsupportedEncodingException e) { 
								throw new RuntimeException(e); 
								}
							
						// 将构造好的唯一标识码写回到文件中做缓存
						prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).commit();
					} 
				} 
			} 
		} 
	} 
	
    /**
     * Lazily creates the single instance that is used for the instance method init.
     */
    public static SDKManager getInstance() {
        if (mInstace == null) {
            mInstace = new SDKManager();
        }
        return mInstace;
    }
    /**
     * Opens the app's store page, trying a market: URI first and then an https store URL. It
     * returns without doing anything when no installed activity can handle either intent, which
     * avoids ActivityNotFoundException.
     */
    public static void GotoComment() {
        Log.d(TAG, "==GotoComment==");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getContext().getPackageName()));
        if (intent.resolveActivity(getContext().getPackageManager()) == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName()));
            if (intent.resolveActivity(getContext().getPackageManager()) == null) {
                return;
            }
        }
        getContext().startActivity(intent);
    }
    /**
     * Only logs; neither argument is used.
     */
    public static void PDDOrderWay(String ctp, String money) {
    	Log.d(TAG, "PDDOrderWay SDKConst.TD_APP_CHANNEL= toutiao return");
    }
    public static void PDDRegister() {
    	Log.d(TAG, "PDDRegister SDKConst.TD_APP_CHANNEL= toutiao return");
     }
    /**
     * Queues the revenue map as JSON instead of sending it. The next TACustEvent call reads the
     * keys adunit_id, adunit_format, currency, publisher_revenue, network_name,
     * network_placement_id, precision, adgroup_id, id and segment_id from each entry.
     */
    public static void TAADEvent(Map<String, Object> params) {
    	JSONObject jsonData = new JSONObject(params);
		topOnRevenueQueue.add(jsonData);
    }
    /**
     * Adds the numeric fields of the JSON object to the ThinkingData user profile. Malformed JSON
     * is logged and ignored.
     */
    public static void TAAddPlayerAttributes(String acctJson) {
    	try {
			JSONObject userInfo = new JSONObject(acctJson);
			ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID");
			ta.user_add(userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    
    /**
     * Returns "0" when WeChat is supported and "1" when it is not.
     */
    public static String checkWxSupport() {
		return WxSDKManager.getInstance().checkWxSupport() ? "0" : "1";
	}
    /**
     * Opens an email composer with ctp as the recipient, money as the subject and the device
     * summary from buildContentText as the body. ACTION_SENDTO with a bare mailto: URI limits the
     * choice to email apps, and nothing starts if none is installed.
     */
    public static void composeEmail( String ctp, String money) {
	    	Log.d(TAG, "==composeEmail==");
	    
	    	Intent intent = new Intent(Intent.ACTION_SENDTO);
	    	intent.setData(Uri.parse("mailto:"));
	    	intent.putExtra(Intent.EXTRA_EMAIL, new  String[]{ctp});
	    	intent.putExtra(Intent.EXTRA_SUBJECT,money);
		String contentText = SDKManager.buildContentText();
		intent.putExtra(Intent.EXTRA_TEXT,contentText);
		if (intent.resolveActivity(getContext().getPackageManager()) != null) {
			Log.d(TAG, "==composeEmail go==");
			getContext().startActivity(intent);
		}
    }
    /**
     * Sends a ThinkingData event built from the JSON body and first flushes everything buffered
     * elsewhere. userInfo is enriched with media_source and ad-set data, and millisecond
     * timestamps are turned into Dates. obj is a separate parse of the same string, so reads stay
     * on the raw values. Any JSONException, such as a "Reg" body without channel or regtime, is
     * logged and ends the call without tracking.
     */
    public static void TACustEvent(String eventName, String jsonString) {
		try {
			JSONObject userInfo = new JSONObject(jsonString);

    		JSONObject obj = new JSONObject(jsonString);
    		// org.json removes a key when it is put with a null value, so a null mediaSource
    		// leaves media_source out of the event.
    		userInfo.put("media_source", mediaSource);
    		if(!obj.isNull("regtime")) {
    			userInfo.put("regtime", new Date(obj.getLong("regtime")));
			}
			if(!obj.isNull("latest_logintime")) {
				userInfo.put("latest_logintime", new Date(obj.getLong("latest_logintime")));
			}
			if (afAdSet != null) {
				userInfo.put("af_adset", afAdSet);
			}
			if (afAdSetId != null) {
				userInfo.put("af_adset_id", afAdSetId);
			}

			// A "Reg" event also sets the first-seen IMEI, channel and creation time once on the
			// profile. It requires channel and regtime, because getString and getLong throw when a
			// key is missing.
			if(eventName.equals("Reg")) {
				JSONObject ThinkInfo = new JSONObject();
				ThinkInfo.put("user_IMEI", SDKManager.getIMEI());
				ThinkInfo.put("user_channel", obj.getString("channel"));
				ThinkInfo.put("create_time_new", new Date(obj.getLong("regtime")));
				ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID").user_setOnce(ThinkInfo);
			}
			// A "Start" event updates the last-login time on the profile and requires
			// latest_logintime.
			if(eventName.equals("Start")) {
				JSONObject ThinkInfo = new JSONObject();
				ThinkInfo.put("last_login", new Date(obj.getLong("latest_logintime")));
				ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID").user_set(ThinkInfo);
			}
			// Sends the attribution attributes from setCanSetOnce at most once. Clearing both the
			// flag and the object keeps later events from sending them again.
			if(canSetOnce && setOnceAfObj != null && setOnceAfObj.length() > 0) {
				ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID").user_setOnce(setOnceAfObj);
				canSetOnce = false;
				setOnceAfObj = null;
			}  
			// Each splash ad that was not shown, counted by setSplashResult, becomes one
			// ad_splash_show_butnone event with this event's properties. For example, a count of 2
			// sends two events and then resets the count to 0.
			if(noSplashCount > 0) {
				for(int i = 0; i < noSplashCount; i++) {
					Log.d(TAG, "no Splash Event!");
					ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID").track("ad_splash_show_butnone",userInfo);
				}
				noSplashCount = 0;
			}

			// Turns each record queued by TAADEvent into a Topon_ilrd event. A missing key throws
			// partway through the loop, and the queue is cleared only after the whole loop
			// finishes.
			if(topOnRevenueQueue.size() > 0 ) {
				for(int i = 0; i < topOnRevenueQueue.size(); i++) {
					JSONObject queuedRevenue = topOnRevenueQueue.get(i);
					JSONObject TopOnInfo = new JSONObject();
					String pId = queuedRevenue.getString("adunit_id");
					TopOnInfo.put("adunit_id", pId);
					TopOnInfo.put("adunit_name", "");
					TopOnInfo.put("adunit_format", queuedRevenue.getString("adunit_format"));
					TopOnInfo.put("currency", queuedRevenue.getString("currency"));
					TopOnInfo.put("af_currency", queuedRevenue.getString("currency"));
					TopOnInfo.put("publisher_revenue", queuedRevenue.getDouble("publisher_revenue"));
					// network_name and segment_id are read as ints, so the queued values must be
					// numeric.
					TopOnInfo.put("network_name", queuedRevenue.getInt("network_name"));
					TopOnInfo.put("network_placement_id", queuedRevenue.getString("network_placement_id"));
					TopOnInfo.put("adgroup_name", "");
					TopOnInfo.put("adgroup_type", "");
					TopOnInfo.put("adgroup_priority", "");
					TopOnInfo.put("precision", queuedRevenue.getString("precision"));
					TopOnInfo.put("adgroup_id", queuedRevenue.getString("adgroup_id"));
					TopOnInfo.put("id", queuedRevenue.getString("id"));
					TopOnInfo.put("segment_id", queuedRevenue.getInt("segment_id"));
					// The event's own keys are optional here, as above, so that a body without them
					// still drains the queue.
					if(!obj.isNull("regtime")) {
						TopOnInfo.put("regtime", new Date(obj.getLong("regtime")));
					}
					if(!obj.isNull("latest_logintime")) {
						TopOnInfo.put("latest_logintime", new Date(obj.getLong("latest_logintime")));
					}
					if(!obj.isNull("total_logindays")) {
						TopOnInfo.put("total_logindays", obj.getInt("total_logindays"));
					}
					if(!obj.isNull("dollar_number")) {
						TopOnInfo.put("dollar_number", obj.getDouble("dollar_number"));
					}
					if(!obj.isNull("channel")) {
						TopOnInfo.put("channel", obj.getString("channel"));
					}
					ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID").track("Topon_ilrd",TopOnInfo);
					// Only logs when the record belongs to the splash ad unit.
					if(pId.equals("YOUR_SPLASH_ADUNIT_ID")) {
						Log.d(TAG, "have Splash Event!");
					}
				}
				topOnRevenueQueue.clear(); 
			}
			// A "Topon_ilrd" call only drains the buffers above and is not tracked as an event of
			// its own.
			if(eventName.equals("Topon_ilrd")) {
				return;
			}
			ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID").track(eventName,userInfo);
			// Registration is flushed right away instead of waiting for the SDK's batch upload.
			if(eventName.equals("Reg")) {
				ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID").flush();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
    /**
     * Copies every top-level key of the JSON object into a map and sends it to AppsFlyer. Nothing
     * is sent until the activity reports AppsFlyer as initialized.
     */
    public static void afTrackEvent(String eventname, String jsonString) throws JSONException {
    	if (!mainActive.isAFInit) {
			return;
		}
    	JSONObject obj = new JSONObject(jsonString);
    	Map<String, Object> params = new HashMap<String, Object>();
    	Iterator<String> keys = obj.keys();
    	while (keys.hasNext()) {
    		String key = keys.next();
    		params.put(key, obj.get(key));
    	}
		AppsFlyerLib.getInstance().trackEvent(SDKManager.getContext(), eventname, params);
    }
    /**
     * Copies currency to af_currency in the caller's own map before sending, so the caller sees
     * the added key.
     */
    public static void analyticsTrack(String eventname, Map<String, Object> params) {
    	if (!mainActive.isAFInit) {
			return;
		}
    	if (params.containsKey("currency")) {
    		params.put("af_currency", params.get("currency"));
		}
    	// 接入AppsFlyers tracking in-App-Events
		AppsFlyerLib.getInstance().trackEvent(SDKManager.getContext(), eventname,params);
	}
    /**
     * Links later ThinkingData events to this account ID.
     */
    public static void TALogin(String uid) {
    	ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID");
    	ta.login(uid);
    }
    /**
     * Tracks an event whose only property is value, set to the given type string.
     */
    public static void TASelfEvent(String eventName, String type) {
    	try {
		JSONObject properties = new JSONObject();
		properties.put("value", type);
		ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID");
		ta.track(eventName, properties);
    	} catch (JSONException e) {
            e.printStackTrace();
       }
    }
    /**
     * Sets attributes once on the profile, and later values for the same keys are not applied by
     * user_setOnce. Both withdraw timestamps are converted from epoch milliseconds to Dates when
     * present.
     */
    public static void TASetOncePlayerAttributes(String acctJson) {
    	try {
			JSONObject userInfo = new JSONObject(acctJson);
			if(!userInfo.isNull("withdraw_first_time")) {
				userInfo.put("withdraw_first_time", new Date(userInfo.getLong("withdraw_first_time")));
			}
			if(!userInfo.isNull("new_withdraw_first_time")) {
				userInfo.put("new_withdraw_first_time", new Date(userInfo.getLong("new_withdraw_first_time")));
			}
			ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID");
			ta.user_setOnce(userInfo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
     }
    /**
     * Overwrites profile attributes with user_set. The one listed key is converted from epoch
     * milliseconds to a Date when present.
     */
    public static void TASetPlayerAttributes(String acctJson) {
    	try {
    		JSONObject userInfo = new JSONObject(acctJson);
    		if(!userInfo.isNull("user_first_signin_date ")) {
    			userInfo.put("user_first_signin_date ", new Date(userInfo.getLong("user_first_signin_date ")));
    		}
    		ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID");
    		ta.user_set(userInfo);
    	} catch (JSONException e) {
            e.printStackTrace();
       }
     }
    public static void UMLogin(String uid) {
    	MobclickAgent.onProfileSignIn(uid);
    }
    /**
     * Parses "key:value" pairs separated by commas, so "level:3,mode:pvp" becomes {level=3,
     * mode=pvp} with string values. A pair without a colon throws ArrayIndexOutOfBoundsException,
     * and a colon inside a value cuts it off at that colon.
     */
    public static void UMOnEvent(String eventName, String params) {
    	String[] paramsarr = params.split(",");
		Map<String,Object> reqParams = new HashMap<>();
		for (int i=0;i<paramsarr.length;i++) {
			String[] param = paramsarr[i].split(":");
			reqParams.put(param[0],param[1]);
		}
		MobclickAgent.onEventObject(SDKManager.getContext(), eventName, reqParams);
     }
    /**
     * Builds the email body header: model, platform and OS release on separate lines, then a
     * divider line and a blank line.
     */
    private static String buildContentText() {
		String deviceInfo = "DeviceModel: " + Build.MODEL;
		String systemInfo = "SystemVersion: " + Build.VERSION.RELEASE;
		deviceInfo += "\n" + "Platform: " + "Android";
		deviceInfo += "\n" + systemInfo + "\n---------------------------------------------\n\n";
		return deviceInfo;
	}
    /**
     * Formats a number without grouping and with up to 20 fraction digits, so 0.00001 comes out as
     * "0.00001" and not "1.0E-5". The decimal separator follows the default locale.
     */
    private static String formatDouble(double num) {
        NumberFormat nf=NumberFormat.getInstance();
        nf.setMaximumFractionDigits(20);
        nf.setGroupingUsed(false);
        return nf.format(num);
    }
    public static Context getContext() {
        return mainActiveContext;
    }
    /**
     * Always returns "1".
     */
    public static String getMoonTonStatus() {
        return "1";
    }
    /**
     * Reads the telephony device ID only below API 29. It returns "" on newer versions, when the
     * ID is null, or when the call throws, for example without the phone-state permission.
     */
    public static String getIMEI() {
        String _IMEI = "";
        Log.d(TAG, "getIMEI");
        try {
            if (Build.VERSION.SDK_INT < 29) {
                TelephonyManager telephonyManager = (TelephonyManager) SDKManager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
                String deviceId = telephonyManager.getDeviceId();
                if (deviceId != null) {
                    _IMEI = deviceId;

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return _IMEI;
    }
    /**
     * Hashes the result of getIMEI, including an empty one, and returns "" if hashing throws.
     */
    public static String getIMEIMD5() {
    	try {
    		Log.d(TAG, "getIMEIMD5");
            return SDKManager.getMD5(getIMEI());
		} catch (Exception e) {
			return "";
		}
    }
    /**
     * Tries eth1 first, then wlan0. Returns a fixed fallback string when neither exists, when it
     * gives no hardware address, or on a SocketException.
     */
    public static String getMAC() {
        Log.d(TAG, "getMAC");
        StringBuffer buf = new StringBuffer();
		try {
			NetworkInterface NIC = NetworkInterface.getByName("eth1");
			if (NIC == null) {
				NIC = NetworkInterface.getByName("wlan0");
			}
			if (NIC == null) {
				return "02:00:00:00:00:02";
			}
			byte[] buff = NIC.getHardwareAddress();
			if (buff == null) {
				return "02:00:00:00:00:02";
			}
			// Each byte becomes two uppercase hex digits and a colon, and the trailing colon is
			// then removed. For example, bytes 0x0A and 0x1B give "0A:1B".
			for (byte b : buff) {
				buf.append(String.format("%02X:", b));
			}
			if(buf.length() > 0) {
				buf.deleteCharAt(buf.length() - 1);
			}
			return buf.toString();
		} catch (SocketException e) {
			e.printStackTrace();
			return "02:00:00:00:00:02";
		}
    }
    /**
     * Returns the Settings.Secure Android ID of the current user and app signing key.
     */
    public static String getAndroidId() {
        Log.d(TAG, "getAndroidId");
        return Settings.Secure.getString(SDKManager.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Always returns a single space.
     */
    public static String getGAID() { 
        Log.d(TAG, "==getGAID==");
        return " ";
    }
    public static String getSystem() {
        Log.d(TAG, "getSystem");
        return Build.VERSION.RELEASE;
    }
    /**
     * Reports "WIFI", or for mobile data "2G", "3G" or "4G" based on the subtype. Other subtypes
     * return the subtype name, unless that name is one of the three 3G standards listed below. It
     * returns "none" when there is no connected network and for connected types other than Wi-Fi
     * or mobile.
     */
    public static String getNetworkType() {
    	ConnectivityManager cm = (ConnectivityManager) SDKManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (null != info && info.isConnected()) {
		    if (info.getType() == ConnectivityManager.TYPE_WIFI) {
		    	return "WIFI";
		    } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
 
				int subType = info.getSubtype();
 
				String subTypeName = info.getSubtypeName();
 
				switch (subType) {
				case TelephonyManager.NETWORK_TYPE_CDMA:
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
					return "2G";
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
				case TelephonyManager.NETWORK_TYPE_EHRPD:
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_EVDO_B:
					return "3G";
				case TelephonyManager.NETWORK_TYPE_LTE: // LTE
					return "4G";
 
				default:
					// TD-SCDMA 中国移动 联通 电信 三种3G制式
					if (subTypeName.equalsIgnoreCase("TD-SCDMA") || subTypeName.equalsIgnoreCase("WCDMA")|| subTypeName.equalsIgnoreCase("CDMA2000")) {
						return "3G";
					} else {
						return subTypeName;
					}
				}
 
			}
		}
        return "none";
    }
    /**
     * Rebuilds the list of permissions from the permissions array that are not yet granted and
     * requests only those, with request code 101. The activity receives the result in its
     * permission callback.
     */
    public static void getPermission() {    
    	mPermissionList.clear();
        for(int i = 0;i<permissions.length;i++){
            if(ContextCompat.checkSelfPermission(mainActiveContext,permissions[i])!=PackageManager.PERMISSION_GRANTED){
                mPermissionList.add(permissions[i]);
            }
        }
        if(!mPermissionList.isEmpty()){
            String[] premis = mPermissionList.toArray(new String[mPermissionList.size()]);
            ActivityCompat.requestPermissions(mainActive,premis,101);

        }
    }
    /**
     * Requires init to have run first, because uuid is null until then.
     */
    public static String getDeviceID() {
        return uuid.toString();
    }
    /**
     * Returns the default display's width in pixels as a decimal string. getDeviceHeight does the
     * same for the height.
     */
    public static String getDeviceWidth() {
        Log.d(TAG, "getDeviceWidth");
        WindowManager wm = (WindowManager) SDKManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        Log.d(TAG, "width:  "+ width);
        return String.valueOf(width);
    }
    public static String getDeviceHeight() {
        Log.d(TAG, "getDeviceHeight");
        WindowManager wm = (WindowManager) SDKManager.getContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int height = metric.heightPixels;
        Log.d(TAG, "height:  "+ height);
        return String.valueOf(height);
    }
    /**
     * Returns the locale in Locale.toString form, such as "en_US".
     */
    public static String getDeviceLanguage() {
        return Locale.getDefault().toString();
    }
    public static String getIP(){
        Log.d(TAG, "getIP");
    	InetAddress inetAddress = null;
        try {
             Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
             while (networkInterfaces.hasMoreElements()) {
                  NetworkInterface networkInterface = networkInterfaces.nextElement();
                  Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                  while (inetAddresses.hasMoreElements()) {
                       inetAddress = inetAddresses.nextElement();
                       if (!inetAddress.isLoopbackAddress()
                              && (inetAddress.getHostAddress().indexOf(":") == -1)) {
                           break;
                       } else {
                           inetAddress = null;
                       }
                   }

                   if (inetAddress != null) {
                       break;
                   }
               }
           } catch (SocketException e) {
              e.printStackTrace();
              return "127.0.0.1";
            }
        // no usable IPv4 address found
        if (inetAddress == null) {
            return "127.0.0.1";
        }
        return inetAddress.getHostAddress();
    }
    /**
     * Returns the MD5 digest as 32 lowercase hex digits. BigInteger drops leading zero nibbles, so
     * a digest starting with 0x0F prints 31 digits and gets one "0" added. The string is encoded
     * with the platform default charset, and any failure is rethrown as a plain Exception.
     */
    public static String getMD5(String info) throws Exception {

		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			md5.update(info.getBytes());
			BigInteger bi2 = new BigInteger(1, md5.digest());
			String md5Str = bi2.toString(16);
			while (32 > md5Str.length()) {
				md5Str = "0" + md5Str;
			}
			return md5Str;
		} catch (Exception e) {
			throw new Exception("MD5加密出现错误");
		}
    }
    public static void setMainApplicationContext(Context context) {
    	mainAppcationContext = context;

    }
    public static void tencentLoginReport() {
    }
    public static void testCrash() {
    }
    /**
     * Adding to the list inside the for-each loop changes its modification count. The iterator's
     * next step after "test5" therefore throws ConcurrentModificationException.
     */
    public static void testException() {
        List<String> lsts = new ArrayList<String>();
        for (int i = 0 ;i < 10; i++) {
            lsts.add("test" + i);
        }
        for(String l : lsts) {
            if(l.equals("test5")) {
                lsts.add("List Error");
            }
        }
    }
    /**
     * Stores the attribution values that are present under the keys ThinkingData uses, with
     * media_source stored as user_media_source, and keeps the ad-set fields for every later
     * TACustEvent. A null params map leaves the earlier values alone, but canSetOnce is always
     * replaced by canSet.
     */
    public static void setCanSetOnce(Boolean canSet, Map<String,Object> params) throws JSONException{
    	if (params!=null) {
			setOnceAfObj = new JSONObject();
			if (params.get("media_source") != null) {
				setOnceAfObj.put("user_media_source",(String)params.get("media_source"));
			}
			if (params.get("campaign_id") != null) {
				setOnceAfObj.put("campaign_id",(String)params.get("campaign_id"));
			}
			if (params.get("af_status") != null) {
				setOnceAfObj.put("af_status",(String)params.get("af_status"));
			}
			if (params.get("campaign") != null) {
				setOnceAfObj.put("campaign",(String)params.get("campaign"));
			}
			if (params.get("af_adset") != null) {
				setOnceAfObj.put("af_adset",(String)params.get("af_adset"));
				afAdSet = (String)params.get("af_adset");
			}
			if (params.get("af_adset_id") != null) {
				setOnceAfObj.put("af_adset_id",(String)params.get("af_adset_id"));
				afAdSetId = (String)params.get("af_adset_id");
			}
			// Called even when media_source is absent, which sets mediaSource to null.
			setMediaSource((String)params.get("media_source"));
		}
    	canSetOnce = canSet;
    }
    /**
     * For the status "Non-organic", the JS callback jsCallbackAfNotOrganic runs on the GL thread,
     * because script must only be evaluated there.
     */
    public static void setAfStatus(String afS) {
		afStatus = afS;
		if (afStatus.equals("Non-organic")) {
			Log.d(TAG, "af afStatus = Non-organic open redPack");
			mainActive.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString("jsCallbackAfNotOrganic()");
				}
			});
		}

		Log.d(TAG, "afStatus =" + afStatus);
	}
    public static void setMediaSource(String mS) {
		mediaSource = mS;
        Log.d(TAG, "mediaSource =" + mediaSource);
    }
    /**
     * A splash that was not shown is only counted and reported later by TACustEvent. A shown
     * splash sends params to AppsFlyer right away as a Topon_ilrd event.
     */
    public static void setSplashResult(boolean show,Map<String, Object> params) {
		if(!show) {
			noSplashCount++;
			return;
		}
		SDKManager.analyticsTrack("Topon_ilrd",params);
		Log.d(TAG, "TACustEvent set splash showResult =" + showResult);
    }
    /**
     * Must run before the static helpers that use getContext, mainActive or getDeviceID. It also
     * builds or loads the device UUID.
     */
    public void init(Context context, AppActivity mainActive) {
    	Log.d(TAG, "init SDKManager");
        mainActiveContext = context;
        SDKManager.mainActive = mainActive;
		DeviceUuidFactory(context); 
    }
    /**
     * The pattern means no delay and then vibrate for the given number of milliseconds, and -1
     * turns repeating off. Text that is not a number throws NumberFormatException.
     */
    public static void shock(String time) {
        Log.d(TAG, "shock time = " + time);
        mVibrator = (Vibrator) mainActive.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        long[] pattern = {0, Long.parseLong(time)};
		mVibrator.vibrate(pattern,-1);
    }
    /**
     * Removes the launch image and then tells the script layer, on the GL thread, that the splash
     * has closed.
     */
    public static void startHotUpdate() {
        AppActivity.realRemoveLaunchImage();
        mainActive.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("aft.nativeManager.onSplashClosed()");
            }
        });
    }
    /**
     * Sends a TalkingData event whose single parameter has the event name as its key and the given
     * data as its value.
     */
    public static void tdCustEvent(String tdName, String tdData) {
		Map<String, Object> tdParam = new HashMap<String, Object>();
		tdParam.put(tdName, tdData);
		TalkingDataGA.onEvent(tdName, tdParam);
    }
    /**
     * The amount text is parsed as a double, and the virtual-currency amount is always 1.0.
     */
    public static void tdRechargeRequest(String tdorderId,String iapId,String currencyAmount, String currencyType,String paymentType) {
    	//TD参数: onChargeRequest (String orderId, String iapId, double currencyAmount, String currencyType, double virtualCurrencyAmount, String paymentType)
    	TDGAVirtualCurrency.onChargeRequest(tdorderId, iapId, Double.parseDouble(currencyAmount), currencyType, 1.0, paymentType);
    }
    public static void tdRechargeSuccess(String tdorderId) {
    	TDGAVirtualCurrency.onChargeSuccess(tdorderId);
    }
    /**
     * The level text must be an integer, or Integer.parseInt throws.
     */
    public static void tdSetAccount(String uid, String level) {
    	TDGAAccount.setAccount(uid).setLevel(Integer.parseInt(level));
    }
    public static void tdSetMissionBagin(String missionName) {
    	TDGAMission.onBegin(missionName);
    }
    public static void tdSetMissionCompleted(String missionName) {
    	TDGAMission.onCompleted(missionName);
    }
    public static void tdSetMissionFailed(String missionName, String cause) {
    	TDGAMission.onFailed(missionName, cause);
    }
    /**
     * The first-check ID makes ThinkingData keep only one First_Reg event per uid. The flush sends
     * it right away.
     */
    public static void tgaFirstRegEvent(String uid) {
    	JSONObject properties = new JSONObject();
    	TDFirstEvent event = new TDFirstEvent("First_Reg", properties);
    	event.setFirstCheckId(uid);
    	ThinkingAnalyticsSDK ta = ThinkingAnalyticsSDK.sharedInstance(SDKManager.getContext(), "YOUR_THINKINGDATA_APP_ID");
    	ta.track(event);
    	ta.flush();
    }
	/**
	 * When an openId is cached from an earlier success, the result is sent back at once without
	 * contacting WeChat again.
	 */
	public static void wxLogin(String state) {
		if (!"".equals(wxOpenId)) {
			wxLoginResult(wxOpenId,wxUserName,wxUserIcon,wxUnionid,"");
		}else {
			WxSDKManager.getInstance().wxLogin(state);
		}
		
	}
	// Escapes a value for use inside a single-quoted JavaScript string literal
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
	}
	/**
	 * Only a non-empty openId replaces the cache, so a failure does not clear an earlier login.
	 * The script call runs on the GL thread, and its five arguments are escaped for single-quoted
	 * literals.
	 */
	public static void wxLoginResult(final String openId,final String userName,final String userIcon,final String unionid,final String errMsg) {
		if (!"".equals(openId)) {
			wxOpenId = openId;
			wxUserName = userName;
			wxUserIcon = userIcon;
			wxUnionid = unionid;
		}
		mainActive.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Cocos2dxJavascriptJavaBridge.evalString("aft.nativeManager.wxLoginResult('"+escapeJs(openId)+"','"+escapeJs(userName)+"','"+escapeJs(userIcon)+"','"+escapeJs(unionid)+"','"+escapeJs(errMsg)+"')");
			}
		});
	}
	/**
	 * Reports a failure through the same script callback, with empty profile fields and the error
	 * text.
	 */
	public static void wxLoginFailed(final String errMsg) {
		wxLoginResult("","","","",errMsg);
	}
	
	public static void moonTonReport(String eventName, String params) {

	}

	
	public static void moonTonUpdate(String params) {

	}
	
	/**
	 * Does nothing when init has not run or when AppsFlyer is already initialized. Otherwise it
	 * hands off to the activity's own initAF.
	 */
	public static void initAF() {
		Log.d(TAG, "start init appsflyers");
		if (SDKManager.mainActive == null) {
			Log.d(TAG, "init appsflyers mainActive is null");
			return;
		}
		if(SDKManager.mainActive.isAFInit)return;
		SDKManager.mainActive.initAF();

	}
	public static void setShuMengDID(String did) {
		shuMengDID = did;
	}
	/**
	 * The query is asynchronous. A call made while the ID is still empty starts the query and
	 * returns the empty value, and a later call returns the ID once the listener has stored it.
	 * Each call made before the result arrives starts another query.
	 */
	public static String getShuMengDID() {
		if(shuMengDID.equals("")) {
			Main.getQueryID(mainAppcationContext, "", "", 1, new Listener() {
				@Override
				public void handler(String id) {
					Log.d(TAG, "query id: "+id);
					SDKManager.setShuMengDID(id);
				}
			});
		}
		return shuMengDID;
	}

	public static void initMoonTonInfo(String userId,String roleID) {

	}

	/**
	 * Builds a new WebView on each call just to read its default user-agent string.
	 */
	public static String getUserAgent() {
        Log.d(TAG, "getUserAgent");
        WebView webview = new WebView(getContext());
        return webview.getSettings().getUserAgentString();
    }
    
    public static String getAppPackageName() {
        return getContext().getPackageName();
    }
    
    public static String getDeviceType() {
        return Build.MODEL;
    }
    
    /**
     * Returns the SIM operator's display name from TelephonyManager.
     */
    public static String getCarrier() {
        Log.d(TAG, "getCarrier");
        TelephonyManager manager = (TelephonyManager) SDKManager.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        return manager.getSimOperatorName();
    }
}
