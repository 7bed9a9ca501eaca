/*
 * Shows modal alert dialogs on the activity's UI thread and reports the pressed button to the
 * extras client that YovoExtra holds. The public Show overloads pack one to three labels into an
 * array for the private Show. ShowAppTryQuit builds a fixed Quit/Stay dialog instead.
 */
package com.dravevo.extras.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dravevo.extras.YovoExtra;

public class Popups {

    private Activity m_activity = null;

    public Popups(Activity p_activity) {
        m_activity = p_activity;
    }

    public void Show(String p_title, String p_text, String p_button0) {
        Show(p_title, p_text, new String[]{p_button0});
    }

    public void Show(String p_title, String p_text, String p_button0, String p_button1) {
        Show(p_title, p_text, new String[]{p_button0, p_button1});
    }

    public void Show(String p_title, String p_text, String p_button0, String p_button1, String p_button2) {
        Show(p_title, p_text, new String[]{p_button0, p_button1, p_button2});
    }

    // the pressed button's index (0, 1, 2) goes to the client
    private void Show(final String p_title, final String p_text, final String[] p_buttons) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog can't be cancelled, so it closes only through a button and the client
                // always gets an answer; the first label is always the positive button.
                AlertDialog.Builder builder = new AlertDialog.Builder(m_activity)
                        .setTitle(p_title)
                        .setMessage(p_text)
                        .setCancelable(false)
                        .setPositiveButton(p_buttons[0], OnResponse(0));
                // A second label becomes the negative button and a third the neutral one, so
                // ("Yes", "No", "Later") report 0, 1 and 2.
                if (p_buttons.length > 1)
                    builder.setNegativeButton(p_buttons[1], OnResponse(1));
                if (p_buttons.length > 2)
                    builder.setNeutralButton(p_buttons[2], OnResponse(2));
                builder.show();
            }
        });
    }

    /**
     * The index is captured here rather than read from which, because which holds the platform's
     * BUTTON_* constant and not 0..2.
     */
    private DialogInterface.OnClickListener OnResponse(final int p_index) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The client is looked up at click time, so YovoExtra must still hold it then.
                YovoExtra.getInstance().mi_onClient.OnPopupsResponse(p_index);
            }
        };
    }

    // quit confirmation: quit = 1, stay = 0
    public void ShowAppTryQuit(final int p_value) {
        m_activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // p_value goes to the builder as its theme argument; the answer sent depends only
                // on the button pressed.
                new AlertDialog.Builder(m_activity, p_value)
                        .setTitle("Quit")
                        .setMessage("Do you really want to quit the game?")
                        .setCancelable(false)
                        .setPositiveButton("Quit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                YovoExtra.getInstance().mi_onClient.OnAppTryQuit(1);
                            }
                        })
                        .setNegativeButton("Stay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                YovoExtra.getInstance().mi_onClient.OnAppTryQuit(0);
                            }
                        })
                        .show();
            }
        });
    }
}
