/*
 * Gives typed access to the precautions screen layout, whose only exposed view is a
 * FragmentContainerView that other code can host a fragment in. Every inflate and bind overload
 * ends in the data-binding library. The library builds the concrete subclass registered for
 * R.layout.custom_activity_precautions. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() along instead.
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

public abstract class CustomActivityPrecautionsBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from the view the subclass found for this id, and never
   * reassigned, so callers can keep the reference as long as the binding lives.
   */
  @NonNull
  public final FragmentContainerView fragmentPrecautionsContainer;

  protected CustomActivityPrecautionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentPrecautionsContainer) {
    // _root becomes what getRoot() returns, and _localFieldCount sizes the base class's table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentPrecautionsContainer = fragmentPrecautionsContainer;
  }

  @NonNull
  public static CustomActivityPrecautionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the process-wide default component, which is whatever was last registered
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityPrecautionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CustomActivityPrecautionsBinding>inflateInternal(inflater, R.layout.custom_activity_precautions, root, attachToRoot, component);
  }

  @NonNull
  public static CustomActivityPrecautionsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, so its layout_* parameters are not applied
    // until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomActivityPrecautionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomActivityPrecautionsBinding>inflateInternal(inflater, R.layout.custom_activity_precautions, null, false, component);
  }

  public static CustomActivityPrecautionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomActivityPrecautionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library returns a ViewDataBinding, and the cast narrows it to this type.
    return (CustomActivityPrecautionsBinding)bind(component, view, R.layout.custom_activity_precautions);
  }
}
