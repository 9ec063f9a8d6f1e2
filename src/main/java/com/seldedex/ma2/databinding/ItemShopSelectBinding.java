/*
 * Binds the item_shop_select layout, a LinearLayout root holding a distance TextView and a
 * store-name TextView. The inflate overloads create the views and delegate to bind. bind checks
 * each required child by ID before building the instance, so no field can be null.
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

public final class ItemShopSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textDistance;

  @NonNull
  public final TextView textStoreName;

  private ItemShopSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView textDistance,
      @NonNull TextView textStoreName) {
    this.rootView = rootView;
    this.textDistance = textDistance;
    this.textStoreName = textStoreName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout parameters that would come from a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_shop_select, parent, false);
    // Attaches by hand after inflation; attachToParent true with a null parent makes addView
    // throw.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, textDistance before textStoreName, and the first miss
      // decides which name appears in the error.
      id = R.id.textDistance;
      TextView textDistance = ViewBindings.findChildViewById(rootView, id);
      if (textDistance == null) {
        break missingId;
      }

      id = R.id.textStoreName;
      TextView textStoreName = ViewBindings.findChildViewById(rootView, id);
      if (textStoreName == null) {
        break missingId;
      }

      // Assumes the layout's root is a LinearLayout; any other type throws on the cast.
      return new ItemShopSelectBinding((LinearLayout) rootView, textDistance, textStoreName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reports a missing view through NullPointerException, with the full resource name of the ID
    // that failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
