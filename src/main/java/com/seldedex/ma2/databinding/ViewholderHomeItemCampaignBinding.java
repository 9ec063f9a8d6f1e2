/*
 * Gives callers typed references to the viewholder_home_item_campaign layout. The card holds an
 * image, a title, and a used-state group made of an icon, a background view and a FrameLayout
 * container, plus a divider. Either inflate overload builds the layout and passes its root to
 * bind. bind finds six children in order and throws naming the first one missing. The resulting
 * holder keeps every view in final fields.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ViewholderHomeItemCampaignBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the root card; bind assigns the cast root here, so it never differs from
   * getRoot.
   */
  @NonNull
  public final CardView contentCellLayout;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final ImageView contentUsed;

  @NonNull
  public final View contentUsedBackground;

  @NonNull
  public final FrameLayout contentUsedLayout;

  @NonNull
  public final View divider;

  private ViewholderHomeItemCampaignBinding(@NonNull CardView rootView,
      @NonNull CardView contentCellLayout, @NonNull ImageView contentImage,
      @NonNull TextView contentTitle, @NonNull ImageView contentUsed,
      @NonNull View contentUsedBackground, @NonNull FrameLayout contentUsedLayout,
      @NonNull View divider) {
    this.rootView = rootView;
    this.contentCellLayout = contentCellLayout;
    this.contentImage = contentImage;
    this.contentTitle = contentTitle;
    this.contentUsed = contentUsed;
    this.contentUsedBackground = contentUsedBackground;
    this.contentUsedLayout = contentUsedLayout;
    this.divider = divider;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewholderHomeItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderHomeItemCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the row is added with addView after
    // inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.viewholder_home_item_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderHomeItemCampaignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a CardView throws
      // ClassCastException even when all children exist.
      CardView contentCellLayout = (CardView) rootView;

      // Each step stores the id before searching, and a break exits with id still holding it.
      // Example: with content_used absent, image and title are found, the block breaks at the
      // third check, and the three later ids are never searched.
      id = R.id.content_image;
      ImageView contentImage = ViewBindings.findChildViewById(rootView, id);
      if (contentImage == null) {
        break missingId;
      }

      id = R.id.content_title;
      TextView contentTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.content_used;
      ImageView contentUsed = ViewBindings.findChildViewById(rootView, id);
      if (contentUsed == null) {
        break missingId;
      }

      id = R.id.content_used_background;
      View contentUsedBackground = ViewBindings.findChildViewById(rootView, id);
      if (contentUsedBackground == null) {
        break missingId;
      }

      id = R.id.content_used_layout;
      // findChildViewById is generic, so a view with this id that is not a FrameLayout fails with
      // ClassCastException at this assignment.
      FrameLayout contentUsedLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentUsedLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      return new ViewholderHomeItemCampaignBinding((CardView) rootView, contentCellLayout,
          contentImage, contentTitle, contentUsed, contentUsedBackground, contentUsedLayout,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
