/*
 * Holds typed references to the fragment_technical__director layout's views, a BGARefreshLayout
 * and the ListView inside it, looked up once in the constructor by the slot table built in the
 * static block. No data is bound, so the rebind cycle only sets and clears a dirty flag:
 * construction and invalidateAll set it and request a rebind, executeBindings resets it. The
 * inflate overloads and bind lead to an instance; bind first checks that the view is tagged as
 * this layout's root and throws otherwise.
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
 * Binding for the technical director list layout. It declares no variables.
 */
public class FragmentTechnicalDirectorBinding extends ViewDataBinding {
    /**
     * No included layouts in this layout.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives mapBindings the slot of each view id; the root is not listed and lands in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Nonzero while a rebind is pending; starts at -1 and becomes 1 before the constructor ends.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;
    public final BGARefreshLayout technicalDirectorBGARefreshLayout;
    public final ListView technicalDirectorListview;

    static {
        sViewsWithIds = new SparseIntArray();
        // Refresh layout in slot 1, list in slot 2, matching the casts in the constructor.
        sViewsWithIds.put(R.id.technical_director_BGARefreshLayout, 1);
        sViewsWithIds.put(R.id.technical_director_listview, 2);
    }

    public FragmentTechnicalDirectorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Three slots: the root plus the two ids above. The array must be at least as large as the
        // highest slot plus one.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The root's layout tag is cleared once mapping has read it.
        this.mboundView0.setTag(null);
        this.technicalDirectorBGARefreshLayout = (BGARefreshLayout) bindings[1];
        this.technicalDirectorListview = (ListView) bindings[2];
        // Puts this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Sets the dirty flag and requests the first rebind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The rebind is only requested here, outside the lock; executeBindings runs later.
        requestRebind();
    }

    /**
     * True until executeBindings has cleared the flag.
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
     * The layout has no variables, so every id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * No bound fields exist, so no change is ever handled.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the dirty flag; no view is updated.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentTechnicalDirectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTechnicalDirectorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The layout resource name has a double underscore, and the bind tag below must use the
        // same name.
        return (FragmentTechnicalDirectorBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_technical__director, root, attachToRoot, bindingComponent);
    }

    public static FragmentTechnicalDirectorBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTechnicalDirectorBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent and hands the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.fragment_technical__director, null, false), bindingComponent);
    }

    public static FragmentTechnicalDirectorBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTechnicalDirectorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged by data binding for this layout passes; anything else, including a
        // null tag, throws with the tag it found.
        if ("layout/fragment_technical__director_0".equals(view.getTag())) {
            return new FragmentTechnicalDirectorBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
