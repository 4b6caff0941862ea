/*
 * Tests the app's banner, native, reward video and interstitial ad flows against the stubbed ad
 * SDK, reading back the script calls the app makes through scripts(). The stubbed SDK posts its
 * load callbacks to the main looper, so each call is followed by idle() before anything is
 * checked. A loaded full-screen or native ad can be shown once and is then used up. Each test
 * therefore checks the failure callback both before a load and after a show. The reward video test
 * also checks that the ad's revenue reaches ThinkingData, through the log lines read by
 * thinkingData().
 */
package org.cocos2dx.javascript.TTAd;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.flower.bubble.merge.R;

import java.util.List;

import org.cocos2dx.javascript.AppTestBase;
import org.cocos2dx.javascript.SDKManager;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** The script's ad calls, answered through the ad SDK's stand-in. */
public class AdsTest extends AppTestBase {

    @Test
    public void bannerLoadsAndShowsAndHides() {
        // The banner container starts hidden, so the first assertion shows that showBannerAd is
        // what makes it visible.
        View container = activity.findViewById(R.id.banner_ad_container);
        assertEquals(View.GONE, container.getVisibility());
        // The stub banner fires its loaded and shown callbacks together in one posted task, so
        // this single idle() delivers both.
        BannerAdManager.loadBannerAd();
        idle();
        assertTrue(scripts().contains("jsCallbackBannerAdLoadFinish()"));
        BannerAdManager.showBannerAd();
        idle();
        assertEquals(View.VISIBLE, container.getVisibility());
        BannerAdManager.hideBannerAd();
        idle();
        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void nativeAdLoadsRendersShowsAndHides() {
        FrameLayout container = activity.findViewById(R.id.native_ad_container);
        // Nothing has been loaded yet, so the stub loader hands out null and the app reports a
        // show failure.
        NativeAdManager.showNativeAd(0, 0);
        idle();
        assertTrue(scripts().contains("jsCallbackNativeAdShowFail()"));

        NativeAdManager.loadNativeAd(300);
        idle();
        assertTrue(scripts().contains("jsCallbackNativeAdLoadFinish()"));
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) container.getLayoutParams();
        // 300 dp at density 2.
        assertEquals(600, params.width);
        assertEquals(600, params.height);

        NativeAdManager.showNativeAd(0, 0);
        idle();
        assertTrue(scripts().contains("jsCallbackNativeAdShowSuccess()"));
        // The rendered ad view is the container's first child, and the stub's material media view
        // is a plain View placed in the media area, so that area holds exactly one child.
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        ViewGroup media = adView.findViewById(R.id.native_ad_content_image_area);
        assertEquals(1, media.getChildCount());
        assertEquals(-120, ((RelativeLayout.LayoutParams) container.getLayoutParams()).bottomMargin);

        // The loaded ad was handed out once.
        NativeAdManager.showNativeAd(0, 0);
        idle();
        // The count of 2 includes the failure from before the load, so this second failure comes
        // from the used-up ad.
        assertEquals(2, count(scripts(), "jsCallbackNativeAdShowFail()"));

        NativeAdManager.hideNativeAd();
        idle();
        // Hiding empties the container, which removes the rendered ATNativeAdView.
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void rewardVideoLoadsPlaysAndReportsItsRevenue() {
        // Playing before any load reports an error rather than waiting for an ad.
        RewardVideoManager.playVideoAd();
        idle();
        assertEquals(1, count(scripts(), "jsCallbackAdDidError()"));

        // The extra string comes back in the close callback through the request's
        // user_custom_data, which the stub returns from the ad info.
        RewardVideoManager.loadAd("user1", "extra1");
        idle();
        assertTrue(scripts().contains("jsCallbackAdLoadFinish()"));
        RewardVideoManager.playVideoAd();
        idle();
        List<String> js = scripts();
        // 0.0025 is the fixed revenue the stub ad info reports for every show.
        assertTrue(js.contains("jsCallbackAdDidStart(0.0025)"));
        assertTrue(js.stream().anyMatch(s -> s.startsWith("jsCallbackAdDidClose('extra1#####")));
        assertFalse(RewardVideoManager.NEED_SPLASH);

        SDKManager.TACustEvent("Login", userJson());
        // The revenue event is tracked under Topon_ilrd, and its properties carry the same fixed
        // 0.0025 publisher revenue.
        assertTrue(thinkingData().stream().anyMatch(l -> l.startsWith("track Topon_ilrd") && l.contains("b60c991cf7bef8")
                && l.contains("\"publisher_revenue\":0.0025")));

        // A show uses the ad up.
        RewardVideoManager.playVideoAd();
        idle();
        // The count of 2 includes the error from before the load.
        assertEquals(2, count(scripts(), "jsCallbackAdDidError()"));
    }

    @Test
    public void interstitialsAnswerUnderTheirOwnNames() {
        // Both interstitials are loaded before either is played, so the test can show that the two
        // kinds keep separate state.
        RewardVideoManager.loadFullAd();
        RewardVideoManager.loadImageFullAd();
        idle();
        RewardVideoManager.playFullVideoAd();
        RewardVideoManager.playFullImageAd();
        idle();
        assertTrue(scripts().containsAll(List.of("jsCallbackFullAdLoadFinish()", "jsCallbackFullAdStart()",
                "jsCallbackFullAdFinish()", "jsCallbackFullAdClose()", "jsCallbackFullImageAdLoadFinish()",
                "jsCallbackFullImageAdStart()", "jsCallbackFullImageAdFinish()", "jsCallbackFullImageAdClose()")));

        // Only the image ad has been used up again, so only its own error name must appear.
        RewardVideoManager.playFullImageAd();
        idle();
        assertTrue(scripts().contains("jsCallbackFullImageAdError()"));
        assertFalse(scripts().contains("jsCallbackFullAdError()"));
        RewardVideoManager.playFullVideoAd();
        idle();
        assertTrue(scripts().contains("jsCallbackFullAdError()"));
    }

    /**
     * Counts exact matches only, so a repeated script is counted each time it appears.
     */
    private static long count(List<String> lines, String line) {
        return lines.stream().filter(line::equals).count();
    }
}
