/*
 * Wraps an inflated activity_company_profile view tree in one object whose public final fields
 * hold its ten id-tagged views, so callers reach them without looking each one up. Every static
 * inflate and bind overload ends in the constructor, which walks the tree once through mapBindings
 * and casts each slot to its field type. The dirty flag is the only mutable state. The constructor
 * and invalidateAll set it, requestRebind schedules executeBindings, and that pass only clears it.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.R;
import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for the read-only company profile layout. It declares no variables.
 */
public class ActivityCompanyProfileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is kept for the root,
     * so the ids are numbered from 1.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CircleImageView companyCircleImageView;
    public final TextView companyFileName;
    public final TextView companyTextview;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final RelativeLayout relativeCompanyProfileBack;
    public final TextView textAdress;
    public final TextView textChuangzheng;
    public final TextView textCompanyName;
    public final TextView textEmail;
    public final TextView textPhone;
    public final TextView textWangzhi;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_company_profile_back, 1);
        sViewsWithIds.put(R.id.company_file_name, 2);
        sViewsWithIds.put(R.id.company_circleImageView, 3);
        sViewsWithIds.put(R.id.text_company_name, 4);
        sViewsWithIds.put(R.id.text_phone, 5);
        sViewsWithIds.put(R.id.text_chuangzheng, 6);
        sViewsWithIds.put(R.id.text_email, 7);
        sViewsWithIds.put(R.id.text_wangzhi, 8);
        sViewsWithIds.put(R.id.text_adress, 9);
        sViewsWithIds.put(R.id.company_textview, 10);
    }

    public ActivityCompanyProfileBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 tells the base class there are no observable fields to watch, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Size 11 is the ten mapped ids plus the root; for example R.id.text_adress maps to 9, so
        // bindings[9] below becomes textAdress. A view whose type differs from its cast throws
        // ClassCastException here.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.companyCircleImageView = (CircleImageView) bindings[3];
        this.companyFileName = (TextView) bindings[2];
        this.companyTextview = (TextView) bindings[10];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker string that bind() matched on, before setRootTag stores this
        // binding on the root.
        this.mboundView0.setTag(null);
        this.relativeCompanyProfileBack = (RelativeLayout) bindings[1];
        this.textAdress = (TextView) bindings[9];
        this.textChuangzheng = (TextView) bindings[6];
        this.textCompanyName = (TextView) bindings[4];
        this.textEmail = (TextView) bindings[7];
        this.textPhone = (TextView) bindings[5];
        this.textWangzhi = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Runs after the synchronized block ends, so the lock is not held while the rebind is
        // scheduled.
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
        return false;
    }

    /**
     * Clearing the flag is all a pass does, because nothing is bound; hasPendingBindings then
     * stays false until invalidateAll runs again.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityCompanyProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCompanyProfileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityCompanyProfileBinding) DataBindingUtil.inflate(inflater, R.layout.activity_company_profile, root, attachToRoot, bindingComponent);
    }

    public static ActivityCompanyProfileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCompanyProfileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_company_profile, null, false), bindingComponent);
    }

    public static ActivityCompanyProfileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCompanyProfileBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means an untagged view fails the check instead of throwing
        // NullPointerException; the message then reads "null".
        if ("layout/activity_company_profile_0".equals(view.getTag())) {
            return new ActivityCompanyProfileBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
