/*
 * Keeps the rate dialog's star value in the private "YovoExtra" preferences, through a singleton
 * made on first use.
 */
package com.dravevo.extras.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.dravevo.extras.YovoExtra;

public class dbLocal {

    private static final String _PREFERENCES = "YovoExtra";
    private static final String _KEY_RATE_VALUE = "RateValue";

    private static dbLocal mc_this;

    private SharedPreferences m_preferences = null;

    public static dbLocal getInstance() {
        if (mc_this == null) {
            mc_this = new dbLocal();
        }
        return mc_this;
    }

    private dbLocal() {
        // YovoExtra's instance must already exist, and its activity's preferences are fetched once
        // and kept.
        m_preferences = YovoExtra.getInstance().m_activity.getSharedPreferences(_PREFERENCES, Context.MODE_PRIVATE);
    }

    // keeps the stars of the rate dialog and returns them
    public int SetRateValue(int p_value) {
        m_preferences.edit().putInt(_KEY_RATE_VALUE, p_value).apply();
        return p_value;
    }

    public int GetRateValue() {
        // Returns 0 until a value has been stored.
        return m_preferences.getInt(_KEY_RATE_VALUE, 0);
    }
}
