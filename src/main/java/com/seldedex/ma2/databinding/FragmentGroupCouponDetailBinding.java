/*
 * Wraps the inflated fragment_group_coupon_detail layout in an object whose final fields hold each
 * view that screen code needs, so callers reach them without repeated lookups. The inflate methods
 * turn the layout resource into a view tree and pass its root to bind. bind looks up each required
 * id beneath that root, wraps the close-button view in its own LayoutCloseButtonBinding, and hands
 * all results to the private constructor. If a lookup fails, bind stops at the first missing id in
 * its fixed order and throws a NullPointerException naming that resource. The root must itself be
 * a ConstraintLayout, and it is reachable both through getRoot and through the
 * dialogBaseLinearlayout field.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.seldedex.ma2.R;

/**
 * Instances come only from bind, because the constructor is private, so a caller holding one can
 * rely on every field having passed its null check.
 */
public final class FragmentGroupCouponDetailBinding implements ViewBinding {
  /**
   * The same object as dialogBaseLinearlayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout barcodeContainer;

  @NonNull
  public final LinearLayoutCompat baseLayout;

  /**
   * Holds a nested binding rather than a view: bind wraps the view found under
   * close_button_layout, so its child views are reached through this object.
   */
  @NonNull
  public final LayoutCloseButtonBinding closeButtonLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView couponBarcodeImage;

  @NonNull
  public final ConstraintLayout couponBarcodeLayout;

  @NonNull
  public final ImageView couponDetailOverlay;

  @NonNull
  public final ConstraintLayout couponDetailOverlayLayout;

  @NonNull
  public final TextView couponNotesLabel;

  @NonNull
  public final TextView couponNotesTextLabel;

  @NonNull
  public final RecyclerView couponRecyclerview;

  @NonNull
  public final ConstraintLayout dialogBaseLinearlayout;

  @NonNull
  public final ConstraintLayout exchangePanelLayout;

  @NonNull
  public final TextView exchangeUsedLabel;

  @NonNull
  public final TextView expirationDateLabel;

  @NonNull
  public final ImageView memberBarcodeImage;

  @NonNull
  public final ConstraintLayout memberBarcodeImageLayout;

  @NonNull
  public final LinearLayout memberBarcodeLayout;

  @NonNull
  public final TextView memberBarcodeText;

  @NonNull
  public final TextView memberBarcodeTitleLabel;

  @NonNull
  public final NestedScrollView scrollview;

  @NonNull
  public final TextView title;

  @NonNull
  public final ConstraintLayout toolbar;

  @NonNull
  public final MaterialButton useCouponButton;

  @NonNull
  public final TextView useLimitDateLabel;

  @NonNull
  public final TextView useLimitLabel;

  /**
   * Only stores its arguments; all lookup and null checking happen in bind, which is the one
   * caller.
   */
  private FragmentGroupCouponDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout barcodeContainer, @NonNull LinearLayoutCompat baseLayout,
      @NonNull LayoutCloseButtonBinding closeButtonLayout, @NonNull LinearLayout container,
      @NonNull ImageView couponBarcodeImage, @NonNull ConstraintLayout couponBarcodeLayout,
      @NonNull ImageView couponDetailOverlay,
      @NonNull ConstraintLayout couponDetailOverlayLayout, @NonNull TextView couponNotesLabel,
      @NonNull TextView couponNotesTextLabel, @NonNull RecyclerView couponRecyclerview,
      @NonNull ConstraintLayout dialogBaseLinearlayout,
      @NonNull ConstraintLayout exchangePanelLayout, @NonNull TextView exchangeUsedLabel,
      @NonNull TextView expirationDateLabel, @NonNull ImageView memberBarcodeImage,
      @NonNull ConstraintLayout memberBarcodeImageLayout,
      @NonNull LinearLayout memberBarcodeLayout, @NonNull TextView memberBarcodeText,
      @NonNull TextView memberBarcodeTitleLabel, @NonNull NestedScrollView scrollview,
      @NonNull TextView title, @NonNull ConstraintLayout toolbar,
      @NonNull MaterialButton useCouponButton, @NonNull TextView useLimitDateLabel,
      @NonNull TextView useLimitLabel) {
    this.rootView = rootView;
    this.barcodeContainer = barcodeContainer;
    this.baseLayout = baseLayout;
    this.closeButtonLayout = closeButtonLayout;
    this.container = container;
    this.couponBarcodeImage = couponBarcodeImage;
    this.couponBarcodeLayout = couponBarcodeLayout;
    this.couponDetailOverlay = couponDetailOverlay;
    this.couponDetailOverlayLayout = couponDetailOverlayLayout;
    this.couponNotesLabel = couponNotesLabel;
    this.couponNotesTextLabel = couponNotesTextLabel;
    this.couponRecyclerview = couponRecyclerview;
    this.dialogBaseLinearlayout = dialogBaseLinearlayout;
    this.exchangePanelLayout = exchangePanelLayout;
    this.exchangeUsedLabel = exchangeUsedLabel;
    this.expirationDateLabel = expirationDateLabel;
    this.memberBarcodeImage = memberBarcodeImage;
    this.memberBarcodeImageLayout = memberBarcodeImageLayout;
    this.memberBarcodeLayout = memberBarcodeLayout;
    this.memberBarcodeText = memberBarcodeText;
    this.memberBarcodeTitleLabel = memberBarcodeTitleLabel;
    this.scrollview = scrollview;
    this.title = title;
    this.toolbar = toolbar;
    this.useCouponButton = useCouponButton;
    this.useLimitDateLabel = useLimitDateLabel;
    this.useLimitLabel = useLimitLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGroupCouponDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root element's layout_ attributes have no container to be resolved
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGroupCouponDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards; passing parent still lets the
    // inflater build matching layout params. When attachToParent is true, parent must be non-null,
    // because addView is called on it directly.
    View root = inflater.inflate(R.layout.fragment_group_coupon_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGroupCouponDetailBinding bind(@NonNull View rootView) {
    // Each lookup leaves its id in "id" so a missing view can be reported by name.
    int id;
    // Each failed check breaks out of this labeled block and skips the return, so control reaching
    // the code after the block means a view was missing. For example, if coupon_barcode_image is
    // absent, id still holds R.id.coupon_barcode_image when the block is left, and that name goes
    // into the exception.
    missingId: {
      id = R.id.barcode_container;
      LinearLayout barcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (barcodeContainer == null) {
        break missingId;
      }

      id = R.id.base_layout;
      LinearLayoutCompat baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.close_button_layout;
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // The nested binding is built right after its own null check and before the remaining
      // lookups run.
      LayoutCloseButtonBinding binding_closeButtonLayout = LayoutCloseButtonBinding.bind(closeButtonLayout);

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.coupon_barcode_image;
      ImageView couponBarcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (couponBarcodeImage == null) {
        break missingId;
      }

      id = R.id.coupon_barcode_layout;
      ConstraintLayout couponBarcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponBarcodeLayout == null) {
        break missingId;
      }

      id = R.id.coupon_detail_overlay;
      ImageView couponDetailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (couponDetailOverlay == null) {
        break missingId;
      }

      id = R.id.coupon_detail_overlay_layout;
      ConstraintLayout couponDetailOverlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponDetailOverlayLayout == null) {
        break missingId;
      }

      id = R.id.coupon_notes_label;
      TextView couponNotesLabel = ViewBindings.findChildViewById(rootView, id);
      if (couponNotesLabel == null) {
        break missingId;
      }

      id = R.id.coupon_notes_text_label;
      TextView couponNotesTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (couponNotesTextLabel == null) {
        break missingId;
      }

      id = R.id.coupon_recyclerview;
      RecyclerView couponRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (couponRecyclerview == null) {
        break missingId;
      }

      // No lookup here: this field is the root itself, cast to ConstraintLayout. id is not
      // updated, and a root of another type fails with ClassCastException instead of the
      // missing-view message.
      ConstraintLayout dialogBaseLinearlayout = (ConstraintLayout) rootView;

      id = R.id.exchange_panel_layout;
      ConstraintLayout exchangePanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (exchangePanelLayout == null) {
        break missingId;
      }

      id = R.id.exchange_used_label;
      TextView exchangeUsedLabel = ViewBindings.findChildViewById(rootView, id);
      if (exchangeUsedLabel == null) {
        break missingId;
      }

      id = R.id.expiration_date_label;
      TextView expirationDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (expirationDateLabel == null) {
        break missingId;
      }

      id = R.id.member_barcode_image;
      ImageView memberBarcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (memberBarcodeImage == null) {
        break missingId;
      }

      id = R.id.member_barcode_image_layout;
      ConstraintLayout memberBarcodeImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberBarcodeImageLayout == null) {
        break missingId;
      }

      id = R.id.member_barcode_layout;
      LinearLayout memberBarcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (memberBarcodeLayout == null) {
        break missingId;
      }

      id = R.id.member_barcode_text;
      TextView memberBarcodeText = ViewBindings.findChildViewById(rootView, id);
      if (memberBarcodeText == null) {
        break missingId;
      }

      id = R.id.member_barcode_title_label;
      TextView memberBarcodeTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (memberBarcodeTitleLabel == null) {
        break missingId;
      }

      id = R.id.scrollview;
      NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
      if (scrollview == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      ConstraintLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.use_coupon_button;
      MaterialButton useCouponButton = ViewBindings.findChildViewById(rootView, id);
      if (useCouponButton == null) {
        break missingId;
      }

      id = R.id.use_limit_date_label;
      TextView useLimitDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (useLimitDateLabel == null) {
        break missingId;
      }

      id = R.id.use_limit_label;
      TextView useLimitLabel = ViewBindings.findChildViewById(rootView, id);
      if (useLimitLabel == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The constructor takes its arguments by position,
      // so this order must match its parameter list exactly or views of the same type could land
      // in the wrong fields.
      return new FragmentGroupCouponDetailBinding((ConstraintLayout) rootView, barcodeContainer,
          baseLayout, binding_closeButtonLayout, container, couponBarcodeImage,
          couponBarcodeLayout, couponDetailOverlay, couponDetailOverlayLayout, couponNotesLabel,
          couponNotesTextLabel, couponRecyclerview, dialogBaseLinearlayout, exchangePanelLayout,
          exchangeUsedLabel, expirationDateLabel, memberBarcodeImage, memberBarcodeImageLayout,
          memberBarcodeLayout, memberBarcodeText, memberBarcodeTitleLabel, scrollview, title,
          toolbar, useCouponButton, useLimitDateLabel, useLimitLabel);
    }
    // Turns the numeric id left by the last lookup into its full resource name, such as
    // com.seldedex.ma2:id/title, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding against a layout that lacks any of these ids therefore fails at once with a runtime
    // exception instead of leaving a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
