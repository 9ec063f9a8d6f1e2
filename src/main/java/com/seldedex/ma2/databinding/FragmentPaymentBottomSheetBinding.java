/*
 * Inflates or wraps fragment_payment_bottom_sheet and holds its root ConstraintLayout, a close
 * ImageView and a RecyclerView as typed fields. Inflation always happens without attaching, and
 * the root is added to the parent by hand only when requested. Every path ends in bind, which
 * fails fast with the name of the first missing child id.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * Holds the views of fragment_payment_bottom_sheet. Every field is non-null because bind throws when a required
 * view is absent.
 */
public final class FragmentPaymentBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView paymentAppRecyclerview;

  private FragmentPaymentBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull RecyclerView paymentAppRecyclerview) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.paymentAppRecyclerview = paymentAppRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, LayoutInflater returns the layout's own root, which bind needs to
    // cast to ConstraintLayout. When attachToParent is true, parent must be non-null before
    // addView is called.
    View root = inflater.inflate(R.layout.fragment_payment_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentBottomSheetBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the labelled block, leaving id set to the view that was not
    // found; ivClose is checked before paymentAppRecyclerview.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.payment_app_recyclerview;
      RecyclerView paymentAppRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (paymentAppRecyclerview == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other type throws
      // ClassCastException instead of the missing-view error.
      return new FragmentPaymentBottomSheetBinding((ConstraintLayout) rootView, ivClose,
          paymentAppRecyclerview);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
