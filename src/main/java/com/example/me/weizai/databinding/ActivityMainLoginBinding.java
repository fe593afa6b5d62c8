/*
 * Exposes the login layout's views as public fields: two CardViews, two EditTexts, a TextView, a
 * LinearLayout and a RelativeLayout. They are filled from an 8-slot array that the data binding
 * library builds by walking the tree with sViewsWithIds. No variables or observable fields exist,
 * so the rebind cycle only flips the dirty flag. Callers get instances through inflate or bind,
 * and bind accepts only a root tagged for activity_main__login.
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
import android.widget.TextView;

import com.example.me.weizai.R;

public class ActivityMainLoginBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * For example, R.id.cardview_login maps to slot 5, which the constructor casts to CardView for
     * cardviewLogin.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CardView cardviewLogin;
    public final CardView cardviewRegister;
    public final EditText edittextPassword;
    public final EditText edittextPhone;
    public final TextView forgetPassword;
    public final LinearLayout linearRegister;
    public final RelativeLayout loginBack;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.login_back, 1);
        sViewsWithIds.put(R.id.edittext_phone, 2);
        sViewsWithIds.put(R.id.edittext_password, 3);
        sViewsWithIds.put(R.id.forget_password, 4);
        sViewsWithIds.put(R.id.cardview_login, 5);
        sViewsWithIds.put(R.id.cardview_register, 6);
        sViewsWithIds.put(R.id.linear_register, 7);
    }

    public ActivityMainLoginBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // A slot count of 8 covers the root at 0 and the seven ids.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.cardviewLogin = (CardView) bindings[5];
        this.cardviewRegister = (CardView) bindings[6];
        this.edittextPassword = (EditText) bindings[3];
        this.edittextPhone = (EditText) bindings[2];
        this.forgetPassword = (TextView) bindings[4];
        this.linearRegister = (LinearLayout) bindings[7];
        this.loginBack = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // After this the root's plain tag is null, so bind() on it would throw.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root view so the library can look it up later.
        setRootTag(root);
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
            // Nonzero from construction until executeBindings clears it.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // Returns false for every id, since the layout has no variables.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Resetting the flag is the whole bind pass here.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityMainLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainLoginBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds only if the library pairs activity_main__login with this class.
        return (ActivityMainLoginBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main__login, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainLoginBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_main__login, null, false), bindingComponent);
    }

    public static ActivityMainLoginBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainLoginBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_main__login_0".equals(view.getTag())) {
            return new ActivityMainLoginBinding(bindingComponent, view);
        }
        // Also reached when the tag is null, for example a root this class has already bound.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
