/*
 * Declares the typed holder for fragment_password on top of ViewDataBinding, with eight views
 * fixed through the protected constructor. The static inflate and bind overloads without a
 * component look up DataBindingUtil's default component and delegate to the deprecated overloads.
 * Those overloads pass R.layout.fragment_password to ViewDataBinding, which inflates or binds the
 * layout and returns the concrete subclass.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.fragment_password, with its named views fixed at construction.
 */
public abstract class FragmentPasswordBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonPasswordOk;

  @NonNull
  public final TextInputLayout confirmPasswordLayout;

  @NonNull
  public final EditText confirmPasswordText;

  @NonNull
  public final TextInputLayout currentPasswordLayout;

  @NonNull
  public final EditText currentPasswordText;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final EditText newPasswordText;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Arguments are assigned one-to-one to the final fields. The concrete subclass decides which
   * inflated view goes into each parameter, so the order here must match its call.
   */
  protected FragmentPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonPasswordOk, TextInputLayout confirmPasswordLayout, EditText confirmPasswordText,
      TextInputLayout currentPasswordLayout, EditText currentPasswordText,
      TextInputLayout newPasswordLayout, EditText newPasswordText, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPasswordOk = buttonPasswordOk;
    this.confirmPasswordLayout = confirmPasswordLayout;
    this.confirmPasswordText = confirmPasswordText;
    this.currentPasswordLayout = currentPasswordLayout;
    this.currentPasswordText = currentPasswordText;
    this.newPasswordLayout = newPasswordLayout;
    this.newPasswordText = newPasswordText;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers can inflate without one; the root and attachToRoot
    // arguments pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root, attaching it when attachToRoot is true, and
    // returns the binding typed as FragmentPasswordBinding.
    return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, R.layout.fragment_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller must add the returned root to a
    // view hierarchy.
    return ViewDataBinding.<FragmentPasswordBinding>inflateInternal(inflater, R.layout.fragment_password, null, false, component);
  }

  public static FragmentPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view by layout id; the cast narrows the base result to this class.
    return (FragmentPasswordBinding)bind(component, view, R.layout.fragment_password);
  }
}
