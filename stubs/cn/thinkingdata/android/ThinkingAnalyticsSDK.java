// Stand-in for the ThinkingData analytics SDK (its server can't be had here): one instance per
// app id, logging every call with its arguments under the tag "ThinkingAnalyticsSDK".
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        ThinkingAnalyticsSDK instance = INSTANCES.get(appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK();
            INSTANCES.put(appId, instance);
            Log.i(TAG, "sharedInstance " + appId);
        }
        return instance;
    }

    public void login(String loginId) {
        Log.i(TAG, "login " + loginId);
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, "track " + eventName + " " + properties);
    }

    public void track(TDFirstEvent event) {
        Log.i(TAG, "track " + event);
    }

    public void user_set(JSONObject properties) {
        Log.i(TAG, "user_set " + properties);
    }

    public void user_setOnce(JSONObject properties) {
        Log.i(TAG, "user_setOnce " + properties);
    }

    public void user_add(JSONObject properties) {
        Log.i(TAG, "user_add " + properties);
    }

    /**
     * ThinkingData's SDK uploads queued events here; this stub sends nothing.
     */
    public void flush() {
        Log.i(TAG, "flush");
    }
}
