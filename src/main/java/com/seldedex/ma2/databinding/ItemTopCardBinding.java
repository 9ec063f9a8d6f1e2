/*
 * Binds the item_top_card layout, a ConstraintLayout root with one background ImageView. inflate
 * builds the tree and calls bind, which requires that image to be present and throws otherwise.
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

public final class ItemTopCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cardBackground;

  private ItemTopCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cardBackground) {
    this.rootView = rootView;
    this.cardBackground = cardBackground;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout parameters from a parent are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches only afterwards and only on request; a null parent with attachToParent true throws
    // at addView.
    View root = inflater.inflate(R.layout.item_top_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only lookup, so any failure names card_background.
      id = R.id.card_background;
      ImageView cardBackground = ViewBindings.findChildViewById(rootView, id);
      if (cardBackground == null) {
        break missingId;
      }

      // Requires the root to be a ConstraintLayout for the cast to succeed.
      return new ItemTopCardBinding((ConstraintLayout) rootView, cardBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the absent view with NullPointerException carrying its full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
