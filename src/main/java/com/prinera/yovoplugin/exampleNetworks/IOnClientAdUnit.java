/*
 * Events the ad wrappers report to their client: load, show, click, reward, close and teardown.
 */
package com.prinera.yovoplugin.exampleNetworks;

public interface IOnClientAdUnit {
    void OnClicked();
    void OnClosed();
    void OnRewarded();
    void OnShowing();
    void OnFailedToLoad(int code, String codeMessage);
    void OnLoaded();
    void OnDestroy();
}
