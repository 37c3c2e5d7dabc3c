// Stand-in for the EnjoyGlobal SDK (the publisher's sign-in and billing service, not served): only what PlatformActivity calls.
package link.enjoy.global.base;

import java.util.UUID;

public class Purchase {
    private final String txId = UUID.randomUUID().toString();
    private final String orderId = UUID.randomUUID().toString();
    private final long purchaseTime = System.currentTimeMillis();
    private final String sku;
    private final String developerPayload;
    private final String usermark;

    public Purchase(String sku, String developerPayload, String usermark) {
        this.sku = sku;
        this.developerPayload = developerPayload;
        this.usermark = usermark;
    }

    public String getTxId() {
        return txId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSku() {
        return sku;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }

    public String getUsermark() {
        return usermark;
    }
}
