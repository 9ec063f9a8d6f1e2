/*
 * Gives typed access to four views of the fragment_top_custom layout: a RecyclerView, a
 * SwipeRefreshLayout, a Toolbar and an ImageView. The inflate overloads create the tree through
 * ViewDataBinding.inflateInternal, and bind wraps a tree that already exists. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() to the deprecated ones that take
 * it. The fields are final and filled once by the constructor.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.fragment_top_custom, with its named views fixed at construction.
 */
public abstract class FragmentTopCustomBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView contentView;

  @NonNull
  public final SwipeRefreshLayout refreshView;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ImageView toolBarLogo;

  /**
   * Parameter order matters: FragmentTopCustomBindingImpl passes bindings slots 4, 3, 1 and 2 in
   * this order, so the two must change together.
   */
  protected FragmentTopCustomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView contentView, SwipeRefreshLayout refreshView, Toolbar toolBar,
      ImageView toolBarLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.refreshView = refreshView;
    this.toolBar = toolBar;
    this.toolBarLogo = toolBarLogo;
  }

  @NonNull
  public static FragmentTopCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout params and, with attachToRoot true, also receives the inflated tree, as
    // with LayoutInflater.
    return ViewDataBinding.<FragmentTopCustomBinding>inflateInternal(inflater, R.layout.fragment_top_custom, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTopCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTopCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching: the caller adds the returned root view itself.
    return ViewDataBinding.<FragmentTopCustomBinding>inflateInternal(inflater, R.layout.fragment_top_custom, null, false, component);
  }

  public static FragmentTopCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTopCustomBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTopCustomBinding)bind(component, view, R.layout.fragment_top_custom);
  }
}
