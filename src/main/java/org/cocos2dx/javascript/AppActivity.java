/*
 * Builds the game's screen and starts its services. onCreate sets up SDKManager and Umeng, then
 * stacks the banner layout, the native layout and the launch image over the engine's frame layout,
 * in that order. It then initializes the ad managers and starts SplashActivity. The static handler
 * and views are open to code outside the activity. realRemoveLaunchImage posts the image's removal
 * through that handler, so it needs onCreate to have run first. initAF starts AppsFlyer when asked
 * and records its conversion data in SDKManager.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.flower.bubble.merge.R;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

import org.cocos2dx.javascript.TTAd.BannerAdManager;
import org.cocos2dx.javascript.TTAd.NativeAdManager;
import org.cocos2dx.javascript.TTAd.RewardVideoManager;
import org.cocos2dx.javascript.TTAd.SplashActivity;
import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

/**
 * The game's activity: the engine's view with the ad containers and the launch image over it. It
 * sets up the SDKs and the ad managers, then starts SplashActivity, which comes back here.
 */
public class AppActivity extends Cocos2dxActivity {
    private static String TAG = "AppActivity";
    public static Handler mUIHandler;
    public static View bannerAdView;
    public static View nativeAdView;
    private static ImageView mLaunchImage;
    public boolean isAFInit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first, so anything posted through mUIHandler during the SDK setup below lands on
        // the main thread.
        mUIHandler = new Handler(Looper.getMainLooper());
        // The application context is handed over before SDKManager.init runs.
        SDKManager.setMainApplicationContext(getApplicationContext());
        SDKManager.getInstance().init(this, this);
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "YOUR_UMENG_CHANNEL");
        // Umeng's steps go in this order: preInit, then the policy result, then init.
        UMConfigure.submitPolicyGrantResult(this, true);
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "YOUR_UMENG_CHANNEL", UMConfigure.DEVICE_TYPE_PHONE, null);

        // Inflated with attachToRoot false, so the frame layout supplies the layout params; the
        // view is then added explicitly.
        bannerAdView = getLayoutInflater().inflate(R.layout.banner_ad_layout, mFrameLayout, false);
        mFrameLayout.addView(bannerAdView);
        nativeAdView = getLayoutInflater().inflate(R.layout.native_ad_layout, mFrameLayout, false);
        mFrameLayout.addView(nativeAdView);
        mLaunchImage = new ImageView(this);
        mLaunchImage.setImageResource(R.drawable.launch_image);
        mLaunchImage.setScaleType(ImageView.ScaleType.FIT_XY);
        // Added after the two ad layouts, so the frame layout draws it on top of both until it is
        // removed.
        mFrameLayout.addView(mLaunchImage);

        BannerAdManager.initBanner(this, this);
        NativeAdManager.initNativeAd(this, this);
        RewardVideoManager.getInstance().init(this, this);
        // Started last, once the views and the ad managers exist.
        startActivity(new Intent(this, SplashActivity.class));
    }

    /**
     * Reached through SDKManager.initAF. The conversion data carry af_status and the attributes
     * that setCanSetOnce keeps for the next TACustEvent.
     */
    public void initAF() {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> data) {
                // String.valueOf turns a missing af_status into the text "null".
                SDKManager.setAfStatus(String.valueOf(data.get("af_status")));
                try {
                    // A JSONException here is only printed; the status above is already stored.
                    SDKManager.setCanSetOnce(true, data);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onConversionDataFail(String error) {
                Log.d(TAG, "onConversionDataFail " + error);
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> data) {
            }

            @Override
            public void onAttributionFailure(String error) {
                Log.d(TAG, "onAttributionFailure " + error);
            }
        }, getApplicationContext());
        AppsFlyerLib.getInstance().startTracking(getApplication());
        // Set only after both init and startTracking have been called.
        isAFInit = true;
    }

    public static void realRemoveLaunchImage() {
        mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // The null and parent checks make a second call harmless; the reference is dropped
                // either way.
                if (mLaunchImage != null && mLaunchImage.getParent() != null) {
                    ((ViewGroup) mLaunchImage.getParent()).removeView(mLaunchImage);
                }
                mLaunchImage = null;
            }
        });
    }
}
