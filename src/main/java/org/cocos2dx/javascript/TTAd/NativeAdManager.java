/*
 * Loads one native ad, shows it in the activity's native container and reports each result to
 * JavaScript. initNativeAd builds the loader, whose listener forwards load success or failure on
 * the GL thread. loadNativeAd sizes the container as a square of the given dp width and starts a
 * load. showNativeAd posts realShowNativeAd to the UI handler, which takes the ad from the loader,
 * renders it with NativeRender and attaches it only when media was rendered. mNativeAd keeps the
 * ad on screen, so the next show or a hide can call a() on it first.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.core.b.m;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.a_2;
import com.anythink.nativead.api.c;
import com.anythink.nativead.api.e;
import com.anythink.nativead.api.f;
import com.anythink.nativead.api.h;
import com.flower.bubble.merge.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class NativeAdManager {
    public static String TAG = "NativeAdManager";
    public static Context appContext = null;

    public static AppActivity appActivity = null;
    public static FrameLayout adRootLayout;

    /**
     * Width in dp, stored by loadNativeAd for the bottom-margin calculation in realShowNativeAd.
     */
    public static int adWidth;
    public static int maxAdHeight;

    // 原生广告
    public static a_2 atNatives;        //原生广告加载器

    /**
     * The ad currently attached to the container; each show that gets an ad replaces it, and
     * hideNativeAd does not clear it.
     */
    public static h mNativeAd;

    public NativeAdManager(){

    }

    public static void hideNativeAd(){
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                // Removes the rendered views first, then calls a() on the ad still held, if there
                // is one.
                adRootLayout.removeAllViews();
                if (mNativeAd != null) {
                    mNativeAd.a();
                }

            }
        });
    }

    public static void initNativeAd(Context context, AppActivity activity)
    {
        appContext = context;
        appActivity = activity;
        adRootLayout = AppActivity.nativeAdView.findViewById(R.id.native_ad_container);
        // Must run before loadNativeAd and realShowNativeAd, because both skip their ad work while
        // atNatives is null.
        atNatives = new a_2(context, "b60c991cacb01f", new f() {
            @Override
            public void a() {
                Log.i(TAG, "onNativeAdLoaded");
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdLoadFinish()");
                    }
                });
            }

            @Override
            public void a(m adError) {
                Log.i(TAG, "onNativeAdLoadFail:" + adError.e());
                appActivity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdLoadError(" + adError.a() + ")");
                    }
                });
            }
        });

    }

    public static void loadNativeAd(int width){
        adWidth = width;
        Log.d(TAG, "loadNativeAd start");
        // The resize is queued on the UI handler, while the map and load calls below run at once
        // on the caller's thread, so the load can start before the container is resized.
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                float adSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, appContext.getResources().getDisplayMetrics());
                RelativeLayout.LayoutParams adLayoutParams = (RelativeLayout.LayoutParams)adRootLayout.getLayoutParams();
                // The container gets the width, converted from dp to pixels, on both sides.
                adLayoutParams.width = (int) adSizePx;
                // The container is square: 300 dp on a density 2.0 screen gives 600 px on both
                // sides.
                adLayoutParams.height = (int) adSizePx;
                adRootLayout.setLayoutParams(adLayoutParams);
            }
        });
        if (atNatives != null) {

            Map<String, Object> localMap = new HashMap<>();
            // Size hints go to the loader in dp, unconverted, with the height equal to the width
            // to match the square container.
            localMap.put("key_width", width);   // dp
            localMap.put("key_height", width); // dp
            localMap.put("tt_image_height", 0);
            localMap.put("gdtad_height", -2);
            atNatives.a(localMap);
            // a(localMap) is called before a(), so the extras are already set when a() runs.
            atNatives.a();
        }
    }

    public static void realShowNativeAd(int x, int y){

        Log.i(TAG, "showNativeAd        " + x + "        " + y);

        if (atNatives == null) { return;}
        // A null result means there is nothing to show, and JavaScript receives the show-fail
        // callback instead.
        h nativeAd = atNatives.b();
        if (nativeAd == null)
        {
            // 无缓存
            appActivity.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdShowFail()");
                }
            });
        }
        else
        {
            // The previous ad gets a() and its views are removed before the new ad takes its place
            // in mNativeAd.
            if (mNativeAd != null){
                mNativeAd.a();
                adRootLayout.removeAllViews();
            }
            maxAdHeight = 0;
            adRootLayout.setVisibility(View.VISIBLE);

            ATNativeAdView adView = new ATNativeAdView(appContext);

            mNativeAd = nativeAd;

            mNativeAd.a(new e() {
                @Override
                public void b(ATNativeAdView view, com.anythink.core.b.a_2 atAdInfo) {
                    Log.i(TAG, "native ad onAdClicked:\n" + atAdInfo.toString());
                }

                @Override
                public void a(ATNativeAdView view, com.anythink.core.b.a_2 atAdInfo) {
                    Log.i(TAG, "native ad onAdImpressed:\n" + atAdInfo.toString());

                    // Show success is reported from this callback, not from adding the view below.
                    NativeAdManager.appActivity.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            Cocos2dxJavascriptJavaBridge.evalString("jsCallbackNativeAdShowSuccess()");
                        }
                    });

                }

                @Override
                public void a(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void a(ATNativeAdView view, int process) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + process);
                }

                @Override
                public void b(ATNativeAdView view) {
                    Log.i(TAG, "native ad onAdVideoEnd");

                }
            });

            mNativeAd.a(new c() {
                @Override
                public void a(ATNativeAdView view, com.anythink.core.b.a_2 aTAdInfo) {
                    Log.i(TAG, "native ad onAdCloseButtonClick");
                    // Removes only the ad view from its parent; the container itself stays
                    // visible.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }
                }
            });

            NativeRender render = new NativeRender(appContext);
            nativeAd.a(adView, render);

            nativeAd.a(adView, render.getClickView(), null);
            // canShow reports whether NativeRender.renderAdView last found a media view; the view
            // is attached only then, although mNativeAd has already been replaced.
            if (render.canShow()) {
                adRootLayout.addView(adView);
                RelativeLayout.LayoutParams layout = (RelativeLayout.LayoutParams) adRootLayout.getLayoutParams();
                layout.leftMargin = 0;
                DisplayMetrics dm = new DisplayMetrics();
                appActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);

                // Negative margin of 20% of adWidth, converted to pixels, so 300 dp gives -60 dp.
                layout.bottomMargin = (int)(-1 *  adWidth * dm.density * 0.2 );
                adRootLayout.setLayoutParams(layout);
            }
        }

    }


    /**
     * Runs realShowNativeAd on the UI thread because it creates and attaches views; x and y are
     * only logged there.
     */
    public static void showNativeAd(int x, int y){
        AppActivity.mUIHandler.post(new Runnable() {
            @Override
            public void run() {
                realShowNativeAd(x, y);
            }
        });
    }
}
