/*
 * Gives the company information editor typed access to its back and save controls, logo image,
 * eight EditText fields, the myListviewBanshi ListView and the add-company container, each
 * resolved once from the inflated tree. The static table maps thirteen ids to slots, mapBindings
 * fills them, and the constructor casts each slot into its field. The inflate and bind overloads
 * build the object only from a root carrying this layout's marker tag. Rebinding just sets and
 * clears a dirty flag.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.R;

/**
 * Binding for the company information editor layout. It declares no variables.
 */
public class ActivityCompanyInformationBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final EditText companyInformationAddress;
    public final RelativeLayout companyInformationBack;
    public final EditText companyInformationEmail;
    public final EditText companyInformationFax;
    public final EditText companyInformationTelephone;
    public final EditText companyInformationUnit;
    public final EditText companyInformationUrl;
    public final EditText companyInformationZcode;
    public final TextView companyTextSave;
    public final EditText edittextCompanyDetails;
    public final ImageView imageLogo;
    public final LinearLayout linearlayoutAddCompany;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final ListView myListviewBanshi;

    static {
        // Ids take slots 1 to 13; mapBindings reserves slot 0 for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.company_information_back, 1);
        sViewsWithIds.put(R.id.company_text_save, 2);
        sViewsWithIds.put(R.id.image_logo, 3);
        sViewsWithIds.put(R.id.company_information_unit, 4);
        sViewsWithIds.put(R.id.company_information_telephone, 5);
        sViewsWithIds.put(R.id.company_information_email, 6);
        sViewsWithIds.put(R.id.company_information_url, 7);
        sViewsWithIds.put(R.id.company_information_address, 8);
        sViewsWithIds.put(R.id.company_information_fax, 9);
        sViewsWithIds.put(R.id.company_information_zcode, 10);
        sViewsWithIds.put(R.id.edittext_company_details, 11);
        sViewsWithIds.put(R.id.my_listview_banshi, 12);
        sViewsWithIds.put(R.id.linearlayout_add_company, 13);
    }

    public ActivityCompanyInformationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit; invalidateAll at the end narrows it to 1.
        this.mDirtyFlags = -1;
        // 14 slots: thirteen mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.companyInformationAddress = (EditText) bindings[8];
        this.companyInformationBack = (RelativeLayout) bindings[1];
        this.companyInformationEmail = (EditText) bindings[6];
        this.companyInformationFax = (EditText) bindings[9];
        this.companyInformationTelephone = (EditText) bindings[5];
        this.companyInformationUnit = (EditText) bindings[4];
        this.companyInformationUrl = (EditText) bindings[7];
        this.companyInformationZcode = (EditText) bindings[10];
        this.companyTextSave = (TextView) bindings[2];
        this.edittextCompanyDetails = (EditText) bindings[11];
        // The logo slot must hold an ImageView, or this cast throws ClassCastException.
        this.imageLogo = (ImageView) bindings[3];
        // This LinearLayout comes from its own id and is separate from the LinearLayout root in
        // slot 0.
        this.linearlayoutAddCompany = (LinearLayout) bindings[13];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the marker tag cleared, calling bind on this root again fails the tag check.
        this.mboundView0.setTag(null);
        // Assigned after the root tag is cleared; the order does not matter, as every field reads
        // from the same array.
        this.myListviewBanshi = (ListView) bindings[12];
        // Stores this binding on the root for later DataBindingUtil lookups.
        setRootTag(root);
        // Requests a rebind pass that only clears the flag.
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
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Returns false for any id and keeps nothing, so setting a variable has no effect.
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
            // No view is updated; the flag reset is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityCompanyInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCompanyInformationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds this binding; root gives layout
        // parameters and, if attachToRoot is true, becomes the parent.
        return (ActivityCompanyInformationBinding) DataBindingUtil.inflate(inflater, R.layout.activity_company__information, root, attachToRoot, bindingComponent);
    }

    public static ActivityCompanyInformationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCompanyInformationBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, then lets bind check the marker tag.
        return bind(inflater.inflate(R.layout.activity_company__information, null, false), bindingComponent);
    }

    public static ActivityCompanyInformationBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCompanyInformationBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root carries this marker, and only until it is bound.
        if ("layout/activity_company__information_0".equals(view.getTag())) {
            return new ActivityCompanyInformationBinding(bindingComponent, view);
        }
        // The message prints the tag found, or "null" when there was none.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
