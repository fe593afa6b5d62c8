/*
 * Gives typed access to the views of the edit layout: one RelativeLayout, two TextViews and four
 * EditTexts, all as public fields. Construction maps the tree into an 8-slot array by the ids in
 * sViewsWithIds and casts each slot. The LinearLayout root stays private in mboundView0. The
 * binding holds no variables, so invalidateAll sets its dirty flag and executeBindings clears it
 * without touching any view.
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

public class ActivityMainEditTechniclDirectorBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * For example, R.id.edittext_technical_telephone is slot 4 and is read back as
     * edittextTechnicalTelephone.
     */
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout editTechnicalBack;
    public final EditText edittextTechnicalCman;
    public final EditText edittextTechnicalEmail;
    public final EditText edittextTechnicalPassword;
    public final EditText edittextTechnicalTelephone;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final TextView productManageChangeTitle;
    public final TextView textEditTechnicalSave;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_technical_back, 1);
        sViewsWithIds.put(R.id.product_manage_change_title, 2);
        sViewsWithIds.put(R.id.text_edit_technical_save, 3);
        sViewsWithIds.put(R.id.edittext_technical_telephone, 4);
        sViewsWithIds.put(R.id.edittext_technical_cman, 5);
        sViewsWithIds.put(R.id.edittext_technical_email, 6);
        sViewsWithIds.put(R.id.edittext_technical_password, 7);
    }

    public ActivityMainEditTechniclDirectorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // 8 slots, the root at 0 and seven ids at 1 to 7.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.editTechnicalBack = (RelativeLayout) bindings[1];
        this.edittextTechnicalCman = (EditText) bindings[5];
        this.edittextTechnicalEmail = (EditText) bindings[6];
        this.edittextTechnicalPassword = (EditText) bindings[7];
        this.edittextTechnicalTelephone = (EditText) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's tag means this view no longer passes the tag test in bind().
        this.mboundView0.setTag(null);
        this.productManageChangeTitle = (TextView) bindings[2];
        this.textEditTechnicalSave = (TextView) bindings[3];
        setRootTag(root);
        // Marks the binding dirty and asks for a rebind, which reaches executeBindings later.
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
            // Reads the flag under the same lock that invalidateAll and executeBindings use.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variable ids exist for this layout, so every call returns false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Only resets the flag; no expression results are pushed to views.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityMainEditTechniclDirectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainEditTechniclDirectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityMainEditTechniclDirectorBinding) DataBindingUtil.inflate(inflater, R.layout.activity_main__edit__technicl_director, root, attachToRoot, bindingComponent);
    }

    public static ActivityMainEditTechniclDirectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainEditTechniclDirectorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with no parent; bind then checks the resulting root.
        return bind(inflater.inflate(R.layout.activity_main__edit__technicl_director, null, false), bindingComponent);
    }

    public static ActivityMainEditTechniclDirectorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMainEditTechniclDirectorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root still carrying this layout's tag is accepted; any other or null tag falls
        // through to the exception.
        if ("layout/activity_main__edit__technicl_director_0".equals(view.getTag())) {
            return new ActivityMainEditTechniclDirectorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
