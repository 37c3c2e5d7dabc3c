// Stand-in for the EnjoyGlobal SDK (the publisher's sign-in and billing service, not served): only what PlatformActivity calls.
package link.enjoy.global;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import link.enjoy.global.base.AppUserBean;
import link.enjoy.global.base.Purchase;
import link.enjoy.global.base.SkuDetails;
import link.enjoy.global.base.Subscription;
import link.enjoy.global.base.SubscriptionQueryListenerBase;

/**
 * Signs users in, keeps Enjoy accounts in memory and bills nothing: a purchase fails as unpaid
 * unless a test has called setPaidForTest(true). Everything it gets is logged under "EnjoyGlobal".
 */
public class EnjoyGlobal {
    private static final String TAG = "EnjoyGlobal";
    private static EnjoyGlobal instance;
    private final Map<String, String> accounts = new HashMap<>();
    private final List<Purchase> purchases = new ArrayList<>();
    private boolean paid;

    public static class Builder {
        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public EnjoyGlobal build() {
            Log.i(TAG, "built for " + activity.getClass().getName());
            instance = new EnjoyGlobal();
            return instance;
        }
    }

    public static EnjoyGlobal getInstance() {
        return instance;
    }

    /** Only a test's own call makes a purchase go through. */
    public void setPaidForTest(boolean paid) {
        this.paid = paid;
    }

    public String getModuleName() {
        return "EnjoyGlobalStandIn";
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult requestCode=" + requestCode + " resultCode=" + resultCode + " data=" + data);
    }

    public void trackEvent(Activity activity, String eventName, Map<String, Object> params) {
        Log.i(TAG, "trackEvent " + eventName + " " + params);
    }

    private void signIn(String loginType, String nickName, LoginCallback callback) {
        AppUserBean user = new AppUserBean(nickName, loginType);
        Log.i(TAG, "login " + loginType + " unid=" + user.unid);
        callback.onLoginSuccess(user);
    }

    public void loginWithPlatform(LoginCallback callback) {
        signIn("platform", "player", callback);
    }

    public void loginWithAnonymous(LoginCallback callback) {
        signIn("anonymous", "guest", callback);
    }

    public void loginWithGoogle(Activity activity, LoginCallback callback) {
        signIn("google", "player", callback);
    }

    public void loginWithFacebook(Activity activity, LoginCallback callback) {
        signIn("facebook", "player", callback);
    }

    public void enjoyUserSignUp(String user, String psw, SignUpCallback callback) {
        if (accounts.containsKey(user)) {
            Log.i(TAG, "sign-up refused: " + user + " exists");
            callback.onSignUpFail("1", "account exists: " + user);
            return;
        }
        accounts.put(user, psw);
        Log.i(TAG, "signed up " + user);
        callback.onSignUpSuccess();
    }

    public void loginWithEnjoy(String user, String psw, LoginCallback callback) {
        if (!psw.equals(accounts.get(user))) {
            Log.i(TAG, "enjoy login refused for " + user);
            callback.onLoginFailed("2", "wrong account or password");
            return;
        }
        signIn("enjoy", user, callback);
    }

    public void changePassword(String user, String psw, String newPsw, ChangePasswordCallback callback) {
        if (!psw.equals(accounts.get(user))) {
            Log.i(TAG, "password change refused for " + user);
            callback.onChangePasswordFail("2", "wrong account or password");
            return;
        }
        accounts.put(user, newPsw);
        Log.i(TAG, "password changed for " + user);
        callback.onChangePasswordSuccess();
    }

    public void getSkuDetail(List<String> skuIds, GetSkuDetailListener listener) {
        Log.i(TAG, "getSkuDetail " + skuIds);
        List<SkuDetails> details = new ArrayList<>();
        for (String id : skuIds) {
            if (!id.isEmpty()) { // no product has an empty id
                details.add(new SkuDetails(id));
            }
        }
        listener.onGetSkuSuccess(details);
    }

    public void productPay(Activity activity, String payload, SkuDetails skuDetails, String usermark, BuyProductListener listener) {
        Log.i(TAG, "productPay sku=" + skuDetails.getSku() + " payload=" + payload + " usermark=" + usermark);
        if (!paid) {
            listener.onBuyFailed("3", "not paid");
            return;
        }
        Purchase purchase = new Purchase(skuDetails.getSku(), payload, usermark);
        purchases.add(purchase);
        listener.onBuySuccess(purchase);
    }

    public void queryPurchases(RetrieveOrderListener listener) {
        Log.i(TAG, "queryPurchases: " + purchases.size() + " kept");
        for (Purchase purchase : purchases) {
            listener.onOrderRetrieve(purchase);
        }
    }

    public void querySubscription(SubscriptionQueryListenerBase listener) {
        Log.i(TAG, "querySubscription: none");
        listener.onSubscriptionQuery(new ArrayList<Subscription>());
    }
}
