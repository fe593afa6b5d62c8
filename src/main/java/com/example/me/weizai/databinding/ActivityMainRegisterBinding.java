/*
 * Wraps an inflated activity_main__register tree and exposes its fourteen id-tagged views, mostly
 * text inputs plus a card, an image, layouts and labels, as public final fields. Every inflate and
 * bind overload ends in the constructor, which fills all fields from one mapBindings walk. The
 * only state after construction is a dirty flag. invalidateAll sets it and queues a rebind, and
 * executeBindings clears it without touching any view.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.R;

/**
 * Binding for the register layout. It exposes 14 views through public final
 * fields and keeps the root private.
 */
public class ActivityMainRegisterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 14 in the order the ids are listed; slot 0 belongs to the
     * unlisted root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CardView cardviewRegister;
    public final LinearLayout linearLogin;
    public final RelativeLayout registerBack;
    public final EditText registerCompany;
    public final EditText registerEmails;
    public final RelativeLayout registerGetPhoneCode;
    public final ImageView registerImageYanzheng;
    public final EditText registerName;
    public final EditText registerPassword;
    public final EditText registerPhone;
    public final EditText registerPhoneCode;
    public final TextView registerTextGetPhoneCode;
    public final EditText registerWriteImgaeYanzheng;
    public final TextView textLogin;
    /**
     * Nonzero while a binding pass is queued; guarded by this object's lock.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.register_back, 1);
        sViewsWithIds.put(R.id.register_company, 2);
        sViewsWithIds.put(R.id.register_name, 3);
        sViewsWithIds.put(R.id.register_emails, 4);
        sViewsWithIds.put(R.id.register_phone, 5);
        sViewsWithIds.put(R.id.register_write_imgae_yanzheng, 6);
        sViewsWithIds.put(R.id.register_image_yanzheng, 7);
        sViewsWithIds.put(R.id.register_phone_code, 8);
        sViewsWithIds.put(R.id.register_get_phone_code, 9);
        sViewsWithIds.put(R.id.register_text_get_phone_code, 10);
        sViewsWithIds.put(R.id.register_password, 11);
        sViewsWithIds.put(R.id.cardview_register, 12);
        sViewsWithIds.put(R.id.linear_login, 13);
        sViewsWithIds.put(R.id.text_login, 14);
    }

    public ActivityMainRegisterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Fifteen slots are the fourteen ids plus the root; for example
        // R.id.register_get_phone_code maps to 9, so bindings[9] becomes a RelativeLayout while
        // slot 10 holds its TextView label.
        Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.cardviewRegister = (CardView) bindings[12];
        this.linearLogin = (LinearLayout) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker string before setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.registerBack = (RelativeLayout) bindings[1];
        this.registerCompany = (EditText) bindings[2];
        this.registerEmails = (EditText) bindings[4];
        this.registerGetPhoneCode = (RelativeLayout) bindings[9];
        this.registerImageYanzheng = (ImageView) bindings[7];
        this.registerName = (EditText) bindings[3];
        this.registerPassword = (EditText) bindings[11];
        this.registerPhone = (EditText) bindings[5];
        this.registerPhoneCode = (EditText) bindings[8];
        this.registerTextGetPhoneCode = (TextView) bindings[10];
        this.registerWriteImgaeYanzheng = (EditText) bindings[6];
        this.textLogin = (TextView) bindings[14];
        setRootTag(root);
        // Starts the binding dirty and asks for a first pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Called outside the synchronized block so scheduling never happens while the lock is
        // held.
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
     * The layout has no variables, so every id is refused.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * There are no expressions to evaluate, so the pass is complete once the flag is 0.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityMainRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout id lets DataBindingUtil choose this class and call its constructor;
        // attachToRoot decides whether the tree joins root.
        return (ActivityMainRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main__register, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainRegisterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then relies on bind to check the tag.
        return bind(inflater.inflate(R.layout.activity_main__register, null, false), bindingComponent);
    }

    public static ActivityMainRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_main__register_0".equals(view.getTag())) {
            return new ActivityMainRegisterBinding(bindingComponent, view);
        }
        // Reached when the tag is missing or belongs to another layout; the message includes
        // whatever tag was found.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
