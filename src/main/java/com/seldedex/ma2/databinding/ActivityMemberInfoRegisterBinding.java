/*
 * Wraps activity_member_info_register in a data binding whose one named view,
 * fragment_member_info_register_container, is fixed at construction. All inflate and bind
 * overloads pass R.layout.activity_member_info_register and a component to ViewDataBinding. The
 * overloads without a component use DataBindingUtil.getDefaultComponent().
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
 * Data binding for R.layout.activity_member_info_register, with its named views fixed at construction.
 */
public abstract class ActivityMemberInfoRegisterBinding extends ViewDataBinding {
  /**
   * Filled from slot 1 of the mapped array in ActivityMemberInfoRegisterBindingImpl.
   */
  @NonNull
  public final FragmentContainerView fragmentMemberInfoRegisterContainer;

  protected ActivityMemberInfoRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentMemberInfoRegisterContainer) {
    // The local field count goes to ViewDataBinding as given; the subclass passes 0, so no
    // observables are tracked.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentMemberInfoRegisterContainer = fragmentMemberInfoRegisterContainer;
  }

  @NonNull
  public static ActivityMemberInfoRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberInfoRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach the library unchanged; attaching happens only when attachToRoot
    // is true.
    return ViewDataBinding.<ActivityMemberInfoRegisterBinding>inflateInternal(inflater, R.layout.activity_member_info_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMemberInfoRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberInfoRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null parent, so the root stays detached.
    return ViewDataBinding.<ActivityMemberInfoRegisterBinding>inflateInternal(inflater, R.layout.activity_member_info_register, null, false, component);
  }

  public static ActivityMemberInfoRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemberInfoRegisterBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the library produced a binding for activity_member_info_register from this
    // view.
    return (ActivityMemberInfoRegisterBinding)bind(component, view, R.layout.activity_member_info_register);
  }
}
