/*
 * Exposes the activity_terms_of_use_custom layout through a binding holding one named
 * FragmentContainerView. Callers inflate a fresh tree, or bind an existing one, through the static
 * methods. The overloads without a component add DataBindingUtil's default component and call
 * their deprecated twins. The twins pass R.layout.activity_terms_of_use_custom to ViewDataBinding.
 * The container is supplied once by the subclass constructor and stays fixed.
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
 * Data binding for R.layout.activity_terms_of_use_custom, with its named views fixed at construction.
 */
public abstract class ActivityTermsOfUseCustomBinding extends ViewDataBinding {
  /**
   * Final and non-null; the subclass fills it with the view mapped to
   * R.id.fragment_terms_of_use_container.
   */
  @NonNull
  public final FragmentContainerView fragmentTermsOfUseContainer;

  /**
   * Used by subclasses only; _localFieldCount tells the base class how many observed fields exist,
   * and the subclass passes 0.
   */
  protected ActivityTermsOfUseCustomBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentTermsOfUseContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentTermsOfUseContainer = fragmentTermsOfUseContainer;
  }

  @NonNull
  public static ActivityTermsOfUseCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component DataBindingUtil holds at the time of the call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTermsOfUseCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root may be null; with attachToRoot false it only contributes layout parameters and the tree
    // is returned unattached.
    return ViewDataBinding.<ActivityTermsOfUseCustomBinding>inflateInternal(inflater, R.layout.activity_terms_of_use_custom, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTermsOfUseCustomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTermsOfUseCustomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the result is always a detached tree.
    return ViewDataBinding.<ActivityTermsOfUseCustomBinding>inflateInternal(inflater, R.layout.activity_terms_of_use_custom, null, false, component);
  }

  public static ActivityTermsOfUseCustomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTermsOfUseCustomBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast to this type holds only for the root of an activity_terms_of_use_custom layout.
    return (ActivityTermsOfUseCustomBinding)bind(component, view, R.layout.activity_terms_of_use_custom);
  }
}
