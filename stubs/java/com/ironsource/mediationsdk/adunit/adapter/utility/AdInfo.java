// Stand-in for IronSource (com.ironsource.mediationsdk.adunit.adapter.utility): details of a served ad.
// Not the real SDK.
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adUnit;
    private final String instanceId;

    public AdInfo(String adUnit, String instanceId) {
        this.adUnit = adUnit;
        this.instanceId = instanceId;
    }

    public String getAdUnit() {
        return adUnit;
    }

    public String getInstanceId() {
        return instanceId;
    }
}
