/*
 * Gives typed access to the main screen's views: a FrameLayout and six LinearLayout rows, each
 * followed in the array by an ImageView and a TextView. The constructor has the data binding
 * library map the view tree into a 20-slot array using sViewsWithIds, then casts each slot into a
 * public field. The layout declares no variables, so a rebind does no view work. invalidateAll
 * sets a flag and executeBindings clears it. Every static inflate and bind path builds the
 * instance through the constructor, after bind has checked the root's layout tag.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.R;

public class ActivityMainBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots follow a fixed pattern: a row at n, its image at n+1 and its text at n+2, with rows at
     * 2, 5, 8, 11, 14 and 17.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout activityMain;
    public final ImageView homeOrderImage;
    public final TextView homeOrderText;
    public final LinearLayout linearlayoutHomeOrder;
    public final LinearLayout linearlayoutMe;
    public final LinearLayout linearlayoutNews;
    public final LinearLayout linearlayoutProduct;
    public final LinearLayout linearlayoutQuestion;
    public final LinearLayout linearlayoutShouye;
    public final FrameLayout mainFramelayout;
    private long mDirtyFlags;
    public final ImageView meIamge;
    public final TextView meText;
    public final ImageView newsImage;
    public final TextView newsText;
    public final ImageView productImage;
    public final TextView productText;
    public final ImageView questionImage;
    public final TextView questionText;
    public final ImageView shouyeImage;
    public final TextView shouyeText;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_framelayout, 1);
        sViewsWithIds.put(R.id.linearlayout_shouye, 2);
        sViewsWithIds.put(R.id.shouye_image, 3);
        sViewsWithIds.put(R.id.shouye_text, 4);
        sViewsWithIds.put(R.id.linearlayout_home_order, 5);
        sViewsWithIds.put(R.id.home_order_image, 6);
        sViewsWithIds.put(R.id.home_order_text, 7);
        sViewsWithIds.put(R.id.linearlayout_question, 8);
        sViewsWithIds.put(R.id.question_Image, 9);
        sViewsWithIds.put(R.id.question_text, 10);
        sViewsWithIds.put(R.id.linearlayout_product, 11);
        sViewsWithIds.put(R.id.product_image, 12);
        sViewsWithIds.put(R.id.product_text, 13);
        sViewsWithIds.put(R.id.linearlayout_news, 14);
        sViewsWithIds.put(R.id.news_image, 15);
        sViewsWithIds.put(R.id.news_text, 16);
        sViewsWithIds.put(R.id.linearlayout_me, 17);
        sViewsWithIds.put(R.id.me_iamge, 18);
        sViewsWithIds.put(R.id.me_text, 19);
    }

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 20 slots, the root at 0 plus the 19 ids listed; for example, R.id.me_text goes to slot
        // 19 and becomes meText.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        // Here the root is exposed as the public activityMain field instead of a private
        // mboundView0.
        this.activityMain = (RelativeLayout) bindings[0];
        // Removes the layout tag from the root, so a later bind() on the same view throws instead
        // of creating a second binding.
        this.activityMain.setTag(null);
        this.homeOrderImage = (ImageView) bindings[6];
        this.homeOrderText = (TextView) bindings[7];
        this.linearlayoutHomeOrder = (LinearLayout) bindings[5];
        this.linearlayoutMe = (LinearLayout) bindings[17];
        this.linearlayoutNews = (LinearLayout) bindings[14];
        this.linearlayoutProduct = (LinearLayout) bindings[11];
        this.linearlayoutQuestion = (LinearLayout) bindings[8];
        this.linearlayoutShouye = (LinearLayout) bindings[2];
        this.mainFramelayout = (FrameLayout) bindings[1];
        this.meIamge = (ImageView) bindings[18];
        this.meText = (TextView) bindings[19];
        this.newsImage = (ImageView) bindings[15];
        this.newsText = (TextView) bindings[16];
        this.productImage = (ImageView) bindings[12];
        this.productText = (TextView) bindings[13];
        this.questionImage = (ImageView) bindings[9];
        this.questionText = (TextView) bindings[10];
        this.shouyeImage = (ImageView) bindings[3];
        this.shouyeText = (TextView) bindings[4];
        setRootTag(root);
        // Sets the flag and, through requestRebind, schedules a first executeBindings pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until executeBindings runs, since both -1 and 1 are nonzero.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // With no declared variables, any variableId returns false, telling the caller that
        // nothing was set.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change is ever reported.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes the library pairs activity_main_ with this class.
        return (ActivityMainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main_, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Passes a null parent and false, so the view is returned detached.
        return bind(inflater.inflate(R.layout.activity_main_, null, false), bindingComponent);
    }

    public static ActivityMainBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag is the layout marker on the root; a mismatch means the view came from another
        // layout or was already bound.
        if ("layout/activity_main__0".equals(view.getTag())) {
            return new ActivityMainBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
