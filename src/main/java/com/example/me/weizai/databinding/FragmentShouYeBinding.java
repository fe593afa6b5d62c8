/*
 * Gives typed access to the views of the fragment_shou_ye layout: two MyListView lists, each under
 * a RelativeLayout header row, found once in the constructor and exposed as final public fields.
 * The layout has no bound variables or expressions, so the only state is a dirty flag: the
 * constructor and invalidateAll set it and request a rebind, and executeBindings clears it without
 * touching any view. Instances come from the inflate overloads or from bind, and bind refuses any
 * view whose tag does not name this layout.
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

import com.example.me.weizai.R;
import com.example.me.weizai.View.MyListView;

/**
 * Binding for the technical director's home tab: the question list and the answer list, each under
 * its "more" link.
 */
public class FragmentShouYeBinding extends ViewDataBinding {
    /**
     * No included binding layouts, so null is passed to mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot table, shared by every instance and built once when the class loads.
     */
    private static final SparseIntArray sViewsWithIds;
    public final MyListView shouyeQuestionsMylistview;
    public final RelativeLayout shouyeRelativeQuestions;
    public final RelativeLayout shouyeRelativeTiwen;
    public final MyListView shouyeTiwenMylistview;
    /**
     * One bit in use: set while a rebind is pending, zero once executeBindings has run.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Ids map to slots 1 to 4, in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.shouye_relative_tiwen, 1);
        sViewsWithIds.put(R.id.shouye_tiwen_mylistview, 2);
        sViewsWithIds.put(R.id.shouye_relative_questions, 3);
        sViewsWithIds.put(R.id.shouye_questions_mylistview, 4);
    }

    public FragmentShouYeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits set during construction; invalidateAll below replaces this with 1.
        this.mDirtyFlags = -1;
        // 5 slots: the mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // The casts read the slots fixed in the static map: 1 and 3 are the header rows, 2 and 4
        // the lists; slot 0 is the root.
        this.shouyeQuestionsMylistview = (MyListView) bindings[4];
        this.shouyeRelativeQuestions = (RelativeLayout) bindings[3];
        this.shouyeRelativeTiwen = (RelativeLayout) bindings[1];
        this.shouyeTiwenMylistview = (MyListView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout tag from the root once the views have been mapped.
        this.mboundView0.setTag(null);
        // Records this binding on the root view for later lookup by the library.
        setRootTag(root);
        // Schedules the first rebind, which for this layout only clears the flag.
        invalidateAll();
    }

    /**
     * The flag is written under the instance lock, shared with hasPendingBindings and
     * executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Requested after leaving the lock, so the scheduled pass can take it in turn.
        requestRebind();
    }

    /**
     * Reports true between invalidateAll and the next executeBindings.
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
     * The layout declares no variables, so every variable id is rejected.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Nothing is observed, so field changes never cause a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No expressions to apply: the pass just marks the binding clean.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentShouYeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShouYeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil does the inflation and creation; attachToRoot controls
        // whether the view is added to root.
        return (FragmentShouYeBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_shou_ye, root, attachToRoot, bindingComponent);
    }

    public static FragmentShouYeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShouYeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // No parent and no attach: the detached view goes through bind, which checks its tag.
        return bind(inflater.inflate(R.layout.fragment_shou_ye, null, false), bindingComponent);
    }

    public static FragmentShouYeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentShouYeBinding bind(View view, DataBindingComponent bindingComponent) {
        // The expected tag is set by data binding's layout processing for fragment_shou_ye; other
        // views, and views with a null tag, fall through to the exception.
        if ("layout/fragment_shou_ye_0".equals(view.getTag())) {
            return new FragmentShouYeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
