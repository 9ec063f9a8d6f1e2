/*
 * Exposes the views of the home screen layout as public final fields. Screen code can reach the
 * toolbar, search view, swipe-to-refresh container, scroll view and the list sections without
 * looking up views by id. The constructor only stores the views a concrete subclass hands it,
 * after the ViewDataBinding constructor has taken the root. The inflate and bind overloads do no
 * view work themselves: they pass this layout's resource id to the data-binding library, which
 * picks the concrete subclass. Overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
 */
package com.seldedex.ma2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.seldedex.ma2.R;

import life.nafco.ui.view.NafcoGridView;

public abstract class CustomNafcoHomeBinding extends ViewDataBinding {
  /**
   * Like every field below, this is public and final, assigned once in the constructor and never
   * reassigned, so code may hold these references for the binding's lifetime.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FrameLayout arutanaAdContainer;

  @NonNull
  public final ImageView barcodeImage;

  @NonNull
  public final Button btnChangePaymentApp;

  @NonNull
  public final Button btnConfirmCoupon;

  /**
   * Typed as LinearLayoutCompat, not Button, despite the name, so code must treat it as a
   * container rather than call Button methods on it.
   */
  @NonNull
  public final LinearLayoutCompat btnContent;

  @NonNull
  public final LinearLayoutCompat btnFavoriteContent;

  @NonNull
  public final LinearLayout btnPaymentApp;

  /**
   * An ImageView despite the btn prefix. Names here do not always match widget types, so go by the
   * declared type when casting or styling.
   */
  @NonNull
  public final ImageView btnPaymentAppNoSelected;

  @NonNull
  public final TextView campaignContentTitle;

  /**
   * A TextView rather than a Button, like couponButtonMore below.
   */
  @NonNull
  public final TextView campaignEntryButtonMore;

  /**
   * Container, list and title of one section. The coupon, favorite content, notice, online store
   * and twoOneStyle sections follow the same Layout/Recyclerview/Title naming, though online store
   * has no title field here.
   */
  @NonNull
  public final LinearLayout campaignEntryLayout;

  /**
   * Each RecyclerView here shows nothing until other code gives it a layout manager and an
   * adapter.
   */
  @NonNull
  public final RecyclerView campaignEntryRecyclerview;

  @NonNull
  public final TextView campaignEntryTitle;

  @NonNull
  public final TextView cardNumberText;

  @NonNull
  public final TextView cautionText;

  @NonNull
  public final Button checkPointButton;

  @NonNull
  public final LinearLayout containerBarcode;

  @NonNull
  public final LinearLayout containerLogin;

  /**
   * An AppCompatImageView, unlike the plain ImageView fields, so AppCompat tint attributes and
   * methods apply to it.
   */
  @NonNull
  public final AppCompatImageView contentNotice;

  @NonNull
  public final TextView couponButtonMore;

  @NonNull
  public final LinearLayout couponLayout;

  @NonNull
  public final RecyclerView couponRecyclerview;

  @NonNull
  public final TextView couponTitle;

  @NonNull
  public final LinearLayout favoriteContentLayout;

  @NonNull
  public final RecyclerView favoriteContentRecyclerview;

  @NonNull
  public final TextView favoriteContentTitle;

  /**
   * The favorite shop section breaks the section naming pattern: its container ends in Content and
   * its RecyclerView in List.
   */
  @NonNull
  public final LinearLayout favoriteShopContent;

  @NonNull
  public final RecyclerView favoriteShopList;

  @NonNull
  public final ImageView gifImageView;

  /**
   * A SwipeRefreshLayout keeps showing its spinner after a pull until setRefreshing(false) is
   * called on it.
   */
  @NonNull
  public final SwipeRefreshLayout homeSwipeRefresh;

  @NonNull
  public final ImageView ivPaymentApp;

  @NonNull
  public final LinearLayout llPaymentApp;

  @NonNull
  public final Button loginRegister;

  @NonNull
  public final LinearLayout mainBanner;

  @NonNull
  public final FrameLayout mainContentLayout;

  @NonNull
  public final NestedScrollView nestedScroll;

  @NonNull
  public final LinearLayout newFlyerBanner;

  @NonNull
  public final LinearLayout newFlyerLayout;

  @NonNull
  public final TextView newFlyerTitle;

  @NonNull
  public final LinearLayout noticeContentLayout;

  @NonNull
  public final RecyclerView noticeContentRecyclerview;

  @NonNull
  public final TextView noticeContentTitle;

  @NonNull
  public final LinearLayout onlineStoreContentLayout;

  @NonNull
  public final RecyclerView onlineStoreContentRecyclerview;

  /**
   * Shares its grid view type with service below.
   */
  @NonNull
  public final NafcoGridView productCategory;

  @NonNull
  public final LinearLayout productCategoryLayout;

  @NonNull
  public final TextView productCategoryTitle;

  /**
   * A view of the layout that happens to be named rootView. It is passed separately from _root,
   * and getRoot() returns _root, so the two need not be the same view.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView searchBarcode;

  /**
   * The AppCompat SearchView, not android.widget.SearchView, so its listeners must be the androidx
   * nested interface types.
   */
  @NonNull
  public final SearchView searchView;

  @NonNull
  public final NafcoGridView service;

  @NonNull
  public final LinearLayout serviceLayout;

  @NonNull
  public final TextView serviceTitle;

  /**
   * An AppCompat Toolbar, so it can be handed to AppCompatActivity.setSupportActionBar.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final ImageView toolBarLogo;

  @NonNull
  public final TextView tvPaymentApp;

  @NonNull
  public final LinearLayout twoOneStyleContentLayout;

  @NonNull
  public final RecyclerView twoOneStyleContentRecyclerview;

  @NonNull
  public final TextView twoOneStyleContentTitle;

  /**
   * Parameters come in the same alphabetical order as the fields. A subclass must pass views in
   * exactly this order, because many share a type and a swapped pair would still compile.
   */
  protected CustomNafcoHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, FrameLayout arutanaAdContainer, ImageView barcodeImage,
      Button btnChangePaymentApp, Button btnConfirmCoupon, LinearLayoutCompat btnContent,
      LinearLayoutCompat btnFavoriteContent, LinearLayout btnPaymentApp,
      ImageView btnPaymentAppNoSelected, TextView campaignContentTitle,
      TextView campaignEntryButtonMore, LinearLayout campaignEntryLayout,
      RecyclerView campaignEntryRecyclerview, TextView campaignEntryTitle, TextView cardNumberText,
      TextView cautionText, Button checkPointButton, LinearLayout containerBarcode,
      LinearLayout containerLogin, AppCompatImageView contentNotice, TextView couponButtonMore,
      LinearLayout couponLayout, RecyclerView couponRecyclerview, TextView couponTitle,
      LinearLayout favoriteContentLayout, RecyclerView favoriteContentRecyclerview,
      TextView favoriteContentTitle, LinearLayout favoriteShopContent,
      RecyclerView favoriteShopList, ImageView gifImageView, SwipeRefreshLayout homeSwipeRefresh,
      ImageView ivPaymentApp, LinearLayout llPaymentApp, Button loginRegister,
      LinearLayout mainBanner, FrameLayout mainContentLayout, NestedScrollView nestedScroll,
      LinearLayout newFlyerBanner, LinearLayout newFlyerLayout, TextView newFlyerTitle,
      LinearLayout noticeContentLayout, RecyclerView noticeContentRecyclerview,
      TextView noticeContentTitle, LinearLayout onlineStoreContentLayout,
      RecyclerView onlineStoreContentRecyclerview, NafcoGridView productCategory,
      LinearLayout productCategoryLayout, TextView productCategoryTitle, LinearLayout rootView,
      ImageView searchBarcode, SearchView searchView, NafcoGridView service,
      LinearLayout serviceLayout, TextView serviceTitle, Toolbar toolBar, ImageView toolBarLogo,
      TextView tvPaymentApp, LinearLayout twoOneStyleContentLayout,
      RecyclerView twoOneStyleContentRecyclerview, TextView twoOneStyleContentTitle) {
    // _root becomes what getRoot() returns, and _localFieldCount sizes the base class's table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.arutanaAdContainer = arutanaAdContainer;
    this.barcodeImage = barcodeImage;
    this.btnChangePaymentApp = btnChangePaymentApp;
    this.btnConfirmCoupon = btnConfirmCoupon;
    this.btnContent = btnContent;
    this.btnFavoriteContent = btnFavoriteContent;
    this.btnPaymentApp = btnPaymentApp;
    this.btnPaymentAppNoSelected = btnPaymentAppNoSelected;
    this.campaignContentTitle = campaignContentTitle;
    this.campaignEntryButtonMore = campaignEntryButtonMore;
    this.campaignEntryLayout = campaignEntryLayout;
    this.campaignEntryRecyclerview = campaignEntryRecyclerview;
    this.campaignEntryTitle = campaignEntryTitle;
    this.cardNumberText = cardNumberText;
    this.cautionText = cautionText;
    this.checkPointButton = checkPointButton;
    this.containerBarcode = containerBarcode;
    this.containerLogin = containerLogin;
    this.contentNotice = contentNotice;
    this.couponButtonMore = couponButtonMore;
    this.couponLayout = couponLayout;
    this.couponRecyclerview = couponRecyclerview;
    this.couponTitle = couponTitle;
    this.favoriteContentLayout = favoriteContentLayout;
    this.favoriteContentRecyclerview = favoriteContentRecyclerview;
    this.favoriteContentTitle = favoriteContentTitle;
    this.favoriteShopContent = favoriteShopContent;
    this.favoriteShopList = favoriteShopList;
    this.gifImageView = gifImageView;
    this.homeSwipeRefresh = homeSwipeRefresh;
    this.ivPaymentApp = ivPaymentApp;
    this.llPaymentApp = llPaymentApp;
    this.loginRegister = loginRegister;
    this.mainBanner = mainBanner;
    this.mainContentLayout = mainContentLayout;
    this.nestedScroll = nestedScroll;
    this.newFlyerBanner = newFlyerBanner;
    this.newFlyerLayout = newFlyerLayout;
    this.newFlyerTitle = newFlyerTitle;
    this.noticeContentLayout = noticeContentLayout;
    this.noticeContentRecyclerview = noticeContentRecyclerview;
    this.noticeContentTitle = noticeContentTitle;
    this.onlineStoreContentLayout = onlineStoreContentLayout;
    this.onlineStoreContentRecyclerview = onlineStoreContentRecyclerview;
    this.productCategory = productCategory;
    this.productCategoryLayout = productCategoryLayout;
    this.productCategoryTitle = productCategoryTitle;
    this.rootView = rootView;
    this.searchBarcode = searchBarcode;
    this.searchView = searchView;
    this.service = service;
    this.serviceLayout = serviceLayout;
    this.serviceTitle = serviceTitle;
    this.toolBar = toolBar;
    this.toolBarLogo = toolBarLogo;
    this.tvPaymentApp = tvPaymentApp;
    this.twoOneStyleContentLayout = twoOneStyleContentLayout;
    this.twoOneStyleContentRecyclerview = twoOneStyleContentRecyclerview;
    this.twoOneStyleContentTitle = twoOneStyleContentTitle;
  }

  @NonNull
  public static CustomNafcoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomNafcoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The library inflates the layout and returns the concrete subclass built for it, not just a
    // view tree. attachToRoot keeps its LayoutInflater meaning.
    return ViewDataBinding.<CustomNafcoHomeBinding>inflateInternal(inflater, R.layout.custom_nafco_home, root, attachToRoot, component);
  }

  @NonNull
  public static CustomNafcoHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, root is null and attach is false, so the root's layout_* parameters are not
    // applied until the view is added somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CustomNafcoHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CustomNafcoHomeBinding>inflateInternal(inflater, R.layout.custom_nafco_home, null, false, component);
  }

  public static CustomNafcoHomeBinding bind(@NonNull View view) {
    // Works on a view already inflated from this layout. The binding is built from its existing
    // views instead of inflating new ones.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CustomNafcoHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast narrows the library's ViewDataBinding result to this type.
    return (CustomNafcoHomeBinding)bind(component, view, R.layout.custom_nafco_home);
  }
}
