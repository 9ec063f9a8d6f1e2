/*
 * Declares the views of the fragment_favorite_notice layout as final fields of a data-binding
 * class and offers static factories that create it. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with R.layout.fragment_favorite_notice, and both bind overloads
 * go through ViewDataBinding.bind with the same layout ID. The overloads without a component
 * argument supply DataBindingUtil.getDefaultComponent(). The class is abstract, so the object
 * returned is a concrete subclass that the data binding library selects for that layout, and that
 * subclass's constructor fills the fields.
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.seldedex.ma2.R;

public abstract class FragmentFavoriteNoticeBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayoutCompat btnContent;

  @NonNull
  public final ConstraintLayout buttonContentLower;

  @NonNull
  public final ConstraintLayout buttonContentUpper;

  @NonNull
  public final Button goSearchFavoriteLower;

  @NonNull
  public final TextView goSearchFavoriteMessageLower;

  @NonNull
  public final TextView goSearchFavoriteMessageUpper;

  @NonNull
  public final Button goSearchFavoriteUpper;

  @NonNull
  public final ImageView image;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Protected so only subclasses build it; _localFieldCount is forwarded to ViewDataBinding, which
   * sizes its set of observed-field listeners from it.
   */
  protected FragmentFavoriteNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, LinearLayoutCompat btnContent,
      ConstraintLayout buttonContentLower, ConstraintLayout buttonContentUpper,
      Button goSearchFavoriteLower, TextView goSearchFavoriteMessageLower,
      TextView goSearchFavoriteMessageUpper, Button goSearchFavoriteUpper, ImageView image,
      Toolbar toolBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.btnContent = btnContent;
    this.buttonContentLower = buttonContentLower;
    this.buttonContentUpper = buttonContentUpper;
    this.goSearchFavoriteLower = goSearchFavoriteLower;
    this.goSearchFavoriteMessageLower = goSearchFavoriteMessageLower;
    this.goSearchFavoriteMessageUpper = goSearchFavoriteMessageUpper;
    this.goSearchFavoriteUpper = goSearchFavoriteUpper;
    this.image = image;
    this.toolBar = toolBar;
  }

  /**
   * Unlike a plain view binding, attachToRoot goes straight to the inflater, so with true the
   * inflated view is added to root during inflation.
   */
  @NonNull
  public static FragmentFavoriteNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteNoticeBinding>inflateInternal(inflater, R.layout.fragment_favorite_notice, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and leaves the view detached.
   */
  @NonNull
  public static FragmentFavoriteNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFavoriteNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentFavoriteNoticeBinding>inflateInternal(inflater, R.layout.fragment_favorite_notice, null, false, component);
  }

  @NonNull
  public static FragmentFavoriteNoticeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Looks up the binding class registered for the layout ID, binds view with it and casts the
   * result to this type.
   */
  @NonNull
  @Deprecated
  public static FragmentFavoriteNoticeBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentFavoriteNoticeBinding)bind(component, view, R.layout.fragment_favorite_notice);
  }
}
