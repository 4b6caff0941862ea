/*
 * Tests that a script call to open the XiaoMan page starts XiaoManActivity with the place id in
 * its intent. It then builds that activity from the same intent and checks that its web view
 * loaded the given URL. It also checks that the view has JavaScript enabled and the
 * XiaoManJsInterface registered under the name "android".
 */
package org.cocos2dx.javascript.TTAd;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.flower.bubble.merge.R;

import org.cocos2dx.javascript.AppTestBase;
import org.cocos2dx.javascript.webView.AftWebView;
import org.junit.Test;
import org.robolectric.Robolectric;

public class XiaoManTest extends AppTestBase {

    @Test
    public void scriptOpensThePageWithItsUrlAndInterface() {
        // Clears earlier starts, so the next started activity is the one openXiaoMan launches.
        shadowOf(activity).clearNextStartedActivities();
        XiaoManManager.openXiaoMan("https://xm.test/page", "place7");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(XiaoManActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("place7", intent.getStringExtra("placeId"));

        // Building from the captured intent runs the activity the way the launch would.
        XiaoManActivity page = Robolectric.buildActivity(XiaoManActivity.class, intent).setup().get();
        AftWebView webView = page.findViewById(R.id.xmWebView);
        assertEquals("https://xm.test/page", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertTrue(shadowOf(webView).getJavascriptInterface("android") instanceof XiaoManJsInterface);
    }
}
