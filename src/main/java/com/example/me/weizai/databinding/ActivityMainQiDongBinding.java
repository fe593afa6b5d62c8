/*
 * Binds a layout whose only mapped view is its LinearLayout root, kept privately in mboundView0,
 * so the binding exposes no public view fields. With no ids and no includes, mapBindings fills a
 * single slot. The dirty-flag methods only set and clear mDirtyFlags. The inflate and bind
 * factories create instances and make sure the root tag is checked first.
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

import com.example.me.weizai.R;

public class ActivityMainQiDongBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view in this layout needs an id-based slot.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    public ActivityMainQiDongBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // One slot, holding the root at index 0.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag, so the same root cannot be bound a second time through bind().
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Queues a rebind that, in this class, only clears the flag.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Nothing can be set here; every call returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are tracked, so no change is reported.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityMainQiDongBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainQiDongBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainQiDongBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main__qi_dong, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainQiDongBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainQiDongBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_main__qi_dong, null, false), bindingComponent);
    }

    public static ActivityMainQiDongBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainQiDongBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_main__qi_dong_0".equals(view.getTag())) {
            return new ActivityMainQiDongBinding(bindingComponent, view);
        }
        // Thrown for any root without the activity_main__qi_dong_0 tag.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
