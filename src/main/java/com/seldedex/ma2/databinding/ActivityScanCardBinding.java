/*
 * Gives typed access to the activity_scan_card layout and its one named FragmentContainerView. The
 * static inflate methods produce a new tree, and the bind methods wrap an existing one. Overloads
 * without a component fill in DataBindingUtil's default component and forward to the deprecated
 * versions. Those versions pass the fixed layout id to ViewDataBinding. The subclass constructor
 * provides the container, which is final.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.activity_scan_card, with its named views fixed at construction.
 */
public abstract class ActivityScanCardBinding extends ViewDataBinding {
  /**
   * Non-null and never reassigned; the subclass fills it with the view mapped to
   * R.id.fragment_scan_card_container.
   */
  @NonNull
  public final FragmentContainerView fragmentScanCardContainer;

  /**
   * Only subclasses call this, passing their observed-field count (0 here) and the located
   * container view.
   */
  protected ActivityScanCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentScanCardContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentScanCardContainer = fragmentScanCardContainer;
  }

  @NonNull
  public static ActivityScanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil holds at call time.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true, the tree is added to root; if false, root only sets layout
    // parameters.
    return ViewDataBinding.<ActivityScanCardBinding>inflateInternal(inflater, R.layout.activity_scan_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is fixed to null, so the returned tree is always detached.
    return ViewDataBinding.<ActivityScanCardBinding>inflateInternal(inflater, R.layout.activity_scan_card, null, false, component);
  }

  public static ActivityScanCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityScanCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an activity_scan_card layout.
    return (ActivityScanCardBinding)bind(component, view, R.layout.activity_scan_card);
  }
}
