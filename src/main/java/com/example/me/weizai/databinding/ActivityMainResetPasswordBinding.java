/*
 * Wraps an inflated activity_main__reset__password tree and exposes its three password inputs, a
 * back layout and a submit card as public final fields. Each factory leads to the constructor,
 * which fills them in one mapBindings walk. A locked dirty flag only records whether a rebind is
 * queued, since no values are bound to the views.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.me.weizai.R;

/**
 * Binding for the change-password layout. It exposes 5 views through public final
 * fields and keeps the root private.
 */
public class ActivityMainResetPasswordBinding extends ViewDataBinding {
    /**
     * Null because the layout includes no other layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final EditText edittextNewPassword;
    public final EditText edittextNewPasswordAgin;
    public final EditText edittextOldPassword;
    public final RelativeLayout relativeResetPasswordBack;
    public final CardView resetPasswordSubmit;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_reset_password_back, 1);
        sViewsWithIds.put(R.id.edittext_old_password, 2);
        sViewsWithIds.put(R.id.edittext_new_password, 3);
        sViewsWithIds.put(R.id.edittext_new_password_agin, 4);
        sViewsWithIds.put(R.id.reset_password_submit, 5);
    }

    public ActivityMainResetPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots are the five mapped ids plus the root at 0; R.id.reset_password_submit maps to
        // 5, so bindings[5] is cast to CardView.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.edittextNewPassword = (EditText) bindings[3];
        this.edittextNewPasswordAgin = (EditText) bindings[4];
        this.edittextOldPassword = (EditText) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker tag bind() checked, so setRootTag can store this binding on the root.
        this.mboundView0.setTag(null);
        this.relativeResetPasswordBack = (RelativeLayout) bindings[1];
        this.resetPasswordSubmit = (CardView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Queues the first pass after the lock is released.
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
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so this has nothing to react to.
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole pass, since nothing is bound.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityMainResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainResetPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil chooses the binding class by layout id and calls the constructor;
        // attachToRoot decides whether the tree is added to root.
        return (ActivityMainResetPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main__reset__password, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainResetPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainResetPasswordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main__reset__password, null, false), bindingComponent);
    }

    public static ActivityMainResetPasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainResetPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        // Views not tagged with this layout's marker are rejected with a RuntimeException.
        if ("layout/activity_main__reset__password_0".equals(view.getTag())) {
            return new ActivityMainResetPasswordBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
