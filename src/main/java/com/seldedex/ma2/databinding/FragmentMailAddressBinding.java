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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.seldedex.ma2.R;

/**
 * Data binding for the mail address layout. It has the same inflate and bind entry points as the
 * login binding, keyed on fragment_mail_address.
 */
public abstract class FragmentMailAddressBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final EditText emailText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final EditText passwordText;

  @NonNull
  public final TextView textMailCurrent;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding, where it sizes the set of observed
   * fields. The views arrive already cast by the subclass, in the order of these fields.
   */
  protected FragmentMailAddressBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, Button buttonOk, TextInputLayout emailLayout, EditText emailText,
      TextInputLayout passwordLayout, EditText passwordText, TextView textMailCurrent,
      TextView textView1, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.buttonOk = buttonOk;
    this.emailLayout = emailLayout;
    this.emailText = emailText;
    this.passwordLayout = passwordLayout;
    this.passwordText = passwordText;
    this.textMailCurrent = textMailCurrent;
    this.textView1 = textView1;
    this.toolBar = toolBar;
  }

  /**
   * Uses the default binding component from DataBindingUtil. attachToRoot follows LayoutInflater
   * rules: when true, root must be non-null and receives the inflated view.
   */
  @NonNull
  public static FragmentMailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method is mainly for use inside another {@link
   * androidx.databinding.DataBindable} component.
   *
   * Components that implement {@link androidx.databinding.DataBindable} are in charge of
   * propagating their binding component to their children. When using the data binding code
   * generator, the runtime library provides an implicit parameter to the inflate method for the
   * binding component to be supplied. If you use {@code null}, the runtime library will provide a
   * default binding component instead. Most applications need not concern themselves with binding
   * components, and should use the more convenient {@link FragmentMailAddressBinding#inflate(
   * LayoutInflater, ViewGroup, boolean)} method which does not require explicitly managing binding
   * components.
   *
   * @deprecated Prefer using single-parameter version that don't take in a binding component.
   */
  @NonNull
  @Deprecated
  public static FragmentMailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentMailAddressBinding>inflateInternal(inflater, R.layout.fragment_mail_address, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attachment, using the default binding component.
   */
  @NonNull
  public static FragmentMailAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method is mainly for use inside another {@link
   * androidx.databinding.DataBindable} component.
   *
   * Components that implement {@link androidx.databinding.DataBindable} are in charge of
   * propagating their binding component to their children. When using the data binding code
   * generator, the runtime library provides an implicit parameter to the inflate method for the
   * binding component to be supplied. If you use {@code null}, the runtime library will provide a
   * default binding component instead. Most applications need not concern themselves with binding
   * components, and should use the more convenient {@link FragmentMailAddressBinding#inflate(
   * LayoutInflater)} method which does not require explicitly managing binding components.
   *
   * @deprecated Prefer using single-parameter version that don't take in a binding component.
   */
  @NonNull
  @Deprecated
  public static FragmentMailAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentMailAddressBinding>inflateInternal(inflater, R.layout.fragment_mail_address, null, false, component);
  }

  /**
   * Binds a view already inflated from fragment_mail_address, using the default binding component.
   */
  public static FragmentMailAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version of the method is mainly for use inside another {@link
   * androidx.databinding.DataBindable} component.
   *
   * Components that implement {@link androidx.databinding.DataBindable} are in charge of
   * propagating their binding component to their children. When using the data binding code
   * generator, the runtime library provides an implicit parameter to the bind method for the
   * binding component to be supplied. If you use {@code null}, the runtime library will provide a
   * default binding component instead. Most applications need not concern themselves with binding
   * components, and should use the more convenient {@link FragmentMailAddressBinding#bind(View)}
   * method which does not require explicitly managing binding components.
   *
   * @deprecated Prefer using single-parameter version that don't take in a binding component.
   */
  @Deprecated
  public static FragmentMailAddressBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the runtime which binding to create for this view. The cast assumes the
    // result is a FragmentMailAddressBinding, so a view from another layout must not be passed
    // here.
    return (FragmentMailAddressBinding)bind(component, view, R.layout.fragment_mail_address);
  }
}
