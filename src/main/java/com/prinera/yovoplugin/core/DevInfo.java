/*
 * Keeps one shared object with the host activity, callback client, testing flag, content rating,
 * display info and banner height in pixels. The public constructor installs itself as the shared
 * object and measures the banner. ChangeOrientation redoes that measurement and the display info
 * on the UI thread before telling the host. The install referrer request picks a store by code, 0
 * or 1.
 */
package com.prinera.yovoplugin.core;

import android.app.Activity;

import com.prinera.yovoplugin.IOnClient;
import com.prinera.yovoplugin.PrineRa;
import com.prinera.yovoplugin.core.tracingInstall.OnInstallGoogle;
import com.prinera.yovoplugin.core.tracingInstall.OnInstallHuawei;
import com.prinera.yovoplugin.exampleNetworks.ExampleBanner_ADMOB;

public class DevInfo{
    private static DevInfo mc_this;
    public static DevInfo _get() {return mc_this; }
    public static DevInfo getInstance() {return mc_this; }
    private DevInfo(){

    }
    private float _BANNER_HEIGHT  = 50;
    public Activity m_activity = null;
    public DisplayInfo mc_displayInfo = null;
    private IOnClient mi_onClient = null;
    private boolean m_isTesting = false;
    private int m_contentRating = 0;
    public DevInfo(Activity _activity, IOnClient _iOnClient, boolean _isTesting, int _ContentRating){
        AddNetwork.Init();
        m_activity = _activity;
        mi_onClient = _iOnClient;
        m_isTesting = _isTesting;
        m_contentRating = _ContentRating;
        mc_this = this;
        mc_displayInfo = new DisplayInfo(_activity);
        // Needs m_activity assigned above, since it reads the display density through _activity().
        GetBannerHeightFrom();
    }


    public synchronized Activity _activity() { return m_activity;}
    public synchronized IOnClient _iOnClient() { return mi_onClient; }
    public boolean IsTesting() { return m_isTesting; }
    public int GetContentRating() { return m_contentRating; }

    //GetClientID
    public void GetClientID(){
        new ClientID().GetClientID(m_activity);
    }
    //GetInstallRefferer
    public void GetInstallRefferer(int _appsMarket){
        if(m_activity != null) {
            // Codes other than 0 and 1 do nothing.
            if (_appsMarket == 0) {
                //0 = Google
                new OnInstallGoogle().Get();
            } else if (_appsMarket == 1) {//1 = Huawei
                new OnInstallHuawei().Get();
            }
        }
        else {
            PrineRa.CrashWarn(getClass().getName(), "GetInstallRefferer", "10032","m_activity == null");
        }
    }

    private void GetBannerHeightFrom(){
        float density = _activity().getResources().getDisplayMetrics().density;
        // A zero density is treated as 1. For example, an ad height of 50 at density 3 stores 150.
        density = (density==0) ? 1 : density;
        _BANNER_HEIGHT = ExampleBanner_ADMOB.getAdSize().getHeight() * density;
    }
    public void ChangeOrientation(final int _screenOrientation){
        if(m_activity != null) {
            m_activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    GetBannerHeightFrom();
                    mc_displayInfo = new DisplayInfo(m_activity);
                    mi_onClient.OnChangeOrientation(_screenOrientation);
                }
            });
        }
        else {
            // Without an activity the host is still notified, on the calling thread, while the
            // stored height and display info stay as they were.
            mi_onClient.OnChangeOrientation(_screenOrientation);
        }
    }
    public float GetBannerHeight(){
        return _BANNER_HEIGHT;
    }

}
