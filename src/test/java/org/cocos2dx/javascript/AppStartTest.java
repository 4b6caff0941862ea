/*
 * Follows the start as a phone would. AppActivity, started by AppTestBase, starts SplashActivity;
 * the test builds the splash from that very intent, runs it, and checks that it finishes and jumps
 * back. Splash outcomes reach ThinkingData only with the next TACustEvent. startHotUpdate removes
 * the launch image and calls the script.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.anythink.core.b.m;
import com.flower.bubble.merge.R;

import org.cocos2dx.javascript.TTAd.BannerAdManager;
import org.cocos2dx.javascript.TTAd.NativeAdManager;
import org.cocos2dx.javascript.TTAd.SplashActivity;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: README's start command runs this class. */
public class AppStartTest extends AppTestBase {

    private ActivityController<SplashActivity> splash() {
        // getNextStartedActivity consumes the intent, so each start can be fetched only once.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent);
    }

    /** SplashActivity's jump back goes to the running AppActivity (singleTask). */
    private void backToApp(SplashActivity splashActivity) {
        assertTrue(splashActivity.isFinishing());
        Intent back = shadowOf(splashActivity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), back.getComponent().getClassName());
        // Delivered to the existing activity instead of building a new one.
        controller.newIntent(back);
    }

    @Test
    public void appStartsAndTheShownSplashReportsItsRevenue() {
        assertNotNull(activity.findViewById(R.id.banner_ad_container));
        assertNotNull(activity.findViewById(R.id.native_ad_container));
        assertNotNull(BannerAdManager.mBannerView);
        assertNotNull(NativeAdManager.atNatives);
        // A UUID string is 36 characters: 32 hex digits and 4 hyphens.
        assertEquals(36, SDKManager.getDeviceID().length());

        ActivityController<SplashActivity> splash = splash().setup();
        // Runs what the splash posted to the main looper.
        idle();
        backToApp(splash.get());
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));

        SDKManager.TACustEvent("Login", userJson());
        assertTrue(thinkingData().stream().anyMatch(l -> l.startsWith("track Topon_ilrd") && l.contains("b60c991cb27f65")));
    }

    @Test
    public void aSplashWithNoAdIsReportedByTheNextEvent() {
        ActivityController<SplashActivity> splash = splash().create();
        // The splash only goes through create(), and the failure callback is invoked by hand.
        splash.get().onNoAdError(new m("4001", "no fill"));
        backToApp(splash.get());
        idle();

        SDKManager.TACustEvent("Login", userJson());
        assertTrue(thinkingData().stream().anyMatch(l -> l.startsWith("track ad_splash_show_butnone")));
    }

    @Test
    public void startHotUpdateRemovesTheLaunchImageAndTellsTheScript() {
        ViewGroup engineView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Index 2 is the launch image, added after the two ad layouts.
        assertTrue(engineView.getChildAt(2) instanceof ImageView);
        SDKManager.startHotUpdate();
        // The removal is posted through the UI handler, so the looper must be drained first.
        idle();
        assertEquals(2, engineView.getChildCount());
        assertTrue(scripts().contains("aft.nativeManager.onSplashClosed()"));
    }
}
