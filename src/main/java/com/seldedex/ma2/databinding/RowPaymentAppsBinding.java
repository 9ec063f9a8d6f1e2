/*
 * Gives callers typed references to the views of the row_payment_apps layout. Either inflate
 * overload builds the layout and passes its root to bind. bind finds the icon, title and checkbox
 * and throws with the missing view's resource name if one is absent. Otherwise it returns a holder
 * whose fields never change.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class RowPaymentAppsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView appIcon;

  @NonNull
  public final TextView appTitle;

  @NonNull
  public final CheckBox checkbox;

  /**
   * Not a child: bind sets this to the root itself, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout paymentAppsCellLayout;

  private RowPaymentAppsBinding(@NonNull LinearLayout rootView, @NonNull ImageView appIcon,
      @NonNull TextView appTitle, @NonNull CheckBox checkbox,
      @NonNull LinearLayout paymentAppsCellLayout) {
    this.rootView = rootView;
    this.appIcon = appIcon;
    this.appTitle = appTitle;
    this.checkbox = checkbox;
    this.paymentAppsCellLayout = paymentAppsCellLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowPaymentAppsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowPaymentAppsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the inflated row rather than parent; attachToParent
    // true with a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.row_payment_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowPaymentAppsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the missing view; if only
      // app_title is absent, the checkbox is never searched.
      id = R.id.app_icon;
      ImageView appIcon = ViewBindings.findChildViewById(rootView, id);
      if (appIcon == null) {
        break missingId;
      }

      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout, and only after all three
      // children were found.
      LinearLayout paymentAppsCellLayout = (LinearLayout) rootView;

      return new RowPaymentAppsBinding((LinearLayout) rootView, appIcon, appTitle, checkbox,
          paymentAppsCellLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
