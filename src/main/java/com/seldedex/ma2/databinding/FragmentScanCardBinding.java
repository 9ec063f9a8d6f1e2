/*
 * Declares the typed holder for fragment_scan_card as a ViewDataBinding holding a button, a
 * toolbar and a nested ItemScanCardBinding. The concrete subclass passes these through the
 * protected constructor. The static overloads without a component supply DataBindingUtil's default
 * and defer to the deprecated ones, which hand R.layout.fragment_scan_card to ViewDataBinding.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

/**
 * Data binding for R.layout.fragment_scan_card, with its named views fixed at construction.
 */
public abstract class FragmentScanCardBinding extends ViewDataBinding {
  @NonNull
  public final Button inputDirectButton;

  /**
   * Unlike the other fields, this holds a binding for a child view rather than the view itself;
   * the concrete subclass builds it with ItemScanCardBinding.bind.
   */
  @NonNull
  public final ItemScanCardBinding itemScanCard;

  @NonNull
  public final Toolbar toolBar;

  /**
   * The arguments are stored as given; itemScanCard arrives already built, so this class never
   * binds the child view itself.
   */
  protected FragmentScanCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button inputDirectButton, ItemScanCardBinding itemScanCard, Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inputDirectButton = inputDirectButton;
    this.itemScanCard = itemScanCard;
    this.toolBar = toolBar;
  }

  @NonNull
  public static FragmentScanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component and forwards root and attachToRoot unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, optionally attaching it to root, and returns the
    // binding as FragmentScanCardBinding.
    return ViewDataBinding.<FragmentScanCardBinding>inflateInternal(inflater, R.layout.fragment_scan_card, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentScanCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentScanCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given and nothing is attached, so the caller adds the returned root itself.
    return ViewDataBinding.<FragmentScanCardBinding>inflateInternal(inflater, R.layout.fragment_scan_card, null, false, component);
  }

  public static FragmentScanCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentScanCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding through the layout id and casts it to this class.
    return (FragmentScanCardBinding)bind(component, view, R.layout.fragment_scan_card);
  }
}
