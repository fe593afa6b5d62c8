/*
 * Turns layout ids and view tags into binding objects for the app's activity and fragment layouts.
 * getDataBinder switches on the layout id, calls the matching class's static bind with the view
 * and component, and returns null for any id it does not list. getLayoutId goes the other way: it
 * turns a view tag of the form "layout/<name>_0" into the same layout id constants, so its result
 * can be passed straight to getDataBinder. Unknown or null tags give 0. convertBrIdToString reads
 * names from the static InnerBrLookup table, which is the only state the class holds, and nothing
 * here writes to it.
 */
package android.databinding;

import android.view.View;

import com.example.me.weizai.R;
import com.example.me.weizai.databinding.ActivityAddCompanyInformationBinding;
import com.example.me.weizai.databinding.ActivityAddNewsBinding;
import com.example.me.weizai.databinding.ActivityAddProductNameBinding;
import com.example.me.weizai.databinding.ActivityAnswerLiebiaoBinding;
import com.example.me.weizai.databinding.ActivityBigImageShowBinding;
import com.example.me.weizai.databinding.ActivityChangeProductNameBinding;
import com.example.me.weizai.databinding.ActivityCompanyInformationBinding;
import com.example.me.weizai.databinding.ActivityCompanyProfileBinding;
import com.example.me.weizai.databinding.ActivityContactUsBinding;
import com.example.me.weizai.databinding.ActivityCustomerInformationBinding;
import com.example.me.weizai.databinding.ActivityFindPasswordBinding;
import com.example.me.weizai.databinding.ActivityMainBinding;
import com.example.me.weizai.databinding.ActivityMainEditTechniclDirectorBinding;
import com.example.me.weizai.databinding.ActivityMainLoginBinding;
import com.example.me.weizai.databinding.ActivityMainQiDongBinding;
import com.example.me.weizai.databinding.ActivityMainRegisterBinding;
import com.example.me.weizai.databinding.ActivityMainResetPasswordBinding;
import com.example.me.weizai.databinding.ActivityMainViewPageImageShowBinding;
import com.example.me.weizai.databinding.ActivityMainWelcomeBinding;
import com.example.me.weizai.databinding.ActivityMySendQuestionBinding;
import com.example.me.weizai.databinding.ActivityNewsDetailsBinding;
import com.example.me.weizai.databinding.ActivityNewsManageBinding;
import com.example.me.weizai.databinding.ActivityNewsManageChangeBinding;
import com.example.me.weizai.databinding.ActivityOpenAccountBinding;
import com.example.me.weizai.databinding.ActivityOrderLieBiaoBinding;
import com.example.me.weizai.databinding.ActivityProductDetailBinding;
import com.example.me.weizai.databinding.ActivityProductManageBinding;
import com.example.me.weizai.databinding.ActivitySetProductNameBinding;
import com.example.me.weizai.databinding.ActivitySubmitQuestionBinding;
import com.example.me.weizai.databinding.ActivityTiWenHuifuBinding;
import com.example.me.weizai.databinding.ActivityTiWenLieBiaoBinding;
import com.example.me.weizai.databinding.ActivityWriteAnswerBinding;
import com.example.me.weizai.databinding.FragmentCustomerBinding;
import com.example.me.weizai.databinding.FragmentHomeOrderBinding;
import com.example.me.weizai.databinding.FragmentMyBinding;
import com.example.me.weizai.databinding.FragmentShouYeBinding;
import com.example.me.weizai.databinding.FragmentTechnicalDirectorBinding;

/**
 * Used internally to map layouts to ViewDataBinding classes.
 */
class DataBinderMapper {
  /**
   * Compile-time constant with the value 16. Being static final, it can be read by name without a
   * DataBinderMapper instance, and no method in this class reads it.
   */
  final static int TARGET_MIN_SDK = 16;
  
  /**
   * No-argument constructor that does no setup. Every lookup is either a switch or the static
   * InnerBrLookup table, so instances carry no state and any instance behaves the same.
   */
  public DataBinderMapper() {
  }

  /**
   * Builds the binding for a single root view. The layout id picks the class, and the view is
   * handed to that class's bind together with bindingComponent. For example, the fragment_my
   * layout id returns FragmentMyBinding.bind(view, bindingComponent). No check is made here that
   * the view was really inflated from that layout, so the caller must pass a matching pair.
   */
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // Each case returns directly, so there is no fall-through between layouts. An id that matches
    // none of the cases leaves the switch and reaches the null return below.
    switch(layoutId) {
                // Case labels must be compile-time constants, so these layout ids have to be
                // constant int fields. A layout that is added or renamed needs a matching entry
                // both in this switch and in the tag switch of getLayoutId.
                case R.layout.activity_add__company__information: {
                  return ActivityAddCompanyInformationBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_add__news: {
                  return ActivityAddNewsBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_add__product__name: {
                  return ActivityAddProductNameBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_answer__liebiao: {
                  return ActivityAnswerLiebiaoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_big__image_show: {
                  return ActivityBigImageShowBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_change__product_name: {
                  return ActivityChangeProductNameBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_company__information: {
                  return ActivityCompanyInformationBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_company_profile: {
                  return ActivityCompanyProfileBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_contact__us: {
                  return ActivityContactUsBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_customer__information: {
                  return ActivityCustomerInformationBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_find__password: {
                  return ActivityFindPasswordBinding.bind(view, bindingComponent);
                }
                // The layout named activity_main_, with a trailing underscore, maps to
                // ActivityMainBinding. Its tag in getLayoutId is "layout/activity_main__0".
                case R.layout.activity_main_: {
                  return ActivityMainBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_main__edit__technicl_director: {
                  return ActivityMainEditTechniclDirectorBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_main__login: {
                  return ActivityMainLoginBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_main__qi_dong: {
                  return ActivityMainQiDongBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_main__register: {
                  return ActivityMainRegisterBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_main__reset__password: {
                  return ActivityMainResetPasswordBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_main__view_page_image_show: {
                  return ActivityMainViewPageImageShowBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_main__welcome: {
                  return ActivityMainWelcomeBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_my__send__question: {
                  return ActivityMySendQuestionBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_news__manage: {
                  return ActivityNewsManageBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_news__manage__change: {
                  return ActivityNewsManageChangeBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_news_details: {
                  return ActivityNewsDetailsBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_open__account: {
                  return ActivityOpenAccountBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_order__lie_biao: {
                  return ActivityOrderLieBiaoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_product__detail: {
                  return ActivityProductDetailBinding.bind(view, bindingComponent);
                }
                // The trailing underscore of activity_product__manage_ is part of the layout name.
                // The matching tag below is "layout/activity_product__manage__0".
                case R.layout.activity_product__manage_: {
                  return ActivityProductManageBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_set_product_name: {
                  return ActivitySetProductNameBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_submit__question: {
                  return ActivitySubmitQuestionBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_ti_wen__huifu: {
                  return ActivityTiWenHuifuBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_ti_wen__lie_biao: {
                  return ActivityTiWenLieBiaoBinding.bind(view, bindingComponent);
                }
                case R.layout.activity_write__answer: {
                  return ActivityWriteAnswerBinding.bind(view, bindingComponent);
                }
                // Fragment layouts go through the same bind(view, bindingComponent) call as
                // activity layouts, so the mapper treats both kinds alike.
                case R.layout.fragment_customer: {
                  return FragmentCustomerBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_home_order: {
                  return FragmentHomeOrderBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_my: {
                  return FragmentMyBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_shou_ye: {
                  return FragmentShouYeBinding.bind(view, bindingComponent);
                }
                case R.layout.fragment_technical__director: {
                  return FragmentTechnicalDirectorBinding.bind(view, bindingComponent);
                }
    }
    // Reached for any unlisted layout id, including 0, which is what getLayoutId returns for an
    // unknown or null tag. Callers therefore have to handle a null result.
    return null;
  }

  /**
   * Overload for a layout whose content is several root views. It returns null for every layout id
   * and every array, so no binding is produced through this path.
   */
  ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId) {
    return null;
  }

  /**
   * Maps a view tag back to its layout id in two steps: the switch on tag.hashCode() narrows the
   * search to at most one candidate string, then equals confirms the exact text. For example,
   * "layout/fragment_my_0" gives the fragment_my layout id. "layout/fragment_my_1" matches no
   * candidate and gives 0.
   */
  int getLayoutId(String tag) {
    // Calling hashCode on a null tag would throw, so null is answered with 0 first, the same value
    // an unknown tag gets.
    if (tag == null) {
      return 0;
    }
    // String.hashCode depends only on the characters, so the same tag always lands on the same
    // case. Hashing lets the switch jump to one case instead of comparing the tag against every
    // known string.
    final int code = tag.hashCode();
    switch(code) {
        // Two different strings can share a hash, so reaching a case is not proof of a match. The
        // equals test inside rejects such a string, and break then sends it to the final return of
        // 0.
        case -2035239888: {
          if(tag.equals("layout/activity_find__password_0")) {
                return R.layout.activity_find__password;
          }
          // Leaving with break rather than falling into the next case means a hash match with the
          // wrong text still ends at the not-found return.
          break;
        }
        case -2015014444: {
          if(tag.equals("layout/activity_main__edit__technicl_director_0")) {
                return R.layout.activity_main__edit__technicl_director;
          }
          break;
        }
        case -1676979001: {
          // The comparison is exact and case-sensitive. "Layout/fragment_my_0", or the same tag
          // with a trailing space, fails here and yields 0.
          if(tag.equals("layout/fragment_my_0")) {
                return R.layout.fragment_my;
          }
          break;
        }
        case -1660578649: {
          if(tag.equals("layout/activity_change__product_name_0")) {
                return R.layout.activity_change__product_name;
          }
          break;
        }
        case -1650507005: {
          if(tag.equals("layout/activity_write__answer_0")) {
                return R.layout.activity_write__answer;
          }
          break;
        }
        case -1615493130: {
          if(tag.equals("layout/activity_add__company__information_0")) {
                return R.layout.activity_add__company__information;
          }
          break;
        }
        case -1425905637: {
          if(tag.equals("layout/activity_ti_wen__huifu_0")) {
                return R.layout.activity_ti_wen__huifu;
          }
          break;
        }
        case -1416850771: {
          if(tag.equals("layout/activity_company_profile_0")) {
                return R.layout.activity_company_profile;
          }
          break;
        }
        case -1199185446: {
          if(tag.equals("layout/activity_add__news_0")) {
                return R.layout.activity_add__news;
          }
          break;
        }
        case -1178246636: {
          if(tag.equals("layout/activity_news__manage_0")) {
                return R.layout.activity_news__manage;
          }
          break;
        }
        case -601004777: {
          if(tag.equals("layout/activity_main__reset__password_0")) {
                return R.layout.activity_main__reset__password;
          }
          break;
        }
        case -488884181: {
          if(tag.equals("layout/activity_company__information_0")) {
                return R.layout.activity_company__information;
          }
          break;
        }
        case -459470087: {
          if(tag.equals("layout/fragment_customer_0")) {
                return R.layout.fragment_customer;
          }
          break;
        }
        case -400366312: {
          if(tag.equals("layout/activity_main__qi_dong_0")) {
                return R.layout.activity_main__qi_dong;
          }
          break;
        }
        case -221891818: {
          if(tag.equals("layout/activity_my__send__question_0")) {
                return R.layout.activity_my__send__question;
          }
          break;
        }
        case 132431732: {
          if(tag.equals("layout/activity_customer__information_0")) {
                return R.layout.activity_customer__information;
          }
          break;
        }
        case 137684688: {
          if(tag.equals("layout/fragment_technical__director_0")) {
                return R.layout.fragment_technical__director;
          }
          break;
        }
        case 237065784: {
          if(tag.equals("layout/activity_main__register_0")) {
                return R.layout.activity_main__register;
          }
          break;
        }
        case 251445004: {
          // A tag is the layout name followed by _0. So activity_main_ becomes
          // "layout/activity_main__0", with a double underscore before the 0.
          if(tag.equals("layout/activity_main__0")) {
                return R.layout.activity_main_;
          }
          break;
        }
        case 311177740: {
          if(tag.equals("layout/activity_main__view_page_image_show_0")) {
                return R.layout.activity_main__view_page_image_show;
          }
          break;
        }
        case 446800933: {
          if(tag.equals("layout/activity_answer__liebiao_0")) {
                return R.layout.activity_answer__liebiao;
          }
          break;
        }
        case 735871111: {
          if(tag.equals("layout/activity_big__image_show_0")) {
                return R.layout.activity_big__image_show;
          }
          break;
        }
        case 929874514: {
          if(tag.equals("layout/activity_news_details_0")) {
                return R.layout.activity_news_details;
          }
          break;
        }
        case 963241470: {
          if(tag.equals("layout/activity_ti_wen__lie_biao_0")) {
                return R.layout.activity_ti_wen__lie_biao;
          }
          break;
        }
        case 985237079: {
          if(tag.equals("layout/fragment_shou_ye_0")) {
                return R.layout.fragment_shou_ye;
          }
          break;
        }
        case 1027293632: {
          if(tag.equals("layout/activity_order__lie_biao_0")) {
                return R.layout.activity_order__lie_biao;
          }
          break;
        }
        case 1278799542: {
          if(tag.equals("layout/activity_main__login_0")) {
                return R.layout.activity_main__login;
          }
          break;
        }
        case 1279154791: {
          if(tag.equals("layout/activity_product__manage__0")) {
                return R.layout.activity_product__manage_;
          }
          break;
        }
        case 1357999177: {
          if(tag.equals("layout/activity_open__account_0")) {
                return R.layout.activity_open__account;
          }
          break;
        }
        case 1552452132: {
          if(tag.equals("layout/activity_contact__us_0")) {
                return R.layout.activity_contact__us;
          }
          break;
        }
        case 1609964564: {
          if(tag.equals("layout/activity_set_product_name_0")) {
                return R.layout.activity_set_product_name;
          }
          break;
        }
        case 1794011814: {
          if(tag.equals("layout/activity_product__detail_0")) {
                return R.layout.activity_product__detail;
          }
          break;
        }
        case 1882487151: {
          if(tag.equals("layout/activity_main__welcome_0")) {
                return R.layout.activity_main__welcome;
          }
          break;
        }
        case 1913532553: {
          if(tag.equals("layout/fragment_home_order_0")) {
                return R.layout.fragment_home_order;
          }
          break;
        }
        case 1993984986: {
          if(tag.equals("layout/activity_submit__question_0")) {
                return R.layout.activity_submit__question;
          }
          break;
        }
        case 2031396341: {
          if(tag.equals("layout/activity_add__product__name_0")) {
                return R.layout.activity_add__product__name;
          }
          break;
        }
        case 2056086180: {
          if(tag.equals("layout/activity_news__manage__change_0")) {
                return R.layout.activity_news__manage__change;
          }
          break;
        }
    }
    // Reached when no case label equals the hash, or when the matching case's string differs from
    // the tag. 0 serves as the not-found value here, the same value null tags get.
    return 0;
  }

  /**
   * Turns a numeric id into its name by indexing InnerBrLookup.sKeys. With the one-entry table, id
   * 0 gives "_all" and every other id gives null.
   */
  String convertBrIdToString(int id) {
    // Bounds check before indexing. A negative id, or one at or past the table length such as -1
    // or 1, returns null instead of throwing ArrayIndexOutOfBoundsException.
    if (id < 0 || id >= InnerBrLookup.sKeys.length) {
        return null;
    }
    // Once in range, the id is used directly as the array index, so an entry's position in sKeys
    // is its id.
    return InnerBrLookup.sKeys[id];
  }

  /**
   * Keeps the name table in a nested class, so the array is created when InnerBrLookup is first
   * initialised. That happens on the first read of sKeys in convertBrIdToString's bounds check.
   */
  private static class InnerBrLookup {
    /**
     * Index 0 holds "_all". Entries must stay in id order, because convertBrIdToString maps an id
     * to a name by position alone.
     */
    static String[] sKeys = new String[] {
      "_all"};
  }
}
