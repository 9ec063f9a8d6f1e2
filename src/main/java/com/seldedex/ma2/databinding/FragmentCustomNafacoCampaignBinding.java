/*
 * Finds the views of fragment_custom_nafaco_campaign (a SwipeRefreshLayout, a TabLayout, a Toolbar
 * and a ViewPager) under a ConstraintLayout root and keeps them as final public fields. inflate
 * inflates the layout, attaches it if asked, and hands the root to bind. bind checks each view in
 * turn and throws on the first one not found, so any returned binding has every field set.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.seldedex.ma2.R;

/**
 * Holds the views of fragment_custom_nafaco_campaign. Every field is non-null because bind throws when a required
 * view is absent.
 */
public final class FragmentCustomNafacoCampaignBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind's cast ensures the type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Reached only from bind, once all four lookups have succeeded.
   */
  private FragmentCustomNafacoCampaignBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull TabLayout tabs, @NonNull Toolbar toolBar,
      @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.tabs = tabs;
    this.toolBar = toolBar;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomNafacoCampaignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomNafacoCampaignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards applies the parent's layout params while still
    // returning the inflated root itself.
    View root = inflater.inflate(R.layout.fragment_custom_nafaco_campaign, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomNafacoCampaignBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so it names the missing view when the loop breaks.
    int id;
    // Leaving this block by break means a view was not found, and the code after it reports which
    // one.
    missingId: {
      id = R.id.swipe_refresh;
      // Searches below rootView, not rootView itself.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout causes a ClassCastException here.
      return new FragmentCustomNafacoCampaignBinding((ConstraintLayout) rootView, swipeRefresh,
          tabs, toolBar, viewpager);
    }
    // For example, if viewpager is missing, the exception message ends with the resource name for
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
