/*
 * Binds the item_shop_horizon_list_item layout: a CardView root containing an image button, an
 * image, a LinearLayout and a store-name TextView. inflate creates the view tree and then calls
 * bind. bind searches for the four children in a fixed order and stops at the first one that is
 * missing. Because of this, a returned binding never holds a null view.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ItemShopHorizonListItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout shopDetailContent;

  @NonNull
  public final TextView textStoreName;

  private ItemShopHorizonListItemBinding(@NonNull CardView rootView, @NonNull ImageButton button,
      @NonNull ImageView imageView, @NonNull LinearLayout shopDetailContent,
      @NonNull TextView textStoreName) {
    this.rootView = rootView;
    this.button = button;
    this.imageView = imageView;
    this.shopDetailContent = shopDetailContent;
    this.textStoreName = textStoreName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopHorizonListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root is inflated without a parent's layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopHorizonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the tree; addView does it afterwards, and only when asked. A null
    // parent combined with attachToParent set to true throws.
    View root = inflater.inflate(R.layout.item_shop_horizon_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopHorizonListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookups run in order: button, image_view, shop_detail_content, then textStoreName. If
      // both button and textStoreName were absent, for example, the error would name button.
      id = R.id.button;
      // The result type is inferred from the variable, so a view of another class under this ID
      // fails with ClassCastException.
      ImageButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shop_detail_content;
      LinearLayout shopDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (shopDetailContent == null) {
        break missingId;
      }

      id = R.id.textStoreName;
      TextView textStoreName = ViewBindings.findChildViewById(rootView, id);
      if (textStoreName == null) {
        break missingId;
      }

      // Casting assumes the root is a CardView; any other root throws.
      return new ItemShopHorizonListItemBinding((CardView) rootView, button, imageView,
          shopDetailContent, textStoreName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown for a missing view, not a null argument; the message ends with the
    // resource name of the failed ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
