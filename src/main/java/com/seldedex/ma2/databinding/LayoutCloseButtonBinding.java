/*
 * Wraps the layout_close_button layout, whose root view is itself the close button, so the binding
 * needs no child lookups and cannot fail with a missing-ID message.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.seldedex.ma2.R;

public final class LayoutCloseButtonBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout closeButton;

    private LayoutCloseButtonBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout closeButton) {
        this.rootView = rootView;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCloseButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutCloseButtonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_close_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCloseButtonBinding bind(@NonNull View rootView) {
        // Without this check a null argument would pass both casts, since casting null succeeds,
        // and produce a binding that holds null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // closeButton and rootView are the same object; a root that is not a ConstraintLayout
        // throws ClassCastException here.
        ConstraintLayout closeButton = (ConstraintLayout) rootView;

        return new LayoutCloseButtonBinding((ConstraintLayout) rootView, closeButton);
    }
}
