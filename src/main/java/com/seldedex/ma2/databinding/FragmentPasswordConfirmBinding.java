/*
 * Declares the typed holder for fragment_password_confirm as a ViewDataBinding with seven views. A
 * concrete subclass hands the views to the protected constructor, and callers reach it through the
 * static inflate and bind methods. Each convenience overload fetches DataBindingUtil's default
 * component and forwards to a deprecated overload. The deprecated overload calls ViewDataBinding
 * with R.layout.fragment_password_confirm to build or look up the binding.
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
 * Data binding for R.layout.fragment_password_confirm, with its named views fixed at construction.
 */
public abstract class FragmentPasswordConfirmBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout authCodeLayout;

  @NonNull
  public final EditText authCodeText;

  @NonNull
  public final Button buttonPasswordChange;

  @NonNull
  public final TextView textCodeUnreceived;

  @NonNull
  public final TextView textPasswordNew;

  @NonNull
  public final TextView textPasswordNow;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Values are stored exactly as given, so the argument order must line up with the concrete
   * subclass's super call. _localFieldCount goes to the base class, which tracks that many
   * observable fields.
   */
  protected FragmentPasswordConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout authCodeLayout, EditText authCodeText,
      Button buttonPasswordChange, TextView textCodeUnreceived, TextView textPasswordNew,
      TextView textPasswordNow, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authCodeLayout = authCodeLayout;
    this.authCodeText = authCodeText;
    this.buttonPasswordChange = buttonPasswordChange;
    this.textCodeUnreceived = textCodeUnreceived;
    this.textPasswordNew = textPasswordNew;
    this.textPasswordNow = textPasswordNow;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentPasswordConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component; root and attachToRoot are passed on untouched.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, optionally attaches it to root, and returns the binding
    // cast through the explicit type argument.
    return ViewDataBinding.<FragmentPasswordConfirmBinding>inflateInternal(inflater, R.layout.fragment_password_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the two-argument inflate with the default component, so the result has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachment off, so the caller places the returned root
    // itself.
    return ViewDataBinding.<FragmentPasswordConfirmBinding>inflateInternal(inflater, R.layout.fragment_password_confirm, null, false, component);
  }

  public static FragmentPasswordConfirmBinding bind(@NonNull View view) {
    // Uses the default component, so callers need only the inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPasswordConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind works from the layout id; the cast then narrows its result to this type.
    return (FragmentPasswordConfirmBinding)bind(component, view, R.layout.fragment_password_confirm);
  }
}
