/*
 * Wraps the row_home_content layout, whose root is a CardView, and exposes that root a second time
 * as contentCellLayout. It also exposes an image, a title, and three views under the content_used
 * names. inflate hands the new view to bind. bind casts the root, looks up the four children in
 * order, and throws naming the first missing one; otherwise it builds the binding.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class RowHomeContentBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    /**
     * Refers to the same CardView as rootView, so anything set through this field, such as a click
     * listener, applies to the view getRoot returns.
     */
    @NonNull
    public final CardView contentCellLayout;

    @NonNull
    public final ImageView contentImage;

    @NonNull
    public final TextView contentTitle;

    @NonNull
    public final ImageView contentUsed;

    /**
     * Declared as plain View, so bind accepts any view class for content_used_background, and only
     * View methods are available without a cast.
     */
    @NonNull
    public final View contentUsedBackground;

    @NonNull
    public final FrameLayout contentUsedLayout;

    private RowHomeContentBinding(@NonNull CardView rootView,
            @NonNull CardView contentCellLayout, @NonNull ImageView contentImage,
            @NonNull TextView contentTitle, @NonNull ImageView contentUsed,
            @NonNull View contentUsedBackground, @NonNull FrameLayout contentUsedLayout) {
        this.rootView = rootView;
        this.contentCellLayout = contentCellLayout;
        this.contentImage = contentImage;
        this.contentTitle = contentTitle;
        this.contentUsed = contentUsed;
        this.contentUsedBackground = contentUsedBackground;
        this.contentUsedLayout = contentUsedLayout;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static RowHomeContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RowHomeContentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_home_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RowHomeContentBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is reported in the exception.
        int id;
        missingId: {
            // This cast runs before any lookup. A root that is not a CardView therefore fails with
            // ClassCastException even when children are missing, and never reaches the missing-ID
            // message.
            CardView contentCellLayout = (CardView) rootView;

            id = R.id.content_image;
            ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
            if (contentImage == null) {
                break missingId;
            }

            id = R.id.content_title;
            TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
            if (contentTitle == null) {
                break missingId;
            }

            id = R.id.content_used;
            ImageView contentUsed = ViewBindings.findChildViewById(rootView, id);
            if (contentUsed == null) {
                break missingId;
            }

            id = R.id.content_used_background;
            View contentUsedBackground = ViewBindings.findChildViewById(rootView, id);
            if (contentUsedBackground == null) {
                break missingId;
            }

            id = R.id.content_used_layout;
            // Assignment to FrameLayout means a view with this ID of another class throws
            // ClassCastException here instead of being reported as missing.
            FrameLayout contentUsedLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentUsedLayout == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView parameter; both casts yield the same
            // object.
            return new RowHomeContentBinding((CardView) rootView, contentCellLayout, contentImage,
                    contentTitle, contentUsed, contentUsedBackground, contentUsedLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
