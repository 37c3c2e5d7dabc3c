/*
 * Drives PlatformActivity as Unity would and checks the outcome only through Robolectric's
 * ShadowLog. Messages to Unity come back from the "Unity" tag and are parsed back to JSON. Enjoy
 * SDK calls show up under "EnjoyGlobal" and "EnjoySDK". The Facebook and AppsFlyer debug logs are
 * the ones that UnityHostExample.startPlatformActivity switches on. Each test gets a new activity
 * from start(). call() idles the main looper so posted callbacks have run before the asserts, and
 * await() polls for logs that other threads write.
 */
package com.meltavia.rpg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.google.firebase.FirebaseApp;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import link.enjoy.global.EnjoyGlobal;

/** Each job through PlatformActivity as Unity calls it, read from what reaches Unity and the SDKs' logs. */
@RunWith(RobolectricTestRunner.class)
public class PlatformActivityTest {
    /**
     * Role fields shared by the game-event requests, written with ' so that call() can turn them
     * into JSON quotes.
     */
    private static final String ROLE = "'roleID':'7','roleName':'Ayla','level':'12','vipLevel':'2','yuanbao':'300','serverID':'s1','serverName':'North'";
    private PlatformActivity activity;

    @Before
    public void start() {
        activity = UnityHostExample.startPlatformActivity();
    }

    /** Sends a request written with ' for ", as Unity would, and lets callbacks arrive. */
    private void call(String json) {
        // Every ' becomes ", so a quote inside a value must be escaped: '{\'price\':4.99}' in the
        // test source turns into the JSON string value {"price":4.99}.
        activity.MainHandleUnityCall(json.replace('\'', '"'));
        ShadowLooper.idleMainLooper();
    }

    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<JSONObject> toUnity() throws Exception {
        List<JSONObject> messages = new ArrayList<>();
        for (String msg : logs("Unity")) {
            messages.add(new JSONObject(msg.substring("SDKHelper.SDKCallLua ".length())));
        }
        return messages;
    }

    private static String find(String tag, String part) {
        for (String msg : logs(tag)) {
            // Matches on a substring and returns the earliest such message, or null when there is
            // none.
            if (msg.contains(part)) {
                return msg;
            }
        }
        return null;
    }

    private static String logged(String tag, String part) {
        String msg = find(tag, part);
        if (msg == null) {
            // Lists every message under the tag so a failure shows what was logged instead.
            throw new AssertionError("no log under " + tag + " with " + part + " in " + logs(tag));
        }
        return msg;
    }

    /** AppsFlyer and Firebase work on their own threads: waits up to ten seconds for the log. */
    private static void await(String tag, String part) throws InterruptedException {
        // At most 100 rounds of 100 ms, about ten seconds; each round idles the main looper so
        // callbacks posted back from other threads can run.
        for (int i = 0; i < 100 && find(tag, part) == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // Throws the AssertionError if the log still has not appeared after the wait.
        logged(tag, part);
    }

    private static void awaitAppsFlyer(String event) throws InterruptedException {
        // AppsFlyer's debug log names each tracked event after "sendTrackingWithEvent: ".
        await("AppsFlyer_6.13.0", "sendTrackingWithEvent: " + event);
    }

    private static String facebookEvent(String name) {
        // Facebook logs app events as JSON, so the event name is matched as the value of
        // "_eventName".
        return logged("FacebookSDK.AppEvents", "\"_eventName\":\"" + name + "\"");
    }

    @Test
    public void startSetsUpWindowAndSdksAndKeepsTheGameOnBack() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, lp.layoutInDisplayCutoutMode);
        assertTrue((lp.flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        logged("EnjoyGlobal", "built for com.meltavia.rpg.PlatformActivity");
        assertFalse(FirebaseApp.getApps(activity).isEmpty());

        // true from onKeyDown and a non-finishing activity show that back is consumed rather than
        // closing the game.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void hxInitTellsUnityThePackageAndLogsTheTokenFetch() throws Exception {
        call("{'methodName':'HXInit'}");
        // Comparing the whole string relies on Android's JSONObject keeping keys in insertion
        // order.
        assertEquals("{\"methodName\":\"InitSDKComplete\",\"packageName\":\"ANHXFTENJOY\"}", toUnity().get(0).toString());
        // The token fetch result is logged from another thread, hence await rather than logged.
        await("EnjoySDK", "Fetching FCM registration token failed");
    }

    @Test
    public void hxLoginSendsTheUserAndSwitchAccountSignsInAnother() throws Exception {
        call("{'methodName':'HXLogin'}");
        call("{'methodName':'HXSwitchAccount'}");
        List<JSONObject> sent = toUnity();
        assertEquals(2, sent.size());
        assertEquals("LoginCallback", sent.get(0).getString("methodName"));
        assertFalse(sent.get(0).getString("token").isEmpty());
        // Differing platform_id values show that the switch signed in another user rather than
        // resending the first.
        assertNotEquals(sent.get(0).getString("platform_id"), sent.get(1).getString("platform_id"));
    }

    @Test
    public void eachLoginRouteSendsLoginCallback() throws Exception {
        activity.LoginWithPlatform();
        activity.LoginWithAnonymous();
        activity.LoginWithGoogle();
        activity.LginWithFacebook();
        // The test does not idle the looper here, so it relies on each login route reaching Unity
        // before the call returns.
        List<JSONObject> sent = toUnity();
        assertEquals(4, sent.size());
        for (JSONObject message : sent) {
            assertEquals("LoginCallback", message.getString("methodName"));
        }
    }

    @Test
    public void enjoyAccountSignUpSignInAndPasswordChange() throws Exception {
        activity.LoginWithEnjoy();
        logged("EnjoySDK", "login failed");
        // Login before any sign-up fails and sends nothing to Unity.
        assertTrue(toUnity().isEmpty());

        activity.RegisterEnjoy();
        logged("EnjoySDK", "RegisterEnjoy onSignUpSuccess");
        activity.LoginWithEnjoy();
        assertEquals("LoginCallback", toUnity().get(0).getString("methodName"));
        activity.RegisterEnjoy();
        logged("EnjoySDK", "RegisterEnjoy onSignUpFail");
        // The example's current password differs from the one it signed up with.
        activity.ChangePassword();
        logged("EnjoySDK", "ChangePassword onChangePasswordFail");
    }

    @Test
    public void hxPayUnpaidLogsTheFailureAndTheCheckoutEvent() {
        call("{'methodName':'HXPay','googleProductID':'gem_1','payload':'order-9','usermark':'m1'}");
        logged("EnjoySDK", "onBuyFailed");
        String checkout = facebookEvent("fb_mobile_initiated_checkout");
        assertTrue(checkout, checkout.contains("goodsId=gem_1") && checkout.contains("payload=order-9"));

        call("{'methodName':'HXPay','googleProductID':'','payload':'order-10','usermark':'m1'}");
        logged("EnjoySDK", "onGetSkuFailed");
    }

    @Test
    public void hxPayPaidSendsRevenueWithThePayloadPrice() throws Exception {
        EnjoyGlobal.getInstance().setPaidForTest(true);
        // The payload arrives as the string {"price":4.99}, and the price below is read from it.
        call("{'methodName':'HXPay','googleProductID':'gem_1','payload':'{\\'price\\':4.99}','usermark':'m1'}");
        logged("EnjoySDK", "buy success=========== price = 4.99");
        // The same price reaches Facebook as the purchase value to sum.
        assertTrue(facebookEvent("fb_mobile_purchase").contains("\"_valueToSum\":4.99"));
        awaitAppsFlyer("af_purchase");
    }

    @Test
    public void gameLoginCompleteGoesToAllThreeSdks() throws Exception {
        call("{'methodName':'OnGameLoginComplete','guild_name':'Owls'," + ROLE + "}");
        // The expected text follows the iteration order of the parameter map, not the key order of
        // the request, so adding a key can change it.
        assertEquals("trackEvent OnGameLoginComplete {vipLevel=2, yuanbao=300, level=12, guild_name=Owls, roleID=7, roleName=Ayla, serverName=North, serverID=s1}",
                logged("EnjoyGlobal", "trackEvent"));
        assertTrue(facebookEvent("fb_mobile_complete_login").contains("guild_name=Owls"));
        awaitAppsFlyer("af_login");
    }

    @Test
    public void gameRegistCompleteGoesToAllThreeSdks() throws Exception {
        call("{'methodName':'OnGameRegistComplete','registerTime':'1700000000'," + ROLE + "}");
        assertTrue(logged("EnjoyGlobal", "trackEvent OnGameRegistComplete").contains("registerTime=1700000000"));
        facebookEvent("fb_mobile_complete_registration");
        awaitAppsFlyer("af_complete_registration");
    }

    @Test
    public void upgradeLevelAndRoleNameChangeGoToEnjoyGlobalOnly() {
        // Only "level=12" is checked, and no Facebook event may be logged for either of these two
        // events.
        call("{'methodName':'OnGameUpgradeLevel','guild_name':'Owls'," + ROLE + "}");
        assertTrue(logged("EnjoyGlobal", "trackEvent OnGameUpgradeLevel").contains("level=12"));
        call("{'methodName':'OnRoleNameChanged','currentTime':'1700000500','oldName':'Ay'," + ROLE + "}");
        String renamed = logged("EnjoyGlobal", "trackEvent OnRoleNameChanged");
        assertTrue(renamed, renamed.contains("currentTime=1700000500") && renamed.contains("oldName=Ay"));
        // guild_name is absent from this request and must not be added to the rename event.
        assertFalse(renamed, renamed.contains("guild_name"));
        assertTrue(logs("FacebookSDK.AppEvents").isEmpty());
    }

    @Test
    public void missingKeyIsLoggedAndUnknownMethodIgnored() {
        // The log count is taken before both calls, so neither the failed HXPay nor the unknown
        // method may reach the SDK.
        int sdkLogs = logs("EnjoyGlobal").size();
        call("{'methodName':'HXPay','googleProductID':'gem_1','payload':'p'}");
        // getString on the missing usermark throws org.json's "No value for usermark", and the
        // activity logs that message.
        logged("EnjoySDK", "HandleUnityCall error : No value for usermark");
        call("{'methodName':'Nope'}");
        assertEquals(sdkLogs, logs("EnjoyGlobal").size());
        assertTrue(logs("FacebookSDK.AppEvents").isEmpty());
    }

    @Test
    public void directCallsReachTheSdk() {
        activity.TrackEvent("level_up", "level", "5");
        assertEquals("trackEvent level_up {level=5}", logged("EnjoyGlobal", "trackEvent"));
        // GetPlatform returns the SDK's module name unchanged.
        assertEquals(EnjoyGlobal.getInstance().getModuleName(), activity.GetPlatform());

        activity.GetSkuDetail("gem_2", "p2", "m2");
        // GetSkuDetail hands its three arguments to productPay as sku, payload and usermark.
        logged("EnjoyGlobal", "productPay sku=gem_2 payload=p2 usermark=m2");

        activity.QueryPurchases();
        logged("EnjoyGlobal", "queryPurchases");
        // A single QueryPurchases call queries both purchases and subscriptions.
        logged("EnjoyGlobal", "querySubscription");

        activity.onActivityResult(64206, 1, new Intent("done"));
        // The activity forwards the request and result codes to the SDK unchanged.
        logged("EnjoyGlobal", "onActivityResult requestCode=64206 resultCode=1");

        activity.HXOnAwake("awake-data");
        // The expected text has two spaces before the colon.
        logged("EnjoySDK", "HXOnAwake  : awake-data");
    }
}
