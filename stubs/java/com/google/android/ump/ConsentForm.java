// Stand-in for Google UMP (com.google.android.ump): holds the form-dismissed callback.
// Not the real SDK.
package com.google.android.ump;

import androidx.annotation.Nullable;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(@Nullable FormError formError);
    }
}
