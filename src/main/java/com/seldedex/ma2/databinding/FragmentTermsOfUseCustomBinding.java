/*
 * Gives typed access to the toolbar of the fragment_terms_of_use_custom layout. The inflate
 * overloads create the view tree through ViewDataBinding.inflateInternal, while bind wraps a tree
 * that is already inflated. Each overload without a component argument fills in
 * DataBindingUtil.getDefaultComponent() and hands off to the deprecated overload that takes one,
 * so every path ends at the same layout id.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.fragment_terms_of_use_custom, with its named views fixed at construction.
 */
public abstract class FragmentTermsOfUseCustomBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolBar;

  protected FragmentTermsOfUseCustomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final and set once, so the binding keeps pointing at the toolbar found when it
    // was built.
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentTermsOfUseCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsOfUseCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, root supplies layout params and, when attachToRoot is true, also
    // receives the inflated tree.
    return ViewDataBinding.<FragmentTermsOfUseCustomBinding>inflateInternal(inflater, R.layout.fragment_terms_of_use_custom, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentTermsOfUseCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTermsOfUseCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentTermsOfUseCustomBinding>inflateInternal(inflater, R.layout.fragment_terms_of_use_custom, null, false, component);
  }

  public static FragmentTermsOfUseCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentTermsOfUseCustomBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentTermsOfUseCustomBinding)bind(component, view, R.layout.fragment_terms_of_use_custom);
  }
}
