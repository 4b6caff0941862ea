/*
 * Drives SDKManager's analytics entry points as the game's script would, then checks what each SDK
 * received. ThinkingData and TalkingData are read through their log tags, and AppsFlyer and Umeng
 * through Robolectric shadows that record calls. The shadows keep static lists, which the tests
 * that read them clear first. Several tests check that queued data and set-once attributes leave
 * with the next TACustEvent, and only once.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;

import android.content.Context;

import com.anythink.core.b.a_2;
import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.cocos2dx.javascript.TTAd.SplashManager;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/** ThinkingData, AppsFlyer, TalkingData and Umeng, as the script calls them. */
@Config(shadows = {AnalyticsTest.ShadowAppsFlyer.class, AnalyticsTest.ShadowMobclickAgent.class})
public class AnalyticsTest extends AppTestBase {

    /** Records what reaches AppsFlyer, and the conversion listener it is given. */
    @Implements(className = "com.appsflyer.AppsFlyerLibCore", isInAndroidSdk = false)
    public static class ShadowAppsFlyer {
        /**
         * Captured so a test can fire conversion data by hand.
         */
        static AppsFlyerConversionListener listener;
        static final List<String> events = new ArrayList<>();
        @RealObject
        AppsFlyerLib real;

        @Implementation
        protected AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
            listener = conversionListener;
            // Returning the real object keeps calls chained on init's result working.
            return real;
        }

        @Implementation
        protected void trackEvent(Context context, String eventName, Map<String, Object> values) {
            // Stored as the name plus the values map's toString, e.g. "level_up {level=3}".
            events.add(eventName + " " + values);
        }
    }

    /** Records what reaches Umeng. */
    @Implements(value = MobclickAgent.class, isInAndroidSdk = false)
    public static class ShadowMobclickAgent {
        /**
         * Kept in call order: the uid, or the event id followed by its params map as a separate
         * entry.
         */
        static final List<Object> calls = new ArrayList<>();

        @Implementation
        protected static void onProfileSignIn(String uid) {
            calls.add(uid);
        }

        @Implementation
        protected static void onEventObject(Context context, String eventId, Map<String, Object> params) {
            calls.add(eventId);
            calls.add(params);
        }
    }

    // Counts the ThinkingData log lines that start with prefix.
    private static long count(String prefix) {
        return thinkingData().stream().filter(l -> l.startsWith(prefix)).count();
    }

    @Test
    public void customEventCarriesAttributionAndSetsUserPropertiesOnce() throws Exception {
        Map<String, Object> af = new HashMap<>();
        af.put("media_source", "fb_ads");
        af.put("campaign", "c1");
        af.put("af_adset", "set1");
        af.put("af_adset_id", "42");
        SDKManager.setCanSetOnce(true, af);

        // The user_setOnce lines must carry the body's channel and the attribution. The track line
        // carries the attribution and regtime as a Date: 1700000000000 ms is shown as new
        // Date(1700000000000L).
        SDKManager.TACustEvent("Reg", userJson());
        List<String> ta = thinkingData();
        assertTrue(ta.stream().anyMatch(l -> l.startsWith("user_setOnce") && l.contains("\"user_IMEI\":\"\"")
                && l.contains("\"user_channel\":\"google\"")));
        assertTrue(ta.stream().anyMatch(l -> l.startsWith("user_setOnce") && l.contains("\"user_media_source\":\"fb_ads\"")
                && l.contains("\"campaign\":\"c1\"")));
        assertTrue(ta.stream().anyMatch(l -> l.startsWith("track Reg") && l.contains("\"media_source\":\"fb_ads\"")
                && l.contains("\"af_adset\":\"set1\"") && l.contains("\"af_adset_id\":\"42\"")
                && l.contains("\"regtime\":\"" + new Date(1700000000000L) + "\"")));
        // The event is flushed after its lines.
        assertEquals("flush", ta.get(ta.size() - 1));

        SDKManager.TACustEvent("Start", userJson());
        // Across both events, exactly one user_set carries last_login, taken from latest_logintime
        // 1700000500000.
        assertEquals(1, count("user_set {\"last_login\":\"" + new Date(1700000500000L)));
        // The attribution went out with the first event only; the second adds no
        // user_media_source.
        assertEquals(1, thinkingData().stream().filter(l -> l.contains("user_media_source")).count());
    }

    @Test
    public void queuedRevenueAndMissedSplashesGoOutOnceWithTheNextEvent() {
        // The shown splash queues its revenue; the one closed without an ad queues a missed
        // splash.
        SplashManager.getInstance().closeSplashAd(true, new a_2("splash_p1", "Splash", ""));
        SplashManager.getInstance().closeSplashAd(false, null);

        // A body without the user's keys is still tracked, and drains the queue without them.
        SDKManager.TACustEvent("Login", "{}");
        assertEquals(1, count("track Login"));
        long missed = count("track ad_splash_show_butnone");
        assertTrue(missed >= 1);
        List<String> revenue = thinkingData().stream().filter(l -> l.startsWith("track Topon_ilrd")).toList();
        // With no channel in the body, the revenue line has none.
        assertTrue(revenue.stream().anyMatch(l -> l.contains("\"adunit_id\":\"splash_p1\"") && !l.contains("channel")));
        assertTrue(revenue.stream().allMatch(l -> l.contains("adunit_id")));

        SDKManager.TACustEvent("Topon_ilrd", userJson());
        // Unchanged counts show that the first drain emptied the queue.
        assertEquals(revenue.size(), count("track Topon_ilrd"));
        assertEquals(missed, count("track ad_splash_show_butnone"));
    }

    @Test
    public void playerCallsReachThinkingData() {
        SDKManager.TALogin("u1");
        SDKManager.TASelfEvent("click", "btn");
        SDKManager.TAAddPlayerAttributes("{\"coins\":5}");
        SDKManager.TAAddPlayerAttributes("not json");
        SDKManager.TASetPlayerAttributes("{\"level\":3}");
        SDKManager.TASetOncePlayerAttributes("{\"withdraw_first_time\":1700000000000}");
        SDKManager.tgaFirstRegEvent("u1");
        // A single user_add line shows that "not json" is dropped. Millisecond values become Date
        // strings, and sharedInstance lines are left out of the comparison.
        assertEquals(List.of("login u1", "track click {\"value\":\"btn\"}", "user_add {\"coins\":5}",
                "user_set {\"level\":3}", "user_setOnce {\"withdraw_first_time\":\"" + new Date(1700000000000L) + "\"}",
                "track First_Reg first_check_id=u1 {}", "flush"),
                thinkingData().stream().filter(l -> !l.startsWith("sharedInstance")).toList());
    }

    @Test
    public void appsFlyerTracksOnlyAfterInitAndHandsOnItsConversionData() throws Exception {
        ShadowAppsFlyer.events.clear();
        Map<String, Object> purchase = new HashMap<>();
        purchase.put("currency", "USD");
        SDKManager.afTrackEvent("level_up", "{\"level\":3}");
        SDKManager.analyticsTrack("purchase", purchase);
        // Before initAF, neither call reaches AppsFlyer.
        assertTrue(ShadowAppsFlyer.events.isEmpty());

        SDKManager.initAF();
        assertTrue(activity.isAFInit);
        Map<String, Object> conversion = new HashMap<>();
        conversion.put("af_status", "Non-organic");
        conversion.put("media_source", "tiktok");
        // Fires the conversion callback that initAF registered, as AppsFlyer would.
        ShadowAppsFlyer.listener.onConversionDataSuccess(conversion);
        idle();
        assertTrue(scripts().contains("jsCallbackAfNotOrganic()"));
        SDKManager.setAfStatus("Organic");
        idle();
        // A later status does not call the script a second time.
        assertEquals(1, scripts().stream().filter("jsCallbackAfNotOrganic()"::equals).count());

        SDKManager.afTrackEvent("level_up", "{\"level\":3}");
        SDKManager.analyticsTrack("purchase", purchase);
        // afTrackEvent parses its JSON into a map; analyticsTrack also writes currency into the
        // caller's map as af_currency.
        assertEquals(List.of("level_up {level=3}", "purchase " + purchase), ShadowAppsFlyer.events);
        assertEquals("USD", purchase.get("af_currency"));

        SDKManager.TACustEvent("Login", userJson());
        // The conversion data also become one ThinkingData set-once line.
        assertEquals(1, thinkingData().stream().filter(l -> l.startsWith("user_setOnce")
                && l.contains("\"user_media_source\":\"tiktok\"") && l.contains("\"af_status\":\"Non-organic\"")).count());
    }

    @Test
    public void talkingDataGetsConvertedValues() {
        SDKManager.tdCustEvent("share", "wechat");
        SDKManager.tdRechargeRequest("o1", "gem_pack", "6", "CNY", "alipay");
        SDKManager.tdRechargeSuccess("o1");
        SDKManager.tdSetAccount("u1", "7");
        SDKManager.tdSetMissionBagin("m1");
        SDKManager.tdSetMissionCompleted("m1");
        SDKManager.tdSetMissionFailed("m2", "timeout");
        // The amount text "6" arrives as 6.0, and tdSetAccount also sets the level.
        assertEquals(List.of("onEvent share {share=wechat}", "onChargeRequest o1 gem_pack 6.0 CNY 1.0 alipay",
                "onChargeSuccess o1", "setAccount u1", "setLevel u1 7", "onBegin m1", "onCompleted m1",
                "onFailed m2 timeout"), logs("TalkingDataGA"));
    }

    @Test
    public void umengGetsTheLoginAndTheSplitEventParameters() {
        ShadowMobclickAgent.calls.clear();
        SDKManager.UMLogin("u1");
        // Split at commas, then at colons; "mode:hard:x" keeps only the key mode and the value
        // hard.
        SDKManager.UMOnEvent("level_end", "level:3,mode:hard:x");
        Map<String, Object> params = new HashMap<>();
        params.put("level", "3");
        params.put("mode", "hard");
        assertEquals(List.of("u1", "level_end", params), ShadowMobclickAgent.calls);
    }
}
