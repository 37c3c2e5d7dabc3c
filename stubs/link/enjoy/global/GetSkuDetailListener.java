// Stand-in for the EnjoyGlobal SDK (the publisher's sign-in and billing service, not served): only what PlatformActivity calls.
package link.enjoy.global;

import java.util.List;

import link.enjoy.global.base.SkuDetails;

public interface GetSkuDetailListener {
    void onGetSkuSuccess(List<SkuDetails> skuDetailsList);

    void onGetSkuFailed(String errorMsg);
}
