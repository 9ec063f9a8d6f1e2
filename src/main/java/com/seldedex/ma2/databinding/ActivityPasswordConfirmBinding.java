/*
 * Binds the activity_password_confirm layout, whose single named view is a FragmentContainerView.
 * Static inflate methods create a new view tree with its binding, and bind methods wrap a tree
 * that already exists. The non-deprecated overloads insert DataBindingUtil's default component and
 * call the deprecated forms. Those forms pass R.layout.activity_password_confirm to
 * ViewDataBinding. The container arrives through the subclass constructor and is never replaced.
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
 * Data binding for R.layout.activity_password_confirm, with its named views fixed at construction.
 */
public abstract class ActivityPasswordConfirmBinding extends ViewDataBinding {
  /**
   * Set once and never reassigned; it is the view mapped to
   * R.id.fragment_password_confirm_container.
   */
  @NonNull
  public final FragmentContainerView fragmentPasswordConfirmContainer;

  /**
   * For subclasses only; _localFieldCount gives the base class its count of observed fields, which
   * the shown subclass sets to 0.
   */
  protected ActivityPasswordConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentPasswordConfirmContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentPasswordConfirmContainer = fragmentPasswordConfirmContainer;
  }

  @NonNull
  public static ActivityPasswordConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the default component DataBindingUtil holds when called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root guides only layout parameters and the result is returned
    // unattached; root may be null.
    return ViewDataBinding.<ActivityPasswordConfirmBinding>inflateInternal(inflater, R.layout.activity_password_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPasswordConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false always yields a detached tree.
    return ViewDataBinding.<ActivityPasswordConfirmBinding>inflateInternal(inflater, R.layout.activity_password_confirm, null, false, component);
  }

  public static ActivityPasswordConfirmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPasswordConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // view must be the root of an inflated activity_password_confirm layout for this cast to hold.
    return (ActivityPasswordConfirmBinding)bind(component, view, R.layout.activity_password_confirm);
  }
}
