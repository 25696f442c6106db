/*
 * Creates Android data binding objects for this module's layouts. A layout resource id is first
 * translated to a small local number. The root view's tag is then checked against the expected tag
 * string, and the matching binding class is constructed. A reverse table turns tag strings back
 * into layout resource ids, and a second small table turns binding-variable ids into names. All
 * tables are static and filled once by static initializers, so no mutable state is shared after
 * loading. The dependency list names the library mappers to consult for layouts this class does
 * not know.
 */
package com.zenroro.xiaomei.xm;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zenroro.xiaomei.xm.databinding.ActivityAllCouponBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityCompanyAddressBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityCompanyCompleteInfoBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityCompanyEditAddressBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityCompanyInfoBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityCompanyOpenVipBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityCompanySelectAddressBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityCompanyVipBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityCreateCompanyBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityEditCompanyInfoBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityEditMineCompanyBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityMineChargeBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityMinePropBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityMineWalletBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityNameAuthBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityPermisstionSetBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityProcessBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityPropConfirmPayBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityPropHomeBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityPropPackageBuyBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityPullNewDescBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityPullNewHomeBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityPushMsgListBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityShortJobListBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityUserBuyPropBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityUserMinePropBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityUserPropHomeBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityVipQuestionBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ActivityVipUsedRecordBindingImpl;
import com.zenroro.xiaomei.xm.databinding.DialogAllCompanyAddressBindingImpl;
import com.zenroro.xiaomei.xm.databinding.DialogAllCompanyProductBindingImpl;
import com.zenroro.xiaomei.xm.databinding.DialogAllCouponsBindingImpl;
import com.zenroro.xiaomei.xm.databinding.DialogRecommendAddressBindingImpl;
import com.zenroro.xiaomei.xm.databinding.DialogServiceQuestionBindingImpl;
import com.zenroro.xiaomei.xm.databinding.FragmentCompanyFoundBindingImpl;
import com.zenroro.xiaomei.xm.databinding.FragmentCompanyMineBindingImpl;
import com.zenroro.xiaomei.xm.databinding.FragmentUserFoundBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemAllCompanyAddressBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemCompanyAddressChooseBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemCompanyEditAddressBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemCompanyInfoAddressBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemCompanyInfoPicBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemCompanyProductBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemCouponHorizontalBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemCouponNewBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemCreateCompanyPicAddBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemCreateCompanyPicDefaultBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemCsFaqBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemEditCompanyAddressBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemEditCompanyProductBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemFoundCompanyBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemMineOtherFunBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemMinePropBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemMineWalletRecordBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemPostPicAddBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemPostPicDefaultBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemPropPackageBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemPushMsgRecordBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemRecommendAddressBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemSearchCompanyBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemShortJobBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemUserMinePropBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemVipFaqBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemVipUsedRecordBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemVipUsedRecordResumeBindingImpl;
import com.zenroro.xiaomei.xm.databinding.ItemWalletRecordDetailBindingImpl;
import com.zenroro.xiaomei.xm.databinding.PagerItemAllCompanyProductBindingImpl;
import com.zenroro.xiaomei.xm.databinding.PagerItemCouponBindingImpl;
import com.zenroro.xiaomei.xm.databinding.PagerItemMinePropBindingImpl;
import com.zenroro.xiaomei.xm.databinding.PagerItemMineWalletBindingImpl;
import com.zenroro.xiaomei.xm.databinding.PagerItemUserMinePropBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the framework's abstract mapper and keeps no instance fields, so any number of instances
 * behave identically, and each public method reads only the static tables below. For a layout id
 * unknown here, the binder methods return null and getLayoutId returns 0, which signals that this
 * mapper does not handle it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local layout numbers run densely from 1 to 71 with no gaps or repeats. 0 is never used because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder relies on that to tell an
   * unknown layout from a known one. A new layout needs five things kept in step: a fresh number
   * here, a put in the lookup block, a case in the switch, an entry in InnerLayoutIdLookup and its
   * binding import.
   */
  private static final int LAYOUT_ACTIVITYALLCOUPON = 1;

  private static final int LAYOUT_ACTIVITYCOMPANYADDRESS = 2;

  private static final int LAYOUT_ACTIVITYCOMPANYCOMPLETEINFO = 3;

  private static final int LAYOUT_ACTIVITYCOMPANYEDITADDRESS = 4;

  private static final int LAYOUT_ACTIVITYCOMPANYINFO = 5;

  private static final int LAYOUT_ACTIVITYCOMPANYOPENVIP = 6;

  private static final int LAYOUT_ACTIVITYCOMPANYSELECTADDRESS = 7;

  private static final int LAYOUT_ACTIVITYCOMPANYVIP = 8;

  private static final int LAYOUT_ACTIVITYCREATECOMPANY = 9;

  private static final int LAYOUT_ACTIVITYEDITCOMPANYINFO = 10;

  private static final int LAYOUT_ACTIVITYEDITMINECOMPANY = 11;

  private static final int LAYOUT_ACTIVITYMINECHARGE = 12;

  private static final int LAYOUT_ACTIVITYMINEPROP = 13;

  private static final int LAYOUT_ACTIVITYMINEWALLET = 14;

  private static final int LAYOUT_ACTIVITYNAMEAUTH = 15;

  private static final int LAYOUT_ACTIVITYPERMISSTIONSET = 16;

  private static final int LAYOUT_ACTIVITYPROCESS = 17;

  private static final int LAYOUT_ACTIVITYPROPCONFIRMPAY = 18;

  private static final int LAYOUT_ACTIVITYPROPHOME = 19;

  private static final int LAYOUT_ACTIVITYPROPPACKAGEBUY = 20;

  private static final int LAYOUT_ACTIVITYPULLNEWDESC = 21;

  private static final int LAYOUT_ACTIVITYPULLNEWHOME = 22;

  private static final int LAYOUT_ACTIVITYPUSHMSGLIST = 23;

  private static final int LAYOUT_ACTIVITYSHORTJOBLIST = 24;

  private static final int LAYOUT_ACTIVITYUSERBUYPROP = 25;

  private static final int LAYOUT_ACTIVITYUSERMINEPROP = 26;

  private static final int LAYOUT_ACTIVITYUSERPROPHOME = 27;

  private static final int LAYOUT_ACTIVITYVIPQUESTION = 28;

  private static final int LAYOUT_ACTIVITYVIPUSEDRECORD = 29;

  /**
   * Dialog layouts continue the same sequence at 30. These numbers serve only as switch labels
   * inside this class and have no relation to the resource ids they are paired with. Renumbering
   * is harmless as long as every constant stays unique and above zero.
   */
  private static final int LAYOUT_DIALOGALLCOMPANYADDRESS = 30;

  private static final int LAYOUT_DIALOGALLCOMPANYPRODUCT = 31;

  private static final int LAYOUT_DIALOGALLCOUPONS = 32;

  private static final int LAYOUT_DIALOGRECOMMENDADDRESS = 33;

  private static final int LAYOUT_DIALOGSERVICEQUESTION = 34;

  /**
   * Fragment layouts occupy 35 to 37; grouping by prefix only follows the alphabetical order of
   * the layout names and carries no meaning for lookup.
   */
  private static final int LAYOUT_FRAGMENTCOMPANYFOUND = 35;

  private static final int LAYOUT_FRAGMENTCOMPANYMINE = 36;

  private static final int LAYOUT_FRAGMENTUSERFOUND = 37;

  /**
   * Layouts with the item prefix take 38 to 66, the largest block; each one still needs its own
   * case because every layout owns a distinct binding class.
   */
  private static final int LAYOUT_ITEMALLCOMPANYADDRESS = 38;

  private static final int LAYOUT_ITEMCOMPANYADDRESSCHOOSE = 39;

  private static final int LAYOUT_ITEMCOMPANYEDITADDRESS = 40;

  private static final int LAYOUT_ITEMCOMPANYINFOADDRESS = 41;

  private static final int LAYOUT_ITEMCOMPANYINFOPIC = 42;

  private static final int LAYOUT_ITEMCOMPANYPRODUCT = 43;

  private static final int LAYOUT_ITEMCOUPONHORIZONTAL = 44;

  private static final int LAYOUT_ITEMCOUPONNEW = 45;

  private static final int LAYOUT_ITEMCREATECOMPANYPICADD = 46;

  private static final int LAYOUT_ITEMCREATECOMPANYPICDEFAULT = 47;

  private static final int LAYOUT_ITEMCSFAQ = 48;

  private static final int LAYOUT_ITEMEDITCOMPANYADDRESS = 49;

  private static final int LAYOUT_ITEMEDITCOMPANYPRODUCT = 50;

  private static final int LAYOUT_ITEMFOUNDCOMPANY = 51;

  private static final int LAYOUT_ITEMMINEOTHERFUN = 52;

  private static final int LAYOUT_ITEMMINEPROP = 53;

  private static final int LAYOUT_ITEMMINEWALLETRECORD = 54;

  private static final int LAYOUT_ITEMPOSTPICADD = 55;

  private static final int LAYOUT_ITEMPOSTPICDEFAULT = 56;

  private static final int LAYOUT_ITEMPROPPACKAGE = 57;

  private static final int LAYOUT_ITEMPUSHMSGRECORD = 58;

  private static final int LAYOUT_ITEMRECOMMENDADDRESS = 59;

  private static final int LAYOUT_ITEMSEARCHCOMPANY = 60;

  private static final int LAYOUT_ITEMSHORTJOB = 61;

  private static final int LAYOUT_ITEMUSERMINEPROP = 62;

  private static final int LAYOUT_ITEMVIPFAQ = 63;

  private static final int LAYOUT_ITEMVIPUSEDRECORD = 64;

  private static final int LAYOUT_ITEMVIPUSEDRECORDRESUME = 65;

  private static final int LAYOUT_ITEMWALLETRECORDDETAIL = 66;

  /**
   * Pager-item layouts close the sequence at 67 to 71.
   */
  private static final int LAYOUT_PAGERITEMALLCOMPANYPRODUCT = 67;

  private static final int LAYOUT_PAGERITEMCOUPON = 68;

  private static final int LAYOUT_PAGERITEMMINEPROP = 69;

  private static final int LAYOUT_PAGERITEMMINEWALLET = 70;

  /**
   * 71 is the highest number and equals the count of registered layouts, which is also the initial
   * capacity given to both lookup tables.
   */
  private static final int LAYOUT_PAGERITEMUSERMINEPROP = 71;

  /**
   * Maps each R.layout resource id to the local number above. It is sized at 71 so the 71 puts
   * below fill it without reallocation. Lookups are a binary search over its sorted keys, so the
   * order of the puts does not matter.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(71);

  static {
    // Runs once when the class is initialised, before any method can read the table. Putting the
    // same resource id twice would silently overwrite the earlier number. Putting two ids under
    // one number would send both to the same switch case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_all_coupon, LAYOUT_ACTIVITYALLCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_company_address, LAYOUT_ACTIVITYCOMPANYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_company_complete_info, LAYOUT_ACTIVITYCOMPANYCOMPLETEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_company_edit_address, LAYOUT_ACTIVITYCOMPANYEDITADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_company_info, LAYOUT_ACTIVITYCOMPANYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_company_open_vip, LAYOUT_ACTIVITYCOMPANYOPENVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_company_select_address, LAYOUT_ACTIVITYCOMPANYSELECTADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_company_vip, LAYOUT_ACTIVITYCOMPANYVIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_create_company, LAYOUT_ACTIVITYCREATECOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_edit_company_info, LAYOUT_ACTIVITYEDITCOMPANYINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_edit_mine_company, LAYOUT_ACTIVITYEDITMINECOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_mine_charge, LAYOUT_ACTIVITYMINECHARGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_mine_prop, LAYOUT_ACTIVITYMINEPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_mine_wallet, LAYOUT_ACTIVITYMINEWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_name_auth, LAYOUT_ACTIVITYNAMEAUTH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_permisstion_set, LAYOUT_ACTIVITYPERMISSTIONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_process, LAYOUT_ACTIVITYPROCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_prop_confirm_pay, LAYOUT_ACTIVITYPROPCONFIRMPAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_prop_home, LAYOUT_ACTIVITYPROPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_prop_package_buy, LAYOUT_ACTIVITYPROPPACKAGEBUY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_pull_new_desc, LAYOUT_ACTIVITYPULLNEWDESC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_pull_new_home, LAYOUT_ACTIVITYPULLNEWHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_push_msg_list, LAYOUT_ACTIVITYPUSHMSGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_short_job_list, LAYOUT_ACTIVITYSHORTJOBLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_user_buy_prop, LAYOUT_ACTIVITYUSERBUYPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_user_mine_prop, LAYOUT_ACTIVITYUSERMINEPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_user_prop_home, LAYOUT_ACTIVITYUSERPROPHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_vip_question, LAYOUT_ACTIVITYVIPQUESTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.activity_vip_used_record, LAYOUT_ACTIVITYVIPUSEDRECORD);
    // Dialog layout ids map to 30 through 34; a dialog binding is resolved exactly like an
    // activity one, through its root view tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.dialog_all_company_address, LAYOUT_DIALOGALLCOMPANYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.dialog_all_company_product, LAYOUT_DIALOGALLCOMPANYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.dialog_all_coupons, LAYOUT_DIALOGALLCOUPONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.dialog_recommend_address, LAYOUT_DIALOGRECOMMENDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.dialog_service_question, LAYOUT_DIALOGSERVICEQUESTION);
    // Fragment layouts follow the same path; nothing in this mapper distinguishes the kind of
    // screen that inflates a layout.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.fragment_company_found, LAYOUT_FRAGMENTCOMPANYFOUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.fragment_company_mine, LAYOUT_FRAGMENTCOMPANYMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.fragment_user_found, LAYOUT_FRAGMENTUSERFOUND);
    // Item layouts begin here; for example, item_all_company_address maps to 38, which selects the
    // ItemAllCompanyAddressBindingImpl case in getDataBinder.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_all_company_address, LAYOUT_ITEMALLCOMPANYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_company_address_choose, LAYOUT_ITEMCOMPANYADDRESSCHOOSE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_company_edit_address, LAYOUT_ITEMCOMPANYEDITADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_company_info_address, LAYOUT_ITEMCOMPANYINFOADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_company_info_pic, LAYOUT_ITEMCOMPANYINFOPIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_company_product, LAYOUT_ITEMCOMPANYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_coupon_horizontal, LAYOUT_ITEMCOUPONHORIZONTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_coupon_new, LAYOUT_ITEMCOUPONNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_create_company_pic_add, LAYOUT_ITEMCREATECOMPANYPICADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_create_company_pic_default, LAYOUT_ITEMCREATECOMPANYPICDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_cs_faq, LAYOUT_ITEMCSFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_edit_company_address, LAYOUT_ITEMEDITCOMPANYADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_edit_company_product, LAYOUT_ITEMEDITCOMPANYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_found_company, LAYOUT_ITEMFOUNDCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_mine_other_fun, LAYOUT_ITEMMINEOTHERFUN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_mine_prop, LAYOUT_ITEMMINEPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_mine_wallet_record, LAYOUT_ITEMMINEWALLETRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_post_pic_add, LAYOUT_ITEMPOSTPICADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_post_pic_default, LAYOUT_ITEMPOSTPICDEFAULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_prop_package, LAYOUT_ITEMPROPPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_push_msg_record, LAYOUT_ITEMPUSHMSGRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_recommend_address, LAYOUT_ITEMRECOMMENDADDRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_search_company, LAYOUT_ITEMSEARCHCOMPANY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_short_job, LAYOUT_ITEMSHORTJOB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_user_mine_prop, LAYOUT_ITEMUSERMINEPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_vip_faq, LAYOUT_ITEMVIPFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_vip_used_record, LAYOUT_ITEMVIPUSEDRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_vip_used_record_resume, LAYOUT_ITEMVIPUSEDRECORDRESUME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.item_wallet_record_detail, LAYOUT_ITEMWALLETRECORDDETAIL);
    // The final five entries cover the pager-item layouts, 67 to 71.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.pager_item_all_company_product, LAYOUT_PAGERITEMALLCOMPANYPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.pager_item_coupon, LAYOUT_PAGERITEMCOUPON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.pager_item_mine_prop, LAYOUT_PAGERITEMMINEPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.pager_item_mine_wallet, LAYOUT_PAGERITEMMINEWALLET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.zenroro.xiaomei.xm.R.layout.pager_item_user_mine_prop, LAYOUT_PAGERITEMUSERMINEPROP);
  }

  /**
   * Creates the binding for a layout whose root is a single view. A layout not registered in this
   * module yields null. A registered layout whose root has no tag, or whose tag names a different
   * layout, throws instead, because the view did not come from the expected layout file.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the global resource id into the dense local number; an unregistered id, including
    // 0 or a negative value, comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only positive results are known layouts. For an unknown id the tag is never read, so a view
    // without a tag is not an error in that case.
    if(localizedLayoutId > 0) {
      // The tag set on the root view identifies which layout file the view hierarchy was built
      // from; it is compared by value below.
      final Object tag = view.getTag();
      // A registered layout with a null root tag fails fast with a RuntimeException rather than
      // returning null, so the caller cannot mistake it for an unhandled layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 71 has a case, so a positive lookup result always either
      // returns a binding or throws. The final return null is reached only for unregistered ids.
      switch(localizedLayoutId) {
        // Worked case: a layoutId of R.layout.activity_all_coupon looks up to 1 and lands here.
        // With the tag layout/activity_all_coupon_0, it produces an ActivityAllCouponBindingImpl
        // built from the given component and the root view.
        case  LAYOUT_ACTIVITYALLCOUPON: {
          // Calling equals on the literal rather than on the tag keeps the test valid for any tag
          // object; a tag that is not a String, or a String with any other text, fails the match.
          if ("layout/activity_all_coupon_0".equals(tag)) {
            return new ActivityAllCouponBindingImpl(component, view);
          }
          // The message repeats the received tag, so a mismatch between layoutId and the actual
          // view can be traced from the exception alone.
          throw new IllegalArgumentException("The tag for activity_all_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYADDRESS: {
          if ("layout/activity_company_address_0".equals(tag)) {
            return new ActivityCompanyAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYCOMPLETEINFO: {
          if ("layout/activity_company_complete_info_0".equals(tag)) {
            return new ActivityCompanyCompleteInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_complete_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYEDITADDRESS: {
          if ("layout/activity_company_edit_address_0".equals(tag)) {
            return new ActivityCompanyEditAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_edit_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYINFO: {
          if ("layout/activity_company_info_0".equals(tag)) {
            return new ActivityCompanyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYOPENVIP: {
          if ("layout/activity_company_open_vip_0".equals(tag)) {
            return new ActivityCompanyOpenVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_open_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYSELECTADDRESS: {
          if ("layout/activity_company_select_address_0".equals(tag)) {
            return new ActivityCompanySelectAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_select_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOMPANYVIP: {
          if ("layout/activity_company_vip_0".equals(tag)) {
            return new ActivityCompanyVipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_company_vip is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCREATECOMPANY: {
          if ("layout/activity_create_company_0".equals(tag)) {
            return new ActivityCreateCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_create_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITCOMPANYINFO: {
          if ("layout/activity_edit_company_info_0".equals(tag)) {
            return new ActivityEditCompanyInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_company_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEDITMINECOMPANY: {
          if ("layout/activity_edit_mine_company_0".equals(tag)) {
            return new ActivityEditMineCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_edit_mine_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINECHARGE: {
          if ("layout/activity_mine_charge_0".equals(tag)) {
            return new ActivityMineChargeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_charge is invalid. Received: " + tag);
        }
        // activity_mine_prop and activity_user_mine_prop are separate layouts with separate
        // numbers, 13 and 26, and separate binding classes. Their tags differ, so passing one
        // layout's view under the other's id throws.
        case  LAYOUT_ACTIVITYMINEPROP: {
          if ("layout/activity_mine_prop_0".equals(tag)) {
            return new ActivityMinePropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMINEWALLET: {
          if ("layout/activity_mine_wallet_0".equals(tag)) {
            return new ActivityMineWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mine_wallet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNAMEAUTH: {
          if ("layout/activity_name_auth_0".equals(tag)) {
            return new ActivityNameAuthBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_name_auth is invalid. Received: " + tag);
        }
        // The tag text repeats the layout name exactly as spelled in the resource, permisstion
        // included. The string, the resource name and the exception message must all change
        // together if the layout is renamed.
        case  LAYOUT_ACTIVITYPERMISSTIONSET: {
          if ("layout/activity_permisstion_set_0".equals(tag)) {
            return new ActivityPermisstionSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permisstion_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROCESS: {
          if ("layout/activity_process_0".equals(tag)) {
            return new ActivityProcessBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_process is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROPCONFIRMPAY: {
          if ("layout/activity_prop_confirm_pay_0".equals(tag)) {
            return new ActivityPropConfirmPayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prop_confirm_pay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROPHOME: {
          if ("layout/activity_prop_home_0".equals(tag)) {
            return new ActivityPropHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prop_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPROPPACKAGEBUY: {
          if ("layout/activity_prop_package_buy_0".equals(tag)) {
            return new ActivityPropPackageBuyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_prop_package_buy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPULLNEWDESC: {
          if ("layout/activity_pull_new_desc_0".equals(tag)) {
            return new ActivityPullNewDescBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pull_new_desc is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPULLNEWHOME: {
          if ("layout/activity_pull_new_home_0".equals(tag)) {
            return new ActivityPullNewHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pull_new_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHMSGLIST: {
          if ("layout/activity_push_msg_list_0".equals(tag)) {
            return new ActivityPushMsgListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_msg_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHORTJOBLIST: {
          if ("layout/activity_short_job_list_0".equals(tag)) {
            return new ActivityShortJobListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_short_job_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERBUYPROP: {
          if ("layout/activity_user_buy_prop_0".equals(tag)) {
            return new ActivityUserBuyPropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_buy_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERMINEPROP: {
          if ("layout/activity_user_mine_prop_0".equals(tag)) {
            return new ActivityUserMinePropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_mine_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERPROPHOME: {
          if ("layout/activity_user_prop_home_0".equals(tag)) {
            return new ActivityUserPropHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_prop_home is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPQUESTION: {
          if ("layout/activity_vip_question_0".equals(tag)) {
            return new ActivityVipQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_question is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIPUSEDRECORD: {
          if ("layout/activity_vip_used_record_0".equals(tag)) {
            return new ActivityVipUsedRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_vip_used_record is invalid. Received: " + tag);
        }
        // Dialog cases are handled identically to activity cases: only the tag string and the
        // constructed class differ.
        case  LAYOUT_DIALOGALLCOMPANYADDRESS: {
          if ("layout/dialog_all_company_address_0".equals(tag)) {
            return new DialogAllCompanyAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_all_company_address is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALLCOMPANYPRODUCT: {
          if ("layout/dialog_all_company_product_0".equals(tag)) {
            return new DialogAllCompanyProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_all_company_product is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGALLCOUPONS: {
          if ("layout/dialog_all_coupons_0".equals(tag)) {
            return new DialogAllCouponsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_all_coupons is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGRECOMMENDADDRESS: {
          if ("layout/dialog_recommend_address_0".equals(tag)) {
            return new DialogRecommendAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_recommend_address is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSERVICEQUESTION: {
          if ("layout/dialog_service_question_0".equals(tag)) {
            return new DialogServiceQuestionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_service_question is invalid. Received: " + tag);
        }
        // Fragment layouts take this same branch; the component argument is passed unchanged to
        // every binding constructor.
        case  LAYOUT_FRAGMENTCOMPANYFOUND: {
          if ("layout/fragment_company_found_0".equals(tag)) {
            return new FragmentCompanyFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_company_found is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCOMPANYMINE: {
          if ("layout/fragment_company_mine_0".equals(tag)) {
            return new FragmentCompanyMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_company_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERFOUND: {
          if ("layout/fragment_user_found_0".equals(tag)) {
            return new FragmentUserFoundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_found is invalid. Received: " + tag);
        }
        // First of the item cases; the same pattern of exact tag match followed by construction
        // holds through to the last case.
        case  LAYOUT_ITEMALLCOMPANYADDRESS: {
          if ("layout/item_all_company_address_0".equals(tag)) {
            return new ItemAllCompanyAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_all_company_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPANYADDRESSCHOOSE: {
          if ("layout/item_company_address_choose_0".equals(tag)) {
            return new ItemCompanyAddressChooseBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_company_address_choose is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPANYEDITADDRESS: {
          if ("layout/item_company_edit_address_0".equals(tag)) {
            return new ItemCompanyEditAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_company_edit_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPANYINFOADDRESS: {
          if ("layout/item_company_info_address_0".equals(tag)) {
            return new ItemCompanyInfoAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_company_info_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPANYINFOPIC: {
          if ("layout/item_company_info_pic_0".equals(tag)) {
            return new ItemCompanyInfoPicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_company_info_pic is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOMPANYPRODUCT: {
          if ("layout/item_company_product_0".equals(tag)) {
            return new ItemCompanyProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_company_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPONHORIZONTAL: {
          if ("layout/item_coupon_horizontal_0".equals(tag)) {
            return new ItemCouponHorizontalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_horizontal is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUPONNEW: {
          if ("layout/item_coupon_new_0".equals(tag)) {
            return new ItemCouponNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_coupon_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCREATECOMPANYPICADD: {
          if ("layout/item_create_company_pic_add_0".equals(tag)) {
            return new ItemCreateCompanyPicAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_company_pic_add is invalid. Received: " + tag);
        }
        // item_create_company_pic_add and item_create_company_pic_default are distinct layouts at
        // 46 and 47, each with its own tag and binding class, so a view from one cannot be bound
        // as the other.
        case  LAYOUT_ITEMCREATECOMPANYPICDEFAULT: {
          if ("layout/item_create_company_pic_default_0".equals(tag)) {
            return new ItemCreateCompanyPicDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_create_company_pic_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCSFAQ: {
          if ("layout/item_cs_faq_0".equals(tag)) {
            return new ItemCsFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cs_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEDITCOMPANYADDRESS: {
          if ("layout/item_edit_company_address_0".equals(tag)) {
            return new ItemEditCompanyAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_edit_company_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEDITCOMPANYPRODUCT: {
          if ("layout/item_edit_company_product_0".equals(tag)) {
            return new ItemEditCompanyProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_edit_company_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMFOUNDCOMPANY: {
          if ("layout/item_found_company_0".equals(tag)) {
            return new ItemFoundCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_found_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEOTHERFUN: {
          if ("layout/item_mine_other_fun_0".equals(tag)) {
            return new ItemMineOtherFunBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_other_fun is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEPROP: {
          if ("layout/item_mine_prop_0".equals(tag)) {
            return new ItemMinePropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMINEWALLETRECORD: {
          if ("layout/item_mine_wallet_record_0".equals(tag)) {
            return new ItemMineWalletRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_mine_wallet_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPICADD: {
          if ("layout/item_post_pic_add_0".equals(tag)) {
            return new ItemPostPicAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_pic_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPICDEFAULT: {
          if ("layout/item_post_pic_default_0".equals(tag)) {
            return new ItemPostPicDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_pic_default is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPROPPACKAGE: {
          if ("layout/item_prop_package_0".equals(tag)) {
            return new ItemPropPackageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_prop_package is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPUSHMSGRECORD: {
          if ("layout/item_push_msg_record_0".equals(tag)) {
            return new ItemPushMsgRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_push_msg_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECOMMENDADDRESS: {
          if ("layout/item_recommend_address_0".equals(tag)) {
            return new ItemRecommendAddressBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_recommend_address is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHCOMPANY: {
          if ("layout/item_search_company_0".equals(tag)) {
            return new ItemSearchCompanyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_company is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSHORTJOB: {
          if ("layout/item_short_job_0".equals(tag)) {
            return new ItemShortJobBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_short_job is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMUSERMINEPROP: {
          if ("layout/item_user_mine_prop_0".equals(tag)) {
            return new ItemUserMinePropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_mine_prop is invalid. Received: " + tag);
        }
        // Traced example: layoutId R.layout.item_vip_faq looks up to 63. With the tag
        // layout/item_vip_faq_0, an ItemVipFaqBindingImpl is returned. A tag such as
        // layout/item_cs_faq_0 throws an IllegalArgumentException naming item_vip_faq.
        case  LAYOUT_ITEMVIPFAQ: {
          if ("layout/item_vip_faq_0".equals(tag)) {
            return new ItemVipFaqBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_faq is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMVIPUSEDRECORD: {
          if ("layout/item_vip_used_record_0".equals(tag)) {
            return new ItemVipUsedRecordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_used_record is invalid. Received: " + tag);
        }
        // item_vip_used_record_resume has its own number, 65, separate from item_vip_used_record
        // at 64. The two tags share a long common start, but equals compares whole strings, so
        // neither ever matches the other.
        case  LAYOUT_ITEMVIPUSEDRECORDRESUME: {
          if ("layout/item_vip_used_record_resume_0".equals(tag)) {
            return new ItemVipUsedRecordResumeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_vip_used_record_resume is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMWALLETRECORDDETAIL: {
          if ("layout/item_wallet_record_detail_0".equals(tag)) {
            return new ItemWalletRecordDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_wallet_record_detail is invalid. Received: " + tag);
        }
        // Pager-item cases 67 to 71 follow; they are matched the same way as every other
        // single-root layout.
        case  LAYOUT_PAGERITEMALLCOMPANYPRODUCT: {
          if ("layout/pager_item_all_company_product_0".equals(tag)) {
            return new PagerItemAllCompanyProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_item_all_company_product is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGERITEMCOUPON: {
          if ("layout/pager_item_coupon_0".equals(tag)) {
            return new PagerItemCouponBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_item_coupon is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGERITEMMINEPROP: {
          if ("layout/pager_item_mine_prop_0".equals(tag)) {
            return new PagerItemMinePropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_item_mine_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_PAGERITEMMINEWALLET: {
          if ("layout/pager_item_mine_wallet_0".equals(tag)) {
            return new PagerItemMineWalletBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_item_mine_wallet is invalid. Received: " + tag);
        }
        // Last case, number 71. The switch has no default, so any other positive value would fall
        // through to the null return, though the lookup table never produces one.
        case  LAYOUT_PAGERITEMUSERMINEPROP: {
          if ("layout/pager_item_user_mine_prop_0".equals(tag)) {
            return new PagerItemUserMinePropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_item_user_mine_prop is invalid. Received: " + tag);
        }
      }
    }
    // Null here lets the caller look elsewhere, for example in the library mappers listed by
    // collectDependencies.
    return null;
  }

  /**
   * Variant for layouts whose inflation yields several root views. It guards against a null or
   * empty array, then resolves the layout and checks the first view's tag as the single-view
   * method does. No layout of this module is listed under it, so every call that does not throw
   * ends in the null return.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Without this check, views[0] below would throw for an empty or null array; here both simply
    // mean no binding.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view method; unregistered ids skip the tag check entirely.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined. For a registered layout a missing tag still throws,
      // even though the method then returns null.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case labels are present, so control always leaves the switch without a match.
      switch(localizedLayoutId) {
      }
    }
    // Every path that does not throw arrives here with null.
    return null;
  }

  /**
   * Reverse of the tag check: turns a root-view tag string into the R.layout id it belongs to, or
   * 0 when the tag is null or not one of this module's 71 tags.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 before the map is touched. HashMap would accept a null key,
    // but none is ever stored, so the result would be 0 either way.
    if (tag == null) {
      return 0;
    }
    // Touching InnerLayoutIdLookup here triggers its static initializer the first time, so the 71
    // string keys are built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test must come before unboxing, because unboxing a null Integer throws
    // NullPointerException. Example: layout/item_short_job_0 yields R.layout.item_short_job, while
    // layout/unknown_0 yields 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding-variable id back to its name: ids 0, 1 and 2 give _all, item and vm. Any other
   * id gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call loads InnerBrLookup and fills its three entries; nothing here substitutes a
    // default, so callers receive null unchanged for unknown ids.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the mappers of the libraries this module builds on, so the framework can also resolve
   * layouts and variable ids that belong to them. A fresh list and fresh mapper instances are made
   * on every call; nothing is cached here.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six adds below, so the list never has to grow while being filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // The base adapters mapper comes first. Of the other five, three share the
    // bindingcollectionadapter2 package prefix, covering its core, RecyclerView and ViewPager2
    // parts.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.hyphenate.easeui.DataBinderMapperImpl());
    result.add(new me.goldze.mvvmhabit.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.recyclerview.DataBinderMapperImpl());
    result.add(new me.tatarka.bindingcollectionadapter2.viewpager2.DataBinderMapperImpl());
    // The returned list is a mutable ArrayList that the caller owns.
    return result;
  }

  /**
   * Holder class for the variable-name table. As a nested static class, it is initialised only on
   * first access from convertBrIdToString, not when DataBinderMapperImpl itself loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 fits the three entries exactly.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // Unlike the layout numbers, these ids start at 0, because here 0 is a real key rather than
      // a not-found marker.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "vm");
    }
  }

  /**
   * Holder for the tag-to-resource-id map used by getLayoutId. Its keys mirror the tag strings
   * tested in getDataBinder, and both must list the same layouts with the same spelling, or a tag
   * could resolve to an id that getDataBinder rejects.
   */
  private static class InnerLayoutIdLookup {
    /**
     * An initial capacity of 71 rounds up to a table of 128 buckets. Its default resize threshold
     * of 96 stays above the 71 entries, so the map never rehashes while being filled.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(71);

    static {
      // Each key is the tag text getDataBinder expects on the root view, and each value is the
      // matching R.layout id. This table is therefore the inverse of the tag checks in the switch.
      sKeys.put("layout/activity_all_coupon_0", com.zenroro.xiaomei.xm.R.layout.activity_all_coupon);
      sKeys.put("layout/activity_company_address_0", com.zenroro.xiaomei.xm.R.layout.activity_company_address);
      sKeys.put("layout/activity_company_complete_info_0", com.zenroro.xiaomei.xm.R.layout.activity_company_complete_info);
      sKeys.put("layout/activity_company_edit_address_0", com.zenroro.xiaomei.xm.R.layout.activity_company_edit_address);
      sKeys.put("layout/activity_company_info_0", com.zenroro.xiaomei.xm.R.layout.activity_company_info);
      sKeys.put("layout/activity_company_open_vip_0", com.zenroro.xiaomei.xm.R.layout.activity_company_open_vip);
      sKeys.put("layout/activity_company_select_address_0", com.zenroro.xiaomei.xm.R.layout.activity_company_select_address);
      sKeys.put("layout/activity_company_vip_0", com.zenroro.xiaomei.xm.R.layout.activity_company_vip);
      sKeys.put("layout/activity_create_company_0", com.zenroro.xiaomei.xm.R.layout.activity_create_company);
      sKeys.put("layout/activity_edit_company_info_0", com.zenroro.xiaomei.xm.R.layout.activity_edit_company_info);
      sKeys.put("layout/activity_edit_mine_company_0", com.zenroro.xiaomei.xm.R.layout.activity_edit_mine_company);
      sKeys.put("layout/activity_mine_charge_0", com.zenroro.xiaomei.xm.R.layout.activity_mine_charge);
      sKeys.put("layout/activity_mine_prop_0", com.zenroro.xiaomei.xm.R.layout.activity_mine_prop);
      sKeys.put("layout/activity_mine_wallet_0", com.zenroro.xiaomei.xm.R.layout.activity_mine_wallet);
      sKeys.put("layout/activity_name_auth_0", com.zenroro.xiaomei.xm.R.layout.activity_name_auth);
      sKeys.put("layout/activity_permisstion_set_0", com.zenroro.xiaomei.xm.R.layout.activity_permisstion_set);
      sKeys.put("layout/activity_process_0", com.zenroro.xiaomei.xm.R.layout.activity_process);
      sKeys.put("layout/activity_prop_confirm_pay_0", com.zenroro.xiaomei.xm.R.layout.activity_prop_confirm_pay);
      sKeys.put("layout/activity_prop_home_0", com.zenroro.xiaomei.xm.R.layout.activity_prop_home);
      sKeys.put("layout/activity_prop_package_buy_0", com.zenroro.xiaomei.xm.R.layout.activity_prop_package_buy);
      sKeys.put("layout/activity_pull_new_desc_0", com.zenroro.xiaomei.xm.R.layout.activity_pull_new_desc);
      sKeys.put("layout/activity_pull_new_home_0", com.zenroro.xiaomei.xm.R.layout.activity_pull_new_home);
      sKeys.put("layout/activity_push_msg_list_0", com.zenroro.xiaomei.xm.R.layout.activity_push_msg_list);
      sKeys.put("layout/activity_short_job_list_0", com.zenroro.xiaomei.xm.R.layout.activity_short_job_list);
      sKeys.put("layout/activity_user_buy_prop_0", com.zenroro.xiaomei.xm.R.layout.activity_user_buy_prop);
      sKeys.put("layout/activity_user_mine_prop_0", com.zenroro.xiaomei.xm.R.layout.activity_user_mine_prop);
      sKeys.put("layout/activity_user_prop_home_0", com.zenroro.xiaomei.xm.R.layout.activity_user_prop_home);
      sKeys.put("layout/activity_vip_question_0", com.zenroro.xiaomei.xm.R.layout.activity_vip_question);
      sKeys.put("layout/activity_vip_used_record_0", com.zenroro.xiaomei.xm.R.layout.activity_vip_used_record);
      sKeys.put("layout/dialog_all_company_address_0", com.zenroro.xiaomei.xm.R.layout.dialog_all_company_address);
      sKeys.put("layout/dialog_all_company_product_0", com.zenroro.xiaomei.xm.R.layout.dialog_all_company_product);
      sKeys.put("layout/dialog_all_coupons_0", com.zenroro.xiaomei.xm.R.layout.dialog_all_coupons);
      sKeys.put("layout/dialog_recommend_address_0", com.zenroro.xiaomei.xm.R.layout.dialog_recommend_address);
      sKeys.put("layout/dialog_service_question_0", com.zenroro.xiaomei.xm.R.layout.dialog_service_question);
      sKeys.put("layout/fragment_company_found_0", com.zenroro.xiaomei.xm.R.layout.fragment_company_found);
      sKeys.put("layout/fragment_company_mine_0", com.zenroro.xiaomei.xm.R.layout.fragment_company_mine);
      sKeys.put("layout/fragment_user_found_0", com.zenroro.xiaomei.xm.R.layout.fragment_user_found);
      sKeys.put("layout/item_all_company_address_0", com.zenroro.xiaomei.xm.R.layout.item_all_company_address);
      sKeys.put("layout/item_company_address_choose_0", com.zenroro.xiaomei.xm.R.layout.item_company_address_choose);
      sKeys.put("layout/item_company_edit_address_0", com.zenroro.xiaomei.xm.R.layout.item_company_edit_address);
      sKeys.put("layout/item_company_info_address_0", com.zenroro.xiaomei.xm.R.layout.item_company_info_address);
      sKeys.put("layout/item_company_info_pic_0", com.zenroro.xiaomei.xm.R.layout.item_company_info_pic);
      sKeys.put("layout/item_company_product_0", com.zenroro.xiaomei.xm.R.layout.item_company_product);
      sKeys.put("layout/item_coupon_horizontal_0", com.zenroro.xiaomei.xm.R.layout.item_coupon_horizontal);
      sKeys.put("layout/item_coupon_new_0", com.zenroro.xiaomei.xm.R.layout.item_coupon_new);
      sKeys.put("layout/item_create_company_pic_add_0", com.zenroro.xiaomei.xm.R.layout.item_create_company_pic_add);
      sKeys.put("layout/item_create_company_pic_default_0", com.zenroro.xiaomei.xm.R.layout.item_create_company_pic_default);
      sKeys.put("layout/item_cs_faq_0", com.zenroro.xiaomei.xm.R.layout.item_cs_faq);
      sKeys.put("layout/item_edit_company_address_0", com.zenroro.xiaomei.xm.R.layout.item_edit_company_address);
      sKeys.put("layout/item_edit_company_product_0", com.zenroro.xiaomei.xm.R.layout.item_edit_company_product);
      sKeys.put("layout/item_found_company_0", com.zenroro.xiaomei.xm.R.layout.item_found_company);
      sKeys.put("layout/item_mine_other_fun_0", com.zenroro.xiaomei.xm.R.layout.item_mine_other_fun);
      sKeys.put("layout/item_mine_prop_0", com.zenroro.xiaomei.xm.R.layout.item_mine_prop);
      sKeys.put("layout/item_mine_wallet_record_0", com.zenroro.xiaomei.xm.R.layout.item_mine_wallet_record);
      sKeys.put("layout/item_post_pic_add_0", com.zenroro.xiaomei.xm.R.layout.item_post_pic_add);
      sKeys.put("layout/item_post_pic_default_0", com.zenroro.xiaomei.xm.R.layout.item_post_pic_default);
      sKeys.put("layout/item_prop_package_0", com.zenroro.xiaomei.xm.R.layout.item_prop_package);
      sKeys.put("layout/item_push_msg_record_0", com.zenroro.xiaomei.xm.R.layout.item_push_msg_record);
      sKeys.put("layout/item_recommend_address_0", com.zenroro.xiaomei.xm.R.layout.item_recommend_address);
      sKeys.put("layout/item_search_company_0", com.zenroro.xiaomei.xm.R.layout.item_search_company);
      sKeys.put("layout/item_short_job_0", com.zenroro.xiaomei.xm.R.layout.item_short_job);
      sKeys.put("layout/item_user_mine_prop_0", com.zenroro.xiaomei.xm.R.layout.item_user_mine_prop);
      sKeys.put("layout/item_vip_faq_0", com.zenroro.xiaomei.xm.R.layout.item_vip_faq);
      sKeys.put("layout/item_vip_used_record_0", com.zenroro.xiaomei.xm.R.layout.item_vip_used_record);
      sKeys.put("layout/item_vip_used_record_resume_0", com.zenroro.xiaomei.xm.R.layout.item_vip_used_record_resume);
      sKeys.put("layout/item_wallet_record_detail_0", com.zenroro.xiaomei.xm.R.layout.item_wallet_record_detail);
      sKeys.put("layout/pager_item_all_company_product_0", com.zenroro.xiaomei.xm.R.layout.pager_item_all_company_product);
      sKeys.put("layout/pager_item_coupon_0", com.zenroro.xiaomei.xm.R.layout.pager_item_coupon);
      sKeys.put("layout/pager_item_mine_prop_0", com.zenroro.xiaomei.xm.R.layout.pager_item_mine_prop);
      sKeys.put("layout/pager_item_mine_wallet_0", com.zenroro.xiaomei.xm.R.layout.pager_item_mine_wallet);
      // Last of 71 entries, matching the count of local layout numbers. A layout registered
      // elsewhere in this class but not here would make getLayoutId return 0 for its tag.
      sKeys.put("layout/pager_item_user_mine_prop_0", com.zenroro.xiaomei.xm.R.layout.pager_item_user_mine_prop);
    }
  }
}
