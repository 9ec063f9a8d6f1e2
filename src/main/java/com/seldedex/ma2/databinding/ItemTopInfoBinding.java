/*
 * Binds the item_top_info layout: a ConstraintLayout root with a barcode image, a card-number text
 * and a caution text. inflate creates the views and passes them to bind. bind finds the three
 * children in order and fails on the first absent one, so any instance returned has all three set.
 * As in the other layouts, only the root's type is cast rather than looked up.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ItemTopInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final TextView cautionText;

  private ItemTopInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView barcodeImage,
      @NonNull TextView cardNumberText, @NonNull TextView cautionText) {
    this.rootView = rootView;
    this.barcodeImage = barcodeImage;
    this.cardNumberText = cardNumberText;
    this.cautionText = cautionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root does not receive a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment happens after inflation and only when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_top_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked in the order barcode_image, card_number_text, caution_text; if the last two were
      // missing, the error would name card_number_text.
      id = R.id.barcode_image;
      ImageView barcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (barcodeImage == null) {
        break missingId;
      }

      id = R.id.card_number_text;
      // Typed by inference, so a non-TextView under this ID throws ClassCastException here.
      TextView cardNumberText = ViewBindings.findChildViewById(rootView, id);
      if (cardNumberText == null) {
        break missingId;
      }

      id = R.id.caution_text;
      TextView cautionText = ViewBindings.findChildViewById(rootView, id);
      if (cautionText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or the cast throws.
      return new ItemTopInfoBinding((ConstraintLayout) rootView, barcodeImage, cardNumberText,
          cautionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the full resource name of whichever ID failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
