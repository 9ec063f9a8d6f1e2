/*
 * Exposes the app bar, toolbar and WebView of the fragment_na_webview layout as final fields. The
 * static factories either inflate that layout or bind an existing view tree. Both go through
 * ViewDataBinding, which creates the concrete subclass. That subclass finds the three views and
 * hands them to the protected constructor in the order appBar, toolBar, webView.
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

public abstract class FragmentNaWebviewBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final WebView webView;

  /**
   * _localFieldCount is passed through to ViewDataBinding. The implementation passes 0 because it
   * observes nothing.
   */
  protected FragmentNaWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Toolbar toolBar, WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.toolBar = toolBar;
    this.webView = webView;
  }

  /**
   * Delegates to the deprecated overload with the default component, so both paths inflate the
   * same layout.
   */
  @NonNull
  public static FragmentNaWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentNaWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentNaWebviewBinding>inflateInternal(inflater, R.layout.fragment_na_webview, root, attachToRoot, bindingComponent);
  }

  /**
   * The root view comes back unattached, so the caller adds getRoot() to a container where needed.
   */
  @NonNull
  public static FragmentNaWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentNaWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentNaWebviewBinding>inflateInternal(inflater, R.layout.fragment_na_webview, null, false, bindingComponent);
  }

  /**
   * Expects a view tree inflated from fragment_na_webview that has no binding created for it yet.
   */
  @NonNull
  public static FragmentNaWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentNaWebviewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    return (FragmentNaWebviewBinding)bind(bindingComponent, view, R.layout.fragment_na_webview);
  }
}
