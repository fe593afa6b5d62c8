/*
 * Wraps the inflated product detail layout and exposes each of its ten id-bearing views as a typed
 * public final field, so callers reach them without findViewById. The static inflate and bind
 * factories either inflate the layout or take an already inflated root, check the root's layout
 * tag and pass it to the constructor, which looks the views up once through mapBindings. No
 * variables are bound, so the dirty-flag methods only record that one rebind is pending and clear
 * that record when executeBindings runs.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.R;

public class ActivityProductDetailBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; slot 0 is kept for the
     * root, so the ten ids take slots 1 to 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds
        ;
    /**
     * All bits are set until the constructor calls invalidateAll, which narrows the value to 1;
     * any nonzero value means a rebind is pending.
     */
    private  long mDirtyFlags = -1L;
    public final LinearLayout dotLayout;
    public final RelativeLayout fragmentLayout;
    public final LinearLayout linearlayoutShow;
    private final LinearLayout mboundView0;
    public final TextView productDetailPrice;
    public final CardView productDetailSendQuestions;
    public final TextView productDetailTitle;
    public final CardView productDetailsBuy;
    public final ViewPager productDetailsViewpager;
    public final TextView productTextDetails;
    public final RelativeLayout relativeProductDetailBack;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.relative_product_detail_back, 1);
        sViewsWithIds.put(R.id.fragment_layout, 2);
        sViewsWithIds.put(R.id.product_details_viewpager, 3);
        sViewsWithIds.put(R.id.dotLayout, 4);
        sViewsWithIds.put(R.id.product_detail_title, 5);
        sViewsWithIds.put(R.id.product_detail_price, 6);
        sViewsWithIds.put(R.id.product_text_details, 7);
        sViewsWithIds.put(R.id.linearlayout_show, 8);
        sViewsWithIds.put(R.id.product_detail_send_questions, 9);
        sViewsWithIds.put(R.id.product_details_buy, 10);
    }

    public ActivityProductDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The count 11 is the root in slot 0 plus the ten ids in sViewsWithIds; each cast below
        // must match the view type the layout gives that id, or a ClassCastException is thrown
        // here.
        Object[] bindings  = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.dotLayout = (LinearLayout) bindings [4];
        this.fragmentLayout = (RelativeLayout) bindings [2];
        this.linearlayoutShow = (LinearLayout) bindings [8];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind checked, so a second bind call on this same root no
        // longer matches the expected tag and throws.
        this.mboundView0.setTag(null);
        this.productDetailPrice = (TextView) bindings [6];
        this.productDetailSendQuestions = (CardView) bindings [9];
        this.productDetailTitle = (TextView) bindings [5];
        this.productDetailsBuy = (CardView) bindings [10];
        this.productDetailsViewpager = (ViewPager) bindings [3];
        this.productTextDetails = (TextView) bindings [7];
        this.relativeProductDetailBack = (RelativeLayout) bindings [1];
        setRootTag(root);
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
        // Reads the flags under the same lock that invalidateAll and executeBindings use, so it
        // reports true from construction until executeBindings has run.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts no variable: returns false for any id and value and changes nothing.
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
        // Takes the pending flags and resets them to 0 under the lock, so hasPendingBindings
        // reports false afterwards; no view is updated here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and attaches nothing, then goes through bind so the root tag is
        // checked before the constructor runs.
        return bind(inflater.inflate(R.layout.activity_product__detail, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityProductDetailBinding>inflate(inflater, R.layout.activity_product__detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProductDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root whose tag is not this layout's marker string, a null tag included, and
        // puts the tag value in the message.
        if (!"layout/activity_product__detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProductDetailBinding(bindingComponent, view);
    }
}
