/*
 * Gives typed access to the three views of the member setting screen that have ids: its app bar,
 * its toolbar and a RecyclerView list. Callers get an instance through the static inflate or bind
 * factories. These defer to ViewDataBinding, which builds the concrete subclass for
 * R.layout.fragment_member_setting. That subclass locates the views and passes them to the
 * protected constructor, which keeps them in final fields.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.seldedex.ma2.R;

public abstract class FragmentMemberSettingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RecyclerView settingListview;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Views arrive in field-name order, which differs from their slot order (the list is slot 3 and
   * the toolbar slot 2). The subclass must therefore match each argument by its slot, not by
   * position.
   */
  protected FragmentMemberSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appBarLayout, RecyclerView settingListview,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.settingListview = settingListview;
    this.toolBar = toolBar;
  }

  /**
   * With attachToRoot true, the inflated tree is added to root immediately. With false, root only
   * provides layout params.
   */
  @NonNull
  public static FragmentMemberSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentMemberSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentMemberSettingBinding>inflateInternal(inflater, R.layout.fragment_member_setting, root, attachToRoot, bindingComponent);
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static FragmentMemberSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentMemberSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return ViewDataBinding.<FragmentMemberSettingBinding>inflateInternal(inflater, R.layout.fragment_member_setting, null, false, bindingComponent);
  }

  /**
   * Wraps a view tree already inflated from fragment_member_setting instead of inflating a new
   * one.
   */
  @NonNull
  public static FragmentMemberSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentMemberSettingBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (FragmentMemberSettingBinding)bind(bindingComponent, view, R.layout.fragment_member_setting);
  }
}
