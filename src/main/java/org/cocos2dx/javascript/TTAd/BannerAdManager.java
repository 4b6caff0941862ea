/*
 * Creates one banner ad view inside the activity's banner container. It sizes the view to the full
 * screen width at a 320:50 ratio and pins the container to the bottom of the screen. initBanner
 * must run first, because every other method reads the static view and container it sets. Show and
 * hide only toggle the container's visibility on the UI handler, and the listener forwards load
 * success or failure to JavaScript on the GL thread.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.banner.api.ATBannerView;
import com.anythink.banner.api.b;
import com.anythink.core.b.a_2;
import com.anythink.core.b.m;
import com.flower.bubble.merge.R;

import java.util.HashMap;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class BannerAdManager {

    public static String TAG = "BannerAdManager";

    public static Context appContext = null;

    public static AppActivity appActivity = null;


    /**
     * Shared static state that stays null until initBanner runs, so calling loadBannerAd earlier
     * throws a NullPointerException.
     */
    public static ATBannerView mBannerView;

    public static FrameLayout adRootLayout;

    public BannerAdManager(){

    }

    public static void hideBannerAd(){
        Log.d(TAG, "hideBannerAd");
        // The change is posted to the UI handler because visibility must change on the main
        // thread, and adRootLayout must already be set by initBanner.
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                adRootLayout.setVisibility(View.GONE);
            }
        });
    }


    public static void initBanner(Context context, AppActivity activity){
        appContext = context;
        appActivity = activity;
        mBannerView = new ATBannerView(appActivity);
        mBannerView.setPlacementId("b60c991ca5b6df");
        adRootLayout = AppActivity.bannerAdView.findViewById(R.id.banner_ad_container);
        adRootLayout.addView(mBannerView);

        // The container starts hidden, so nothing appears until showBannerAd; the change takes
        // effect when the UI handler runs the posted task.
        hideBannerAd();

        DisplayMetrics dm = new DisplayMetrics();
        appActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPx = dm.widthPixels;
        // The height keeps a 320:50 ratio: a 1080 px wide screen gives 1080 / 6.4 = 168.75, which
        // truncates to 168 px.
        int heightPx = (int)(widthPx/6.4f);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(widthPx, heightPx);
        mBannerView.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams bannerParams = (RelativeLayout.LayoutParams)adRootLayout.getLayoutParams();

        appActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The container's top edge sits one banner height above the screen bottom: at 1920 by 1080
        // px, 1080 * 50 / 320 = 168.75 truncates to 168, so the margin is 1752.
        bannerParams.topMargin = dm.heightPixels - (int)(dm.widthPixels * 50.0F / 320.0F);
        adRootLayout.setLayoutParams(bannerParams);

        mBannerView.setBannerAdListener(new b() {
            @Override
            public void b(a_2 aTAdInfo) {
                // 横幅广告展示时的回调
                Log.d(TAG, "onBannerShow");
            }

            @Override
            public void c(a_2 aTAdInfo) {
                Log.d(TAG, "onBannerClose");
            }

            @Override
            public void a(a_2 aTAdInfo) {
                // 横幅广告被点击时的回调
                Log.d(TAG, "onBannerClicked");
            }

            @Override
            public void a() {
                // 横幅广告加载完成的回调
                Log.d(TAG, "onBannerLoaded");
                // JavaScript must be evaluated on the GL thread, so the call is handed to that
                // thread instead of running on the listener's thread.
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackBannerAdLoadFinish()");
                    }
                });
            }

            @Override
            public void a(m adError) {
                // 横幅广告加载失败的回调
                Log.d(TAG, "onBannerFailed" + adError.e());
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // The value of adError.a() is concatenated in as the argument text of the
                        // JavaScript call.
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackBannerAdLoadFail(" + adError.a() + ")");
                    }
                });
            }

            @Override
            public void d(a_2 aTAdInfo) {
                // 横幅广告自动刷新的回调
                Log.d(TAG, "onBannerAutoRefreshed");
            }

            @Override
            public void b(m adError) {
                // 横幅广告自动刷新失败的回调
                Log.d(TAG, "onBannerAutoRefreshFail");
            }
        });
    }

    public static void loadBannerAd()
    {
        HashMap<String, Object> localExtra = new HashMap<String, Object>();
        mBannerView.setLocalExtra(localExtra);
        mBannerView.a();
    }

    public static void showBannerAd(){
        Log.d(TAG, "showBannerAd");
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                adRootLayout.setVisibility(View.VISIBLE);
            }
        });
    }
}
