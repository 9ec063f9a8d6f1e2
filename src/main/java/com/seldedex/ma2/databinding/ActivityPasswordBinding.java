/*
 * Provides a typed binding for the activity_password layout, which names one
 * FragmentContainerView. The static inflate methods create a fresh view tree, and the bind methods
 * attach to an existing one. Overloads without a component forward to deprecated overloads using
 * DataBindingUtil's default component. Those deprecated overloads hand the fixed layout id to
 * ViewDataBinding. The container is passed in by the subclass constructor and stays constant.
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
 * Data binding for R.layout.activity_password, with its named views fixed at construction.
 */
public abstract class ActivityPasswordBinding extends ViewDataBinding {
  /**
   * Final and non-null; the subclass fills it with the view mapped to
   * R.id.fragment_password_container.
   */
  @NonNull
  public final FragmentContainerView fragmentPasswordContainer;

  /**
   * Subclass-only constructor; the subclass passes 0 for _localFieldCount because the layout has
   * no observed fields.
   */
  protected ActivityPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentPasswordContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentPasswordContainer = fragmentPasswordContainer;
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's current default component before delegating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated tree is added to root; otherwise root only provides
    // layout parameters.
    return ViewDataBinding.<ActivityPasswordBinding>inflateInternal(inflater, R.layout.activity_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned tree is never attached.
    return ViewDataBinding.<ActivityPasswordBinding>inflateInternal(inflater, R.layout.activity_password, null, false, component);
  }

  public static ActivityPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Only the root of an activity_password layout yields an object that this cast accepts.
    return (ActivityPasswordBinding)bind(component, view, R.layout.activity_password);
  }
}
