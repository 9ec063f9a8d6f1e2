/*
 * Declares the typed view holder for fragment_other_functions on top of ViewDataBinding. A
 * concrete subclass supplies the four views through the protected constructor, and the static
 * methods are the entry points callers use. Each inflate or bind overload without a component
 * argument fetches DataBindingUtil's default component and forwards to the matching deprecated
 * overload. That overload passes the layout id to ViewDataBinding, which produces the concrete
 * binding instance.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.fragment_other_functions, with its named views fixed at construction.
 */
public abstract class FragmentOtherFunctionsBinding extends ViewDataBinding {
  @NonNull
  public final TextView otherFunctionsAppVersion;

  @NonNull
  public final TextView otherFunctionsOpenSourceLicense;

  @NonNull
  public final RecyclerView otherFunctionsRecyclerview;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount is the number of observable fields the binding tracks. The view arguments are
   * stored unchanged as final fields, so they cannot be swapped after construction.
   */
  protected FragmentOtherFunctionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView otherFunctionsAppVersion,
      TextView otherFunctionsOpenSourceLicense, RecyclerView otherFunctionsRecyclerview,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.otherFunctionsAppVersion = otherFunctionsAppVersion;
    this.otherFunctionsOpenSourceLicense = otherFunctionsOpenSourceLicense;
    this.otherFunctionsRecyclerview = otherFunctionsRecyclerview;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentOtherFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_other_functions and returns its binding. The
    // explicit type argument narrows that result to this class.
    return ViewDataBinding.<FragmentOtherFunctionsBinding>inflateInternal(inflater, R.layout.fragment_other_functions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOtherFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentOtherFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Equivalent to the four-argument form with a null parent and no attachment, so the root comes
    // back without a parent.
    return ViewDataBinding.<FragmentOtherFunctionsBinding>inflateInternal(inflater, R.layout.fragment_other_functions, null, false, component);
  }

  public static FragmentOtherFunctionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentOtherFunctionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding's bind resolves a binding for the view from the layout id. The cast narrows
    // that result to this type.
    return (FragmentOtherFunctionsBinding)bind(component, view, R.layout.fragment_other_functions);
  }
}
