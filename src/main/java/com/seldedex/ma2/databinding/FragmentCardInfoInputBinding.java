/*
 * Declares the views of fragment_card_info_input as final public fields: two EditTexts, each with
 * a TextInputLayout, plus a button and a toolbar. It also offers static entry points that either
 * inflate that layout or bind an existing view. Every path ends in the data-binding library, which
 * builds the concrete subclass and calls the protected constructor with the views it found. The
 * overloads without a component fill in DataBindingUtil's default component and delegate to the
 * deprecated forms that do the work.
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
 * Data binding for R.layout.fragment_card_info_input, with its named views fixed at construction.
 */
public abstract class FragmentCardInfoInputBinding extends ViewDataBinding {
  @NonNull
  public final Button cardInfoInputButton;

  @NonNull
  public final TextInputLayout cardNumberLayout;

  @NonNull
  public final EditText cardNumberText;

  @NonNull
  public final TextInputLayout pinNumberLayout;

  @NonNull
  public final EditText pinNumberText;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. The views are stored
   * exactly as passed, so the subclass must supply them in this parameter order.
   */
  protected FragmentCardInfoInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button cardInfoInputButton, TextInputLayout cardNumberLayout, EditText cardNumberText,
      TextInputLayout pinNumberLayout, EditText pinNumberText, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardInfoInputButton = cardInfoInputButton;
    this.cardNumberLayout = cardNumberLayout;
    this.cardNumberText = cardNumberText;
    this.pinNumberLayout = pinNumberLayout;
    this.pinNumberText = pinNumberText;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentCardInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and reuses the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the library which binding to create. Whether the view is added to root
    // follows LayoutInflater's attachToRoot rules.
    return ViewDataBinding.<FragmentCardInfoInputBinding>inflateInternal(inflater, R.layout.fragment_card_info_input, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCardInfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Adds the default component before delegating.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCardInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root's layout params from the XML are not applied and the
    // view is left unattached.
    return ViewDataBinding.<FragmentCardInfoInputBinding>inflateInternal(inflater, R.layout.fragment_card_info_input, null, false, component);
  }

  public static FragmentCardInfoInputBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCardInfoInputBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The library builds the binding for this layout id from view, and the result is cast to this
    // type.
    return (FragmentCardInfoInputBinding)bind(component, view, R.layout.fragment_card_info_input);
  }
}
