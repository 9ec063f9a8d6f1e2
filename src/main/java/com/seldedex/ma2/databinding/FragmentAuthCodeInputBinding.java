/*
 * Gives typed access to the six named views of fragment_auth_code_input, including a passcode
 * EditText and its TextInputLayout, through data binding. The inflate and bind overloads all reach
 * ViewDataBinding with this layout's id. The subclass FragmentAuthCodeInputBindingImpl supplies
 * the views once through the protected constructor, and they are never reassigned.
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
 * Data binding for R.layout.fragment_auth_code_input, with its named views fixed at construction.
 */
public abstract class FragmentAuthCodeInputBinding extends ViewDataBinding {
  @NonNull
  public final Button authCodeInputButton;

  @NonNull
  public final TextView authCodeInputMailAddress;

  @NonNull
  public final TextInputLayout passcodeLayout;

  @NonNull
  public final EditText passcodeText;

  @NonNull
  public final TextView textCodeUnreceived;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Parameters arrive in this fixed order from FragmentAuthCodeInputBindingImpl, which reads them
   * from bindings-array slots in a different order; that subclass passes 0 for _localFieldCount.
   */
  protected FragmentAuthCodeInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button authCodeInputButton, TextView authCodeInputMailAddress, TextInputLayout passcodeLayout,
      EditText passcodeText, TextView textCodeUnreceived, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.authCodeInputButton = authCodeInputButton;
    this.authCodeInputMailAddress = authCodeInputMailAddress;
    this.passcodeLayout = passcodeLayout;
    this.passcodeText = passcodeText;
    this.textCodeUnreceived = textCodeUnreceived;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentAuthCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component and leaves inflation to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root; when attachToRoot is false, root only shapes
    // layout parameters and the view stays detached.
    return ViewDataBinding.<FragmentAuthCodeInputBinding>inflateInternal(inflater, R.layout.fragment_auth_code_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAuthCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the returned view has no parent-derived layout parameters.
    return ViewDataBinding.<FragmentAuthCodeInputBinding>inflateInternal(inflater, R.layout.fragment_auth_code_input, null, false, component);
  }

  public static FragmentAuthCodeInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAuthCodeInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's static bind(Object, View, int) by overload resolution, not this
    // method, then casts the result to this type.
    return (FragmentAuthCodeInputBinding)bind(component, view, R.layout.fragment_auth_code_input);
  }
}
