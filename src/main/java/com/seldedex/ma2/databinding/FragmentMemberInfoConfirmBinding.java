/*
 * Declares the eighteen views of fragment_member_info_confirm as final public fields: a toolbar,
 * fifteen TextViews, a checkbox, a button and a progress bar. Static inflate and bind overloads
 * are the entry points. The forms without a component add DataBindingUtil's default component, and
 * the deprecated forms hand the layout id to the data-binding library. The library builds the
 * subclass, which supplies the found views to the protected constructor in the exact order of its
 * parameters.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.fragment_member_info_confirm, with its named views fixed at construction.
 */
public abstract class FragmentMemberInfoConfirmBinding extends ViewDataBinding {
  /**
   * The fields are listed alphabetically, not in layout order. The subclass's slot numbers follow
   * the layout order instead.
   */
  @NonNull
  public final Button buttonOk;

  @NonNull
  public final CheckBox memberInfoNoticeReceiveCheckbox;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView textAddress1;

  @NonNull
  public final TextView textAddress2;

  @NonNull
  public final TextView textBirthday;

  @NonNull
  public final TextView textCity;

  @NonNull
  public final TextView textGender;

  @NonNull
  public final TextView textMail;

  @NonNull
  public final TextView textMailTitle;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textNameKana;

  @NonNull
  public final TextView textPassword;

  @NonNull
  public final TextView textPasswordTitle;

  @NonNull
  public final TextView textPostalCode;

  @NonNull
  public final TextView textState;

  @NonNull
  public final TextView textTel;

  @NonNull
  public final Toolbar toolBar;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks. With fifteen TextView
   * parameters in a row, passing two of them in swapped positions would still compile, so the
   * order must match the subclass exactly.
   */
  protected FragmentMemberInfoConfirmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button buttonOk, CheckBox memberInfoNoticeReceiveCheckbox,
      ProgressBar progress, TextView textAddress1, TextView textAddress2, TextView textBirthday,
      TextView textCity, TextView textGender, TextView textMail, TextView textMailTitle,
      TextView textName, TextView textNameKana, TextView textPassword, TextView textPasswordTitle,
      TextView textPostalCode, TextView textState, TextView textTel, Toolbar toolBar) {
    // The parent constructor runs before any field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOk = buttonOk;
    this.memberInfoNoticeReceiveCheckbox = memberInfoNoticeReceiveCheckbox;
    this.progress = progress;
    this.textAddress1 = textAddress1;
    this.textAddress2 = textAddress2;
    this.textBirthday = textBirthday;
    this.textCity = textCity;
    this.textGender = textGender;
    this.textMail = textMail;
    this.textMailTitle = textMailTitle;
    this.textName = textName;
    this.textNameKana = textNameKana;
    this.textPassword = textPassword;
    this.textPasswordTitle = textPasswordTitle;
    this.textPostalCode = textPostalCode;
    this.textState = textState;
    this.textTel = textTel;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentMemberInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and reuses the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates this layout id and returns its binding. attachToRoot decides whether
    // the view joins root.
    return ViewDataBinding.<FragmentMemberInfoConfirmBinding>inflateInternal(inflater, R.layout.fragment_member_info_confirm, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMemberInfoConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMemberInfoConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the root's XML layout params are ignored.
    return ViewDataBinding.<FragmentMemberInfoConfirmBinding>inflateInternal(inflater, R.layout.fragment_member_info_confirm, null, false, component);
  }

  public static FragmentMemberInfoConfirmBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMemberInfoConfirmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Requests the binding for this layout id over view and casts it to this type.
    return (FragmentMemberInfoConfirmBinding)bind(component, view, R.layout.fragment_member_info_confirm);
  }
}
