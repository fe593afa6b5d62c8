/*
 * Gives typed access to the views of the set-product-name layout: a back control, a title, two
 * text actions, a BGARefreshLayout and the ListView inside it. Factories inflate the layout or
 * accept a root, check the root's marker tag in bind, and build the binding, whose constructor
 * resolves the six id-bearing views with one mapBindings call. With no variables, the dirty flag
 * only records that a rebind is pending until executeBindings clears it.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.R;

public class ActivitySetProductNameBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Assigns slots 1 to 6 to the six ids; mapBindings uses it to place each found view, with slot
     * 0 holding the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds
        ;
    private  long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;
    public final TextView productAddText;
    public final BGARefreshLayout productBGARefreshLayout;
    public final TextView productBianjiText;
    public final ListView productListview;
    public final TextView productManageTitile;
    public final RelativeLayout setProductBack;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.set_product_back, 1);
        sViewsWithIds.put(R.id.product_manage_titile, 2);
        sViewsWithIds.put(R.id.product_add_text, 3);
        sViewsWithIds.put(R.id.product_bianji_text, 4);
        sViewsWithIds.put(R.id.product_BGARefreshLayout, 5);
        sViewsWithIds.put(R.id.product_listview, 6);
    }

    public ActivitySetProductNameBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Asks for 7 slots: the six ids in sViewsWithIds plus the root, which is why index 0 is
        // read separately for mboundView0.
        Object[] bindings  = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the marker tag bind relied on, so passing this root to bind again fails the tag
        // check.
        this.mboundView0.setTag(null);
        this.productAddText = (TextView) bindings [3];
        this.productBGARefreshLayout = (BGARefreshLayout) bindings [5];
        this.productBianjiText = (TextView) bindings [4];
        this.productListview = (ListView) bindings [6];
        this.productManageTitile = (TextView) bindings [2];
        this.setProductBack = (RelativeLayout) bindings [1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Any nonzero value marks a pending rebind; 1 is the only bit this binding uses.
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignores both arguments and returns false, so callers learn that no variable was taken.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags atomically with respect to invalidateAll; after this,
        // hasPendingBindings returns false until the next invalidateAll.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivitySetProductNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetProductNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The view is inflated without a parent, so nothing is attached; the tag check in bind
        // runs before any field is resolved.
        return bind(inflater.inflate(R.layout.activity_set_product_name, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySetProductNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetProductNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Delegates inflation, attachment to root when attachToRoot is true, and creation of the
        // binding to DataBindingUtil.
        return DataBindingUtil.<ActivitySetProductNameBinding>inflate(inflater, R.layout.activity_set_product_name, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySetProductNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySetProductNameBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Compares against this layout's marker string; a null tag or another layout's tag throws
        // a RuntimeException naming that tag.
        if (!"layout/activity_set_product_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySetProductNameBinding(bindingComponent, view);
    }
}
