/*
 * Checks SDKManager's device helpers against Robolectric's shadow services. Each test sets shadow
 * state, calls a static helper and compares the result. The tests cover the device id and its
 * stored copy, fixed device facts and network type names. They also cover the async ShuMeng id,
 * permission requests, vibration, and intents that start only when an app resolves them.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.UUID;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Device facts and system calls, as the script calls them. */
public class DeviceTest extends AppTestBase {

    private static UUID nameUuid(String seed) {
        // A version-3 name UUID of the seed's UTF-8 bytes, the form the expected ids take.
        return UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void deviceUuidComesFromTheStoredIdFirstAndStaysAcrossInits() {
        SharedPreferences prefs = activity.getSharedPreferences("device_id", 0);
        // Clearing both the stored id and SDKManager.uuid forces a fresh derivation.
        prefs.edit().clear().commit();
        SDKManager.uuid = null;
        SDKManager.getInstance().init(activity, activity);
        assertEquals(nameUuid(ANDROID_ID).toString(), SDKManager.getDeviceID());
        // The derived id is written to the prefs under "device_id".
        assertEquals(SDKManager.getDeviceID(), prefs.getString("device_id", null));

        String stored = "11111111-2222-3333-4444-555555555555";
        prefs.edit().putString("device_id", stored).commit();
        SDKManager.uuid = null;
        SDKManager.getInstance().init(activity, activity);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        SDKManager.getInstance().init(activity, activity);
        // A stored id wins over ANDROID_ID, even after ANDROID_ID changes and init runs again.
        assertEquals(stored, SDKManager.getDeviceID());

        // The one ANDROID_ID that is no seed: the telephony device id is used instead.
        prefs.edit().clear().commit();
        SDKManager.uuid = null;
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The permission lets the telephony device id be read.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(activity.getSystemService(TelephonyManager.class)).setDeviceId("359881030314356");
        SDKManager.getInstance().init(activity, activity);
        assertEquals(nameUuid("359881030314356").toString(), SDKManager.getDeviceID());
    }

    @Test
    public void deviceFacts() throws Exception {
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", SDKManager.getIMEIMD5());
        // getMD5 returns 32 lowercase hex digits.
        assertEquals("02e74f10e0327ad868d138f2b4fdd6f0", SDKManager.getMD5("27"));
        assertTrue(SDKManager.getIP().matches("\\d+\\.\\d+\\.\\d+\\.\\d+"));
        // Six upper-case hex octets joined by colons.
        assertTrue(SDKManager.getMAC().matches("([0-9A-F]{2}:){5}[0-9A-F]{2}"));
        assertEquals(ANDROID_ID, SDKManager.getAndroidId());
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimOperatorName("China Mobile");
        assertEquals("China Mobile", SDKManager.getCarrier());
        assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().widthPixels), SDKManager.getDeviceWidth());
        assertEquals(String.valueOf(activity.getResources().getDisplayMetrics().heightPixels), SDKManager.getDeviceHeight());
        assertEquals(Locale.getDefault().toString(), SDKManager.getDeviceLanguage());
        assertEquals("com.flower.bubble.merge", SDKManager.getAppPackageName());
        assertEquals(Build.VERSION.RELEASE, SDKManager.getSystem());
        assertEquals(Build.MODEL, SDKManager.getDeviceType());
        assertFalse(SDKManager.getUserAgent().isEmpty());
        assertEquals(" ", SDKManager.getGAID());
        assertEquals("1", SDKManager.getMoonTonStatus());
    }

    @Test
    public void networkTypeNamesTheActiveNetwork() {
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(null);
        // No active network gives "none", Wi-Fi gives "WIFI", and mobile with an LTE subtype gives
        // "4G".
        assertEquals("none", SDKManager.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", SDKManager.getNetworkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        assertEquals("4G", SDKManager.getNetworkType());
    }

    @Test
    public void shuMengIdArrivesAfterTheFirstCall() {
        // The first call only starts the lookup and returns "".
        assertEquals("", SDKManager.getShuMengDID());
        idle();
        assertEquals(nameUuid("shuzilm:" + ANDROID_ID).toString(), SDKManager.getShuMengDID());
    }

    @Test
    public void permissionsAreRequestedOnlyWhenMissingAndShockVibrates() {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SDKManager.getPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // With READ_PHONE_STATE granted, request 101 lists only the two permissions still missing.
        assertEquals(101, request.requestCode);
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION},
                request.requestedPermissions);
        shadowOf(activity.getApplication()).grantPermissions(SDKManager.permissions);
        SDKManager.getPermission();
        // With everything granted no new request is made, so the last request is the same object.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());

        SDKManager.shock("200");
        // The pattern {0, 200} means no delay, then 200 ms on.
        assertArrayEquals(new long[] {0, 200},
                shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getPattern());
    }

    private void installHandlerFor(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "com.example.handler";
        info.activityInfo.name = "Handler";
        // Registers an activity that resolves the intent; without one, the helpers start nothing.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    @Test
    public void storePageAndEmailOpenOnlyWhenAnAppTakesThem() {
        shadowOf(activity).clearNextStartedActivities();
        SDKManager.GotoComment();
        SDKManager.composeEmail("help@example.com", "Feedback");
        // With no handler installed, neither call starts an activity.
        assertNull(shadowOf(activity).getNextStartedActivity());

        String web = "https://play.google.com/store/apps/details?id=com.flower.bubble.merge";
        installHandlerFor(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        SDKManager.GotoComment();
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
        installHandlerFor(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.flower.bubble.merge")));
        SDKManager.GotoComment();
        // Once the market link resolves, it is chosen over the web link.
        assertEquals("market://details?id=com.flower.bubble.merge", shadowOf(activity).getNextStartedActivity().getDataString());

        installHandlerFor(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        SDKManager.composeEmail("help@example.com", "Feedback");
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertArrayEquals(new String[] {"help@example.com"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // The mail carries the address array, the subject, and a body that opens with the device
        // model.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("DeviceModel: " + Build.MODEL));
    }
}
