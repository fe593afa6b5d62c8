/*
 * Provides typed fields for the news management layout. These are the title bar container, the
 * text control, the BGARefreshLayout and the ListView. mapBindings places each view in the slot
 * given by the static id table, and the constructor casts the slots into final fields.
 * Construction goes through the inflate overloads, which validate the result through bind or
 * DataBindingUtil. bind accepts only a root carrying this layout's marker tag. The only mutable
 * state is a dirty flag guarded by the object's lock.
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
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.R;

/**
 * Binding for the news management layout: title bar with the edit toggle, and the refreshable
 * list.
 */
public class ActivityNewsManageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The table is filled once per class load and shared by every instance.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView newsBianji;
    public final BGARefreshLayout newsManageBGARefreshLayout;
    public final ListView newsManageListview;
    public final RelativeLayout relativeNewsManage;
    /**
     * The flag is nonzero while a rebind is pending.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Ids map to slots 1 to 4, in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_news_manage, 1);
        sViewsWithIds.put(R.id.news_bianji, 2);
        sViewsWithIds.put(R.id.news_manage_BGARefreshLayout, 3);
        sViewsWithIds.put(R.id.news_manage_listview, 4);
    }

    public ActivityNewsManageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit starts set, and the final invalidateAll in the constructor replaces this with
        // 1.
        this.mDirtyFlags = -1;
        // 5 slots: the mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slots are read by number: text 2, refresh layout 3, list view 4, title bar 1, root 0.
        this.newsBianji = (TextView) bindings[2];
        this.newsManageBGARefreshLayout = (BGARefreshLayout) bindings[3];
        this.newsManageListview = (ListView) bindings[4];
        this.relativeNewsManage = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag stops bind() from accepting this view a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The new binding starts dirty, so a rebind is requested right away.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The base class is asked to rebind only after the flag has been set.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // Any nonzero value counts as pending, including the -1 set before the constructor
        // finishes.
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
        // The super call registered zero observable fields, so no change can arrive here.
        return false;
    }

    protected void executeBindings() {
        // No expressions exist, so binding only clears the flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityNewsManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewsManageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast assumes DataBindingUtil returns this class for R.layout.activity_news__manage.
        return (ActivityNewsManageBinding) DataBindingUtil.inflate(inflater, R.layout.activity_news__manage, root, attachToRoot, bindingComponent);
    }

    public static ActivityNewsManageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewsManageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, and the bind check then accepts or rejects it.
        return bind(inflater.inflate(R.layout.activity_news__manage, null, false), bindingComponent);
    }

    public static ActivityNewsManageBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewsManageBinding bind(View view, DataBindingComponent bindingComponent) {
        // Tags from other layouts, or a null tag, end in a RuntimeException that shows the tag.
        if ("layout/activity_news__manage_0".equals(view.getTag())) {
            return new ActivityNewsManageBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
