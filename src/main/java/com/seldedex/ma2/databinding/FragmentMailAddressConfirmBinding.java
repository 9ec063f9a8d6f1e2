/*
 * Declares the views of fragment_mail_address_confirm as final public fields: three TextViews, a
 * code input in a TextInputLayout, a button and a toolbar. The static inflate and bind methods are
 * the only way to obtain one. The overloads without a component supply DataBindingUtil's default
 * component and forward to the deprecated forms, which ask the data-binding library to build the
 * subclass for this layout. That subclass passes the found views to the protected constructor.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.fragment_mail_address_confirm, with its named views fixed at construction.
 */
public abstract class FragmentMailAddressConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout authCodeLayout;

  @NonNull
  public final EditText authCodeText;

  @NonNull
  public final Button buttonPasswordChange;

  @NonNull
  public final TextView textAddressNew;

  @NonNull
  public final TextView textAddressNow;

  @NonNull
  public final TextView textCodeUnreceived;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount sizes the observable-field tracking in the parent. The seven views are stored
   * as passed, so the subclass must respect this parameter order.
   */
  protected FragmentMailAddressConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout authCodeLayout, EditText authCodeText,
      Button buttonPasswordChange, TextView textAddressNew, TextView textAddressNow,
      TextView textCodeUnreceived, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authCodeLayout = authCodeLayout;
    this.authCodeText = authCodeText;
    this.buttonPasswordChange = buttonPasswordChange;
    this.textAddressNew = textAddressNew;
    this.textAddressNow = textAddressNow;
    this.textCodeUnreceived = textCodeUnreceived;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentMailAddressConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and forwards to the overload that inflates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMailAddressConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding the library creates. attachToRoot decides whether the
    // new view is added to root.
    return ViewDataBinding.<FragmentMailAddressConfirmBinding>inflateInternal(inflater, R.layout.fragment_mail_address_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMailAddressConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMailAddressConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent or attachment, so XML layout params on the root are dropped.
    return ViewDataBinding.<FragmentMailAddressConfirmBinding>inflateInternal(inflater, R.layout.fragment_mail_address_confirm, null, false, component);
  }

  public static FragmentMailAddressConfirmBinding bind(@NonNull View view) {
    // Binds an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMailAddressConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Asks the library for the binding of this layout id over view and casts the result.
    return (FragmentMailAddressConfirmBinding)bind(component, view, R.layout.fragment_mail_address_confirm);
  }
}
