/*
 * Looks up every view of the fragment_detail layout once and keeps each one in a final field, so
 * callers reach the coupon, barcode, limit and toolbar views without searching again. Both inflate
 * overloads inflate R.layout.fragment_detail and hand the root to bind. bind searches the root's
 * descendants by ID in a fixed order and builds the object only when every lookup succeeds. A
 * single missing view stops the search and surfaces as a NullPointerException naming that view's
 * resource, so an instance never holds a null field. The close-button area is wrapped in its own
 * LayoutCloseButtonBinding, and the root doubles as the dialogBaseLinearlayout field.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.seldedex.ma2.R;

public final class FragmentDetailBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts it to ConstraintLayout, so the
   * layout's top element must be one or the cast throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat baseLayout;

  /**
   * Nested binding for the included close-button layout, built from the view found under
   * R.id.close_button_layout; that layout's child views are reached through this object.
   */
  @NonNull
  public final LayoutCloseButtonBinding closeButtonLayout;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView couponBarcodeImage;

  @NonNull
  public final ConstraintLayout couponBarcodeLayout;

  @NonNull
  public final TextView couponBarcodeTitleLabel;

  @NonNull
  public final ImageView couponDetailOverlay;

  @NonNull
  public final TextView couponHtmlTextLabel;

  @NonNull
  public final ImageView couponImage;

  @NonNull
  public final ConstraintLayout couponImageLayout;

  @NonNull
  public final TextView couponNotesLabel;

  @NonNull
  public final TextView couponNotesTextLabel;

  @NonNull
  public final TextView couponTitleLabel;

  /**
   * Same object as rootView: bind assigns the cast root here instead of searching for it.
   */
  @NonNull
  public final ConstraintLayout dialogBaseLinearlayout;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final ConstraintLayout exchangePanelLayout;

  @NonNull
  public final TextView exchangeUsedLabel;

  @NonNull
  public final TextView expirationDateLabel;

  @NonNull
  public final ImageButton favoriteButton;

  @NonNull
  public final ImageView memberBarcodeImage;

  @NonNull
  public final ConstraintLayout memberBarcodeLayout;

  @NonNull
  public final TextView memberBarcodeText;

  @NonNull
  public final TextView memberBarcodeTitleLabel;

  @NonNull
  public final ScrollView scrollview;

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
   * Private so that only bind creates instances, and only after every lookup has returned a view;
   * the arguments map one-to-one onto the fields in declaration order.
   */
  private FragmentDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat baseLayout, @NonNull LayoutCloseButtonBinding closeButtonLayout,
      @NonNull ConstraintLayout container, @NonNull ImageView couponBarcodeImage,
      @NonNull ConstraintLayout couponBarcodeLayout,
      @NonNull TextView couponBarcodeTitleLabel, @NonNull ImageView couponDetailOverlay,
      @NonNull TextView couponHtmlTextLabel, @NonNull ImageView couponImage,
      @NonNull ConstraintLayout couponImageLayout, @NonNull TextView couponNotesLabel,
      @NonNull TextView couponNotesTextLabel, @NonNull TextView couponTitleLabel,
      @NonNull ConstraintLayout dialogBaseLinearlayout, @NonNull View divider,
      @NonNull View divider1, @NonNull View divider2,
      @NonNull ConstraintLayout exchangePanelLayout, @NonNull TextView exchangeUsedLabel,
      @NonNull TextView expirationDateLabel, @NonNull ImageButton favoriteButton,
      @NonNull ImageView memberBarcodeImage, @NonNull ConstraintLayout memberBarcodeLayout,
      @NonNull TextView memberBarcodeText, @NonNull TextView memberBarcodeTitleLabel,
      @NonNull ScrollView scrollview, @NonNull TextView title,
      @NonNull ConstraintLayout toolbar, @NonNull MaterialButton useCouponButton,
      @NonNull TextView useLimitDateLabel, @NonNull TextView useLimitLabel) {
    this.rootView = rootView;
    this.baseLayout = baseLayout;
    this.closeButtonLayout = closeButtonLayout;
    this.container = container;
    this.couponBarcodeImage = couponBarcodeImage;
    this.couponBarcodeLayout = couponBarcodeLayout;
    this.couponBarcodeTitleLabel = couponBarcodeTitleLabel;
    this.couponDetailOverlay = couponDetailOverlay;
    this.couponHtmlTextLabel = couponHtmlTextLabel;
    this.couponImage = couponImage;
    this.couponImageLayout = couponImageLayout;
    this.couponNotesLabel = couponNotesLabel;
    this.couponNotesTextLabel = couponNotesTextLabel;
    this.couponTitleLabel = couponTitleLabel;
    this.dialogBaseLinearlayout = dialogBaseLinearlayout;
    this.divider = divider;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.exchangePanelLayout = exchangePanelLayout;
    this.exchangeUsedLabel = exchangeUsedLabel;
    this.expirationDateLabel = expirationDateLabel;
    this.favoriteButton = favoriteButton;
    this.memberBarcodeImage = memberBarcodeImage;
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

  /**
   * Satisfies ViewBinding by returning the ConstraintLayout that bind received, the same instance
   * held in dialogBaseLinearlayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent but always with attach set to false, so the inflater can still build
   * layout params of parent's type; the view is added by hand only when attachToParent is true,
   * which needs a non-null parent.
   */
  @NonNull
  public static FragmentDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups search only below root, so attaching first does not change which views are found.
    return bind(root);
  }

  /**
   * Binds an already inflated fragment_detail tree; any view whose ID is absent below rootView
   * makes the method throw instead of returning.
   */
  @NonNull
  public static FragmentDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be named in the exception.
    int id;
    // Labeled block: each failed lookup breaks to the code after the block with id still holding
    // the ID that failed, while a full run returns from inside and never reaches the throw.
    // Example: if coupon_image is absent, the eight earlier lookups succeed, id is
    // R.id.coupon_image at the break, and the exception names that resource.
    missingId: {
      id = R.id.base_layout;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when nothing matches; the result type comes from the assignment, so a view of another
      // class with this ID throws ClassCastException here.
      LinearLayoutCompat baseLayout = ViewBindings.findChildViewById(rootView, id);
      if (baseLayout == null) {
        break missingId;
      }

      id = R.id.close_button_layout;
      View closeButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (closeButtonLayout == null) {
        break missingId;
      }
      // Called only after the null check above, so LayoutCloseButtonBinding.bind always receives
      // the included layout's root view.
      LayoutCloseButtonBinding binding_closeButtonLayout = LayoutCloseButtonBinding.bind(closeButtonLayout);

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.coupon_barcode_title_label;
      TextView couponBarcodeTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (couponBarcodeTitleLabel == null) {
        break missingId;
      }

      id = R.id.coupon_detail_overlay;
      ImageView couponDetailOverlay = ViewBindings.findChildViewById(rootView, id);
      if (couponDetailOverlay == null) {
        break missingId;
      }

      id = R.id.coupon_html_text_label;
      TextView couponHtmlTextLabel = ViewBindings.findChildViewById(rootView, id);
      if (couponHtmlTextLabel == null) {
        break missingId;
      }

      id = R.id.coupon_image;
      ImageView couponImage = ViewBindings.findChildViewById(rootView, id);
      if (couponImage == null) {
        break missingId;
      }

      id = R.id.coupon_image_layout;
      ConstraintLayout couponImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (couponImageLayout == null) {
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

      id = R.id.coupon_title_label;
      TextView couponTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (couponTitleLabel == null) {
        break missingId;
      }

      // Filled from the root itself rather than by a search, since the descendant lookups never
      // return rootView.
      ConstraintLayout dialogBaseLinearlayout = (ConstraintLayout) rootView;

      // Declared as plain View with no widget cast, so any view class carrying this ID satisfies
      // the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider1;
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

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

      id = R.id.favorite_button;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.member_barcode_image;
      ImageView memberBarcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (memberBarcodeImage == null) {
        break missingId;
      }

      id = R.id.member_barcode_layout;
      ConstraintLayout memberBarcodeLayout = ViewBindings.findChildViewById(rootView, id);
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
      ScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all thirty lookups succeeded; rootView is cast again for the root field,
      // which therefore holds the same object as dialogBaseLinearlayout.
      return new FragmentDetailBinding((ConstraintLayout) rootView, baseLayout,
          binding_closeButtonLayout, container, couponBarcodeImage, couponBarcodeLayout,
          couponBarcodeTitleLabel, couponDetailOverlay, couponHtmlTextLabel, couponImage,
          couponImageLayout, couponNotesLabel, couponNotesTextLabel, couponTitleLabel,
          dialogBaseLinearlayout, divider, divider1, divider2, exchangePanelLayout,
          exchangeUsedLabel, expirationDateLabel, favoriteButton, memberBarcodeImage,
          memberBarcodeLayout, memberBarcodeText, memberBarcodeTitleLabel, scrollview, title,
          toolbar, useCouponButton, useLimitDateLabel, useLimitLabel);
    }
    // getResourceName turns the numeric ID into its full name, such as one ending in
    // id/coupon_image; only the first missing view is reported even if several are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
