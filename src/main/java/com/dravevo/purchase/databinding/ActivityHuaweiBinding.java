/*
 * Wraps the activity_huawei layout in a view binding whose only held view is the root
 * ConstraintLayout. Both inflate overloads build the view tree and end in bind, which makes the
 * binding from an existing root.
 */
package com.dravevo.purchase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dravevo.purchase.R;

public final class ActivityHuaweiBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityHuaweiBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHuaweiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHuaweiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the parent only supplies layout parameters, then attaches
        // just below. A true attachToParent therefore requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_huawei, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHuaweiBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast requires the layout's root view to be a ConstraintLayout.
        return new ActivityHuaweiBinding((ConstraintLayout) rootView);
    }
}
