/*
 * Hosts the Unity game and connects it to the EnjoyGlobal account and payment SDK and to Facebook,
 * AppsFlyer and Firebase. onCreate must run first: it requests landscape, lets the window extend
 * into display cutouts on API 28 and up, and sets enjoyGlobal and logger, which every later call
 * uses. The game sends JSON commands to MainHandleUnityCall, which dispatches on methodName to
 * login, account switching, payment or event tracking. Replies go back through
 * UnityPlayer.UnitySendMessage to the SDKHelper object's SDKCallLua method. A purchase runs HXPay,
 * GetSkuDetail, GooglePay, then buyProductListener, which reads the price from the payload into
 * the shared price field before reporting revenue.
 */
package com.meltavia.rpg;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.appsflyer.AFInAppEventParameterName;
import com.appsflyer.AFInAppEventType;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.attribution.AppsFlyerRequestListener;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.unity3d.player.UnityPlayer;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.enjoy.global.BuyProductListener;
import link.enjoy.global.ChangePasswordCallback;
import link.enjoy.global.EnjoyGlobal;
import link.enjoy.global.GetSkuDetailListener;
import link.enjoy.global.LoginCallback;
import link.enjoy.global.RetrieveOrderListener;
import link.enjoy.global.SignUpCallback;
import link.enjoy.global.base.AppUserBean;
import link.enjoy.global.base.Purchase;
import link.enjoy.global.base.SkuDetails;
import link.enjoy.global.base.Subscription;
import link.enjoy.global.base.SubscriptionQueryListenerBase;
import link.enjoy.global.ui.EnjoyGlobalUI;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformActivity extends MainActivity {
    /**
     * Log tag for every message in this class except onConfigurationChanged, which logs under the
     * class name instead.
     */
    private String TAG = "EnjoySDK";
    private EnjoyGlobal enjoyGlobal;
    /**
     * Facebook app-events logger created in onCreate; the login, registration, checkout and
     * purchase events all go through it.
     */
    AppEventsLogger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);
        // 横屏设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // 刘海屏
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            // This runs from API 28 (P), where the cutout mode exists. On those devices the layout
            // goes behind the status bar and into the short-edge cutout.
            Window window = this.getWindow();
            // Lets content lay out beneath the status bar while keeping the insets stable, which
            // pairs with the transparent bar set below.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // The window only draws the status bar color set on the next line when this flag is
            // present.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            //设置 LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES 允许延伸到刘海屏区域
            //若不设置窗口不允许延伸至刘海屏区域。
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            // Changes made to the LayoutParams take effect only once they are written back to the
            // window.
            window.setAttributes(lp);
        }

        Log.e(TAG,"------------------PlatformActivity onCreate");
        enjoyGlobal = new EnjoyGlobal.Builder(this).build();
        // The field is replaced by the SDK's shared instance, so every later EnjoyGlobal call goes
        // through the object getInstance() returns.
        enjoyGlobal = EnjoyGlobal.getInstance();
        logger =  AppEventsLogger.newLogger(this);
        // Runs after logger is created; FirebaseApp is initialized next, which
        // FirebaseMessaging.getInstance() in FirebaseMessagingGetToken needs before it is used.
        afInit();
        //Initialize Firebase
        FirebaseApp.initializeApp(this);
    }

    /**
     * Initializes AppsFlyer with no conversion-data listener, then starts it so the launch is
     * reported; the listener only logs the outcome, with error code and description on failure.
     */
    private void afInit() {
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", null, this);

        AppsFlyerLib.getInstance().start(getApplicationContext(), "YOUR_APPSFLYER_DEV_KEY", new AppsFlyerRequestListener() {
            @Override
            public void onSuccess() {
                Log.e(TAG,"Launch sent successfully, got 200 response code from server");
            }

            @Override
            public void onError(int i, @NonNull String s) {
                Log.e(TAG,"Launch failed to be sent:\n" +
                        "Error code: " + i + "\n"
                        + "Error description: " + s);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also handed to EnjoyGlobal, whatever its request code, after the
        // superclass has seen it.
        enjoyGlobal.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * onDestroy through onNewIntent only delegate to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is reported as handled and never reaches the superclass, so the default
        // back handling does not run; all other keys go to MainActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Log.d("PlatformActivity", "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
    }

    @Override
    public void MainHandleUnityCall(String jsonString){
        Log.e(TAG,"MainHandleUnityCall --- "+ jsonString);
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String methodName = jsonObject.getString("methodName");
            Log.e(TAG,"MainHandleUnityCall       methodName   :   "+methodName);
            switch (methodName){
                case "HXInit":{
                    HXInit();
                }
                break;
                case "HXLogin":{
                    HXLogin();
                }break;
                case "HXSwitchAccount":{
                    HXSwitchAccount();
                }break;
                case "HXPay":{
                    // All three keys are read before anything runs, so a missing usermark stops
                    // both the SKU lookup and the checkout event.
                    String product_id = jsonObject.getString("googleProductID");
                    String payload = jsonObject.getString("payload");
                    String userMark = jsonObject.getString("usermark");
                    // The lookup is asynchronous, so FacebookPay logs the checkout at once, before
                    // the SKU is found and whether or not the purchase later succeeds.
                    this.GetSkuDetail(product_id,payload,userMark);
                    FacebookPay(product_id,payload);
                }
                break;
                case "OnGameLoginComplete":{
                    String roleID = jsonObject.getString("roleID");
                    String roleName = jsonObject.getString("roleName");
                    String level = jsonObject.getString("level");
                    String guild_name = jsonObject.getString("guild_name");
                    String vipLevel = jsonObject.getString("vipLevel");
                    String yuanbao = jsonObject.getString("yuanbao");
                    String serverID = jsonObject.getString("serverID");
                    String serverName = jsonObject.getString("serverName");
                    // The same values are reported three ways: the full set to EnjoyGlobal, one
                    // map-formatted string to Facebook, and a five-field subset under af_ keys to
                    // AppsFlyer.
                    Map<String, Object> params = new HashMap<>();
                    params.put("roleID", roleID);
                    params.put("roleName", roleName);
                    params.put("level", level);
                    params.put("guild_name", guild_name);
                    params.put("vipLevel", vipLevel);
                    params.put("yuanbao", yuanbao);
                    params.put("serverID", serverID);
                    params.put("serverName", serverName);
                    enjoyGlobal.trackEvent(this, "OnGameLoginComplete", params);

                        //************* facebook
                        Bundle facebookParams = new Bundle();
                        // params.toString() gives the HashMap's text form, such as {level=12,
                        // roleID=...}, and its key order is not fixed.
                        facebookParams.putString(AppEventsConstants.EVENT_PARAM_CONTENT, params.toString());
                        logger.logEvent("fb_mobile_complete_login", facebookParams);

                        //************* appsflyer
                        Map<String, Object> eventValue = new HashMap<String, Object>();
                        eventValue.put("af_role_id", roleID);
                        eventValue.put("af_role_name", roleName);
                        eventValue.put("af_role_level", level);
                        eventValue.put("af_server_id", serverID);
                        eventValue.put("af_server_name", serverName);

                        AppsFlyerLib.getInstance().logEvent(getApplicationContext(), AFInAppEventType.LOGIN, eventValue);

                }break;
                case "OnGameRegistComplete":{
                    String roleID = jsonObject.getString("roleID");
                    String roleName = jsonObject.getString("roleName");
                    String level = jsonObject.getString("level");
                    String registerTime = jsonObject.getString("registerTime");
                    String vipLevel = jsonObject.getString("vipLevel");
                    String yuanbao = jsonObject.getString("yuanbao");
                    String serverID = jsonObject.getString("serverID");
                    String serverName = jsonObject.getString("serverName");
                    // Follows the login case, but registerTime replaces guild_name, Facebook gets
                    // the standard registration event with no parameters, and AppsFlyer also
                    // receives the register time.
                    Map<String, Object> params = new HashMap<>();
                    params.put("roleID", roleID);
                    params.put("roleName", roleName);
                    params.put("level", level);
                    params.put("registerTime", registerTime);
                    params.put("vipLevel", vipLevel);
                    params.put("yuanbao", yuanbao);
                    params.put("serverID", serverID);
                    params.put("serverName", serverName);
                    enjoyGlobal.trackEvent(this, "OnGameRegistComplete", params);

                    //************* facebook
                    logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION);

                    //************* appsflyer
                    Map<String, Object> eventValue = new HashMap<String, Object>();
                    eventValue.put("af_role_id", roleID);
                    eventValue.put("af_role_name", roleName);
                    eventValue.put("af_role_level", level);
                    eventValue.put("af_server_id", serverID);
                    eventValue.put("af_server_name", serverName);
                    eventValue.put("af_register_time", registerTime);
                    AppsFlyerLib.getInstance().logEvent(getApplicationContext(), AFInAppEventType.COMPLETE_REGISTRATION, eventValue);
                }break;
                case "OnGameUpgradeLevel":{
                    String roleID = jsonObject.getString("roleID");
                    String roleName = jsonObject.getString("roleName");
                    String level = jsonObject.getString("level");
                    String guild_name = jsonObject.getString("guild_name");
                    String vipLevel = jsonObject.getString("vipLevel");
                    String yuanbao = jsonObject.getString("yuanbao");
                    String serverID = jsonObject.getString("serverID");
                    String serverName = jsonObject.getString("serverName");
                    // Level-ups, like the rename below, are reported to EnjoyGlobal only.
                    Map<String, Object> params = new HashMap<>();
                    params.put("roleID", roleID);
                    params.put("roleName", roleName);
                    params.put("level", level);
                    params.put("guild_name", guild_name);
                    params.put("vipLevel", vipLevel);
                    params.put("yuanbao", yuanbao);
                    params.put("serverID", serverID);
                    params.put("serverName", serverName);
                    enjoyGlobal.trackEvent(this, "OnGameUpgradeLevel", params);
                }break;
                case "OnRoleNameChanged":{
                    String roleID = jsonObject.getString("roleID");
                    String roleName = jsonObject.getString("roleName");
                    String level = jsonObject.getString("level");
                    String currentTime = jsonObject.getString("currentTime");
                    String vipLevel = jsonObject.getString("vipLevel");
                    String yuanbao = jsonObject.getString("yuanbao");
                    String serverID = jsonObject.getString("serverID");
                    String serverName = jsonObject.getString("serverName");
                    String oldName = jsonObject.getString("oldName");
                    // Carries oldName alongside the new roleName, with currentTime in place of
                    // guild_name.
                    Map<String, Object> params = new HashMap<>();
                    params.put("roleID", roleID);
                    params.put("roleName", roleName);
                    params.put("level", level);
                    params.put("currentTime", currentTime);
                    params.put("vipLevel", vipLevel);
                    params.put("yuanbao", yuanbao);
                    params.put("serverID", serverID);
                    params.put("serverName", serverName);
                    params.put("oldName", oldName);
                    enjoyGlobal.trackEvent(this, "OnRoleNameChanged", params);
                }break;
                default:
                    break;
            }
        } catch (JSONException e) {
            // Both malformed JSON and a missing field end here, and nothing is sent back to the
            // game.
            e.printStackTrace();
            Log.e(TAG, "HandleUnityCall error : " + e.getMessage());
        }
    }

    /**
     * Only logs the data it receives.
     */
    public void HXOnAwake(String data){
        Log.i(TAG,"HXOnAwake  : " + data);
    }

    /**
     * Sends the InitSDKComplete reply as soon as it is called, without waiting on any SDK state,
     * then starts the push token request.
     */
    public void HXInit() {
        //注意：SDK初始化成功后，必须返回给Unity传packageName 。请勿修改此数值
        UnityPlayer.UnitySendMessage("SDKHelper", "SDKCallLua", "{\"methodName\":\"InitSDKComplete\",\"packageName\":\"" + "ANHXFTENJOY" + "\"}");
        FirebaseMessagingGetToken();
    }

    private void HXLogin() {
        Log.e(TAG,"------------------ EnjoyGlobalUI.showLogin start");
        EnjoyGlobalUI.showLogin(this, loginCallback);
    }

    /**
     * Logs out first, then reopens the login screen with the same callback, so a successful login
     * reports the new account to the game just as a first login does.
     */
    private void HXSwitchAccount() {
        EnjoyGlobalUI.logout(this);
        HXLogin();
    }

    /**
     * Shared by every login path in this class. On success the game receives LoginCallback with
     * platform_id set to the user's unid and token set to the access token. On failure only a log
     * line is written and the game is not told.
     */
    LoginCallback loginCallback = new LoginCallback() {
        @Override
        public void onLoginSuccess(AppUserBean userBean) {
            String unid = userBean.unid;
            String accessToken = userBean.accessToken;
            String nickName = userBean.nickName;
            String pictureUrl = userBean.avatar;
            String loginType = userBean.loginType;
            Log.e(TAG,"login success unid : " + unid);
            String jsonString = "{\"methodName\":\"LoginCallback\",\"platform_id\":\"" + unid + "\",\"token\":\"" + accessToken + "\"}";
            UnityPlayer.UnitySendMessage("SDKHelper","SDKCallLua", jsonString);
        }

        @Override
        public void onLoginFailed(String errorCode, String errorMsg) {
            Log.e(TAG,"login failed errorCode : " + errorCode + " errorMsg : " + errorMsg);
        }
    };

    /**
     * MainHandleUnityCall does not dispatch to these public login methods; each starts a different
     * EnjoyGlobal login that reports through loginCallback.
     */
    public void LoginWithPlatform(){
        enjoyGlobal.loginWithPlatform(loginCallback);
    }

    public void LoginWithEnjoy(){
        //需要渠道商传入enjoy的账号和密码
        String user = "用户名";
        String psw = "密码";
        enjoyGlobal.loginWithEnjoy(user, psw, loginCallback);
    }

    public void RegisterEnjoy(){
        //需要渠道商传入enjoy的账号和密码
        String user = "用户名";
        String psw = "密码";
        // The signup outcome is only logged, and no login follows here.
        enjoyGlobal.enjoyUserSignUp(user, psw, new SignUpCallback() {
            @Override
            public void onSignUpSuccess() {
                Log.e(TAG,"RegisterEnjoy onSignUpSuccess");
            }

            @Override
            public void onSignUpFail(String errorCode, String massage) {
                Log.e(TAG,"RegisterEnjoy onSignUpFail errorCode : " + errorCode + " massage : " + massage);
            }
        });
    }

    public void ChangePassword(){
        //需要渠道商传入enjoy的账号和密码
        String user = "用户名";
        String psw = "原密码";
        String newPsw = "新密码";
        // Success or failure is only logged.
        enjoyGlobal.changePassword(user, psw, newPsw, new ChangePasswordCallback() {
            @Override
            public void onChangePasswordSuccess() {
                Log.e(TAG,"ChangePassword onChangePasswordSuccess");
            }

            @Override
            public void onChangePasswordFail(String errorCode, String errorMsg) {
                Log.e(TAG,"ChangePassword onChangePasswordFail errorCode : " + errorCode + " massage : " + errorMsg);
            }
        });
    }

    public void LoginWithAnonymous(){
        enjoyGlobal.loginWithAnonymous(loginCallback);
    }

    public void LoginWithGoogle(){
        enjoyGlobal.loginWithGoogle(this,loginCallback);
    }

    public void LginWithFacebook(){
        enjoyGlobal.loginWithFacebook(this, loginCallback);
    }

    /**
     * Looks up one product and, on success, starts the purchase. Payload and usermark are passed
     * through the callback unchanged, and a failed lookup is only logged.
     */
    public void GetSkuDetail(String product_id,final String payload,final String usermark){
        Log.e(TAG,"GetSkuDetail product_id : " + product_id);
        List<String> skuIds = Arrays.asList(product_id);
        enjoyGlobal.getSkuDetail(skuIds, new GetSkuDetailListener() {
            @Override
            public void onGetSkuSuccess(List<SkuDetails> skuDetailsList) {
                Log.e(TAG,"onGetSkuSuccess");
                // Only the first entry is used. An empty list is a failed lookup.
                if (skuDetailsList.isEmpty()) {
                    // Goes through the listener's own failure method, so an empty result logs the
                    // same way as a failed lookup.
                    onGetSkuFailed("no sku details for " + product_id);
                    return;
                }
                SkuDetails skuDetails = skuDetailsList.get(0);
                //拉起内购弹窗
                GooglePay(skuDetails, payload, usermark);
            }

            @Override
            public void onGetSkuFailed(String errorMsg) {
                Log.e(TAG,"onGetSkuFailed errorMsg : " + errorMsg);
            }
        });
    }

    private String skuType = "";
    /**
     * Shared with buyProductListener and holds the last parsed price. If a payload has no readable
     * price, the previous purchase's value, or 0 at first, is the amount that gets reported.
     */
    private double price = 0;
    public void GooglePay(SkuDetails skuDetails,String payload,String usermark){
        // The outcome arrives in buyProductListener, not here.
        enjoyGlobal.productPay(this, payload, skuDetails, usermark,  buyProductListener);
    }

    BuyProductListener buyProductListener = new BuyProductListener() {
        @Override
        public void onBuySuccess(Purchase purchase) {
            String txId = purchase.getTxId();
            String orderId = purchase.getOrderId();
            String skuId = purchase.getSku();
            long purchase_time = purchase.getPurchaseTime();
            String developerPayload = purchase.getDeveloperPayload();
            try {
                // The payload is read as JSON with a numeric price. For example, {"price":4.99}
                // reports 4.99 USD to Facebook and 4.99 as both revenue and price to AppsFlyer.
                JSONObject object = new JSONObject(developerPayload);
                price = object.getDouble("price");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String usermark = purchase.getUsermark();
            Log.e(TAG,"buy success txId : " + txId + " orderId : " + orderId + " skuId : " + skuId);
            Log.e(TAG, "===========buy success=========== price = "+price);
            //************* facebook
            Currency currency = Currency.getInstance("USD");
            Bundle parameters = new Bundle();
            parameters.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            parameters.putString(AppEventsConstants.EVENT_PARAM_CONTENT_TYPE, "product");
            logger.logPurchase(BigDecimal.valueOf(price), currency, parameters);

            //************* appsflyer
            Map<String, Object> eventValue = new HashMap<>();
            eventValue.put(AFInAppEventParameterName.CONTENT_ID, skuId);
            eventValue.put(AFInAppEventParameterName.CONTENT_TYPE, "inapp");
            eventValue.put(AFInAppEventParameterName.REVENUE, price);
            eventValue.put( AFInAppEventParameterName.PRICE ,price);
            AppsFlyerLib.getInstance().logEvent(getApplicationContext(), AFInAppEventType.PURCHASE, eventValue);
        }

        @Override
        public void onBuyFailed(String errorCode, String errorMsg) {
            // Failures and cancellations are only logged; no analytics event and no message to the
            // game is sent.
            Log.e(TAG,"onBuyFailed errorCode : " + errorCode + " errorMsg : " + errorMsg);
        }

        @Override
        public void onUserCancelled() {
            Log.e(TAG,"buy cancel");
        }
    };

    /**
     * Issues a one-time purchase query and a subscription query; both sets of callbacks are empty,
     * so the results go unused.
     */
    public void QueryPurchases(){
        enjoyGlobal.queryPurchases(new RetrieveOrderListener() {
            @Override
            public void onRetrieveError(String errorCode, String errorMsg) {
                Log.e(TAG,"onRetrieveError errorCode : " + errorCode + " errorMsg : " + errorMsg);
            }

            @Override
            public void onOrderRetrieve(Purchase purchase) {
                //单次购买查询回调
            }
        });

        enjoyGlobal.querySubscription(new SubscriptionQueryListenerBase() {
            @Override
            public void onQueryError(String errorCode, String errorMsg) {
            }

            @Override
            public void onSubscriptionQuery(List<Subscription> subs) {
            }
        });
    }

    /**
     * Wraps one name/value pair in a map. For example, TrackEvent("stage_clear", "stage", "3")
     * sends {stage=3} under stage_clear.
     */
    public void TrackEvent(String eventName,String valueName,String value){
        Map<String, Object> map = new HashMap<>();
        map.put(valueName, value);
        enjoyGlobal.trackEvent(this, eventName, map);
    }

    public String GetPlatform(){
        // Needs onCreate to have run, since enjoyGlobal is set there.
        return enjoyGlobal.getModuleName();
    }

    /**
     * Requests the FCM registration token asynchronously; on success the token is only logged and
     * is not passed to the game or the SDK.
     */
    private void FirebaseMessagingGetToken(){
        Log.e(TAG, "============== FirebaseMessagingGetToken");
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w(TAG, "Fetching FCM registration token failed", task.getException());
                            return;
                        }
                        // Get new FCM registration token
                        String token = task.getResult();
                        Log.e(TAG, "firebase messaging get token : " + token);
                    }
                });
    }

    /**
     * Logs a Facebook initiated-checkout event in USD. The payload and product id are packed into
     * fb_content as a map string such as {goodsId=..., payload=...}, in no fixed order.
     */
    private void FacebookPay(String product_id,String payload){
        // facebook checkout event
        Map<String, String> params = new HashMap<>();
        params.put("payload", payload);
        params.put("goodsId", product_id);
        Bundle facebookParams = new Bundle();
        facebookParams.putString("fb_currency", "USD");
        facebookParams.putString("fb_content_type", "product");
        facebookParams.putString("fb_content", params.toString());
        logger.logEvent("fb_mobile_initiated_checkout", facebookParams);
    }
}
