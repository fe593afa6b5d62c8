/*
 * Holds the single ImageView of the big-image screen, found once in the inflated layout whose root
 * is a RelativeLayout. mapBindings fills two slots using the one-entry id table. The inflate and
 * bind overloads reach the constructor only for a root tagged with this layout's marker. Rebinding
 * only sets and clears a dirty flag.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.example.me.weizai.R;

/**
 * Binding for the big-image layout: one full-screen ImageView.
 */
public class ActivityBigImageShowBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ImageView bigImageShow;
    private long mDirtyFlags;
    private final RelativeLayout mboundView0;

    static {
        // The image takes slot 1; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.big_image_show, 1);
    }

    public ActivityBigImageShowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set until invalidateAll replaces the value with 1.
        this.mDirtyFlags = -1;
        // 2 slots: the mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.bigImageShow = (ImageView) bindings[1];
        // The root must be a RelativeLayout here, or this cast throws ClassCastException.
        this.mboundView0 = (RelativeLayout) bindings[0];
        // After this, bind on the same root throws because its marker tag is gone.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root for later lookup.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules a pass rather than running it now; the flag stays set meanwhile.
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

    /**
     * The layout declares no variables, so every variable id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed fields exist, so this never asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing is set on the image; the flag alone resets.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityBigImageShowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBigImageShowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates and binds this layout in one call.
        return (ActivityBigImageShowBinding) DataBindingUtil.inflate(inflater, R.layout.activity_big__image_show, root, attachToRoot, bindingComponent);
    }

    public static ActivityBigImageShowBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBigImageShowBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, then checks the tag in bind.
        return bind(inflater.inflate(R.layout.activity_big__image_show, null, false), bindingComponent);
    }

    public static ActivityBigImageShowBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBigImageShowBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_big__image_show_0".equals(view.getTag())) {
            return new ActivityBigImageShowBinding(bindingComponent, view);
        }
        // A view with no tag shows "null" in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
