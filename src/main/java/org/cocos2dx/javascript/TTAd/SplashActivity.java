/*
 * Launch activity that shows a splash ad and then hands control to AppActivity. onCreate stretches
 * the ad container to the display size, builds the ad with this activity as its listener, and
 * either shows the ad at once or starts a request. onAdLoaded repeats the same readiness check.
 * Each exit path goes through jumpToMainActivity, which acts only once: no ready ad after loading,
 * a no-ad error, or a dismissal.
 */
package org.cocos2dx.javascript.TTAd;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.anythink.c.b.a_2;
import com.anythink.c.b.b;
import com.anythink.core.b.h;
import com.anythink.core.b.m;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.flower.bubble.merge.R;

import org.cocos2dx.javascript.AppActivity;

public class SplashActivity extends FragmentActivity implements b {

    // 开屏广告实例
    private a_2 splashAd = null;

    private static String TAG = "SplashActivity";

    @Override
    protected void onCreate(final @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_ad_show);
        final FrameLayout mContainer = findViewById(R.id.splash_ad_container);
        ViewGroup.LayoutParams params = mContainer.getLayoutParams();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The container takes the raw display pixel size; for example, a 1080×2340 display gives a
        // 1080×2340 container.
        params.width = metrics.widthPixels;
        params.height = metrics.heightPixels;
        Log.i(TAG, "add First Splash ad ");
        h requestInfo = new TTATRequestInfo("5180351", "887491435", false);
        requestInfo.setAdSourceId("553798");
        splashAd = new a_2(this, "b60c991cb27f65", requestInfo, this);
        // If b() is already true, the ad is shown in the container immediately. Otherwise a() is
        // called and the outcome arrives through onAdLoaded or onNoAdError.
        if (splashAd.b()) {
            Log.i(TAG, "SplashAd is ready to show.");
            splashAd.a(this, mContainer);
        } else {
            Log.i(TAG,"SplashAd isn't ready to show, start to request.");
            splashAd.a();
        }
    }

    @Override
    public void onAdLoaded() {
        if (splashAd.b()) {
            Log.i(TAG, "SplashAd onAdLoaded");
            splashAd.a(this, findViewById(R.id.splash_ad_container));
        } else {
            Log.i(TAG, "SplashAd isAdReady false");
            // Leaves with isClose false and a null entity, the same arguments that onNoAdError
            // passes.
            jumpToMainActivity(false, null);
        }
    }

    @Override
    public void onAdShow(com.anythink.core.b.a_2 absSplashEntity) {
        Log.i(TAG, "SplashAd onAdShow");
        absSplashEntity.b();
        absSplashEntity.a();
        absSplashEntity.k();// 网盟广告位id
        absSplashEntity.d();
        absSplashEntity.j(); // 精度类型
        absSplashEntity.g(); // 媒体货币类型
    }

    @Override
    public void onNoAdError(m adError) {
        Log.i(TAG, "onNoAdError:" + adError.e());
        jumpToMainActivity(false, null);
    }

    @Override
    public void onAdClick(com.anythink.core.b.a_2 absSplashEntity) {
    }

    @Override
    public void onAdDismiss(com.anythink.core.b.a_2 absSplashEntity) {
        Log.i(TAG, "SplashAd onAdDismiss");
        jumpToMainActivity(true,absSplashEntity);
    }

    /**
     * Guards jumpToMainActivity. Several listener paths can reach it, such as onAdLoaded's
     * fallback followed by onNoAdError, and only the first one finishes and starts AppActivity.
     */
    boolean hasHandleJump = false;

    public void jumpToMainActivity(boolean isClose,com.anythink.core.b.a_2 absSplashEntity) {
        Log.i(TAG, "SplashAd jumpToMainActivity");
        /** 避免触发两次跳转 **/
        if (hasHandleJump) {
            return;
        }
        hasHandleJump = true;

        // This activity is finished and AppActivity started before SplashManager is notified.
        // isClose is true only when the call comes from onAdDismiss.
        finish();
        Intent intent = new Intent(this, AppActivity.class);
        startActivity(intent);
        SplashManager.getInstance().closeSplashAd(isClose,absSplashEntity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (splashAd != null) {
            splashAd.c();
        }
    }
}
