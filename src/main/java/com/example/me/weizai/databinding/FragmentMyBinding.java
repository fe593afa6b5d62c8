/*
 * Gives typed access to the 46 views with ids in the fragment_my layout and to its root container.
 * A static table assigns each id a slot from 1 to 46, mapBindings fills a 47-entry array in one
 * pass over the view tree, and the constructor copies each slot into a final field. Slot 0 holds
 * the root, whose marker tag is cleared once the binding exists. No variables or observable fields
 * are bound, so the dirty-flag methods only record and clear a pending rebind that changes no
 * view. Instances come from the inflate overloads, which inflate the layout, or from bind, which
 * wraps an already inflated view after checking its tag.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.R;
import de.hdodenhof.circleimageview.CircleImageView;

public class FragmentMyBinding extends ViewDataBinding {

    /**
     * Null because the layout includes no nested layouts, so no include slots are reserved.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Keys are view ids and values are slot indexes. The indexes run 1 to 46 with no gaps or
     * repeats, and each must stay below the 47 given to mapBindings, or a view would be written
     * past the array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.me_BGARefreshLayout, 1);
        sViewsWithIds.put(R.id.text_exit, 2);
        sViewsWithIds.put(R.id.text_change_password, 3);
        sViewsWithIds.put(R.id.cardview_logo, 4);
        sViewsWithIds.put(R.id.text_geren_nickname, 5);
        sViewsWithIds.put(R.id.relative_send_question, 6);
        sViewsWithIds.put(R.id.send_question_image, 7);
        sViewsWithIds.put(R.id.relative_submit_questiuon, 8);
        sViewsWithIds.put(R.id.submit_questiuon_image, 9);
        sViewsWithIds.put(R.id.my_sendquestions_text, 10);
        sViewsWithIds.put(R.id.myFragment_my_tiwen_hongdian, 11);
        sViewsWithIds.put(R.id.relative_my_order, 12);
        sViewsWithIds.put(R.id.order_image, 13);
        sViewsWithIds.put(R.id.relative_contact_us, 14);
        sViewsWithIds.put(R.id.contact_image, 15);
        sViewsWithIds.put(R.id.relative_about_us, 16);
        sViewsWithIds.put(R.id.about_image, 17);
        sViewsWithIds.put(R.id.relativelayout_company_profile, 18);
        sViewsWithIds.put(R.id.company_profile_image, 19);
        sViewsWithIds.put(R.id.relativelayout_set_product_name, 20);
        sViewsWithIds.put(R.id.set_prodiuct_name_image, 21);
        sViewsWithIds.put(R.id.relative_open_account, 22);
        sViewsWithIds.put(R.id.open_account_image, 23);
        sViewsWithIds.put(R.id.relative_account_manage, 24);
        sViewsWithIds.put(R.id.account_manage_image, 25);
        sViewsWithIds.put(R.id.relative_question_liebiao, 26);
        sViewsWithIds.put(R.id.question_liebiao_image, 27);
        sViewsWithIds.put(R.id.question_liebiao_text, 28);
        sViewsWithIds.put(R.id.myFragment_tiwen_hongdian, 29);
        sViewsWithIds.put(R.id.relativelayout_order_liebiao, 30);
        sViewsWithIds.put(R.id.order_liebiao_image, 31);
        sViewsWithIds.put(R.id.relativelayout_write_question, 32);
        sViewsWithIds.put(R.id.write_question_image, 33);
        sViewsWithIds.put(R.id.relativelayout_answer_liebiao, 34);
        sViewsWithIds.put(R.id.answer_liebiao_image, 35);
        sViewsWithIds.put(R.id.relativelayout_add_product, 36);
        sViewsWithIds.put(R.id.add_product_image, 37);
        sViewsWithIds.put(R.id.relativelayout_product_manage, 38);
        sViewsWithIds.put(R.id.product_manage_image, 39);
        sViewsWithIds.put(R.id.relativelayout_add_news, 40);
        sViewsWithIds.put(R.id.add_news_image, 41);
        sViewsWithIds.put(R.id.relativelayout_news_manage, 42);
        sViewsWithIds.put(R.id.news_manage_image, 43);
        sViewsWithIds.put(R.id.relative_change_password, 44);
        sViewsWithIds.put(R.id.image_change_password, 45);
        sViewsWithIds.put(R.id.my_text, 46);
    }

    // views
    @NonNull
    public final ImageView aboutImage;
    @NonNull
    public final ImageView accountManageImage;
    @NonNull
    public final ImageView addNewsImage;
    @NonNull
    public final ImageView addProductImage;
    @NonNull
    public final ImageView answerLiebiaoImage;
    /**
     * Declared as the CircleImageView library type, so the view at slot 4 must be that class for
     * the cast to succeed.
     */
    @NonNull
    public final CircleImageView cardviewLogo;
    @NonNull
    public final ImageView companyProfileImage;
    @NonNull
    public final ImageView contactImage;
    @NonNull
    public final ImageView imageChangePassword;
    /**
     * Typed as the BGARefreshLayout library class; the constructor's cast requires slot 1 to hold
     * exactly that type or a subclass.
     */
    @NonNull
    public final BGARefreshLayout meBGARefreshLayout;
    @NonNull
    public final ImageView myFragmentMyTiwenHongdian;
    @NonNull
    public final ImageView myFragmentTiwenHongdian;
    @NonNull
    public final TextView mySendquestionsText;
    @NonNull
    public final TextView myText;
    @NonNull
    public final ImageView newsManageImage;
    @NonNull
    public final ImageView openAccountImage;
    @NonNull
    public final ImageView orderImage;
    @NonNull
    public final ImageView orderLiebiaoImage;
    @NonNull
    public final ImageView productManageImage;
    @NonNull
    public final ImageView questionLiebiaoImage;
    @NonNull
    public final TextView questionLiebiaoText;
    @NonNull
    public final RelativeLayout relativeAboutUs;
    @NonNull
    public final RelativeLayout relativeAccountManage;
    @NonNull
    public final RelativeLayout relativeChangePassword;
    @NonNull
    public final RelativeLayout relativeContactUs;
    @NonNull
    public final RelativeLayout relativeMyOrder;
    @NonNull
    public final RelativeLayout relativeOpenAccount;
    @NonNull
    public final RelativeLayout relativeQuestionLiebiao;
    @NonNull
    public final RelativeLayout relativeSendQuestion;
    @NonNull
    public final RelativeLayout relativeSubmitQuestiuon;
    @NonNull
    public final RelativeLayout relativelayoutAddNews;
    @NonNull
    public final RelativeLayout relativelayoutAddProduct;
    @NonNull
    public final RelativeLayout relativelayoutAnswerLiebiao;
    @NonNull
    public final RelativeLayout relativelayoutCompanyProfile;
    @NonNull
    public final RelativeLayout relativelayoutNewsManage;
    @NonNull
    public final RelativeLayout relativelayoutOrderLiebiao;
    @NonNull
    public final RelativeLayout relativelayoutProductManage;
    @NonNull
    public final RelativeLayout relativelayoutSetProductName;
    @NonNull
    public final RelativeLayout relativelayoutWriteQuestion;
    @NonNull
    public final ImageView sendQuestionImage;
    @NonNull
    public final ImageView setProdiuctNameImage;
    @NonNull
    public final ImageView submitQuestiuonImage;
    @NonNull
    public final TextView textChangePassword;
    @NonNull
    public final TextView textExit;
    @NonNull
    public final TextView textGerenNickname;
    @NonNull
    public final ImageView writeQuestionImage;
    // holder
    private final LinearLayout mboundView0;
    /**
     * Begins as -1 with all 64 bits set, so a binding is pending before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    public FragmentMyBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The trailing 0 tells the base class that no observable fields are tracked, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0);
        // Visits the tree once and returns 47 slots: index 0 for the tagged root and 1 to 46 from
        // sViewsWithIds. Views without an id in that table get no slot, and an id the layout lacks
        // leaves a null slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 47, sIncludes, sViewsWithIds);
        // Each cast assumes the layout's view type; for example, slot 17 must hold an ImageView or
        // construction fails with ClassCastException.
        this.aboutImage = (ImageView) bindings[17];
        this.accountManageImage = (ImageView) bindings[25];
        this.addNewsImage = (ImageView) bindings[41];
        this.addProductImage = (ImageView) bindings[37];
        this.answerLiebiaoImage = (ImageView) bindings[35];
        // The slot-4 view is read as a CircleImageView even though the field name mentions a card
        // view.
        this.cardviewLogo = (CircleImageView) bindings[4];
        this.companyProfileImage = (ImageView) bindings[19];
        this.contactImage = (ImageView) bindings[15];
        this.imageChangePassword = (ImageView) bindings[45];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the marker tag cleared, a second bind on this view sees a different tag and throws.
        this.mboundView0.setTag(null);
        // Slot 1 is the first id in the table and is cast to the refresh layout type.
        this.meBGARefreshLayout = (BGARefreshLayout) bindings[1];
        this.myFragmentMyTiwenHongdian = (ImageView) bindings[11];
        this.myFragmentTiwenHongdian = (ImageView) bindings[29];
        this.mySendquestionsText = (TextView) bindings[10];
        this.myText = (TextView) bindings[46];
        this.newsManageImage = (ImageView) bindings[43];
        this.openAccountImage = (ImageView) bindings[23];
        this.orderImage = (ImageView) bindings[13];
        this.orderLiebiaoImage = (ImageView) bindings[31];
        this.productManageImage = (ImageView) bindings[39];
        this.questionLiebiaoImage = (ImageView) bindings[27];
        this.questionLiebiaoText = (TextView) bindings[28];
        this.relativeAboutUs = (RelativeLayout) bindings[16];
        this.relativeAccountManage = (RelativeLayout) bindings[24];
        this.relativeChangePassword = (RelativeLayout) bindings[44];
        this.relativeContactUs = (RelativeLayout) bindings[14];
        this.relativeMyOrder = (RelativeLayout) bindings[12];
        this.relativeOpenAccount = (RelativeLayout) bindings[22];
        this.relativeQuestionLiebiao = (RelativeLayout) bindings[26];
        this.relativeSendQuestion = (RelativeLayout) bindings[6];
        this.relativeSubmitQuestiuon = (RelativeLayout) bindings[8];
        this.relativelayoutAddNews = (RelativeLayout) bindings[40];
        this.relativelayoutAddProduct = (RelativeLayout) bindings[36];
        this.relativelayoutAnswerLiebiao = (RelativeLayout) bindings[34];
        this.relativelayoutCompanyProfile = (RelativeLayout) bindings[18];
        this.relativelayoutNewsManage = (RelativeLayout) bindings[42];
        this.relativelayoutOrderLiebiao = (RelativeLayout) bindings[30];
        this.relativelayoutProductManage = (RelativeLayout) bindings[38];
        this.relativelayoutSetProductName = (RelativeLayout) bindings[20];
        this.relativelayoutWriteQuestion = (RelativeLayout) bindings[32];
        this.sendQuestionImage = (ImageView) bindings[7];
        this.setProdiuctNameImage = (ImageView) bindings[21];
        this.submitQuestiuonImage = (ImageView) bindings[9];
        this.textChangePassword = (TextView) bindings[3];
        this.textExit = (TextView) bindings[2];
        this.textGerenNickname = (TextView) bindings[5];
        this.writeQuestionImage = (ImageView) bindings[33];
        // Records this binding on the root view so the library can look it up from the view later.
        setRootTag(root);
        // Sets the dirty flag and requests a rebind; the rebind only clears the flag, since no
        // view property is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Uses the same monitor as hasPendingBindings and executeBindings, so flag reads and
        // resets do not interleave across threads.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending; only bit 0 is ever set after construction, but
            // the initial -1 also counts.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id and value, since no variable is declared; a caller passing any id
     * learns nothing was set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no field was registered for observation.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step; no view is then updated because nothing
        // depends on them.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates fragment_my, attaches it to root only when attachToRoot is
        // true, and returns the binding built for it.
        return DataBindingUtil.<FragmentMyBinding>inflate(inflater, R.layout.fragment_my, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root receives no LayoutParams from a container, then
        // goes through bind and its tag check.
        return bind(inflater.inflate(R.layout.fragment_my, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMyBinding bind(@NonNull View view) {
        // Passes the default component held by DataBindingUtil on to the two-argument bind.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal is the receiver, so a null tag simply fails the check; the exception message
        // then shows "null" as the tag.
        if (!"layout/fragment_my_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Reached only with the marker tag present; the constructor then clears that tag and
        // installs this binding on the view.
        return new FragmentMyBinding(bindingComponent, view);
    }
}
