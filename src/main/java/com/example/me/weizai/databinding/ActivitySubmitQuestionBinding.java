/*
 * Binds the submit question layout and exposes its fifteen id-bearing views, among them text
 * inputs, image views, a card, MyListView, MyGridview and MyVideoView, as typed public final
 * fields. Callers get an instance from inflate or bind; bind insists on the layout's marker tag
 * before the constructor resolves every view in a single mapBindings pass and clears that tag. The
 * binding has no variables or observed fields, so its only state is a dirty flag that marks one
 * pending rebind until executeBindings consumes it.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.R;
import com.example.me.weizai.View.MyGridview;
import com.example.me.weizai.View.MyListView;
import com.example.me.weizai.View.MyVideoView;

public class ActivitySubmitQuestionBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives mapBindings the slot for each view id, 1 through 15 in the order listed, with slot 0
     * left for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds
        ;
    /**
     * Every bit set on creation; the constructor's invalidateAll call replaces it with 1, and
     * executeBindings resets it to 0.
     */
    private  long mDirtyFlags = -1L;
    public final CardView cardviewSend;
    public final EditText edittextProductTitle;
    public final EditText edittextQuestionsDetail;
    public final ImageView imageLuyin;
    public final ImageView imageLuyinZhuangtai;
    private final LinearLayout mboundView0;
    public final ImageView redXinghao;
    public final RelativeLayout relativeChooseProduct;
    public final MyListView skillPersonMylistview;
    public final RelativeLayout submitQuestionBack;
    public final MyGridview submitQuestionGridview;
    public final ImageView submitQuestionImage;
    public final MyVideoView submitQuestionVideo;
    public final TextView textChooseProduct;
    public final RelativeLayout textLuyin;
    public final TextView textLuyinTime;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.submit_question_back, 1);
        sViewsWithIds.put(R.id.cardview_send, 2);
        sViewsWithIds.put(R.id.image_luyin_zhuangtai, 3);
        sViewsWithIds.put(R.id.skill_person_mylistview, 4);
        sViewsWithIds.put(R.id.relative_choose_product, 5);
        sViewsWithIds.put(R.id.red_xinghao, 6);
        sViewsWithIds.put(R.id.text_choose_product, 7);
        sViewsWithIds.put(R.id.edittext_product_title, 8);
        sViewsWithIds.put(R.id.edittext_questions_detail, 9);
        sViewsWithIds.put(R.id.image_luyin, 10);
        sViewsWithIds.put(R.id.text_luyin_time, 11);
        sViewsWithIds.put(R.id.submit_question_image, 12);
        sViewsWithIds.put(R.id.submit_question_gridview, 13);
        sViewsWithIds.put(R.id.submit_question_video, 14);
        sViewsWithIds.put(R.id.text_luyin, 15);
    }

    public ActivitySubmitQuestionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 16 is fifteen ids plus the root, so the array runs from index 0 to 15; slot
        // 14, for example, holds the view with id submit_question_video, cast to MyVideoView.
        Object[] bindings  = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.cardviewSend = (CardView) bindings [2];
        this.edittextProductTitle = (EditText) bindings [8];
        this.edittextQuestionsDetail = (EditText) bindings [9];
        this.imageLuyin = (ImageView) bindings [10];
        this.imageLuyinZhuangtai = (ImageView) bindings [3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag that bind verified; binding this root again then fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        this.redXinghao = (ImageView) bindings [6];
        this.relativeChooseProduct = (RelativeLayout) bindings [5];
        this.skillPersonMylistview = (MyListView) bindings [4];
        this.submitQuestionBack = (RelativeLayout) bindings [1];
        this.submitQuestionGridview = (MyGridview) bindings [13];
        this.submitQuestionImage = (ImageView) bindings [12];
        this.submitQuestionVideo = (MyVideoView) bindings [14];
        this.textChooseProduct = (TextView) bindings [7];
        this.textLuyin = (RelativeLayout) bindings [15];
        this.textLuyinTime = (TextView) bindings [11];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writes the flag under the lock shared with hasPendingBindings and executeBindings, then
        // asks the base class to schedule a rebind.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, or from any later invalidateAll, until executeBindings has
            // zeroed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes no variable: for any id and value the result is false and the binding is unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them to 0 in one locked step, so a concurrent invalidateAll
        // either lands before and is cleared, or lands after and stays pending; no view is written
        // here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySubmitQuestionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubmitQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflation without a parent leaves the returned root unattached; bind then checks its tag
        // before the binding is built.
        return bind(inflater.inflate(R.layout.activity_submit__question, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySubmitQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubmitQuestionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflation, optional attachment to root and building the binding are left to
        // DataBindingUtil for the layout activity_submit__question.
        return DataBindingUtil.<ActivitySubmitQuestionBinding>inflate(inflater, R.layout.activity_submit__question, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySubmitQuestionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubmitQuestionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this exact marker string is accepted; a null or other tag raises
        // a RuntimeException that includes the tag found.
        if (!"layout/activity_submit__question_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubmitQuestionBinding(bindingComponent, view);
    }
}
