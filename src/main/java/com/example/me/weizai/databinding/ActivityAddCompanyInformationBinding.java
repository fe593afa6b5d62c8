/*
 * Gives the unit editor screen typed references to its back control, save control and seven
 * EditText fields, found once in the inflated view tree. The static id table tells mapBindings
 * which slot each view fills, and the constructor casts each slot to its field type. Every inflate
 * overload ends either in DataBindingUtil or in bind. bind builds the object only for a root
 * carrying this layout's marker tag. The rebind cycle only sets and clears one dirty flag.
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
 * Binding for the unit editor layout. It declares no variables.
 */
public class ActivityAddCompanyInformationBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final RelativeLayout addCompanyInformationBack;
    public final TextView addCompanySave;
    public final EditText editextAddCode;
    public final EditText editextAddress;
    public final EditText editextComMan;
    public final EditText editextEmail;
    public final EditText editextFax;
    public final EditText editextTelephone;
    public final EditText editextUnitName;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Ids take slots 1 to 9 and mapBindings puts the root in slot 0, which is why the array
        // below is sized 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.add_company_information_back, 1);
        sViewsWithIds.put(R.id.add_company_save, 2);
        sViewsWithIds.put(R.id.editext_unit_name, 3);
        sViewsWithIds.put(R.id.editext_telephone, 4);
        sViewsWithIds.put(R.id.editext_fax, 5);
        sViewsWithIds.put(R.id.editext_address, 6);
        sViewsWithIds.put(R.id.editext_email, 7);
        sViewsWithIds.put(R.id.editext_com_man, 8);
        sViewsWithIds.put(R.id.editext_add_code, 9);
    }

    public ActivityAddCompanyInformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every flag bit until invalidateAll narrows it to the one bit used.
        this.mDirtyFlags = -1;
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout; a mismatch throws ClassCastException
        // while the binding is built.
        this.addCompanyInformationBack = (RelativeLayout) bindings[1];
        this.addCompanySave = (TextView) bindings[2];
        this.editextAddCode = (EditText) bindings[9];
        this.editextAddress = (EditText) bindings[6];
        this.editextComMan = (EditText) bindings[8];
        this.editextEmail = (EditText) bindings[7];
        this.editextFax = (EditText) bindings[5];
        this.editextTelephone = (EditText) bindings[4];
        this.editextUnitName = (EditText) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the marker tag cleared, a later bind call on this same root throws, since its tag
        // no longer matches.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so DataBindingUtil can look it up later.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Schedules executeBindings rather than running it, so hasPendingBindings stays true until
        // that pass happens.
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

    /**
     * The superclass was told there are 0 observed fields, so no field change can trigger a
     * rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to any view; clearing the flag is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityAddCompanyInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddCompanyInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAddCompanyInformationBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add__company__information, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddCompanyInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddCompanyInformationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent, so the root gets no layout parameters from a container before
        // bind checks its tag.
        return bind(inflater.inflate(R.layout.activity_add__company__information, null, false), bindingComponent);
    }

    public static ActivityAddCompanyInformationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddCompanyInformationBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_add__company__information_0".equals(view.getTag())) {
            return new ActivityAddCompanyInformationBinding(bindingComponent, view);
        }
        // A missing tag shows up as "null" in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
