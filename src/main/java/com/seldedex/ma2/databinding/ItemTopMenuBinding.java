/*
 * Binds the item_top_menu layout, a ConstraintLayout root holding three groups, coupon, faq and
 * shop, each with a ConstraintLayout, an ImageButton and a TextView. inflate builds the tree and
 * hands it to bind. bind runs nine lookups in sequence inside one labelled block, and any miss
 * jumps to a single throw that names that ID. A returned binding therefore holds all nine views.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ItemTopMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonCoupon;

  @NonNull
  public final ImageButton buttonFaq;

  @NonNull
  public final ImageButton buttonShop;

  /**
   * The coupon, faq and shop fields are ConstraintLayouts found by ID below the root, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout coupon;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final ConstraintLayout faq;

  @NonNull
  public final TextView faqText;

  @NonNull
  public final ConstraintLayout shop;

  @NonNull
  public final TextView shopText;

  private ItemTopMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonCoupon, @NonNull ImageButton buttonFaq,
      @NonNull ImageButton buttonShop, @NonNull ConstraintLayout coupon,
      @NonNull TextView couponText, @NonNull ConstraintLayout faq, @NonNull TextView faqText,
      @NonNull ConstraintLayout shop, @NonNull TextView shopText) {
    this.rootView = rootView;
    this.buttonCoupon = buttonCoupon;
    this.buttonFaq = buttonFaq;
    this.buttonShop = buttonShop;
    this.coupon = coupon;
    this.couponText = couponText;
    this.faq = faq;
    this.faqText = faqText;
    this.shop = shop;
    this.shopText = shopText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the inflated root has no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is attached manually only when attachToParent is true, and then parent must not be
    // null.
    View root = inflater.inflate(R.layout.item_top_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopMenuBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it still identifies the view that
    // could not be found.
    int id;
    missingId: {
      // The order is the three buttons first, then coupon, coupon_text, faq, faq_text, shop and
      // shop_text. If only faq_text and shop were missing, for example, the error would name
      // faq_text.
      id = R.id.button_coupon;
      ImageButton buttonCoupon = ViewBindings.findChildViewById(rootView, id);
      if (buttonCoupon == null) {
        break missingId;
      }

      id = R.id.button_faq;
      ImageButton buttonFaq = ViewBindings.findChildViewById(rootView, id);
      if (buttonFaq == null) {
        break missingId;
      }

      id = R.id.button_shop;
      ImageButton buttonShop = ViewBindings.findChildViewById(rootView, id);
      if (buttonShop == null) {
        break missingId;
      }

      id = R.id.coupon;
      // A container is required just as the buttons are; if it is missing, the lookups after it
      // never run.
      ConstraintLayout coupon = ViewBindings.findChildViewById(rootView, id);
      if (coupon == null) {
        break missingId;
      }

      id = R.id.coupon_text;
      TextView couponText = ViewBindings.findChildViewById(rootView, id);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.faq;
      // If a view under this ID is not a ConstraintLayout, the implied cast throws
      // ClassCastException rather than taking the missing-view path.
      ConstraintLayout faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.faq_text;
      TextView faqText = ViewBindings.findChildViewById(rootView, id);
      if (faqText == null) {
        break missingId;
      }

      id = R.id.shop;
      ConstraintLayout shop = ViewBindings.findChildViewById(rootView, id);
      if (shop == null) {
        break missingId;
      }

      id = R.id.shop_text;
      TextView shopText = ViewBindings.findChildViewById(rootView, id);
      if (shopText == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout; the arguments must keep the constructor's
      // parameter order, because several share a type and a swap would still compile.
      return new ItemTopMenuBinding((ConstraintLayout) rootView, buttonCoupon, buttonFaq,
          buttonShop, coupon, couponText, faq, faqText, shop, shopText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Shared by all nine lookups; the message carries the full resource name of the failed ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
