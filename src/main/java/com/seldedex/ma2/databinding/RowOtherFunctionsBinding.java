/*
 * Wraps the row_other_functions layout, a LinearLayout root holding an arrow image, a badge image
 * and a title text, and exposes the root again as otherFunctionsCellLayout. inflate passes the new
 * view to bind. bind checks the arrow and badge, casts the root, then checks the title, and throws
 * naming the first absent ID.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class RowOtherFunctionsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView otherFunctionsArrowImage;

    @NonNull
    public final ImageView otherFunctionsBadge;

    /**
     * Same object as rootView, so a listener or background set through it changes the view getRoot
     * returns.
     */
    @NonNull
    public final LinearLayout otherFunctionsCellLayout;

    @NonNull
    public final TextView otherFunctionsTitle;

    private RowOtherFunctionsBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView otherFunctionsArrowImage, @NonNull ImageView otherFunctionsBadge,
            @NonNull LinearLayout otherFunctionsCellLayout, @NonNull TextView otherFunctionsTitle) {
        this.rootView = rootView;
        this.otherFunctionsArrowImage = otherFunctionsArrowImage;
        this.otherFunctionsBadge = otherFunctionsBadge;
        this.otherFunctionsCellLayout = otherFunctionsCellLayout;
        this.otherFunctionsTitle = otherFunctionsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowOtherFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowOtherFunctionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_other_functions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowOtherFunctionsBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is reported in the exception.
        int id;
        missingId: {
            id = R.id.other_functions_arrow_image;
            ImageView otherFunctionsArrowImage = ViewBindings.findChildViewById(rootView, id);
            if (otherFunctionsArrowImage == null) {
                break missingId;
            }

            id = R.id.other_functions_badge;
            ImageView otherFunctionsBadge = ViewBindings.findChildViewById(rootView, id);
            if (otherFunctionsBadge == null) {
                break missingId;
            }

            // The root cast sits between the badge and title lookups. A missing arrow or badge is
            // reported first, and a root that is not a LinearLayout then throws ClassCastException
            // before the title is checked.
            LinearLayout otherFunctionsCellLayout = (LinearLayout) rootView;

            id = R.id.other_functions_title;
            TextView otherFunctionsTitle = ViewBindings.findChildViewById(rootView, id);
            if (otherFunctionsTitle == null) {
                break missingId;
            }

            return new RowOtherFunctionsBinding((LinearLayout) rootView, otherFunctionsArrowImage,
                    otherFunctionsBadge, otherFunctionsCellLayout, otherFunctionsTitle);
        }
        // Only the first missing ID is reported; with both badge and title absent, the message
        // names other_functions_badge.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
