/*
 * Gives callers typed access to the layout's single container view, plus static factories that
 * either inflate the layout or bind a view that already exists. Every inflate overload ends in
 * inflateInternal with this layout id. The overloads without a component pass DataBindingUtil's
 * default component. A generated subclass fills the field when the layout's views are mapped, so
 * the field is final.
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
 * Data binding for R.layout.activity_auth_code_publication, with its named views fixed at construction.
 */
public abstract class ActivityAuthCodePublicationBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never reassigned.
   */
  @NonNull
  public final FragmentContainerView fragmentAuthCodePublicationContainer;

  /**
   * _localFieldCount is the number of observed fields, which the subclass passes up.
   */
  protected ActivityAuthCodePublicationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FragmentContainerView fragmentAuthCodePublicationContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentAuthCodePublicationContainer = fragmentAuthCodePublicationContainer;
  }

  @NonNull
  public static ActivityAuthCodePublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthCodePublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a root and attachToRoot false, the view still gets layout params from root but is not
    // added to it.
    return ViewDataBinding.<ActivityAuthCodePublicationBinding>inflateInternal(inflater, R.layout.activity_auth_code_publication, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAuthCodePublicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAuthCodePublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Has no parent, so the layout's own root attributes alone decide its layout params.
    return ViewDataBinding.<ActivityAuthCodePublicationBinding>inflateInternal(inflater, R.layout.activity_auth_code_publication, null, false, component);
  }

  /**
   * Use this for a view already inflated from this layout; it uses the default component.
   */
  public static ActivityAuthCodePublicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAuthCodePublicationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds because the layout id selects this layout's generated binding class.
    return (ActivityAuthCodePublicationBinding)bind(component, view, R.layout.activity_auth_code_publication);
  }
}
