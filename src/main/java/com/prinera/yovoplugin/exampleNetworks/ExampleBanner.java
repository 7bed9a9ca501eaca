/*
 * Abstract banner wrapper: each subclass drives one network's banner view and reports ad events
 * through the IOnClientAdUnit given to the constructor and held in mi_onClientAdUnit.
 */
package com.prinera.yovoplugin.exampleNetworks;

public abstract class ExampleBanner {

    protected abstract   void Create( int _gravity) ;
    public abstract void Destroy() ;

    protected abstract void OnAdFailedToLoad(int _statusCode);

    public abstract void OnAdDestroy();

    protected IOnClientAdUnit mi_onClientAdUnit = null;


    public abstract void SetGravity(final int _gravity);
    public abstract void Load(String _adUnitId, int _gravity);
    public abstract void Show();

    public abstract  void Hide();

    public ExampleBanner(IOnClientAdUnit _iOnClientAdUnit) {
        mi_onClientAdUnit = _iOnClientAdUnit;

    }


};
