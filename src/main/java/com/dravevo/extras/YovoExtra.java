/*
 * Gives an Android app one entry point for a rating dialog, toasts, popups, a quit prompt and a
 * camera permission screen, and holds the activity and client callback those features use. Each
 * method forwards to a helper without adding logic of its own. The constructor must run before
 * anything else, since it sets the static instance, loads the local store and initializes
 * RateDialog before building Popups.
 */
package com.dravevo.extras;

import android.app.Activity;
import android.content.Intent;

import com.dravevo.extras.common.dbLocal;
import com.dravevo.extras.core.IOnClient;
import com.dravevo.extras.core.Popups;
import com.dravevo.extras.core.RateDialog;
import com.dravevo.extras.core.RequestPermission;
import com.dravevo.extras.network.ChannelRate;

public class YovoExtra {

    public Activity m_activity = null;
    private Popups m_popups = null;
    public IOnClient mi_onClient = null;


    /**
     * Set only by the constructor, so it stays null until one is built, and a later construction
     * replaces it.
     */
    private static YovoExtra mc_this;

    public static YovoExtra getInstance() {
        return mc_this;
    }

    public YovoExtra(Activity p_activity, IOnClient p_i_onClient) {
        mc_this = this;
        m_activity = p_activity;
        mi_onClient = p_i_onClient;

        // Called for its side effect of creating the local store's singleton early.
        dbLocal.getInstance();

        RateDialog.Init();
        m_popups = new Popups(p_activity);
    }


    public int GetRateValue() {
        return RateDialog.getInstance().GetRateValue();
    }
    public void ShowRateDialog() {
        RateDialog.getInstance().Show();
    }

    public void SendRateDialogAnalitics() {
        new ChannelRate().SendRateDialogAnalitics();
    }


    public void ToastShow(int p_duration, String p_msg) {
        YovoToast.ShowShort(m_activity, p_duration, p_msg);
    }


    public void PopupsShow(String p_title, String p_text, String p_button0) {
        m_popups.Show(p_title, p_text, p_button0);
    }

    public void PopupsShow(String p_title, String p_text, String p_button0, String p_button1) {
        m_popups.Show(p_title, p_text, p_button0, p_button1);
    }

    public void PopupsShow(String p_title, String p_text, String p_button0, String p_button1, String p_button2) {
        m_popups.Show(p_title, p_text, p_button0, p_button1, p_button2);
    }


    public void AppTryQuitShow(int p_value) {
        m_popups.ShowAppTryQuit(p_value);
    }



    public void CheckPermissionCamera() {
        // Opens the RequestPermission activity from the held activity, so that activity must still
        // be valid.
        m_activity.startActivity( new Intent( m_activity, RequestPermission.class) );
    }

}
