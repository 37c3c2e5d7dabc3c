// Stand-in for the EnjoyGlobal SDK (the publisher's sign-in and billing service, not served): only what PlatformActivity calls.
package link.enjoy.global.base;

import java.util.List;

public abstract class SubscriptionQueryListenerBase {
    public abstract void onQueryError(String errorCode, String errorMsg);

    public abstract void onSubscriptionQuery(List<Subscription> subs);
}
