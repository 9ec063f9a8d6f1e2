/*
 * Wraps the activity_other_functions layout in a binding that holds one named view, a
 * FragmentContainerView. Callers either inflate a new tree or bind a tree that is already
 * inflated, through the static methods. The plain overloads add DataBindingUtil's default
 * component and forward to the deprecated ones, which pass R.layout.activity_other_functions to
 * ViewDataBinding. The subclass constructor supplies the container reference, which is final.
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
 * Data binding for R.layout.activity_other_functions, with its named views fixed at construction.
 */
public abstract class ActivityOtherFunctionsBinding extends ViewDataBinding {
  /**
   * Never reassigned after construction; it holds the view mapped to
   * R.id.fragment_other_functions_container.
   */
  @NonNull
  public final FragmentContainerView fragmentOtherFunctionsContainer;

  /**
   * Called only by subclasses; _localFieldCount is the number of observed fields the base class
   * must track, 0 for the shown subclass.
   */
  protected ActivityOtherFunctionsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentOtherFunctionsContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentOtherFunctionsContainer = fragmentOtherFunctionsContainer;
  }

  @NonNull
  public static ActivityOtherFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component that DataBindingUtil holds at the moment of the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root is used only for layout parameters and the tree is returned
    // unattached.
    return ViewDataBinding.<ActivityOtherFunctionsBinding>inflateInternal(inflater, R.layout.activity_other_functions, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOtherFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOtherFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is always null and attachToRoot is always false, so the result is a detached
    // tree.
    return ViewDataBinding.<ActivityOtherFunctionsBinding>inflateInternal(inflater, R.layout.activity_other_functions, null, false, component);
  }

  public static ActivityOtherFunctionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOtherFunctionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type holds only for the root view of an activity_other_functions layout.
    return (ActivityOtherFunctionsBinding)bind(component, view, R.layout.activity_other_functions);
  }
}
