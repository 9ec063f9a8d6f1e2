/*
 * Declares the typed holder for fragment_precautions, a ViewDataBinding with two buttons, a
 * checkbox, a toolbar and an image view. The concrete subclass fills these final fields through
 * the protected constructor. The public inflate and bind overloads add DataBindingUtil's default
 * component and delegate to the deprecated overloads. Those pass R.layout.fragment_precautions to
 * ViewDataBinding to inflate or bind the layout.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.fragment_precautions, with its named views fixed at construction.
 */
public abstract class FragmentPrecautionsBinding extends ViewDataBinding {
  @NonNull
  public final Button registerAccountButton;

  @NonNull
  public final Button registerCardButton;

  @NonNull
  public final CheckBox registrationCheckbox;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ImageView toolBarLogo;

  /**
   * Stores each view as passed; the subclass's argument order must match this parameter list,
   * because several parameters share the Button type and a swap would go unnoticed by the
   * compiler.
   */
  protected FragmentPrecautionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button registerAccountButton, Button registerCardButton, CheckBox registrationCheckbox,
      Toolbar toolBar, ImageView toolBarLogo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.registerAccountButton = registerAccountButton;
    this.registerCardButton = registerCardButton;
    this.registrationCheckbox = registrationCheckbox;
    this.toolBar = toolBar;
    this.toolBarLogo = toolBarLogo;
  }

  @NonNull
  public static FragmentPrecautionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component and keeps root and attachToRoot as given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrecautionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root when attachToRoot is true, and
    // returns it typed as FragmentPrecautionsBinding.
    return ViewDataBinding.<FragmentPrecautionsBinding>inflateInternal(inflater, R.layout.fragment_precautions, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrecautionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPrecautionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent is null and attachment is off, so the returned root has no parent until the caller
    // adds it.
    return ViewDataBinding.<FragmentPrecautionsBinding>inflateInternal(inflater, R.layout.fragment_precautions, null, false, component);
  }

  public static FragmentPrecautionsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPrecautionsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Delegates to ViewDataBinding's bind with the layout id, then casts the result to this class.
    return (FragmentPrecautionsBinding)bind(component, view, R.layout.fragment_precautions);
  }
}
