/*
 * Acts as the host-facing entry point. Construction creates the shared DevInfo once, and later
 * calls forward to DevInfo, AddNetwork, Shareds and RequestPermissionView. Static helpers write
 * tagged lines to the Android error log or pass crash text to the host's OnCrashReport. Most
 * instance methods reach DevInfo or AddNetwork through their shared getters, so an instance must
 * be constructed before they are called.
 */
package com.prinera.yovoplugin;

import android.app.Activity;
import android.util.Log;

import com.prinera.yovoplugin.core.AddNetwork;
import com.prinera.yovoplugin.core.DevInfo;
import com.prinera.yovoplugin.extra.RequestPermissionView;
import com.prinera.yovoplugin.extra.Shareds;

public class PrineRa {
    public static void PrintLog(String _tag, String _text) {
        PrintLog(_tag,_text,"",false);
    }
    public static void PrintLog(String _tag, String _text, String _text2) {
        PrintLog(_tag,_text,_text2,false);
    }
    /**
     * Every level goes to Log.e, and the flag only changes the tag suffix. The text always joins
     * three parts, so PrintLog("A", "b") logs "A: b: ".
     */
    public static void PrintLog(String _tag, String _text, String _text2, boolean _flagWarn) {
        String _text_More_ = _tag + ": " + _text + ": " + _text2;
                Log.e("A_SDK: " +  (_flagWarn?"???":"!!!"), _text_More_);
    }

    public static void CrashError(String _class, String _method, String _display, String _disMore){
        PrintCrash(_class, _method, "???", _display,_disMore);
    }
    public static void CrashWarn(String _class, String _method, String _display, String _disMore){
        PrintCrash(_class, _method, "!!!", _display,_disMore);
    }
    private static void PrintCrash(String _class, String _method, String _type, String _display, String _disMore){
        try {
            String _text_ = "AU_SDK: " + _class + ": " + _method + ": " + _type;
            // An empty _display drops the separator. Display "10032" with detail "m_activity ==
            // null" gives "10032: m_activity == null", while an empty display gives just the
            // detail.
            String _text_More_ = _display + (("".equals(_display)) ? "" : ": ") + _disMore;
            // Any exception here is swallowed, for example when DevInfo has not been created yet,
            // so reporting does not throw to the caller.
            DevInfo._get()._iOnClient().OnCrashReport(_text_, _text_More_);
        } catch (Exception e) { }
    }
    public PrineRa(Activity _activity, IOnClient _iOnClient, boolean _isTesting, int _isContentRating) {
        // Only the first construction builds DevInfo. Later instances leave the stored activity,
        // client and flags unchanged.
        if(DevInfo._get() == null) {
            new DevInfo(_activity,_iOnClient,_isTesting,_isContentRating);
        }
    }

    public void GetClientID() {
        DevInfo._get().GetClientID();
    }

    public void GetInstallRefferer(int _appsMarket) {
        DevInfo._get().GetInstallRefferer(_appsMarket);
    }

    public void ChangeOrientation(final int _screenOrientation) {
        DevInfo._get().ChangeOrientation(_screenOrientation);
    }

    public void AddNetworkInit(int _adNetworkType, String _appId){
        PrintLog(getClass().getName(), "AddNetworkInit: _appId = " + _appId + ": _adNetworkType = " + _adNetworkType);
        // Codes 3 to 8 each pick a network. Any other code does nothing beyond the log line.
        switch (_adNetworkType) {
            case 3: AddNetwork._get().AddAdmob(_appId); break;
            case 4: AddNetwork._get().AddFacebook(_appId); break;
            case 5: AddNetwork._get().AddUnityAds(_appId); break;
            case 6: AddNetwork._get().AddHuAds(_appId); break;
            case 7: AddNetwork._get().AddAppLovin(_appId); break;
            case 8: AddNetwork._get().AddIronSource(_appId); break;
        }
    }

    public float BannerGetHeight(){
        return DevInfo._get().GetBannerHeight();
    }

    public void SharedLink(String _link, String _url) {
        PrintLog(getClass().getName(), "SharedLink" , _url);
        Shareds.SharedLink(_link, _url);
    }

    public void SharedImage(String _heading, String _path, String _extra) {
        PrintLog(getClass().getName(), "SharedImage" , _heading);
        Shareds.SharedImage(_heading,_path,_extra);
    }

    public void CheckPermissionCamera() {
        RequestPermissionView.Show();
    }

    public void AppQuit() {
        // Ends the whole process at once without finishing the activity.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
