/*
 * Gives typed access to four named views of fragment_auth_code_publication, among them an email
 * EditText and its TextInputLayout, through data binding. Every inflate and bind overload funnels
 * into ViewDataBinding with this layout's id. FragmentAuthCodePublicationBindingImpl supplies the
 * views through the protected constructor, after which they never change.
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
 * Data binding for R.layout.fragment_auth_code_publication, with its named views fixed at construction.
 */
public abstract class FragmentAuthCodePublicationBinding extends ViewDataBinding {
  @NonNull
  public final Button authCodePublicationButton;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final Toolbar toolBar;

  /**
   * The four views must arrive in this order; FragmentAuthCodePublicationBindingImpl passes 0 for
   * _localFieldCount because it observes no fields.
   */
  protected FragmentAuthCodePublicationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button authCodePublicationButton, TextInputLayout emailLayout,
      EditText emailText, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authCodePublicationButton = authCodePublicationButton;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentAuthCodePublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthCodePublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates under root via inflateInternal; with attachToRoot false, root only provides layout
    // parameters.
    return ViewDataBinding.<FragmentAuthCodePublicationBinding>inflateInternal(inflater, R.layout.fragment_auth_code_publication, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuthCodePublicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthCodePublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the returned view is detached and has no parent-derived layout
    // parameters.
    return ViewDataBinding.<FragmentAuthCodePublicationBinding>inflateInternal(inflater, R.layout.fragment_auth_code_publication, null, false, component);
  }

  public static FragmentAuthCodePublicationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuthCodePublicationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The argument types make this resolve to ViewDataBinding's bind(Object, View, int), so there
    // is no recursion; the cast expects a view inflated from this layout.
    return (FragmentAuthCodePublicationBinding)bind(component, view, R.layout.fragment_auth_code_publication);
  }
}
