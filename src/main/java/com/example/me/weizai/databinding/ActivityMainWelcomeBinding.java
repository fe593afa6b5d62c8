/*
 * Gives code typed access to the card view in the welcome layout, so it is looked up once at
 * construction. The static id table tells mapBindings which array slot each view goes to. The
 * constructor casts those slots into fields, and the static inflate and bind methods check the
 * layout and call the constructor. The layout has no expressions, so the dirty flag is the only
 * state kept: invalidateAll sets it, hasPendingBindings reads it and executeBindings clears it,
 * each under the object's lock.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.example.me.weizai.R;

/**
 * Binding for the welcome layout. It exposes 1 view through public final
 * fields and keeps the root private.
 */
public class ActivityMainWelcomeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * R.id.cardview_enter goes to slot 1. Slot 0 is kept for the root, so the table starts at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CardView cardviewEnter;
    /**
     * Nonzero means a rebind is pending. Every read and write of this flag happens inside
     * synchronized (this).
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cardview_enter, 1);
    }

    public ActivityMainWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 2 covers slot 0 for the root and slot 1 for the card. If the layout holds a view of
        // another type, the cast below throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.cardviewEnter = (CardView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's tag held the layout marker that bind() checks, so calling bind() again on
        // this same view throws.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Scheduling executeBindings is left to the base class. The flag is already 1 by then.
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
        // The layout declares no variables, so any id is refused with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to run, so binding only clears the flag and hasPendingBindings then
     * returns false.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityMainWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainWelcomeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class for the layout id, and the cast assumes that
        // class is this one.
        return (ActivityMainWelcomeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main__welcome, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainWelcomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainWelcomeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied, then validates the
        // result through bind.
        return bind(inflater.inflate(R.layout.activity_main__welcome, null, false), bindingComponent);
    }

    public static ActivityMainWelcomeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainWelcomeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A null tag also fails equals, and the exception message prints the tag that was found.
        if ("layout/activity_main__welcome_0".equals(view.getTag())) {
            return new ActivityMainWelcomeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
