// Stand-in for the EnjoyGlobal SDK (the publisher's sign-in and billing service, not served): only what PlatformActivity calls.
package link.enjoy.global.ui;

import android.app.Activity;
import android.util.Log;

import link.enjoy.global.LoginCallback;
import link.enjoy.global.base.AppUserBean;

/** The login screen: it keeps its signed-in user until logout, then signs in a new one. */
public class EnjoyGlobalUI {
    private static AppUserBean user;

    public static void showLogin(Activity activity, LoginCallback callback) {
        if (user == null) {
            user = new AppUserBean("player", "ui");
        }
        Log.i("EnjoyGlobal", "showLogin: signed in " + user.unid);
        callback.onLoginSuccess(user);
    }

    public static void logout(Activity activity) {
        Log.i("EnjoyGlobal", "logout " + (user == null ? "nobody" : user.unid));
        user = null;
    }
}
