/*
 * Binds fragment_member_info_confirm's eighteen identified views plus the root ConstraintLayout,
 * with no variables or expressions. The public constructor has the tree mapped into a
 * nineteen-slot array, and the private one reorders slots 1–18 into the parent's alphabetical
 * parameter list and keeps slot 0 as the root. A dirty flag set by invalidateAll marks a pending
 * rebind, and executeBindings clears it without touching any view.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

public class FragmentMemberInfoConfirmBindingImpl extends FragmentMemberInfoConfirmBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots follow layout order. Index 0 is the root, so eighteen ids fill 1–18 and the array size
    // below is 19.
    sViewsWithIds.put(R.id.tool_bar, 1);
    sViewsWithIds.put(R.id.text_name, 2);
    sViewsWithIds.put(R.id.text_name_kana, 3);
    sViewsWithIds.put(R.id.text_gender, 4);
    sViewsWithIds.put(R.id.text_birthday, 5);
    sViewsWithIds.put(R.id.text_postal_code, 6);
    sViewsWithIds.put(R.id.text_state, 7);
    sViewsWithIds.put(R.id.text_city, 8);
    sViewsWithIds.put(R.id.text_address1, 9);
    sViewsWithIds.put(R.id.text_address2, 10);
    sViewsWithIds.put(R.id.text_tel, 11);
    sViewsWithIds.put(R.id.text_mail_title, 12);
    sViewsWithIds.put(R.id.text_mail, 13);
    sViewsWithIds.put(R.id.text_password_title, 14);
    sViewsWithIds.put(R.id.text_password, 15);
    sViewsWithIds.put(R.id.member_info_notice_receive_checkbox, 16);
    sViewsWithIds.put(R.id.button_ok, 17);
    sViewsWithIds.put(R.id.progress, 18);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public FragmentMemberInfoConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 is the eighteen ids plus the root. A smaller size would leave later slots out of the
    // array.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }
  private FragmentMemberInfoConfirmBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable fields. The parent takes views alphabetically, so slot 17 (button_ok) comes
    // first, slot 9 (text_address1) becomes textAddress1, and slot 1 (the toolbar) is last.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[17]
        , (android.widget.CheckBox) bindings[16]
        , (android.widget.ProgressBar) bindings[18]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[15]
        , (android.widget.TextView) bindings[14]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[11]
        , (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Records this binding on the root once the root's own tag is cleared.
    setRootTag(root);
    // Replaces the all-bits initial flags with 1 and schedules the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings runs.
      return mDirtyFlags != 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No field is observed, so this never triggers a rebind.
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id yields true, but no variable is stored.
    return variableSet;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Only clears the flags, because no expression depends on data.
      mDirtyFlags = 0;
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
