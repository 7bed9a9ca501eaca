// Stand-in for IronSource (com.ironsource.mediationsdk.sdk): SDK init completion.
// Not the real SDK.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}
