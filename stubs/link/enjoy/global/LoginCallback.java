// Stand-in for the EnjoyGlobal SDK (the publisher's sign-in and billing service, not served): only what PlatformActivity calls.
package link.enjoy.global;

import link.enjoy.global.base.AppUserBean;

public interface LoginCallback {
    void onLoginSuccess(AppUserBean userBean);

    void onLoginFailed(String errorCode, String errorMsg);
}
