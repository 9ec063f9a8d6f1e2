/*
 * Gives typed access to the activity_member_setting layout, whose one named view is a
 * FragmentContainerView. The static inflate methods build a new view tree and binding, and the
 * bind methods wrap a tree that already exists. The overloads without a component add
 * DataBindingUtil's default component and forward to a deprecated overload. The subclass
 * constructor supplies the container view, which then stays fixed for the life of the binding.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.activity_member_setting, with its named views fixed at construction.
 */
public abstract class ActivityMemberSettingBinding extends ViewDataBinding {
  /**
   * Set once by the constructor and never reassigned; the subclass fills it with the view mapped
   * to R.id.fragment_member_setting_container.
   */
  @NonNull
  public final FragmentContainerView fragmentMemberSettingContainer;

  /**
   * Only subclasses call this; _localFieldCount tells the base class how many observable fields to
   * track, and the shown subclass passes 0.
   */
  protected ActivityMemberSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentMemberSettingContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentMemberSettingContainer = fragmentMemberSettingContainer;
  }

  @NonNull
  public static ActivityMemberSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds whatever default component DataBindingUtil currently holds, so callers need not pass
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the inflated root comes back unattached and root only shapes its
    // layout parameters.
    return ViewDataBinding.<ActivityMemberSettingBinding>inflateInternal(inflater, R.layout.activity_member_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMemberSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMemberSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false always give a detached tree with no parent layout
    // parameters.
    return ViewDataBinding.<ActivityMemberSettingBinding>inflateInternal(inflater, R.layout.activity_member_setting, null, false, component);
  }

  public static ActivityMemberSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMemberSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of an inflated activity_member_setting layout.
    return (ActivityMemberSettingBinding)bind(component, view, R.layout.activity_member_setting);
  }
}
