/*
 * Looks up the eighteen child views of activity_detail_campaign by id and holds them, with the
 * root, in one immutable object, failing fast if any is absent. Both inflate overloads inflate the
 * layout detached and end in bind. bind finishes every lookup before the private constructor
 * stores the results, so a caller gets either every view or an exception. Callers reach the views
 * through the public final fields and the layout root through getRoot.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * Holds the views of activity_detail_campaign. Every field is non-null because bind throws when a required
 * view is absent.
 */
public final class ActivityDetailCampaignBinding implements ViewBinding {
  /**
   * The root is private and exposed only through getRoot, which narrows the ViewBinding return
   * type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomStatus;

  @NonNull
  public final Button btnClose;

  @NonNull
  public final Button btnStatus;

  @NonNull
  public final FrameLayout detailOverlayUsed;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageStatusUse;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView txtCode;

  @NonNull
  public final TextView txtDateTime;

  @NonNull
  public final TextView txtDateTimeBottom;

  @NonNull
  public final TextView txtDes;

  @NonNull
  public final TextView txtNotice;

  @NonNull
  public final TextView txtStatus;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final TextView txtTitleStatus;

  @NonNull
  public final LinearLayout viewHeader;

  @NonNull
  public final FrameLayout viewImage;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * that none of these arguments is null.
   */
  private ActivityDetailCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomStatus, @NonNull Button btnClose, @NonNull Button btnStatus,
      @NonNull FrameLayout detailOverlayUsed, @NonNull ImageView image,
      @NonNull ImageView imageStatusUse, @NonNull FrameLayout progressLayout,
      @NonNull Toolbar toolBar, @NonNull TextView txtCode, @NonNull TextView txtDateTime,
      @NonNull TextView txtDateTimeBottom, @NonNull TextView txtDes, @NonNull TextView txtNotice,
      @NonNull TextView txtStatus, @NonNull TextView txtTitle, @NonNull TextView txtTitleStatus,
      @NonNull LinearLayout viewHeader, @NonNull FrameLayout viewImage) {
    this.rootView = rootView;
    this.bottomStatus = bottomStatus;
    this.btnClose = btnClose;
    this.btnStatus = btnStatus;
    this.detailOverlayUsed = detailOverlayUsed;
    this.image = image;
    this.imageStatusUse = imageStatusUse;
    this.progressLayout = progressLayout;
    this.toolBar = toolBar;
    this.txtCode = txtCode;
    this.txtDateTime = txtDateTime;
    this.txtDateTimeBottom = txtDateTimeBottom;
    this.txtDes = txtDes;
    this.txtNotice = txtNotice;
    this.txtStatus = txtStatus;
    this.txtTitle = txtTitle;
    this.txtTitleStatus = txtTitleStatus;
    this.viewHeader = viewHeader;
    this.viewImage = viewImage;
  }

  /**
   * Returns the same root object on every call, fixed when bind succeeded.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the attach branch in the three-argument overload never runs from
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's own root; with true the inflater would
    // return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_detail_campaign, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // A failed lookup in bind surfaces here as a NullPointerException, possibly after root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order, so the exception always names the first absent view in that
   * order, not every absent view.
   */
  @NonNull
  public static ActivityDetailCampaignBinding bind(@NonNull View rootView) {
    // id is set before each lookup so that, after a break, it still names the id that was not
    // found.
    int id;
    // Leaving this labelled block by break skips the return and falls through to the error path;
    // only a pass in which all eighteen lookups succeed returns a binding.
    missingId: {
      id = R.id.bottom_status;
      LinearLayout bottomStatus = ViewBindings.findChildViewById(rootView, id);
      if (bottomStatus == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_status;
      Button btnStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnStatus == null) {
        break missingId;
      }

      id = R.id.detail_overlay_used;
      FrameLayout detailOverlayUsed = ViewBindings.findChildViewById(rootView, id);
      if (detailOverlayUsed == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_status_use;
      ImageView imageStatusUse = ViewBindings.findChildViewById(rootView, id);
      if (imageStatusUse == null) {
        break missingId;
      }

      id = R.id.progress_layout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.txt_code;
      TextView txtCode = ViewBindings.findChildViewById(rootView, id);
      if (txtCode == null) {
        break missingId;
      }

      id = R.id.txt_date_time;
      TextView txtDateTime = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTime == null) {
        break missingId;
      }

      id = R.id.txt_date_time_bottom;
      TextView txtDateTimeBottom = ViewBindings.findChildViewById(rootView, id);
      if (txtDateTimeBottom == null) {
        break missingId;
      }

      id = R.id.txt_des;
      TextView txtDes = ViewBindings.findChildViewById(rootView, id);
      if (txtDes == null) {
        break missingId;
      }

      id = R.id.txt_notice;
      TextView txtNotice = ViewBindings.findChildViewById(rootView, id);
      if (txtNotice == null) {
        break missingId;
      }

      id = R.id.txt_status;
      TextView txtStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtStatus == null) {
        break missingId;
      }

      id = R.id.txt_title;
      TextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      id = R.id.txt_title_status;
      TextView txtTitleStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtTitleStatus == null) {
        break missingId;
      }

      id = R.id.view_header;
      LinearLayout viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      id = R.id.view_image;
      FrameLayout viewImage = ViewBindings.findChildViewById(rootView, id);
      if (viewImage == null) {
        break missingId;
      }

      // The root cast needs rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new ActivityDetailCampaignBinding((ConstraintLayout) rootView, bottomStatus, btnClose,
          btnStatus, detailOverlayUsed, image, imageStatusUse, progressLayout, toolBar, txtCode,
          txtDateTime, txtDateTimeBottom, txtDes, txtNotice, txtStatus, txtTitle, txtTitleStatus,
          viewHeader, viewImage);
    }
    // getResourceName gives the full package:type/entry name, so if txt_notice were the first view
    // missing, the message would end in the app package followed by :id/txt_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
