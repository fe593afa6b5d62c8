/*
 * Holds typed references to the views of the fragment_customer layout, a BGARefreshLayout and the
 * ListView it wraps, found once in the constructor and kept in final fields. The layout binds no
 * data, so the rebind cycle only moves a dirty flag: construction and invalidateAll set it and
 * request a rebind, and executeBindings clears it. The inflate overloads either hand a parent to
 * DataBindingUtil or inflate a detached view and pass it to bind, which accepts only a view
 * carrying this layout's tag.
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.R;

/**
 * Binding for the customer list layout. It declares no variables.
 */
public class FragmentCustomerBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array mapBindings returns; slot 0 is left for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final BGARefreshLayout customerBGARefreshLayout;
    public final ListView customerListview;
    /**
     * A nonzero value means a rebind is pending. It starts at -1, every bit set, until
     * invalidateAll narrows it to 1.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Slot 1 holds the refresh layout and slot 2 the list; the casts in the constructor depend
        // on these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.customer_BGARefreshLayout, 1);
        sViewsWithIds.put(R.id.customer_listview, 2);
    }

    public FragmentCustomerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 3 covers the root at slot 0 plus the two mapped ids; adding an id to the map
        // without raising it would index past the end.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.customerBGARefreshLayout = (BGARefreshLayout) bindings[1];
        this.customerListview = (ListView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the layout tag from the root once mapping has read it, so the view's plain tag is
        // free again.
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so the data binding library can find it from the
        // view later.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass, which here only
        // clears the flag.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction or invalidateAll until executeBindings has run.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No variables exist, so every id is reported as unknown.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * There are no observed fields, so no change ever asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Nothing is written to the views; the pass only clears the pending flag.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentCustomerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCustomerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentCustomerBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_customer, root, attachToRoot, bindingComponent);
    }

    public static FragmentCustomerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCustomerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated with no parent and not attached, then checked and wrapped by bind.
        return bind(inflater.inflate(R.layout.fragment_customer, null, false), bindingComponent);
    }

    public static FragmentCustomerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentCustomerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Data binding's layout processing puts this tag on the layout's root view; a view from
        // any other layout, or one with no tag, fails the equals and throws.
        if ("layout/fragment_customer_0".equals(view.getTag())) {
            return new FragmentCustomerBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
