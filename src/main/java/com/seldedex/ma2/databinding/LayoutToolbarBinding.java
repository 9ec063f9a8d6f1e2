/*
 * Wraps the layout_toolbar layout, an AppBarLayout root holding a Toolbar, a logo image and a logo
 * image button, and exposes those three as fields. Both inflate overloads go through bind. bind
 * checks the children in the order tool_bar, tool_bar_logo, tool_bar_logo_btn and throws naming
 * the first absent ID; otherwise it builds the binding with the root cast to AppBarLayout.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.seldedex.ma2.R;

public final class LayoutToolbarBinding implements ViewBinding {
    @NonNull
    private final AppBarLayout rootView;

    /**
     * Typed as the androidx Toolbar, so a view of the platform android.widget.Toolbar class under
     * this ID would fail the assignment in bind with ClassCastException.
     */
    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final ImageView toolBarLogo;

    @NonNull
    public final ImageButton toolBarLogoBtn;

    private LayoutToolbarBinding(@NonNull AppBarLayout rootView, @NonNull Toolbar toolBar,
            @NonNull ImageView toolBarLogo, @NonNull ImageButton toolBarLogoBtn) {
        this.rootView = rootView;
        this.toolBar = toolBar;
        this.toolBarLogo = toolBarLogo;
        this.toolBarLogoBtn = toolBarLogoBtn;
    }

    @Override
    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent. The separate addView keeps the new
     * AppBarLayout, not the parent, as the view passed to bind.
     */
    @NonNull
    public static LayoutToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutToolbarBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is reported in the exception.
        int id;
        missingId: {
            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.tool_bar_logo;
            ImageView toolBarLogo = ViewBindings.findChildViewById(rootView, id);
            if (toolBarLogo == null) {
                break missingId;
            }

            id = R.id.tool_bar_logo_btn;
            ImageButton toolBarLogoBtn = ViewBindings.findChildViewById(rootView, id);
            if (toolBarLogoBtn == null) {
                break missingId;
            }

            // The AppBarLayout cast runs only after all three lookups succeed, so a missing child
            // is reported before a wrong root type.
            return new LayoutToolbarBinding((AppBarLayout) rootView, toolBar, toolBarLogo,
                    toolBarLogoBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
