/*
 * Holds typed references to the 44 views of the member info register layout, so callers can reach
 * the name, birth date, address, phone, password and notice fields without findViewById. The
 * static inflate and bind factories are the entry points. inflate builds the view tree from
 * R.layout.fragment_member_info_register, and bind attaches to a tree that already exists. Both
 * route through ViewDataBinding, which creates the concrete subclass. That subclass locates every
 * view and passes it to the protected constructor, which stores it in a final field, so each
 * reference stays fixed for the binding's lifetime.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TableRow;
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
 * Abstract, so inflateInternal and bind can hand back the implementation class while callers keep
 * working against this type and its public view fields.
 */
public abstract class FragmentMemberInfoRegisterBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayout address1Layout;

  @NonNull
  public final TextInputLayout address2Layout;

  @NonNull
  public final TextInputLayout address3Layout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final EditText birthDateText;

  @NonNull
  public final TextInputLayout birthMonthLayout;

  @NonNull
  public final EditText birthMonthText;

  @NonNull
  public final TextInputLayout birthYearLayout;

  @NonNull
  public final EditText birthYearText;

  @NonNull
  public final TextInputLayout firstNameKanaLayout;

  @NonNull
  public final EditText firstNameKanaText;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final EditText firstNameText;

  @NonNull
  public final TextInputLayout lastNameKanaLayout;

  @NonNull
  public final EditText lastNameKanaText;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final EditText lastNameText;

  @NonNull
  public final TextView mailTitle;

  @NonNull
  public final EditText memberInfoAddress1;

  @NonNull
  public final EditText memberInfoAddress2;

  @NonNull
  public final EditText memberInfoAddress3;

  @NonNull
  public final Button memberInfoConfirmButton;

  @NonNull
  public final TextView memberInfoMailAddress;

  @NonNull
  public final CheckBox memberInfoNoticeReceiveCheckbox;

  @NonNull
  public final EditText memberInfoPassword1;

  @NonNull
  public final EditText memberInfoPassword2;

  @NonNull
  public final EditText memberInfoPhoneNumber;

  @NonNull
  public final Button memberInfoPostNumberButton;

  @NonNull
  public final TextView memberInfoPostNumberUnknown;

  @NonNull
  public final TableRow noticeReceiveTableRow;

  @NonNull
  public final TextInputLayout password1Layout;

  @NonNull
  public final TextInputLayout password2Layout;

  @NonNull
  public final TableRow passwordTableRow;

  @NonNull
  public final TextInputLayout phoneNumberLayout;

  @NonNull
  public final TextInputLayout postalCodeLayout;

  @NonNull
  public final EditText postalCodeText;

  @NonNull
  public final TextInputLayout prefectureLayout;

  @NonNull
  public final EditText prefectureText;

  @NonNull
  public final TableRow registerBirthTableInput;

  @NonNull
  public final TableRow registerBirthTableTitle;

  @NonNull
  public final TextInputLayout sexLayout;

  @NonNull
  public final EditText sexText;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Views arrive in alphabetical field order, not layout order. The subclass picks each one from
   * its slot in the bindings array, so adding a view means changing this parameter list and that
   * slot mapping together. _localFieldCount is the number of observable fields the binding
   * watches.
   */
  protected FragmentMemberInfoRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextInputLayout address1Layout, TextInputLayout address2Layout,
      TextInputLayout address3Layout, AppBarLayout appBarLayout, TextInputLayout birthDateLayout,
      EditText birthDateText, TextInputLayout birthMonthLayout, EditText birthMonthText,
      TextInputLayout birthYearLayout, EditText birthYearText, TextInputLayout firstNameKanaLayout,
      EditText firstNameKanaText, TextInputLayout firstNameLayout, EditText firstNameText,
      TextInputLayout lastNameKanaLayout, EditText lastNameKanaText,
      TextInputLayout lastNameLayout, EditText lastNameText, TextView mailTitle,
      EditText memberInfoAddress1, EditText memberInfoAddress2, EditText memberInfoAddress3,
      Button memberInfoConfirmButton, TextView memberInfoMailAddress,
      CheckBox memberInfoNoticeReceiveCheckbox, EditText memberInfoPassword1,
      EditText memberInfoPassword2, EditText memberInfoPhoneNumber,
      Button memberInfoPostNumberButton, TextView memberInfoPostNumberUnknown,
      TableRow noticeReceiveTableRow, TextInputLayout password1Layout,
      TextInputLayout password2Layout, TableRow passwordTableRow,
      TextInputLayout phoneNumberLayout, TextInputLayout postalCodeLayout, EditText postalCodeText,
      TextInputLayout prefectureLayout, EditText prefectureText, TableRow registerBirthTableInput,
      TableRow registerBirthTableTitle, TextInputLayout sexLayout, EditText sexText,
      Toolbar toolBar) {
    // ViewDataBinding records the root view and component and sizes its observer table from
    // _localFieldCount before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.address1Layout = address1Layout;
    this.address2Layout = address2Layout;
    this.address3Layout = address3Layout;
    this.appBarLayout = appBarLayout;
    this.birthDateLayout = birthDateLayout;
    this.birthDateText = birthDateText;
    this.birthMonthLayout = birthMonthLayout;
    this.birthMonthText = birthMonthText;
    this.birthYearLayout = birthYearLayout;
    this.birthYearText = birthYearText;
    this.firstNameKanaLayout = firstNameKanaLayout;
    this.firstNameKanaText = firstNameKanaText;
    this.firstNameLayout = firstNameLayout;
    this.firstNameText = firstNameText;
    this.lastNameKanaLayout = lastNameKanaLayout;
    this.lastNameKanaText = lastNameKanaText;
    this.lastNameLayout = lastNameLayout;
    this.lastNameText = lastNameText;
    this.mailTitle = mailTitle;
    this.memberInfoAddress1 = memberInfoAddress1;
    this.memberInfoAddress2 = memberInfoAddress2;
    this.memberInfoAddress3 = memberInfoAddress3;
    this.memberInfoConfirmButton = memberInfoConfirmButton;
    this.memberInfoMailAddress = memberInfoMailAddress;
    this.memberInfoNoticeReceiveCheckbox = memberInfoNoticeReceiveCheckbox;
    this.memberInfoPassword1 = memberInfoPassword1;
    this.memberInfoPassword2 = memberInfoPassword2;
    this.memberInfoPhoneNumber = memberInfoPhoneNumber;
    this.memberInfoPostNumberButton = memberInfoPostNumberButton;
    this.memberInfoPostNumberUnknown = memberInfoPostNumberUnknown;
    this.noticeReceiveTableRow = noticeReceiveTableRow;
    this.password1Layout = password1Layout;
    this.password2Layout = password2Layout;
    this.passwordTableRow = passwordTableRow;
    this.phoneNumberLayout = phoneNumberLayout;
    this.postalCodeLayout = postalCodeLayout;
    this.postalCodeText = postalCodeText;
    this.prefectureLayout = prefectureLayout;
    this.prefectureText = prefectureText;
    this.registerBirthTableInput = registerBirthTableInput;
    this.registerBirthTableTitle = registerBirthTableTitle;
    this.sexLayout = sexLayout;
    this.sexText = sexText;
    this.toolBar = toolBar;
  }

  /**
   * Uses the app-wide default component held by DataBindingUtil. With attachToRoot false, root
   * only supplies layout params, and the caller must add the returned root view to a parent
   * itself.
   */
  @NonNull
  public static FragmentMemberInfoRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentMemberInfoRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal inflates fragment_member_info_register and binds it in one step, returning
    // the implementation class registered for that layout.
    return ViewDataBinding.<FragmentMemberInfoRegisterBinding>inflateInternal(inflater, R.layout.fragment_member_info_register, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent, so the root view gets no layout params from a container until it is
   * added to one.
   */
  @NonNull
  public static FragmentMemberInfoRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentMemberInfoRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentMemberInfoRegisterBinding>inflateInternal(inflater, R.layout.fragment_member_info_register, null, false, bindingComponent);
  }

  /**
   * For a view tree already inflated from fragment_member_info_register, so the views are wrapped
   * rather than created again.
   */
  @NonNull
  public static FragmentMemberInfoRegisterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentMemberInfoRegisterBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The inherited bind resolves the layout id to the implementation class but returns a plain
    // ViewDataBinding, hence the cast.
    return (FragmentMemberInfoRegisterBinding)bind(bindingComponent, view, R.layout.fragment_member_info_register);
  }
}
