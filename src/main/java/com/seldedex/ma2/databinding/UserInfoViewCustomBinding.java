/*
 * Gives callers typed references to the user_info_view_custom layout, a CardView holding an image
 * and a label. Either inflate overload builds the layout and passes the root to bind. bind
 * requires both children and throws a NullPointerException naming the first absent id. Otherwise
 * the holder it returns keeps the three views for its lifetime.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class UserInfoViewCustomBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView nautilusUserInfoCodeImage;

  @NonNull
  public final TextView nautilusUserInfoCodeLabel;

  private UserInfoViewCustomBinding(@NonNull CardView rootView,
      @NonNull ImageView nautilusUserInfoCodeImage,
      @NonNull TextView nautilusUserInfoCodeLabel) {
    this.rootView = rootView;
    this.nautilusUserInfoCodeImage = nautilusUserInfoCodeImage;
    this.nautilusUserInfoCodeLabel = nautilusUserInfoCodeLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static UserInfoViewCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserInfoViewCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching lets the inflater apply parent's layout params
    // while still returning the card itself, which bind requires.
    View root = inflater.inflate(R.layout.user_info_view_custom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserInfoViewCustomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The image is checked first, so a layout lacking both views reports
      // nautilus_user_info_code_image.
      id = R.id.nautilus_user_info_code_image;
      ImageView nautilusUserInfoCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (nautilusUserInfoCodeImage == null) {
        break missingId;
      }

      id = R.id.nautilus_user_info_code_label;
      TextView nautilusUserInfoCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (nautilusUserInfoCodeLabel == null) {
        break missingId;
      }

      // The card cast runs only after both children were found; a non-CardView root then fails
      // with ClassCastException instead of the missing-view message.
      return new UserInfoViewCustomBinding((CardView) rootView, nautilusUserInfoCodeImage,
          nautilusUserInfoCodeLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
