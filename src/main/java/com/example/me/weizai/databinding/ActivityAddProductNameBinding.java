/*
 * Finds the product-name list, the save control and the back control in the inflated layout and
 * exposes them as typed fields. mapBindings places each view in the slot given by the static id
 * table, and the constructor casts the slots. The inflate and bind overloads reach the constructor
 * only through a root tagged with this layout's marker. Rebinding only flips a dirty flag.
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
import android.widget.TextView;

import com.example.me.weizai.R;

/**
 * Binding for the add-product-name layout: the name list, its save control and the back control.
 */
public class ActivityAddProductNameBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final ListView addProductListview;
    public final TextView addProductNameSave;
    public final TextView imageAddProductBack;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Three ids take slots 1 to 3; slot 0 belongs to the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_add_product_back, 1);
        sViewsWithIds.put(R.id.add_product_name_save, 2);
        sViewsWithIds.put(R.id.add_product_listview, 3);
    }

    public ActivityAddProductNameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set here; invalidateAll replaces it with 1 before construction ends.
        this.mDirtyFlags = -1;
        // 4 slots: the mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.addProductListview = (ListView) bindings[3];
        this.addProductNameSave = (TextView) bindings[2];
        // The view with this id must be a TextView, or the cast throws here.
        this.imageAddProductBack = (TextView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Without the marker tag, a second bind call on this root throws instead of building
        // another binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Requests a rebind pass; hasPendingBindings stays true until executeBindings clears the
        // flag.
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
     * The layout declares no variables, so every variable id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No observed fields exist, so field changes are ignored.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // No view is touched; only the flag resets.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityAddProductNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddProductNameBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout and builds the binding in one step.
        return (ActivityAddProductNameBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add__product__name, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddProductNameBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddProductNameBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflate; bind then rejects the view if its tag differs.
        return bind(inflater.inflate(R.layout.activity_add__product__name, null, false), bindingComponent);
    }

    public static ActivityAddProductNameBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddProductNameBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_add__product__name_0".equals(view.getTag())) {
            return new ActivityAddProductNameBinding(bindingComponent, view);
        }
        // A view with no tag yields "null" in the message.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
