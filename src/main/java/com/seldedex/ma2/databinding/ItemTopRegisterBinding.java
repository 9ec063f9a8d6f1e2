/*
 * Wraps the item_top_register layout, whose root is a LinearLayout, and exposes its three buttons,
 * four images, two plain views and four text views as public fields. inflate creates the hierarchy
 * and passes it to bind. bind finds each child by ID in declaration order, throws on the first
 * that is missing, and otherwise builds the binding through the private constructor. The fields
 * reference views inside the hierarchy that getRoot returns, so text or click listeners set
 * through them act on what is displayed.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * All thirteen child fields are non-null once the object exists, since bind constructs it only
 * after each lookup has returned a view.
 */
public final class ItemTopRegisterBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonLogin;

    @NonNull
    public final ImageView circle;

    @NonNull
    public final ImageView cross;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    /**
     * Declared as plain View, so only View methods such as visibility and layout parameters are
     * reachable without a cast; bind accepts any view class for these two IDs.
     */
    @NonNull
    public final View paddingLineBottom;

    @NonNull
    public final View paddingLineTop;

    @NonNull
    public final Button registerAccountButton;

    @NonNull
    public final Button registerCardButton;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;

    @NonNull
    public final TextView textView5;

    /**
     * Only bind calls this. Its argument order must match the one used in bind, since several
     * parameters share a type and a swap would still compile.
     */
    private ItemTopRegisterBinding(@NonNull LinearLayout rootView, @NonNull Button buttonLogin,
            @NonNull ImageView circle, @NonNull ImageView cross, @NonNull ImageView imageView4,
            @NonNull ImageView imageView5, @NonNull View paddingLineBottom,
            @NonNull View paddingLineTop, @NonNull Button registerAccountButton,
            @NonNull Button registerCardButton, @NonNull TextView textView2,
            @NonNull TextView textView3, @NonNull TextView textView4, @NonNull TextView textView5) {
        this.rootView = rootView;
        this.buttonLogin = buttonLogin;
        this.circle = circle;
        this.cross = cross;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.paddingLineBottom = paddingLineBottom;
        this.paddingLineTop = paddingLineTop;
        this.registerAccountButton = registerAccountButton;
        this.registerCardButton = registerCardButton;
        this.textView2 = textView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTopRegisterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null or addView throws. The layout is inflated
     * unattached first so that the new root, not the parent, reaches bind.
     */
    @NonNull
    public static ItemTopRegisterBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_top_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first ID whose view is absent, in the order checked below, is the one named in the
     * exception; later IDs are not examined.
     */
    @NonNull
    public static ItemTopRegisterBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is reported in the exception.
        int id;
        missingId: {
            id = R.id.button_login;
            // A view that exists under this ID but is not a Button fails with ClassCastException
            // at this assignment rather than with the missing-ID message.
            Button buttonLogin = ViewBindings.findChildViewById(rootView, id);
            if (buttonLogin == null) {
                break missingId;
            }

            id = R.id.circle;
            ImageView circle = ViewBindings.findChildViewById(rootView, id);
            if (circle == null) {
                break missingId;
            }

            id = R.id.cross;
            ImageView cross = ViewBindings.findChildViewById(rootView, id);
            if (cross == null) {
                break missingId;
            }

            id = R.id.imageView4;
            ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
            if (imageView4 == null) {
                break missingId;
            }

            id = R.id.imageView5;
            ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
            if (imageView5 == null) {
                break missingId;
            }

            id = R.id.padding_line_bottom;
            View paddingLineBottom = ViewBindings.findChildViewById(rootView, id);
            if (paddingLineBottom == null) {
                break missingId;
            }

            id = R.id.padding_line_top;
            View paddingLineTop = ViewBindings.findChildViewById(rootView, id);
            if (paddingLineTop == null) {
                break missingId;
            }

            id = R.id.register_account_button;
            Button registerAccountButton = ViewBindings.findChildViewById(rootView, id);
            if (registerAccountButton == null) {
                break missingId;
            }

            id = R.id.register_card_button;
            Button registerCardButton = ViewBindings.findChildViewById(rootView, id);
            if (registerCardButton == null) {
                break missingId;
            }

            id = R.id.textView2;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = R.id.textView3;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = R.id.textView4;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = R.id.textView5;
            TextView textView5 = ViewBindings.findChildViewById(rootView, id);
            if (textView5 == null) {
                break missingId;
            }

            // The LinearLayout cast happens last, so a wrong root type surfaces only when every
            // child was found.
            return new ItemTopRegisterBinding((LinearLayout) rootView, buttonLogin, circle, cross,
                    imageView4, imageView5, paddingLineBottom, paddingLineTop, registerAccountButton,
                    registerCardButton, textView2, textView3, textView4, textView5);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Failing here, instead of returning null, is what lets the fields be declared non-null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
