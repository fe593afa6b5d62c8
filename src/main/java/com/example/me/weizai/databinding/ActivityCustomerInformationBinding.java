/*
 * Wraps an inflated activity_customer__information tree, giving callers typed access to its four
 * editable fields, one plain text view and two tap targets. The constructor resolves all six views
 * in a single mapBindings walk over the tree and casts them, and every static factory leads there.
 * Invalidation and binding passes only move a dirty flag, since the layout binds no values.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.R;

/**
 * Binding for the account information layout. It exposes 6 views through public final
 * fields and keeps the root private.
 */
public class ActivityCustomerInformationBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final EditText customerInformationCompanyName;
    public final EditText customerInformationEmail;
    public final TextView customerInformationMobile;
    public final EditText customerInformationNickname;
    public final TextView customerInformationSave;
    public final RelativeLayout relativeCustomerInformationBack;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_customer_information_back, 1);
        sViewsWithIds.put(R.id.customer_information_save, 2);
        sViewsWithIds.put(R.id.customer_information_nickname, 3);
        sViewsWithIds.put(R.id.customer_information_mobile, 4);
        sViewsWithIds.put(R.id.customer_information_email, 5);
        sViewsWithIds.put(R.id.customer_information_company_name, 6);
    }

    public ActivityCustomerInformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The -1 is replaced by 1 at once in invalidateAll; both are nonzero, so the binding
        // starts out pending.
        this.mDirtyFlags = -1;
        // Seven slots hold the six mapped ids plus the root at 0; R.id.customer_information_mobile
        // maps to 4, so bindings[4] is cast to TextView for that field.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.customerInformationCompanyName = (EditText) bindings[6];
        this.customerInformationEmail = (EditText) bindings[5];
        this.customerInformationMobile = (TextView) bindings[4];
        this.customerInformationNickname = (EditText) bindings[3];
        this.customerInformationSave = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the marker string bind() checked, leaving the root free for setRootTag to record
        // this binding.
        this.mboundView0.setTag(null);
        this.relativeCustomerInformationBack = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Scheduled outside the lock so executeBindings can take the same lock when it runs.
        requestRebind();
    }

    /**
     * Reports true from construction until the first executeBindings pass resets the flag to 0.
     */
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

    /**
     * Nothing observable is registered, so no change notice can mark the binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityCustomerInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default component, which is set through DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCustomerInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCustomerInformationBinding) DataBindingUtil.inflate(inflater, R.layout.activity_customer__information, root, attachToRoot, bindingComponent);
    }

    public static ActivityCustomerInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCustomerInformationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_customer__information, null, false), bindingComponent);
    }

    public static ActivityCustomerInformationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCustomerInformationBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view inflated from another layout fails this comparison, so the wrong layout cannot
        // reach the constructor.
        if ("layout/activity_customer__information_0".equals(view.getTag())) {
            return new ActivityCustomerInformationBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
