/*
 * Inflates or wraps the fragment_online_store layout and exposes its root ConstraintLayout and two
 * buttons as typed fields. Both inflate overloads inflate the layout detached, add it to the
 * parent only when asked, and then hand the root to bind. bind looks up each required child by id
 * and builds the holder only when every lookup succeeds.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldedex.ma2.R;

/**
 * Holds the views of fragment_online_store. Every field is non-null because bind throws when a required
 * view is absent.
 */
public final class FragmentOnlineStoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button nafcoOnlineStoreButton;

  @NonNull
  public final Button twoOneStyleButton;

  private FragmentOnlineStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button nafcoOnlineStoreButton, @NonNull Button twoOneStyleButton) {
    this.rootView = rootView;
    this.nafcoOnlineStoreButton = nafcoOnlineStoreButton;
    this.twoOneStyleButton = twoOneStyleButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlineStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnlineStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root rather than the parent, so bind
    // receives the ConstraintLayout itself. Attaching is then done by hand, and that step needs a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_online_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlineStoreBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block sends every failed lookup to one shared error path. id always holds the
    // id of the first view not found, and lookups stop at that view.
    missingId: {
      id = R.id.nafco_online_store_button;
      Button nafcoOnlineStoreButton = ViewBindings.findChildViewById(rootView, id);
      if (nafcoOnlineStoreButton == null) {
        break missingId;
      }

      id = R.id.two_one_style_button;
      Button twoOneStyleButton = ViewBindings.findChildViewById(rootView, id);
      if (twoOneStyleButton == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; a root of any other type throws
      // ClassCastException.
      return new FragmentOnlineStoreBinding((ConstraintLayout) rootView, nafcoOnlineStoreButton,
          twoOneStyleButton);
    }
    // getResourceName turns the numeric id back into its package:type/name form so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
