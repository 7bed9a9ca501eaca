/*
 * Base for rewarded-ad wrappers that keeps the listener subclasses report to and declares each
 * network's create, load, show and failure hooks.
 */
package com.prinera.yovoplugin.exampleNetworks;

abstract public class ExampleReward {
    protected IOnClientAdUnit mi_onClientAdUnit = null;

    public ExampleReward(IOnClientAdUnit i_onClientAdUnit) {
        mi_onClientAdUnit = i_onClientAdUnit;
    }

    abstract public void Create(String _adUnitId);

    abstract public void Load(String _adUnitId, int mAdUnitLoadMode);

    abstract protected void OnAdFailedToLoad(int code);

    abstract public void Show();
}
