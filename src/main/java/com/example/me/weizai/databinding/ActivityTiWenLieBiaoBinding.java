/*
 * Wraps the layout from R.layout.activity_ti_wen__lie_biao and gives typed fields for its back
 * container, its BGARefreshLayout and its ListView. The static id table tells mapBindings which
 * slot each view fills, and the constructor turns those slots into fields. Instances come from the
 * inflate overloads or from bind, which accepts only a root tagged with this layout's marker. The
 * only state that changes is a dirty flag. invalidateAll sets it, hasPendingBindings reads it and
 * executeBindings clears it, each under the object's lock.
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
 * Binding for the question management list layout: back and the refreshable list. Nothing is
 * bound to the views.
 */
public class ActivityTiWenLieBiaoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Sends the back container to slot 1, the refresh layout to 2 and the list view to 3. Slot 0
     * holds the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout relativeTiwenLiebiaoBack;
    public final BGARefreshLayout tiwenLiebiaoBGARefreshLayout;
    public final ListView tiwenLiebiaoListview;
    /**
     * A nonzero value means bindings are pending.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_tiwen_liebiao_back, 1);
        sViewsWithIds.put(R.id.tiwen_liebiao_BGARefreshLayout, 2);
        sViewsWithIds.put(R.id.tiwen_liebiao_listview, 3);
    }

    public ActivityTiWenLieBiaoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit starts set, and the constructor's final invalidateAll replaces this with 1.
        this.mDirtyFlags = -1;
        // Size 4 covers the three mapped ids plus the root.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.relativeTiwenLiebiaoBack = (RelativeLayout) bindings[1];
        this.tiwenLiebiaoBGARefreshLayout = (BGARefreshLayout) bindings[2];
        this.tiwenLiebiaoListview = (ListView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout marker on the root is cleared here, so bind() will not accept this view
        // again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The base class is asked to rebind after the flag is stored.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // This returns true from construction until executeBindings runs.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so any id is refused and the value is not kept.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered in the super call, so no change reaches this
        // method.
        return false;
    }

    protected void executeBindings() {
        // With nothing to evaluate, binding only clears the flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityTiWenLieBiaoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTiWenLieBiaoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil produces this class for the layout id.
        return (ActivityTiWenLieBiaoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_ti_wen__lie_biao, root, attachToRoot, bindingComponent);
    }

    public static ActivityTiWenLieBiaoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTiWenLieBiaoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated standalone, with no parent, and then checked by bind.
        return bind(inflater.inflate(R.layout.activity_ti_wen__lie_biao, null, false), bindingComponent);
    }

    public static ActivityTiWenLieBiaoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityTiWenLieBiaoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null or mismatched tag leads to a RuntimeException whose message shows the tag.
        if ("layout/activity_ti_wen__lie_biao_0".equals(view.getTag())) {
            return new ActivityTiWenLieBiaoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
