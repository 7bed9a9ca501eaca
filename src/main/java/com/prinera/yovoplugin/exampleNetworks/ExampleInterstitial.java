/*
 * Abstract interstitial wrapper: subclasses implement Load, taking an ad unit id and a timeout,
 * and Show. Failures go through OnAdFailedToLoad, which labels the status code via
 * EAdUnitLoadFailed and skips the report when no client was given.
 */
package com.prinera.yovoplugin.exampleNetworks;

import com.prinera.yovoplugin.enums.EAdUnitLoadFailed;

public abstract class ExampleInterstitial {


    protected IOnClientAdUnit mi_onClientAdUnit = null;

    public ExampleInterstitial(IOnClientAdUnit _iOnClientAdUnit)
    {
        mi_onClientAdUnit = _iOnClientAdUnit;
    }

    public void  Create() {
    }

    protected void OnAdFailedToLoad(int _statusCode)
    {
        if (mi_onClientAdUnit!=null)
            mi_onClientAdUnit.OnFailedToLoad(_statusCode, EAdUnitLoadFailed.GetString(_statusCode) );
    }

    public abstract void Load( String _adUnitId , int _timeOut);
    public abstract void Show() ;
};
