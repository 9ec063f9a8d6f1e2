/*
 * Gives callers typed references to the viewholder_item_campaign layout. The card holds an image,
 * a status icon, a detail_overlay_used layout, title, date-time and note texts, and a bottom row
 * with detail and status buttons. Either inflate overload builds the layout and passes its root to
 * bind. bind looks up eleven children in order and throws naming the first missing one. Otherwise
 * it returns a holder of final fields.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

public final class ViewholderItemCampaignBinding implements ViewBinding {
  /**
   * Backs getRoot; the trailing underscore keeps it apart from the public rootView field, which
   * bind fills with the same card.
   */
  @NonNull
  private final CardView rootView_;

  @NonNull
  public final LinearLayoutCompat bottomBtnLayout;

  @NonNull
  public final AppCompatButton btnDetail;

  @NonNull
  public final View btnMargin;

  @NonNull
  public final AppCompatButton btnStatus;

  @NonNull
  public final ConstraintLayout cTPrentView;

  @NonNull
  public final RelativeLayout detailOverlayUsed;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final ImageView imageStatusUse;

  /**
   * Not a child view: bind passes the cast root for both this field and rootView_, so both
   * reference one CardView.
   */
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatTextView txtDateTime;

  @NonNull
  public final AppCompatTextView txtNote;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ViewholderItemCampaignBinding(@NonNull CardView rootView_,
      @NonNull LinearLayoutCompat bottomBtnLayout, @NonNull AppCompatButton btnDetail,
      @NonNull View btnMargin, @NonNull AppCompatButton btnStatus,
      @NonNull ConstraintLayout cTPrentView, @NonNull RelativeLayout detailOverlayUsed,
      @NonNull AppCompatImageView image, @NonNull ImageView imageStatusUse,
      @NonNull CardView rootView, @NonNull AppCompatTextView txtDateTime,
      @NonNull AppCompatTextView txtNote, @NonNull AppCompatTextView txtTitle) {
    this.rootView_ = rootView_;
    this.bottomBtnLayout = bottomBtnLayout;
    this.btnDetail = btnDetail;
    this.btnMargin = btnMargin;
    this.btnStatus = btnStatus;
    this.cTPrentView = cTPrentView;
    this.detailOverlayUsed = detailOverlayUsed;
    this.image = image;
    this.imageStatusUse = imageStatusUse;
    this.rootView = rootView;
    this.txtDateTime = txtDateTime;
    this.txtNote = txtNote;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView_;
  }

  @NonNull
  public static ViewholderItemCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewholderItemCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the return value is this layout's root card rather than
    // parent; addView afterwards needs parent to be non-null.
    View root = inflater.inflate(R.layout.viewholder_item_campaign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewholderItemCampaignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before every lookup so a break leaves it on the missing view; if btn_status is
      // absent, the three earlier views are found and the seven later lookups never run.
      id = R.id.bottom_btn_layout;
      LinearLayoutCompat bottomBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.btn_detail;
      AppCompatButton btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      id = R.id.btn_margin;
      View btnMargin = ViewBindings.findChildViewById(rootView, id);
      if (btnMargin == null) {
        break missingId;
      }

      id = R.id.btn_status;
      AppCompatButton btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      // cTPrentView is looked up under the root and typed ConstraintLayout, so it is a separate
      // view inside the card, not the root.
      id = R.id.cTPrentView;
      ConstraintLayout cTPrentView = ViewBindings.findChildViewById(rootView, id);
      if (cTPrentView == null) {
        break missingId;
      }

      id = R.id.detail_overlay_used;
      RelativeLayout detailOverlayUsed = ViewBindings.findChildViewById(rootView, id);
      if (detailOverlayUsed == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageStatusUse;
      ImageView imageStatusUse = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusUse == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a CardView, which stops bind before the three
      // text views are searched.
      CardView rootView_ = (CardView) rootView;

      id = R.id.txt_date_time;
      AppCompatTextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txt_note;
      AppCompatTextView txtNote = ViewBindings.findChildViewById(rootView, id);
      if (txtNote == null) {
        break missingId;
      }

      id = R.id.txt_title;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // Argument order follows the constructor: the first cast root becomes rootView_ and the
      // local rootView_ becomes the public rootView.
      return new ViewholderItemCampaignBinding((CardView) rootView, bottomBtnLayout, btnDetail,
          btnMargin, btnStatus, cTPrentView, detailOverlayUsed, image, imageStatusUse, rootView_,
          txtDateTime, txtNote, txtTitle);
    }
    // getResourceName gives the package-qualified name of the id left by the break, used as the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
