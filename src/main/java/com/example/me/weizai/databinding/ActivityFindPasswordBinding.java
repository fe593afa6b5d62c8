/*
 * Binds the find-password layout's views to typed fields, so callers can reach them without
 * findViewById. The constructor has the data binding library walk the inflated tree once. Each
 * view goes into the array slot listed in sViewsWithIds, and each slot is then cast to its field.
 * No variables or observable fields are declared, so the invalidateAll, requestRebind and
 * executeBindings cycle only raises and clears a flag.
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

public class ActivityFindPasswordBinding extends ViewDataBinding {
    /**
     * Null because the layout has no included binding layouts, so mapBindings has nothing to
     * resolve for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to its slot in the bindings array; slot 0 holds the root, so these ids start
     * at 1.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CardView cardviewGetYanzhengCode;
    public final EditText edittextNewPassword;
    public final EditText edittextNewPasswordAgin;
    public final TextView findPasswordGetCodeText;
    public final EditText findPasswordPhone;
    public final CardView findPasswordSubmit;
    public final EditText findPasswordYanzhengma;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final RelativeLayout relativeFindPasswordBack;
    public final EditText resetPasswordTextYanzheng;
    public final ImageView resetpasswordImageYanzheng;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_find_password_back, 1);
        sViewsWithIds.put(R.id.edittext_new_password, 2);
        sViewsWithIds.put(R.id.edittext_new_password_agin, 3);
        sViewsWithIds.put(R.id.find_password_phone, 4);
        sViewsWithIds.put(R.id.reset_password_text_yanzheng, 5);
        sViewsWithIds.put(R.id.resetpassword_image_yanzheng, 6);
        sViewsWithIds.put(R.id.find_password_yanzhengma, 7);
        sViewsWithIds.put(R.id.cardview_get_yanzheng_code, 8);
        sViewsWithIds.put(R.id.find_password_get_code_text, 9);
        sViewsWithIds.put(R.id.find_password_submit, 10);
    }

    /**
     * Expects root to be the inflated layout root with its layout tag still on it; the 0 passed to
     * super means no observable fields are tracked.
     */
    public ActivityFindPasswordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with all bits set (-1), so the binding counts as pending even before
        // invalidateAll runs below.
        this.mDirtyFlags = -1;
        // 11 slots, the root at 0 plus the ten ids above; for example, R.id.find_password_submit
        // lands in slot 10 and is cast to CardView below.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.cardviewGetYanzhengCode = (CardView) bindings[8];
        this.edittextNewPassword = (EditText) bindings[2];
        this.edittextNewPasswordAgin = (EditText) bindings[3];
        this.findPasswordGetCodeText = (TextView) bindings[9];
        this.findPasswordPhone = (EditText) bindings[4];
        this.findPasswordSubmit = (CardView) bindings[10];
        this.findPasswordYanzhengma = (EditText) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind() checked, so passing this same root to bind() again
        // fails the tag test and throws.
        this.mboundView0.setTag(null);
        this.relativeFindPasswordBack = (RelativeLayout) bindings[1];
        this.resetPasswordTextYanzheng = (EditText) bindings[5];
        this.resetpasswordImageYanzheng = (ImageView) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value counts as pending; since this layout has no expressions, one bit
            // is enough.
            this.mDirtyFlags = 1;
        }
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
        // No variables exist here, so every id is rejected with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing is pushed to the views; clearing the flag only makes hasPendingBindings
            // report false until the next invalidateAll.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityFindPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFindPasswordBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityFindPasswordBinding) DataBindingUtil.inflate(inflater, R.layout.activity_find__password, root, attachToRoot, bindingComponent);
    }

    public static ActivityFindPasswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFindPasswordBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params; bind then checks its
        // tag.
        return bind(inflater.inflate(R.layout.activity_find__password, null, false), bindingComponent);
    }

    public static ActivityFindPasswordBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityFindPasswordBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_find__password_0".equals(view.getTag())) {
            return new ActivityFindPasswordBinding(bindingComponent, view);
        }
        // Reached for any view not tagged for this layout, including a root this class has already
        // bound, whose tag is now null.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
