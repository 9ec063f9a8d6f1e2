package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

import life.nafco.ui.codereader.CameraSourcePreview;
import life.nafco.ui.codereader.GraphicOverlay;

/**
 * Holds typed references to the item_scan_card layout: a LinearLayout root containing a camera
 * preview and a graphic overlay. The inflate overloads build the view tree and pass it to bind,
 * which looks up each required child by ID and throws if any is absent. Any instance that is
 * returned therefore has every field set.
 */
public final class ItemScanCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GraphicOverlay graphicOverlay;

  @NonNull
  public final CameraSourcePreview preview;

  private ItemScanCardBinding(@NonNull LinearLayout rootView,
      @NonNull GraphicOverlay graphicOverlay, @NonNull CameraSourcePreview preview) {
    this.rootView = rootView;
    this.graphicOverlay = graphicOverlay;
    this.preview = preview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemScanCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters that a parent would supply are not applied to
    // the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemScanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is never attached during inflation; it is added by hand afterwards. If
    // attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.item_scan_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemScanCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id always holds the ID currently being searched, so the code after the labelled block can
      // name whichever lookup failed first.
      id = R.id.graphicOverlay;
      GraphicOverlay graphicOverlay = ViewBindings.findChildViewById(rootView, id);
      if (graphicOverlay == null) {
        break missingId;
      }

      id = R.id.preview;
      CameraSourcePreview preview = ViewBindings.findChildViewById(rootView, id);
      if (preview == null) {
        break missingId;
      }

      // Casting assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemScanCardBinding((LinearLayout) rootView, graphicOverlay, preview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name of the missing ID, in the form package:id/name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
