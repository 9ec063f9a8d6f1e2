/*
 * Maps Android layout resource ids and view tags to the binding object for each of 41 layouts, and
 * reports the binding variable names and the other mappers it depends on. A static table turns a
 * resource id into a small local number from 1 to 41. getDataBinder switches on that number and
 * checks the root view's tag before it builds the matching binding class. A second table, keyed by
 * tag string, runs the other way for getLayoutId. For any one layout, the resource id, local
 * constant, switch case and tag string must all agree, or the lookup falls through to null or
 * throws.
 */
package com.seldedex.ma2;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldedex.ma2.databinding.ActivityAuthCodeInputBindingImpl;
import com.seldedex.ma2.databinding.ActivityAuthCodePublicationBindingImpl;
import com.seldedex.ma2.databinding.ActivityBarcodeCaptureBindingImpl;
import com.seldedex.ma2.databinding.ActivityCardInfoInputBindingImpl;
import com.seldedex.ma2.databinding.ActivityDetailBindingImpl;
import com.seldedex.ma2.databinding.ActivityLoginBindingImpl;
import com.seldedex.ma2.databinding.ActivityMailAddressBindingImpl;
import com.seldedex.ma2.databinding.ActivityMailAddressConfirmBindingImpl;
import com.seldedex.ma2.databinding.ActivityMemberInfoConfirmBindingImpl;
import com.seldedex.ma2.databinding.ActivityMemberInfoRegisterBindingImpl;
import com.seldedex.ma2.databinding.ActivityMemberSettingBindingImpl;
import com.seldedex.ma2.databinding.ActivityNaWebViewBindingImpl;
import com.seldedex.ma2.databinding.ActivityOtherFunctionsBindingImpl;
import com.seldedex.ma2.databinding.ActivityPasswordBindingImpl;
import com.seldedex.ma2.databinding.ActivityPasswordConfirmBindingImpl;
import com.seldedex.ma2.databinding.ActivityScanCardBindingImpl;
import com.seldedex.ma2.databinding.ActivityTermsOfUseCustomBindingImpl;
import com.seldedex.ma2.databinding.ActivityTopBindingImpl;
import com.seldedex.ma2.databinding.ActivityWebViewBindingImpl;
import com.seldedex.ma2.databinding.CustomActivityPrecautionsBindingImpl;
import com.seldedex.ma2.databinding.CustomNafcoHomeBindingImpl;
import com.seldedex.ma2.databinding.FragmentAuthCodeInputBindingImpl;
import com.seldedex.ma2.databinding.FragmentAuthCodePublicationBindingImpl;
import com.seldedex.ma2.databinding.FragmentCampaignTabBindingImpl;
import com.seldedex.ma2.databinding.FragmentCardInfoInputBindingImpl;
import com.seldedex.ma2.databinding.FragmentFavoriteNoticeBindingImpl;
import com.seldedex.ma2.databinding.FragmentLoginBindingImpl;
import com.seldedex.ma2.databinding.FragmentMailAddressBindingImpl;
import com.seldedex.ma2.databinding.FragmentMailAddressConfirmBindingImpl;
import com.seldedex.ma2.databinding.FragmentMemberInfoConfirmBindingImpl;
import com.seldedex.ma2.databinding.FragmentMemberInfoRegisterBindingImpl;
import com.seldedex.ma2.databinding.FragmentMemberSettingBindingImpl;
import com.seldedex.ma2.databinding.FragmentNaWebviewBindingImpl;
import com.seldedex.ma2.databinding.FragmentOtherFunctionsBindingImpl;
import com.seldedex.ma2.databinding.FragmentPasswordBindingImpl;
import com.seldedex.ma2.databinding.FragmentPasswordConfirmBindingImpl;
import com.seldedex.ma2.databinding.FragmentPrecautionsBindingImpl;
import com.seldedex.ma2.databinding.FragmentScanCardBindingImpl;
import com.seldedex.ma2.databinding.FragmentTermsOfUseCustomBindingImpl;
import com.seldedex.ma2.databinding.FragmentTopCustomBindingImpl;
import com.seldedex.ma2.databinding.FragmentWebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state; every lookup reads static tables that are filled once when their class
 * is first initialized, so instances can be created freely and share the same data.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers start at 1 and rise with no gaps. Zero is left out because
   * SparseIntArray.get reports a missing key as 0, and getDataBinder treats any value above 0 as a
   * known layout.
   */
  private static final int LAYOUT_ACTIVITYAUTHCODEINPUT = 1;

  private static final int LAYOUT_ACTIVITYAUTHCODEPUBLICATION = 2;

  private static final int LAYOUT_ACTIVITYBARCODECAPTURE = 3;

  private static final int LAYOUT_ACTIVITYCARDINFOINPUT = 4;

  private static final int LAYOUT_ACTIVITYDETAIL = 5;

  private static final int LAYOUT_ACTIVITYLOGIN = 6;

  private static final int LAYOUT_ACTIVITYMAILADDRESS = 7;

  private static final int LAYOUT_ACTIVITYMAILADDRESSCONFIRM = 8;

  private static final int LAYOUT_ACTIVITYMEMBERINFOCONFIRM = 9;

  private static final int LAYOUT_ACTIVITYMEMBERINFOREGISTER = 10;

  private static final int LAYOUT_ACTIVITYMEMBERSETTING = 11;

  private static final int LAYOUT_ACTIVITYNAWEBVIEW = 12;

  private static final int LAYOUT_ACTIVITYOTHERFUNCTIONS = 13;

  private static final int LAYOUT_ACTIVITYPASSWORD = 14;

  private static final int LAYOUT_ACTIVITYPASSWORDCONFIRM = 15;

  private static final int LAYOUT_ACTIVITYSCANCARD = 16;

  private static final int LAYOUT_ACTIVITYTERMSOFUSECUSTOM = 17;

  private static final int LAYOUT_ACTIVITYTOP = 18;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 19;

  private static final int LAYOUT_CUSTOMACTIVITYPRECAUTIONS = 20;

  /**
   * Shares the numbering scheme of its neighbours. Its tag string in the switch and in
   * InnerLayoutIdLookup is built from the same layout name with a "layout/" prefix and a "_0"
   * suffix.
   */
  private static final int LAYOUT_CUSTOMNAFCOHOME = 21;

  private static final int LAYOUT_FRAGMENTAUTHCODEINPUT = 22;

  private static final int LAYOUT_FRAGMENTAUTHCODEPUBLICATION = 23;

  private static final int LAYOUT_FRAGMENTCAMPAIGNTAB = 24;

  private static final int LAYOUT_FRAGMENTCARDINFOINPUT = 25;

  private static final int LAYOUT_FRAGMENTFAVORITENOTICE = 26;

  private static final int LAYOUT_FRAGMENTLOGIN = 27;

  private static final int LAYOUT_FRAGMENTMAILADDRESS = 28;

  private static final int LAYOUT_FRAGMENTMAILADDRESSCONFIRM = 29;

  private static final int LAYOUT_FRAGMENTMEMBERINFOCONFIRM = 30;

  private static final int LAYOUT_FRAGMENTMEMBERINFOREGISTER = 31;

  private static final int LAYOUT_FRAGMENTMEMBERSETTING = 32;

  private static final int LAYOUT_FRAGMENTNAWEBVIEW = 33;

  private static final int LAYOUT_FRAGMENTOTHERFUNCTIONS = 34;

  private static final int LAYOUT_FRAGMENTPASSWORD = 35;

  private static final int LAYOUT_FRAGMENTPASSWORDCONFIRM = 36;

  private static final int LAYOUT_FRAGMENTPRECAUTIONS = 37;

  private static final int LAYOUT_FRAGMENTSCANCARD = 38;

  private static final int LAYOUT_FRAGMENTTERMSOFUSECUSTOM = 39;

  private static final int LAYOUT_FRAGMENTTOPCUSTOM = 40;

  /**
   * The highest local number, 41, equals the number of layouts, the initial size of both lookup
   * tables and the number of switch cases.
   */
  private static final int LAYOUT_FRAGMENTWEBVIEW = 41;

  /**
   * Keyed by generated R.layout resource id, with a local constant as the value. An id that is
   * absent reads back as 0, which the callers use as "not handled here".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Runs once, when the class is initialized, before any method can read the table. Adding a
    // layout takes a new constant, a put here, a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup; leaving out the put makes getDataBinder return null for that layout,
    // with no error.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_code_input, LAYOUT_ACTIVITYAUTHCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_auth_code_publication, LAYOUT_ACTIVITYAUTHCODEPUBLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barcode_capture, LAYOUT_ACTIVITYBARCODECAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_card_info_input, LAYOUT_ACTIVITYCARDINFOINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_detail, LAYOUT_ACTIVITYDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mail_address, LAYOUT_ACTIVITYMAILADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mail_address_confirm, LAYOUT_ACTIVITYMAILADDRESSCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_info_confirm, LAYOUT_ACTIVITYMEMBERINFOCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_info_register, LAYOUT_ACTIVITYMEMBERINFOREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_member_setting, LAYOUT_ACTIVITYMEMBERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_na_web_view, LAYOUT_ACTIVITYNAWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_other_functions, LAYOUT_ACTIVITYOTHERFUNCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password, LAYOUT_ACTIVITYPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_password_confirm, LAYOUT_ACTIVITYPASSWORDCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_scan_card, LAYOUT_ACTIVITYSCANCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_terms_of_use_custom, LAYOUT_ACTIVITYTERMSOFUSECUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_top, LAYOUT_ACTIVITYTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_activity_precautions, LAYOUT_CUSTOMACTIVITYPRECAUTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.custom_nafco_home, LAYOUT_CUSTOMNAFCOHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_code_input, LAYOUT_FRAGMENTAUTHCODEINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_auth_code_publication, LAYOUT_FRAGMENTAUTHCODEPUBLICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_campaign_tab, LAYOUT_FRAGMENTCAMPAIGNTAB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_info_input, LAYOUT_FRAGMENTCARDINFOINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorite_notice, LAYOUT_FRAGMENTFAVORITENOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mail_address, LAYOUT_FRAGMENTMAILADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mail_address_confirm, LAYOUT_FRAGMENTMAILADDRESSCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_info_confirm, LAYOUT_FRAGMENTMEMBERINFOCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_info_register, LAYOUT_FRAGMENTMEMBERINFOREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_member_setting, LAYOUT_FRAGMENTMEMBERSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_na_webview, LAYOUT_FRAGMENTNAWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_other_functions, LAYOUT_FRAGMENTOTHERFUNCTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password, LAYOUT_FRAGMENTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_password_confirm, LAYOUT_FRAGMENTPASSWORDCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_precautions, LAYOUT_FRAGMENTPRECAUTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_scan_card, LAYOUT_FRAGMENTSCANCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_terms_of_use_custom, LAYOUT_FRAGMENTTERMSOFUSECUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_top_custom, LAYOUT_FRAGMENTTOPCUSTOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_web_view, LAYOUT_FRAGMENTWEBVIEW);
  }

  /**
   * Builds the binding for a single root view: resource id, then local number, then a tag check,
   * then a new binding instance. Each call creates a new object and keeps none.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.activity_login yields 6 (LAYOUT_ACTIVITYLOGIN), and a resource id from
    // another module yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // A layout that is not in the table skips all checks and reaches the final return null, so the
    // caller can try another mapper.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so views from other modules are never asked for
      // one.
      final Object tag = view.getTag();
      // A known layout whose root view carries no tag fails here with a plain RuntimeException,
      // before the switch, so none of the per-layout messages below is reached.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 41 cases follow one pattern: compare the tag with one fixed string, return a new
      // binding on a match, and throw otherwise. Because every number from 1 to 41 has a case, a
      // known layout always ends in a return or a throw.
      switch(localizedLayoutId) {
        // Trace: resource id activity_auth_code_input gives 1, and a tag of
        // "layout/activity_auth_code_input_0" gives a new ActivityAuthCodeInputBindingImpl built
        // from the same component and view.
        case  LAYOUT_ACTIVITYAUTHCODEINPUT: {
          // The literal is the receiver of equals, so a tag that is not a String compares unequal
          // and falls through to the exception rather than failing on a cast.
          if("layout/activity_auth_code_input_0".equals(tag)) {
            return new ActivityAuthCodeInputBindingImpl(component, view);
          }
          // The message names the expected layout and includes the received tag's string form, to
          // help find a view that was inflated from a different layout than the id passed in.
          throw new IllegalArgumentException("The tag for activity_auth_code_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUTHCODEPUBLICATION: {
          if("layout/activity_auth_code_publication_0".equals(tag)) {
            return new ActivityAuthCodePublicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_auth_code_publication is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBARCODECAPTURE: {
          if("layout/activity_barcode_capture_0".equals(tag)) {
            return new ActivityBarcodeCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_barcode_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCARDINFOINPUT: {
          if("layout/activity_card_info_input_0".equals(tag)) {
            return new ActivityCardInfoInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_card_info_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDETAIL: {
          if("layout/activity_detail_0".equals(tag)) {
            return new ActivityDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail is invalid. Received: " + tag);
        }
        // Worked case: a layoutId of R.layout.activity_login becomes local 6. With a tag of
        // "layout/activity_login_0" this returns an ActivityLoginBindingImpl; with any other
        // non-null tag it throws IllegalArgumentException.
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAILADDRESS: {
          if("layout/activity_mail_address_0".equals(tag)) {
            return new ActivityMailAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mail_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAILADDRESSCONFIRM: {
          if("layout/activity_mail_address_confirm_0".equals(tag)) {
            return new ActivityMailAddressConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mail_address_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBERINFOCONFIRM: {
          if("layout/activity_member_info_confirm_0".equals(tag)) {
            return new ActivityMemberInfoConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_info_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBERINFOREGISTER: {
          if("layout/activity_member_info_register_0".equals(tag)) {
            return new ActivityMemberInfoRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_info_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMEMBERSETTING: {
          if("layout/activity_member_setting_0".equals(tag)) {
            return new ActivityMemberSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_member_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAWEBVIEW: {
          if("layout/activity_na_web_view_0".equals(tag)) {
            return new ActivityNaWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_na_web_view is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOTHERFUNCTIONS: {
          if("layout/activity_other_functions_0".equals(tag)) {
            return new ActivityOtherFunctionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_other_functions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSWORD: {
          if("layout/activity_password_0".equals(tag)) {
            return new ActivityPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPASSWORDCONFIRM: {
          if("layout/activity_password_confirm_0".equals(tag)) {
            return new ActivityPasswordConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_password_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSCANCARD: {
          if("layout/activity_scan_card_0".equals(tag)) {
            return new ActivityScanCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_scan_card is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTERMSOFUSECUSTOM: {
          if("layout/activity_terms_of_use_custom_0".equals(tag)) {
            return new ActivityTermsOfUseCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_terms_of_use_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOP: {
          if("layout/activity_top_0".equals(tag)) {
            return new ActivityTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_top is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if("layout/activity_web_view_0".equals(tag)) {
            return new ActivityWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_view is invalid. Received: " + tag);
        }
        // This layout name starts with "custom_", not "activity_" or "fragment_". The tag check
        // still uses the same "layout/<name>_0" form, so only the exact name matters.
        case  LAYOUT_CUSTOMACTIVITYPRECAUTIONS: {
          if("layout/custom_activity_precautions_0".equals(tag)) {
            return new CustomActivityPrecautionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_activity_precautions is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMNAFCOHOME: {
          if("layout/custom_nafco_home_0".equals(tag)) {
            return new CustomNafcoHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for custom_nafco_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHCODEINPUT: {
          if("layout/fragment_auth_code_input_0".equals(tag)) {
            return new FragmentAuthCodeInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auth_code_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAUTHCODEPUBLICATION: {
          if("layout/fragment_auth_code_publication_0".equals(tag)) {
            return new FragmentAuthCodePublicationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_auth_code_publication is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCAMPAIGNTAB: {
          if("layout/fragment_campaign_tab_0".equals(tag)) {
            return new FragmentCampaignTabBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_campaign_tab is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDINFOINPUT: {
          if("layout/fragment_card_info_input_0".equals(tag)) {
            return new FragmentCardInfoInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_info_input is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITENOTICE: {
          if("layout/fragment_favorite_notice_0".equals(tag)) {
            return new FragmentFavoriteNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorite_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGIN: {
          if("layout/fragment_login_0".equals(tag)) {
            return new FragmentLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAILADDRESS: {
          if("layout/fragment_mail_address_0".equals(tag)) {
            return new FragmentMailAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mail_address is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAILADDRESSCONFIRM: {
          if("layout/fragment_mail_address_confirm_0".equals(tag)) {
            return new FragmentMailAddressConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mail_address_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBERINFOCONFIRM: {
          if("layout/fragment_member_info_confirm_0".equals(tag)) {
            return new FragmentMemberInfoConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_info_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBERINFOREGISTER: {
          if("layout/fragment_member_info_register_0".equals(tag)) {
            return new FragmentMemberInfoRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_info_register is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMEMBERSETTING: {
          if("layout/fragment_member_setting_0".equals(tag)) {
            return new FragmentMemberSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_member_setting is invalid. Received: " + tag);
        }
        // This name is spelled "webview", with no underscore, while the layout at 436 uses
        // "web_view". The tag literal must match each layout's exact name, and the same spelling
        // appears in InnerLayoutIdLookup.
        case  LAYOUT_FRAGMENTNAWEBVIEW: {
          if("layout/fragment_na_webview_0".equals(tag)) {
            return new FragmentNaWebviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_na_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOTHERFUNCTIONS: {
          if("layout/fragment_other_functions_0".equals(tag)) {
            return new FragmentOtherFunctionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_other_functions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORD: {
          if("layout/fragment_password_0".equals(tag)) {
            return new FragmentPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPASSWORDCONFIRM: {
          if("layout/fragment_password_confirm_0".equals(tag)) {
            return new FragmentPasswordConfirmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_password_confirm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRECAUTIONS: {
          if("layout/fragment_precautions_0".equals(tag)) {
            return new FragmentPrecautionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_precautions is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCANCARD: {
          if("layout/fragment_scan_card_0".equals(tag)) {
            return new FragmentScanCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTERMSOFUSECUSTOM: {
          if("layout/fragment_terms_of_use_custom_0".equals(tag)) {
            return new FragmentTermsOfUseCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_terms_of_use_custom is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTOPCUSTOM: {
          if("layout/fragment_top_custom_0".equals(tag)) {
            return new FragmentTopCustomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_top_custom is invalid. Received: " + tag);
        }
        // The last case matches the highest local number, 41. A new layout needs a case here as
        // well as a constant and table entries, or its non-zero local number finds no case and the
        // method returns null.
        case  LAYOUT_FRAGMENTWEBVIEW: {
          if("layout/fragment_web_view_0".equals(tag)) {
            return new FragmentWebViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_view is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case
    // for a known layout either returns or throws.
    return null;
  }

  /**
   * Overload for a binding spread over several root views. It takes the same lookup path as the
   * single-view form, but every path that does not throw ends in null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table as the single-view overload; 0 means the layout is not handled here.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other elements of the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // A known layout whose first view has no tag throws here, matching the single-view
        // overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // No binding is built in this overload: a known layout with a tagged first view still returns
    // null.
    return null;
  }

  /**
   * The reverse lookup: turns a view tag string back into its R.layout resource id, with 0 as the
   * "unknown" result.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap is touched.
    if (tag == null) {
      return 0;
    }
    // The first call here triggers the one-time initialization of InnerLayoutIdLookup. For
    // example, "layout/fragment_login_0" yields R.layout.fragment_login.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // A missing tag gives null from the map, which becomes 0 instead of being unboxed. That keeps
    // 0 as the single "not found" value, the same as INTERNAL_LAYOUT_ID_LOOKUP uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a numeric binding variable id into its name using InnerBrLookup. Only ids 0 and 1 have
   * names; any other id returns null because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup. For example, 1 returns "activity" and 2 returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers this one depends on, so lookups can extend to them. The list is
   * freshly built on each call and holds exactly two mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 2 matches the two adds below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // A new instance is created on every call; nothing here caches the dependencies.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // The second dependency comes from another package. Layouts that are not in this mapper's
    // tables may be served by it after this mapper returns null or 0.
    result.add(new com.seldedex.measarnote.DataBinderMapperImpl());
    return result;
  }

  /**
   * Static nested holder, loaded only when convertBrIdToString first reads sKeys, so its table is
   * built lazily and once.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its two entries. The index is the numeric variable id and the value is the name
     * that convertBrIdToString returns.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      // Id 0 maps to "_all".
      sKeys.put(0, "_all");
      // Id 1 maps to "activity", the only variable name apart from "_all" in this table.
      sKeys.put(1, "activity");
    }
  }

  /**
   * Static nested holder for the tag-to-resource table. It is loaded only when getLayoutId first
   * reads sKeys, so the single-view binding path never triggers its initialization.
   */
  private static class InnerLayoutIdLookup {
    /**
     * With a requested capacity of 41, HashMap rounds its table up to 64 buckets with a resize
     * threshold of 48 at the default load factor of 0.75. All 41 entries therefore fit without a
     * rehash.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(41);

    static {
      // Each key is the exact tag literal that getDataBinder compares against, and each value is
      // the resource id that INTERNAL_LAYOUT_ID_LOOKUP accepts. getLayoutId followed by
      // getDataBinder therefore leads back to the matching case.
      sKeys.put("layout/activity_auth_code_input_0", R.layout.activity_auth_code_input);
      sKeys.put("layout/activity_auth_code_publication_0", R.layout.activity_auth_code_publication);
      sKeys.put("layout/activity_barcode_capture_0", R.layout.activity_barcode_capture);
      sKeys.put("layout/activity_card_info_input_0", R.layout.activity_card_info_input);
      sKeys.put("layout/activity_detail_0", R.layout.activity_detail);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_mail_address_0", R.layout.activity_mail_address);
      sKeys.put("layout/activity_mail_address_confirm_0", R.layout.activity_mail_address_confirm);
      sKeys.put("layout/activity_member_info_confirm_0", R.layout.activity_member_info_confirm);
      sKeys.put("layout/activity_member_info_register_0", R.layout.activity_member_info_register);
      sKeys.put("layout/activity_member_setting_0", R.layout.activity_member_setting);
      sKeys.put("layout/activity_na_web_view_0", R.layout.activity_na_web_view);
      sKeys.put("layout/activity_other_functions_0", R.layout.activity_other_functions);
      sKeys.put("layout/activity_password_0", R.layout.activity_password);
      sKeys.put("layout/activity_password_confirm_0", R.layout.activity_password_confirm);
      sKeys.put("layout/activity_scan_card_0", R.layout.activity_scan_card);
      sKeys.put("layout/activity_terms_of_use_custom_0", R.layout.activity_terms_of_use_custom);
      sKeys.put("layout/activity_top_0", R.layout.activity_top);
      sKeys.put("layout/activity_web_view_0", R.layout.activity_web_view);
      // Like the layout at 518, this one has a "custom_" name, but it follows the same
      // "layout/<name>_0" key form as the rest.
      sKeys.put("layout/custom_activity_precautions_0", R.layout.custom_activity_precautions);
      sKeys.put("layout/custom_nafco_home_0", R.layout.custom_nafco_home);
      sKeys.put("layout/fragment_auth_code_input_0", R.layout.fragment_auth_code_input);
      sKeys.put("layout/fragment_auth_code_publication_0", R.layout.fragment_auth_code_publication);
      sKeys.put("layout/fragment_campaign_tab_0", R.layout.fragment_campaign_tab);
      sKeys.put("layout/fragment_card_info_input_0", R.layout.fragment_card_info_input);
      sKeys.put("layout/fragment_favorite_notice_0", R.layout.fragment_favorite_notice);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_mail_address_0", R.layout.fragment_mail_address);
      sKeys.put("layout/fragment_mail_address_confirm_0", R.layout.fragment_mail_address_confirm);
      sKeys.put("layout/fragment_member_info_confirm_0", R.layout.fragment_member_info_confirm);
      sKeys.put("layout/fragment_member_info_register_0", R.layout.fragment_member_info_register);
      sKeys.put("layout/fragment_member_setting_0", R.layout.fragment_member_setting);
      // Keeps the "webview" spelling used by the fragment_na_webview case. A key spelled
      // "web_view" here would make getLayoutId return 0 for real tags of this layout.
      sKeys.put("layout/fragment_na_webview_0", R.layout.fragment_na_webview);
      sKeys.put("layout/fragment_other_functions_0", R.layout.fragment_other_functions);
      sKeys.put("layout/fragment_password_0", R.layout.fragment_password);
      sKeys.put("layout/fragment_password_confirm_0", R.layout.fragment_password_confirm);
      sKeys.put("layout/fragment_precautions_0", R.layout.fragment_precautions);
      sKeys.put("layout/fragment_scan_card_0", R.layout.fragment_scan_card);
      sKeys.put("layout/fragment_terms_of_use_custom_0", R.layout.fragment_terms_of_use_custom);
      sKeys.put("layout/fragment_top_custom_0", R.layout.fragment_top_custom);
      // The 41st entry. The count must match the local constants and the switch cases, so that
      // every tag accepted by getDataBinder can also be resolved here.
      sKeys.put("layout/fragment_web_view_0", R.layout.fragment_web_view);
    }
  }
}
