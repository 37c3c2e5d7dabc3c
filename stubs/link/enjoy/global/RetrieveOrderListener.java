// Stand-in for the EnjoyGlobal SDK (the publisher's sign-in and billing service, not served): only what PlatformActivity calls.
package link.enjoy.global;

import link.enjoy.global.base.Purchase;

public interface RetrieveOrderListener {
    void onRetrieveError(String errorCode, String errorMsg);

    void onOrderRetrieve(Purchase purchase);
}
