/*
 * Gives typed access to the app bar, toolbar and WebView of the fragment_web_view layout. The
 * inflate overloads create the tree through ViewDataBinding.inflateInternal, while bind wraps an
 * existing tree. Overloads without a component supply DataBindingUtil.getDefaultComponent() and
 * delegate to the deprecated overloads that take one. The constructor fills the final view fields
 * once.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.fragment_web_view, with its named views fixed at construction.
 */
public abstract class FragmentWebViewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final WebView webView;

  /**
   * Subclasses pass the three views in this order after the base-class arguments; _localFieldCount
   * tells ViewDataBinding how many observable fields to track.
   */
  protected FragmentWebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Toolbar toolBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.toolBar = toolBar;
    this.webView = webView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout params and, when attachToRoot is true, also
    // receives the inflated tree.
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentWebViewBinding>inflateInternal(inflater, R.layout.fragment_web_view, null, false, component);
  }

  public static FragmentWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentWebViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of a fragment_web_view tree; the layout id selects which binding the
    // base class builds.
    return (FragmentWebViewBinding)bind(component, view, R.layout.fragment_web_view);
  }
}
