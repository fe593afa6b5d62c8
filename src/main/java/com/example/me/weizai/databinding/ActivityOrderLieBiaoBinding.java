/*
 * Exposes the back control, the BGARefreshLayout and the ListView of the order list layout as
 * typed fields. The static id table assigns each view a slot, mapBindings fills the slots from the
 * root, and the constructor casts them into fields. The inflate overloads create the view and
 * route it through DataBindingUtil or bind. bind accepts only a root whose tag is this layout's
 * marker. A dirty flag guarded by the object's lock tracks whether a rebind is pending, and
 * nothing else changes after construction.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.R;

/**
 * Binding for the order list layout: back control and the refreshable list.
 */
public class ActivityOrderLieBiaoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table is filled once per class load and shared by all instances.
     */
    private static final SparseIntArray sViewsWithIds;
    public final BGARefreshLayout orderLiebiaoBGARefreshLayout;
    public final RelativeLayout orderLiebiaoBack;
    public final ListView orderLiebiaoListview;
    /**
     * A nonzero value means a rebind has been requested and has not yet run.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Ids map to slots 1 to 3, in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.order_liebiao_back, 1);
        sViewsWithIds.put(R.id.order_liebiao_BGARefreshLayout, 2);
        sViewsWithIds.put(R.id.order_liebiao_listview, 3);
    }

    public ActivityOrderLieBiaoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit starts set, and invalidateAll lowers it to 1 before the constructor returns.
        this.mDirtyFlags = -1;
        // 4 slots: the mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        // Slots are read by number: refresh layout 2, back 1, list view 3.
        this.orderLiebiaoBGARefreshLayout = (BGARefreshLayout) bindings[2];
        this.orderLiebiaoBack = (RelativeLayout) bindings[1];
        this.orderLiebiaoListview = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After the root's marker tag is cleared, bind() rejects this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts dirty, so a rebind is requested at construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The flag is written before the base class is asked to rebind.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // The -1 and 1 values both report pending, and only executeBindings returns the flag to 0.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * The layout declares no variables, so every variable id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, because the super call passed 0, so this always
        // returns false.
        return false;
    }

    protected void executeBindings() {
        // No expressions exist, so binding only resets the flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityOrderLieBiaoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderLieBiaoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast expects DataBindingUtil to return this class for
        // R.layout.activity_order__lie_biao.
        return (ActivityOrderLieBiaoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_order__lie_biao, root, attachToRoot, bindingComponent);
    }

    public static ActivityOrderLieBiaoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderLieBiaoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, and bind then accepts or rejects it by its tag.
        return bind(inflater.inflate(R.layout.activity_order__lie_biao, null, false), bindingComponent);
    }

    public static ActivityOrderLieBiaoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOrderLieBiaoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or foreign tag fails the match and raises a RuntimeException that names the tag.
        if ("layout/activity_order__lie_biao_0".equals(view.getTag())) {
            return new ActivityOrderLieBiaoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
