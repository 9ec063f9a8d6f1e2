/*
 * Gives typed access to the item_shop_horizon_list_button layout, whose root is a LinearLayout
 * containing a TextView. bind performs a single child lookup by ID. favoriteAddContent is not a
 * child at all; it is the root itself. The two inflate overloads both end in bind, so every path
 * goes through the same check.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ItemShopHorizonListButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView buttonViewAll;

  @NonNull
  public final LinearLayout favoriteAddContent;

  private ItemShopHorizonListButtonBinding(@NonNull LinearLayout rootView,
      @NonNull TextView buttonViewAll, @NonNull LinearLayout favoriteAddContent) {
    this.rootView = rootView;
    this.buttonViewAll = buttonViewAll;
    this.favoriteAddContent = favoriteAddContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopHorizonListButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopHorizonListButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shop_horizon_list_button, parent, false);
    // When attachToParent is true, a null parent makes addView throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopHorizonListButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If this lookup finds nothing, control breaks out of the block with id still set, so the
      // error message names this view.
      id = R.id.button_view_all;
      TextView buttonViewAll = ViewBindings.findChildViewById(rootView, id);
      if (buttonViewAll == null) {
        break missingId;
      }

      // No lookup is done here; this is the root cast again, so favoriteAddContent and getRoot()
      // refer to the same object.
      LinearLayout favoriteAddContent = (LinearLayout) rootView;

      return new ItemShopHorizonListButtonBinding((LinearLayout) rootView, buttonViewAll,
          favoriteAddContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only when a lookup breaks out of the labelled block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
