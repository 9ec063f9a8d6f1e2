/*
 * Looks up the views of fragment_code_capture by id and keeps them, including a
 * DecoratedBarcodeView, a GIF ImageView, a description card with a checkbox and close button, a
 * confirm button and a toolbar. The inflate overloads inflate the layout, optionally attach it,
 * and pass the root to bind. bind looks up each required view in a fixed order and fails fast on
 * the first one absent. The private constructor is reached only from bind, so a binding always
 * holds every view.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.seldedex.ma2.R;

/**
 * Holds the views of fragment_code_capture. Every field is non-null because bind throws when a required
 * view is absent.
 */
public final class FragmentCodeCaptureBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind's cast guarantees it is a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConfirmCoupon;

  @NonNull
  public final Button closeDescriptionBtn;

  @NonNull
  public final CardView descriptionCardView;

  @NonNull
  public final CheckBox descriptionCheckBox;

  @NonNull
  public final ImageView gifImageView;

  @NonNull
  public final DecoratedBarcodeView scanCodeView;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private FragmentCodeCaptureBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConfirmCoupon, @NonNull Button closeDescriptionBtn,
      @NonNull CardView descriptionCardView, @NonNull CheckBox descriptionCheckBox,
      @NonNull ImageView gifImageView, @NonNull DecoratedBarcodeView scanCodeView,
      @NonNull Toolbar toolBar) {
    this.rootView = rootView;
    this.btnConfirmCoupon = btnConfirmCoupon;
    this.closeDescriptionBtn = closeDescriptionBtn;
    this.descriptionCardView = descriptionCardView;
    this.descriptionCheckBox = descriptionCheckBox;
    this.gifImageView = gifImageView;
    this.scanCodeView = scanCodeView;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCodeCaptureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeCaptureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still gives the root the parent's layout params. Attaching
    // by hand below keeps the root in hand rather than the parent.
    View root = inflater.inflate(R.layout.fragment_code_capture, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, or this call throws.
      parent.addView(root);
    }
    // The views are looked up from the inflated root, whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static FragmentCodeCaptureBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was missing.
    int id;
    // Any missing view breaks out of this block and skips the return, so control reaches the throw
    // only on failure.
    missingId: {
      id = R.id.btn_confirm_coupon;
      // ViewBindings.findChildViewById searches the views below rootView for the id.
      Button btnConfirmCoupon = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmCoupon == null) {
        break missingId;
      }

      id = R.id.close_description_btn;
      Button closeDescriptionBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeDescriptionBtn == null) {
        break missingId;
      }

      id = R.id.description_card_view;
      CardView descriptionCardView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCardView == null) {
        break missingId;
      }

      id = R.id.description_check_box;
      CheckBox descriptionCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCheckBox == null) {
        break missingId;
      }

      id = R.id.gif_image_view;
      ImageView gifImageView = ViewBindings.findChildViewById(rootView, id);
      if (gifImageView == null) {
        break missingId;
      }

      id = R.id.scan_code_view;
      DecoratedBarcodeView scanCodeView = ViewBindings.findChildViewById(rootView, id);
      if (scanCodeView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentCodeCaptureBinding((ConstraintLayout) rootView, btnConfirmCoupon,
          closeDescriptionBtn, descriptionCardView, descriptionCheckBox, gifImageView, scanCodeView,
          toolBar);
    }
    // Turns the numeric id into its resource name for the message. For example, if gif_image_view
    // is absent, the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails with NullPointerException, naming only the first missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
