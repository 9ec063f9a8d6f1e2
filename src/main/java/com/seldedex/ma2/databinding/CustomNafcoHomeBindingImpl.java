/*
 * Builds a CustomNafcoHomeBinding from an inflated view tree. The static block numbers sixty view
 * ids as slots 1 to 60, and the public constructor has mapBindings fill a 61-slot array from the
 * tree. The private constructor casts each slot to its widget type and hands it to the superclass,
 * keeping the root ConstraintLayout from slot 0. After that there are no expressions:
 * invalidateAll and executeBindings only set and clear mDirtyFlags, and hasPendingBindings reports
 * it.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

public class CustomNafcoHomeBindingImpl extends CustomNafcoHomeBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // No included-layout bindings are described, so every slot is resolved from this one tree.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Each put pairs a view id with its slot in the bindings array, and that slot number is what
    // the constructor indexes. Adding a view means a new unused slot, a count one more than the
    // highest slot, and a matching constructor argument.
    sViewsWithIds.put(R.id.app_bar_layout, 1);
    sViewsWithIds.put(R.id.tool_bar, 2);
    sViewsWithIds.put(R.id.tool_bar_logo, 3);
    sViewsWithIds.put(R.id.search_view, 4);
    sViewsWithIds.put(R.id.search_barcode, 5);
    sViewsWithIds.put(R.id.content_notice, 6);
    sViewsWithIds.put(R.id.home_swipe_refresh, 7);
    sViewsWithIds.put(R.id.nested_scroll, 8);
    sViewsWithIds.put(R.id.root_view, 9);
    sViewsWithIds.put(R.id.main_content_layout, 10);
    sViewsWithIds.put(R.id.container_login, 11);
    sViewsWithIds.put(R.id.login_register, 12);
    sViewsWithIds.put(R.id.container_barcode, 13);
    sViewsWithIds.put(R.id.barcode_image, 14);
    sViewsWithIds.put(R.id.card_number_text, 15);
    sViewsWithIds.put(R.id.caution_text, 16);
    sViewsWithIds.put(R.id.check_point_button, 17);
    sViewsWithIds.put(R.id.ll_payment_app, 18);
    sViewsWithIds.put(R.id.btn_payment_app, 19);
    sViewsWithIds.put(R.id.iv_payment_app, 20);
    sViewsWithIds.put(R.id.tv_payment_app, 21);
    sViewsWithIds.put(R.id.btn_payment_app_no_selected, 22);
    sViewsWithIds.put(R.id.btn_change_payment_app, 23);
    sViewsWithIds.put(R.id.main_banner, 24);
    sViewsWithIds.put(R.id.arutana_ad_container, 25);
    sViewsWithIds.put(R.id.btn_content, 26);
    sViewsWithIds.put(R.id.campaign_content_title, 27);
    sViewsWithIds.put(R.id.btn_favorite_content, 28);
    sViewsWithIds.put(R.id.coupon_layout, 29);
    sViewsWithIds.put(R.id.coupon_title, 30);
    sViewsWithIds.put(R.id.coupon_button_more, 31);
    sViewsWithIds.put(R.id.coupon_recyclerview, 32);
    sViewsWithIds.put(R.id.campaign_entry_layout, 33);
    sViewsWithIds.put(R.id.campaign_entry_title, 34);
    sViewsWithIds.put(R.id.campaign_entry_button_more, 35);
    sViewsWithIds.put(R.id.campaign_entry_recyclerview, 36);
    sViewsWithIds.put(R.id.new_flyer_layout, 37);
    sViewsWithIds.put(R.id.new_flyer_title, 38);
    sViewsWithIds.put(R.id.new_flyer_banner, 39);
    sViewsWithIds.put(R.id.favorite_shop_content, 40);
    sViewsWithIds.put(R.id.favorite_shop_list, 41);
    sViewsWithIds.put(R.id.favorite_content_layout, 42);
    sViewsWithIds.put(R.id.favorite_content_title, 43);
    sViewsWithIds.put(R.id.favorite_content_recyclerview, 44);
    sViewsWithIds.put(R.id.notice_content_layout, 45);
    sViewsWithIds.put(R.id.notice_content_title, 46);
    sViewsWithIds.put(R.id.notice_content_recyclerview, 47);
    sViewsWithIds.put(R.id.online_store_content_layout, 48);
    sViewsWithIds.put(R.id.online_store_content_recyclerview, 49);
    sViewsWithIds.put(R.id.two_one_style_content_layout, 50);
    sViewsWithIds.put(R.id.two_one_style_content_title, 51);
    sViewsWithIds.put(R.id.two_one_style_content_recyclerview, 52);
    sViewsWithIds.put(R.id.product_category_layout, 53);
    sViewsWithIds.put(R.id.product_category_title, 54);
    sViewsWithIds.put(R.id.product_category, 55);
    sViewsWithIds.put(R.id.service_layout, 56);
    sViewsWithIds.put(R.id.service_title, 57);
    sViewsWithIds.put(R.id.service, 58);
    sViewsWithIds.put(R.id.btn_confirm_coupon, 59);
    sViewsWithIds.put(R.id.gif_image_view, 60);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public CustomNafcoHomeBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 61 is one slot for the root plus slots 1 to 60; mapBindings needs an array long enough for
    // the highest slot in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 61, sIncludes, sViewsWithIds));
  }
  private CustomNafcoHomeBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the parameter order of CustomNafcoHomeBinding's constructor, not slot
    // order. The second one, for example, is slot 25 (arutana_ad_container) cast to FrameLayout,
    // while slot 2 (tool_bar) comes near the end as a Toolbar. Each cast must match the class the
    // layout declares for that id, or construction throws ClassCastException. A slot that
    // mapBindings left empty passes through as null, since casting null succeeds. The 0 is the
    // count of observed fields.
    super(bindingComponent, root, 0
        , (com.google.android.material.appbar.AppBarLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[25]
        , (android.widget.ImageView) bindings[14]
        , (android.widget.Button) bindings[23]
        , (android.widget.Button) bindings[59]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[26]
        , (androidx.appcompat.widget.LinearLayoutCompat) bindings[28]
        , (android.widget.LinearLayout) bindings[19]
        , (android.widget.ImageView) bindings[22]
        , (android.widget.TextView) bindings[27]
        , (android.widget.TextView) bindings[35]
        , (android.widget.LinearLayout) bindings[33]
        , (androidx.recyclerview.widget.RecyclerView) bindings[36]
        , (android.widget.TextView) bindings[34]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[16]
        , (android.widget.Button) bindings[17]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.LinearLayout) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (android.widget.TextView) bindings[31]
        , (android.widget.LinearLayout) bindings[29]
        , (androidx.recyclerview.widget.RecyclerView) bindings[32]
        , (android.widget.TextView) bindings[30]
        , (android.widget.LinearLayout) bindings[42]
        , (androidx.recyclerview.widget.RecyclerView) bindings[44]
        , (android.widget.TextView) bindings[43]
        , (android.widget.LinearLayout) bindings[40]
        , (androidx.recyclerview.widget.RecyclerView) bindings[41]
        , (android.widget.ImageView) bindings[60]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
        , (android.widget.ImageView) bindings[20]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.Button) bindings[12]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.FrameLayout) bindings[10]
        , (androidx.core.widget.NestedScrollView) bindings[8]
        , (android.widget.LinearLayout) bindings[39]
        , (android.widget.LinearLayout) bindings[37]
        , (android.widget.TextView) bindings[38]
        , (android.widget.LinearLayout) bindings[45]
        , (androidx.recyclerview.widget.RecyclerView) bindings[47]
        , (android.widget.TextView) bindings[46]
        , (android.widget.LinearLayout) bindings[48]
        , (androidx.recyclerview.widget.RecyclerView) bindings[49]
        , (life.nafco.ui.view.NafcoGridView) bindings[55]
        , (android.widget.LinearLayout) bindings[53]
        , (android.widget.TextView) bindings[54]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.ImageView) bindings[5]
        , (androidx.appcompat.widget.SearchView) bindings[4]
        , (life.nafco.ui.view.NafcoGridView) bindings[58]
        , (android.widget.LinearLayout) bindings[56]
        , (android.widget.TextView) bindings[57]
        , (androidx.appcompat.widget.Toolbar) bindings[2]
        , (android.widget.ImageView) bindings[3]
        , (android.widget.TextView) bindings[21]
        , (android.widget.LinearLayout) bindings[50]
        , (androidx.recyclerview.widget.RecyclerView) bindings[52]
        , (android.widget.TextView) bindings[51]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Slot 0 is the root ConstraintLayout; its tag is cleared once mapBindings is done with it,
    // and setRootTag then stores this binding on root.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Leaves construction with a rebind pending, so hasPendingBindings is true until the scheduled
    // executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the all-ones initial value with the single bit 0x1; either way the value is
        // nonzero, which is all hasPendingBindings checks.
        mDirtyFlags = 0x1L;
    }
    // Schedules executeBindings for later rather than running it inline.
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Example: after construction the flags hold 0x1 and this returns true; once executeBindings
      // stores 0 it returns false until the next invalidateAll.
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The constructor registered 0 observed fields, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables; every id is reported as set, and nothing is stored or
    // bound.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // No expressions exist, so executing only clears the dirty bit under the same lock that
      // invalidateAll uses.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
