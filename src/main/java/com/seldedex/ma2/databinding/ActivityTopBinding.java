/*
 * Gives typed access to the activity_top layout through data binding. The static inflate and bind
 * overloads all end in ViewDataBinding with the activity_top layout id. A subclass such as
 * ActivityTopBindingImpl hands the fragment container view to the protected constructor, after
 * which fragmentTopContainer stays fixed.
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
 * Data binding for R.layout.activity_top, with its named views fixed at construction.
 */
public abstract class ActivityTopBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentTopContainer;

  /**
   * Called only by subclasses; ActivityTopBindingImpl passes 0 for _localFieldCount because it
   * observes no fields.
   */
  protected ActivityTopBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentTopContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentTopContainer = fragmentTopContainer;
  }

  @NonNull
  public static ActivityTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so the four-argument overload does the work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates activity_top under root; with attachToRoot false, root only
    // supplies layout parameters and the new view stays detached.
    return ViewDataBinding.<ActivityTopBinding>inflateInternal(inflater, R.layout.activity_top, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityTopBinding>inflateInternal(inflater, R.layout.activity_top, null, false, component);
  }

  public static ActivityTopBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTopBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The three-argument call resolves to ViewDataBinding's static bind(Object, View, int), not
    // this method, so it does not recurse; the result is cast to this type.
    return (ActivityTopBinding)bind(component, view, R.layout.activity_top);
  }
}
