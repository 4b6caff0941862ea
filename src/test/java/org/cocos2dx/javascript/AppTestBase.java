/*
 * Gives each Robolectric test a started app: a fixed ANDROID_ID, then AppActivity built through
 * setup(), with its posted work run. The helpers read back what the SDKs logged, by tag and oldest
 * first, so tests assert on log messages.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts the app as a phone would, then lets each test do the script's part. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static final String ANDROID_ID = "4f2a9c1e8b7d6a05";
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void startApp() {
        // Set before the activity is built, since the device ids derive from it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        // Runs everything queued on the main looper, including mUIHandler posts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the tag logged, oldest first. */
    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game's script received. */
    protected static List<String> scripts() {
        return logs("Cocos2dxJavascriptJavaBridge");
    }

    protected static List<String> thinkingData() {
        return logs("ThinkingAnalyticsSDK");
    }

    /** A TACustEvent body with every key its queued-revenue path reads. */
    protected static String userJson() {
        // The times are in milliseconds, which the events turn into Date strings.
        return "{\"regtime\":1700000000000,\"latest_logintime\":1700000500000,\"total_logindays\":3,"
                + "\"dollar_number\":1.5,\"channel\":\"google\"}";
    }
}
