/*
 * Maps the views of the open-account layout into typed fields. These are a back control, four
 * EditTexts and two CardViews. mapBindings uses the static id table to place each view in a
 * numbered slot, and the constructor casts every slot into a field. Callers obtain an instance
 * through the inflate overloads or through bind, which first checks the root's marker tag. The
 * layout declares no variables, so the only state kept is a dirty flag, and it is changed under
 * the object's lock.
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
 * Binding for the open-account layout. It declares no variables.
 */
public class ActivityOpenAccountBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 7 hold the back control, mobile, username, email, password and the two card
     * views. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText addAccountEmail;
    public final EditText addAccountMobile;
    public final EditText addAccountPassword;
    public final CardView addAccountSure;
    public final CardView addAccountSureAdd;
    public final EditText addAccountUsername;
    /**
     * A nonzero value marks pending bindings.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final RelativeLayout openAccountBack;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.open_account_back, 1);
        sViewsWithIds.put(R.id.add_account_mobile, 2);
        sViewsWithIds.put(R.id.add_account_username, 3);
        sViewsWithIds.put(R.id.add_account_email, 4);
        sViewsWithIds.put(R.id.add_account_password, 5);
        sViewsWithIds.put(R.id.add_account_sure, 6);
        sViewsWithIds.put(R.id.add_account_sure_add, 7);
    }

    public ActivityOpenAccountBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit starts set, and invalidateAll below lowers it to 1.
        this.mDirtyFlags = -1;
        // Size 8 is the seven mapped ids plus the root.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        // Fields are read by slot number, so the order of these assignments does not matter: email
        // 4, mobile 2, password 5, sure 6, sure-add 7, username 3.
        this.addAccountEmail = (EditText) bindings[4];
        this.addAccountMobile = (EditText) bindings[2];
        this.addAccountPassword = (EditText) bindings[5];
        this.addAccountSure = (CardView) bindings[6];
        this.addAccountSureAdd = (CardView) bindings[7];
        this.addAccountUsername = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the tag removes the layout marker, so bind() on this root fails afterwards.
        this.mboundView0.setTag(null);
        // This still reads slot 1 from the same array, so assigning it after the tag is cleared
        // has no effect on it.
        this.openAccountBack = (RelativeLayout) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Rebinding is requested only after the flag is set.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // This returns true while the flag is nonzero, which is from construction until
        // executeBindings runs.
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable ids belong to this layout, so the value is dropped and false is returned.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered zero observable fields, so nothing can trigger this.
        return false;
    }

    protected void executeBindings() {
        // There is nothing to evaluate, so binding only resets the flag.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityOpenAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOpenAccountBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast depends on DataBindingUtil mapping R.layout.activity_open__account to this
        // class.
        return (ActivityOpenAccountBinding) DataBindingUtil.inflate(inflater, R.layout.activity_open__account, root, attachToRoot, bindingComponent);
    }

    public static ActivityOpenAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOpenAccountBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent and then validated by bind.
        return bind(inflater.inflate(R.layout.activity_open__account, null, false), bindingComponent);
    }

    public static ActivityOpenAccountBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityOpenAccountBinding bind(View view, DataBindingComponent bindingComponent) {
        // A missing or foreign tag does not match, and the thrown message includes the tag text.
        if ("layout/activity_open__account_0".equals(view.getTag())) {
            return new ActivityOpenAccountBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
