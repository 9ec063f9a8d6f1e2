/*
 * Concrete binding for the member info register layout. It finds the 44 views that have ids in one
 * pass over the inflated tree and hands them to the abstract parent's constructor. sViewsWithIds
 * maps each view id to a slot in the bindings array, with slot 0 holding the root
 * ConstraintLayout, and the private constructor casts each slot to the type of the matching parent
 * field. The class holds no variables or observables, so its dirty-flag methods only track whether
 * a rebind has run. The constructor calls invalidateAll to request one, and executeBindings just
 * clears the flag.
 */
package com.seldedex.ma2.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.R;

public class FragmentMemberInfoRegisterBindingImpl extends FragmentMemberInfoRegisterBinding  {

    /**
     * Null because there are no included layouts to map.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are indices into the array mapBindings returns. Each index
        // must be unique and below the array size passed to mapBindings, or two views would share
        // a slot.
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 1 because index 0 is reserved for the root view.
        sViewsWithIds.put(R.id.app_bar_layout, 1);
        sViewsWithIds.put(R.id.tool_bar, 2);
        sViewsWithIds.put(R.id.last_name_layout, 3);
        sViewsWithIds.put(R.id.last_name_text, 4);
        sViewsWithIds.put(R.id.first_name_layout, 5);
        sViewsWithIds.put(R.id.first_name_text, 6);
        sViewsWithIds.put(R.id.last_name_kana_layout, 7);
        sViewsWithIds.put(R.id.last_name_kana_text, 8);
        sViewsWithIds.put(R.id.first_name_kana_layout, 9);
        sViewsWithIds.put(R.id.first_name_kana_text, 10);
        sViewsWithIds.put(R.id.sex_layout, 11);
        sViewsWithIds.put(R.id.sex_text, 12);
        sViewsWithIds.put(R.id.register_birth_table_title, 13);
        sViewsWithIds.put(R.id.register_birth_table_input, 14);
        sViewsWithIds.put(R.id.birth_year_layout, 15);
        sViewsWithIds.put(R.id.birth_year_text, 16);
        sViewsWithIds.put(R.id.birth_month_layout, 17);
        sViewsWithIds.put(R.id.birth_month_text, 18);
        sViewsWithIds.put(R.id.birth_date_layout, 19);
        sViewsWithIds.put(R.id.birth_date_text, 20);
        sViewsWithIds.put(R.id.postal_code_layout, 21);
        sViewsWithIds.put(R.id.postal_code_text, 22);
        sViewsWithIds.put(R.id.member_info_post_number_button, 23);
        sViewsWithIds.put(R.id.member_info_post_number_unknown, 24);
        sViewsWithIds.put(R.id.prefecture_layout, 25);
        sViewsWithIds.put(R.id.prefecture_text, 26);
        sViewsWithIds.put(R.id.address1_layout, 27);
        sViewsWithIds.put(R.id.member_info_address1, 28);
        sViewsWithIds.put(R.id.address2_layout, 29);
        sViewsWithIds.put(R.id.member_info_address2, 30);
        sViewsWithIds.put(R.id.address3_layout, 31);
        sViewsWithIds.put(R.id.member_info_address3, 32);
        sViewsWithIds.put(R.id.phone_number_layout, 33);
        sViewsWithIds.put(R.id.member_info_phone_number, 34);
        sViewsWithIds.put(R.id.mail_title, 35);
        sViewsWithIds.put(R.id.member_info_mail_address, 36);
        sViewsWithIds.put(R.id.password_table_row, 37);
        sViewsWithIds.put(R.id.password1_layout, 38);
        sViewsWithIds.put(R.id.member_info_password1, 39);
        sViewsWithIds.put(R.id.password2_layout, 40);
        sViewsWithIds.put(R.id.member_info_password2, 41);
        sViewsWithIds.put(R.id.notice_receive_table_row, 42);
        sViewsWithIds.put(R.id.member_info_notice_receive_checkbox, 43);
        sViewsWithIds.put(R.id.member_info_confirm_button, 44);
    }
    /**
     * The root view, which mapBindings places at index 0 even though it has no entry in
     * sViewsWithIds.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * 45 is the array size: the root at index 0 plus the indices 1 to 44 used in sViewsWithIds.
     */
    public FragmentMemberInfoRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must fit the view behind its slot. For example, bindings[27] is address1_layout,
     * so it is passed as the TextInputLayout for address1Layout, and bindings[28] is its EditText
     * memberInfoAddress1.
     */
    private FragmentMemberInfoRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because nothing observable is watched, which matches onFieldChange never
        // asking for a rebind.
        super(bindingComponent, root, 0
            , (com.google.android.material.textfield.TextInputLayout) bindings[27]
            , (com.google.android.material.textfield.TextInputLayout) bindings[29]
            , (com.google.android.material.textfield.TextInputLayout) bindings[31]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.google.android.material.textfield.TextInputLayout) bindings[19]
            , (android.widget.EditText) bindings[20]
            , (com.google.android.material.textfield.TextInputLayout) bindings[17]
            , (android.widget.EditText) bindings[18]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            , (android.widget.EditText) bindings[16]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (android.widget.EditText) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (com.google.android.material.textfield.TextInputLayout) bindings[7]
            , (android.widget.EditText) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[35]
            , (android.widget.EditText) bindings[28]
            , (android.widget.EditText) bindings[30]
            , (android.widget.EditText) bindings[32]
            , (android.widget.Button) bindings[44]
            , (android.widget.TextView) bindings[36]
            , (android.widget.CheckBox) bindings[43]
            , (android.widget.EditText) bindings[39]
            , (android.widget.EditText) bindings[41]
            , (android.widget.EditText) bindings[34]
            , (android.widget.Button) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TableRow) bindings[42]
            , (com.google.android.material.textfield.TextInputLayout) bindings[38]
            , (com.google.android.material.textfield.TextInputLayout) bindings[40]
            , (android.widget.TableRow) bindings[37]
            , (com.google.android.material.textfield.TextInputLayout) bindings[33]
            , (com.google.android.material.textfield.TextInputLayout) bindings[21]
            , (android.widget.EditText) bindings[22]
            , (com.google.android.material.textfield.TextInputLayout) bindings[25]
            , (android.widget.EditText) bindings[26]
            , (android.widget.TableRow) bindings[14]
            , (android.widget.TableRow) bindings[13]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (android.widget.EditText) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that marked the root during mapping. setRootTag then links this binding
        // to the root view, so the binding can later be found from that view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Forces the first binding pass, so hasPendingBindings reports work until executeBindings
        // has run once.
        invalidateAll();
    }

    /**
     * Sets only bit 0. The field starts at all ones, so the state before this call also reads as
     * pending. The lock guards mDirtyFlags against concurrent rebind requests.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // requestRebind schedules executeBindings for a later frame instead of running it
        // immediately.
        requestRebind();
    }

    /**
     * Reads under the same lock as the writers. Any nonzero value, such as 0x1 after
     * invalidateAll, counts as pending.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * No observed fields exist, so a field change never marks anything dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to push into views, so a rebind only resets the flag to 0, after
     * which hasPendingBindings returns false.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
