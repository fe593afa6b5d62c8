/*
 * Holds typed references to the views of the product management layout: three text inputs, a
 * picture view, a grid, tag controls and header items. A root view enters through inflate or bind;
 * bind first checks that the root carries this layout's tag, and the constructor then resolves all
 * ten id-bearing views in one mapBindings pass. No variables or observable fields are bound, so
 * the dirty-flag state only tracks whether one rebind is still pending after construction.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.R;
import com.example.me.weizai.View.MyGridview;

public class ActivityProductManageBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings: R.id.product_manage_back goes to slot 1 and
     * R.id.edittext_product_details to slot 10, with slot 0 left for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds
        ;
    /**
     * Starts with every bit set; invalidateAll, called at the end of the constructor, sets it to
     * 1, and executeBindings brings it back to 0.
     */
    private  long mDirtyFlags = -1L;
    public final EditText edittextProductDetails;
    public final EditText edittextProductName;
    public final EditText edittextProductPrice;
    private final LinearLayout mboundView0;
    public final MyGridview productImageGridview;
    public final RelativeLayout productManageBack;
    public final TextView productManageChangeTitle;
    public final TextView productTagButton;
    public final LinearLayout productTagLinearlayout;
    public final ImageView productUploadPicture;
    public final TextView textProductUploadSave;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.product_manage_back, 1);
        sViewsWithIds.put(R.id.product_manage_change_title, 2);
        sViewsWithIds.put(R.id.text_product_upload_save, 3);
        sViewsWithIds.put(R.id.product_upload_picture, 4);
        sViewsWithIds.put(R.id.product_image_gridview, 5);
        sViewsWithIds.put(R.id.product_tag_linearlayout, 6);
        sViewsWithIds.put(R.id.product_tag_button, 7);
        sViewsWithIds.put(R.id.edittext_product_name, 8);
        sViewsWithIds.put(R.id.edittext_product_price, 9);
        sViewsWithIds.put(R.id.edittext_product_details, 10);
    }

    public ActivityProductManageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Requests 11 slots, ten ids plus the root at index 0; for example slot 5 holds the view
        // with id product_image_gridview and is cast to MyGridview.
        Object[] bindings  = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.edittextProductDetails = (EditText) bindings [10];
        this.edittextProductName = (EditText) bindings [8];
        this.edittextProductPrice = (EditText) bindings [9];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's layout marker tag once it has been verified; a later bind on the same
        // view then finds no matching tag and throws.
        this.mboundView0.setTag(null);
        this.productImageGridview = (MyGridview) bindings [5];
        this.productManageBack = (RelativeLayout) bindings [1];
        this.productManageChangeTitle = (TextView) bindings [2];
        this.productTagButton = (TextView) bindings [7];
        this.productTagLinearlayout = (LinearLayout) bindings [6];
        this.productUploadPicture = (ImageView) bindings [4];
        this.textProductUploadSave = (TextView) bindings [3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Sets exactly one dirty bit under the lock, then asks the base class to schedule a
        // rebind.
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
     * Nothing can be set on this binding: the method returns false for every variableId.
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
        // Consumes the pending flags under the lock and leaves 0 behind, which ends the pending
        // state reported by hasPendingBindings.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    @NonNull
    public static ActivityProductManageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Passes null as parent and false for attach, so the returned root stands alone until the
        // caller adds it to a view tree; bind then checks its tag.
        return bind(inflater.inflate(R.layout.activity_product__manage_, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityProductManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductManageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Leaves inflation, optional attachment to root and creation of the binding to
        // DataBindingUtil, for the layout activity_product__manage_.
        return DataBindingUtil.<ActivityProductManageBinding>inflate(inflater, R.layout.activity_product__manage_, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityProductManageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityProductManageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must equal this layout's marker string exactly; a null or different tag ends in
        // a RuntimeException that shows the tag found.
        if (!"layout/activity_product__manage__0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityProductManageBinding(bindingComponent, view);
    }
}
