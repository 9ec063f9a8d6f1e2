/*
 * Gives typed access to five named views of fragment_campaign_tab through data binding: a
 * RecyclerView, a Button, a FrameLayout, and a LinearLayout listEmptyView with its TextView
 * emptyTitle. The inflate and bind overloads all pass this layout's id to ViewDataBinding. A
 * subclass hands the views to the protected constructor once.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.fragment_campaign_tab, with its named views fixed at construction.
 */
public abstract class FragmentCampaignTabBinding extends ViewDataBinding {
  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final LinearLayout listEmptyView;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Button reloadButton;

  /**
   * Only subclasses call this; the five views are stored as given, in this parameter order, and
   * never reassigned.
   */
  protected FragmentCampaignTabBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emptyTitle, LinearLayout listEmptyView, FrameLayout progressLayout,
      RecyclerView recycler, Button reloadButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyTitle = emptyTitle;
    this.listEmptyView = listEmptyView;
    this.progressLayout = progressLayout;
    this.recycler = recycler;
    this.reloadButton = reloadButton;
  }

  @NonNull
  public static FragmentCampaignTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component; inflation happens in the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCampaignTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_campaign_tab under root; if attachToRoot is false, root
    // only contributes layout parameters.
    return ViewDataBinding.<FragmentCampaignTabBinding>inflateInternal(inflater, R.layout.fragment_campaign_tab, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCampaignTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentCampaignTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the returned root is detached and carries no parent-derived layout
    // parameters.
    return ViewDataBinding.<FragmentCampaignTabBinding>inflateInternal(inflater, R.layout.fragment_campaign_tab, null, false, component);
  }

  public static FragmentCampaignTabBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCampaignTabBinding bind(@NonNull View view,
      @Nullable Object component) {
    // This binds through ViewDataBinding's static bind(Object, View, int), chosen by its argument
    // types, rather than through this method; the cast expects a view from fragment_campaign_tab.
    return (FragmentCampaignTabBinding)bind(component, view, R.layout.fragment_campaign_tab);
  }
}
