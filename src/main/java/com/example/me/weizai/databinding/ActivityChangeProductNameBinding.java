/*
 * Exposes the product-name edit screen's title, save and back controls, name field and name list
 * as typed fields, resolved once from the inflated tree. The static table assigns five ids to
 * slots, mapBindings fills them, and the constructor casts each slot. Inflate and bind overloads
 * reach the constructor only through a root still carrying this layout's marker tag. Nothing is
 * bound, so rebinding only toggles a dirty flag.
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
import android.widget.ListView;
import android.widget.TextView;

import com.example.me.weizai.R;

/**
 * Binding for the product-name edit layout: title, save and back controls, the name field and the
 * queued names.
 */
public class ActivityChangeProductNameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final EditText addProductNameEdittext;
    public final ListView changeProductListview;
    public final TextView changeProductNameSave;
    public final TextView changeProductNameTitle;
    public final TextView imageChangeProductBack;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Ids take slots 1 to 5; the root occupies slot 0.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_change_product_back, 1);
        sViewsWithIds.put(R.id.change_product_name_title, 2);
        sViewsWithIds.put(R.id.change_product_name_save, 3);
        sViewsWithIds.put(R.id.add_product_name_edittext, 4);
        sViewsWithIds.put(R.id.change_product_listview, 5);
    }

    public ActivityChangeProductNameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit set at first; invalidateAll below narrows it to 1.
        this.mDirtyFlags = -1;
        // 6 slots: the mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.addProductNameEdittext = (EditText) bindings[4];
        this.changeProductListview = (ListView) bindings[5];
        // The save, title and back views must be TextViews or subclasses; any other type makes the
        // cast throw here.
        this.changeProductNameSave = (TextView) bindings[3];
        this.changeProductNameTitle = (TextView) bindings[2];
        this.imageChangeProductBack = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // A later bind on this same root throws, since its marker tag is cleared here.
        this.mboundView0.setTag(null);
        // Stores the binding on the root for DataBindingUtil lookups.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Only schedules executeBindings; until it runs, hasPendingBindings returns true.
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
     * The layout declares no variables, so every variable id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed fields, so field changes never request a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views; the flag simply resets.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityChangeProductNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangeProductNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout; attachToRoot decides whether the result is added
        // to root.
        return (ActivityChangeProductNameBinding) DataBindingUtil.inflate(inflater, R.layout.activity_change__product_name, root, attachToRoot, bindingComponent);
    }

    public static ActivityChangeProductNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangeProductNameBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflate, so only bind's tag check stands before construction.
        return bind(inflater.inflate(R.layout.activity_change__product_name, null, false), bindingComponent);
    }

    public static ActivityChangeProductNameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityChangeProductNameBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only this layout's root, before it is bound, has this tag.
        if ("layout/activity_change__product_name_0".equals(view.getTag())) {
            return new ActivityChangeProductNameBinding(bindingComponent, view);
        }
        // A view with no tag shows "null" in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
