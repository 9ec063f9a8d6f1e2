/*
 * Binds the activity_mail_address layout and holds its fragment_mail_address_container view in a
 * final field that the constructor sets once. The inflate and bind overloads all resolve to
 * ViewDataBinding calls keyed by R.layout.activity_mail_address. The shorter ones fill in
 * DataBindingUtil.getDefaultComponent() for the component.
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
 * Data binding for R.layout.activity_mail_address, with its named views fixed at construction.
 */
public abstract class ActivityMailAddressBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the mapped view array in ActivityMailAddressBindingImpl.
   */
  @NonNull
  public final FragmentContainerView fragmentMailAddressContainer;

  protected ActivityMailAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentMailAddressContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentMailAddressContainer = fragmentMailAddressContainer;
  }

  @NonNull
  public static ActivityMailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is whatever DataBindingUtil holds and may be
    // null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMailAddressBinding>inflateInternal(inflater, R.layout.activity_mail_address, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attach set to false, the inflated root stays detached.
    return ViewDataBinding.<ActivityMailAddressBinding>inflateInternal(inflater, R.layout.activity_mail_address, null, false, component);
  }

  public static ActivityMailAddressBinding bind(@NonNull View view) {
    // Uses the default component; the overload below then casts the library's result to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMailAddressBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast expects the library to return the binding class for activity_mail_address.
    return (ActivityMailAddressBinding)bind(component, view, R.layout.activity_mail_address);
  }
}
