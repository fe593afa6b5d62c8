/*
 * Wraps an inflated activity_contact__us tree and exposes its ten id-tagged views, nine text views
 * and one list view, as public final fields. Each factory reaches the constructor, either directly
 * through bind or via DataBindingUtil.inflate, and the constructor fills every field from one
 * mapBindings walk. A single dirty flag, locked on this object, records whether a binding pass is
 * still queued.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.R;

/**
 * Binding for the contact-us layout. It declares no variables.
 */
public class ActivityContactUsBinding extends ViewDataBinding {
    /**
     * Null since the layout has no included sub-layouts for mapBindings to bind separately.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ListView banshiDanweiListview;
    public final TextView cantantUsAddress;
    public final TextView cantantUsCompanyName;
    public final TextView cantantUsEmai;
    public final TextView cantantUsFax;
    public final TextView cantantUsName;
    public final TextView cantantUsPhone;
    public final TextView cantantUsUrl;
    public final TextView cantantUsYoubian;
    /**
     * Read and written only inside synchronized blocks on this object; any nonzero value means a
     * pass is pending.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final RelativeLayout relativeCantactUsBack;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_cantact_us_back, 1);
        sViewsWithIds.put(R.id.cantant_us_company_name, 2);
        sViewsWithIds.put(R.id.cantant_us_name, 3);
        sViewsWithIds.put(R.id.cantant_us_phone, 4);
        sViewsWithIds.put(R.id.cantant_us_fax, 5);
        sViewsWithIds.put(R.id.cantant_us_emai, 6);
        sViewsWithIds.put(R.id.cantant_us_url, 7);
        sViewsWithIds.put(R.id.cantant_us_address, 8);
        sViewsWithIds.put(R.id.cantant_us_youbian, 9);
        sViewsWithIds.put(R.id.banshi_danwei_listview, 10);
    }

    public ActivityContactUsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Eleven slots cover ids 1 to 10 plus the root at 0; R.id.banshi_danwei_listview maps to
        // 10, so bindings[10] is cast to ListView below.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.banshiDanweiListview = (ListView) bindings[10];
        this.cantantUsAddress = (TextView) bindings[8];
        this.cantantUsCompanyName = (TextView) bindings[2];
        this.cantantUsEmai = (TextView) bindings[6];
        this.cantantUsFax = (TextView) bindings[5];
        this.cantantUsName = (TextView) bindings[3];
        this.cantantUsPhone = (TextView) bindings[4];
        this.cantantUsUrl = (TextView) bindings[7];
        this.cantantUsYoubian = (TextView) bindings[9];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.relativeCantactUsBack = (RelativeLayout) bindings[1];
        setRootTag(root);
        // Leaves the binding dirty and requests its first pass, so hasPendingBindings reports true
        // until executeBindings runs.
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
     * No variable id matches this layout, so false tells the caller the value was not taken.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityContactUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityContactUsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding class from the layout id and calls the constructor;
        // attachToRoot controls whether the new tree is added to root.
        return (ActivityContactUsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_contact__us, root, attachToRoot, bindingComponent);
    }

    public static ActivityContactUsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityContactUsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then passes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(R.layout.activity_contact__us, null, false), bindingComponent);
    }

    public static ActivityContactUsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityContactUsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's marker tag is accepted; any other view throws.
        if ("layout/activity_contact__us_0".equals(view.getTag())) {
            return new ActivityContactUsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
