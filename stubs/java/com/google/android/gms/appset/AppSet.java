// Stand-in for Google Play services App Set (com.google.android.gms.appset): the entry point. Not the real library.
package com.google.android.gms.appset;

import android.content.Context;

public final class AppSet {
    private AppSet() {
    }

    public static AppSetIdClient getClient(Context context) {
        return new AppSetIdClient(context);
    }
}
