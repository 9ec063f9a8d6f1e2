/*
 * Wraps the row_group_coupon_detail layout, a ConstraintLayout root with one required image view,
 * content_image. inflate creates the view and hands it to bind, which either finds that image and
 * builds the binding or throws naming the missing ID.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class RowGroupCouponDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView contentImage;

    private RowGroupCouponDetailBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView contentImage) {
        this.rootView = rootView;
        this.contentImage = contentImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RowGroupCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because addView is called on it
     * otherwise.
     */
    @NonNull
    public static RowGroupCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.row_group_coupon_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup there is one failure path: the exception can only name content_image. A
     * root that is not a ConstraintLayout throws ClassCastException at the return instead.
     */
    @NonNull
    public static RowGroupCouponDetailBinding bind(@NonNull View rootView) {
        // A missing child view breaks out with its ID, which is reported in the exception.
        int id;
        missingId: {
            id = R.id.content_image;
            ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
            if (contentImage == null) {
                break missingId;
            }

            return new RowGroupCouponDetailBinding((ConstraintLayout) rootView, contentImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
