/*
 * Gives typed access to the views of the fragment_home_order layout: two MyListView lists, each
 * below a RelativeLayout header row, looked up once in the constructor and held in final public
 * fields for the code that inflates it. Nothing in the layout is data-bound, so the binding
 * lifecycle reduces to a dirty flag that construction and invalidateAll set and executeBindings
 * clears. Callers reach it through the inflate overloads, which either go through DataBindingUtil
 * with a parent or inflate a detached view and give it to bind, which accepts only a view tagged
 * for this layout.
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
 * Binding for the admin home tab: the order list and the question list, each under its "more"
 * link.
 */
public class FragmentHomeOrderBinding extends ViewDataBinding {
    /**
     * The layout includes no other binding layouts, so there is nothing to describe here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once in the static block and shared by every instance.
     */
    private static final SparseIntArray sViewsWithIds;
    public final MyListView homeAskMylistview;
    public final MyListView homeOrderMylistview;
    public final RelativeLayout relativeAskMore;
    public final RelativeLayout relativeOrderMore;
    /**
     * Zero means bound and up to date; any other value means executeBindings still has to run.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Ids map to slots 1 to 4, in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_order_more, 1);
        sViewsWithIds.put(R.id.home_order_mylistview, 2);
        sViewsWithIds.put(R.id.relative_ask_more, 3);
        sViewsWithIds.put(R.id.home_ask_mylistview, 4);
    }

    public FragmentHomeOrderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 sets every bit; invalidateAll narrows it to 1 before the constructor returns.
        this.mDirtyFlags = -1;
        // 5 slots: the mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slot numbers must match the static map: 4 and 2 are the lists, 3 and 1 the header rows;
        // a mismatch would fail the cast at construction.
        this.homeAskMylistview = (MyListView) bindings[4];
        this.homeOrderMylistview = (MyListView) bindings[2];
        this.relativeAskMore = (RelativeLayout) bindings[3];
        this.relativeOrderMore = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag from the root after mapBindings has used it.
        this.mboundView0.setTag(null);
        // Attaches this binding to the root so the library can look it up from the view.
        setRootTag(root);
        // Leaves a first rebind pending, as the library expects of a new binding.
        invalidateAll();
    }

    /**
     * Sets the single used dirty bit under the lock, then asks for a rebind outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    /**
     * Read under the same lock that invalidateAll and executeBindings write under.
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
     * No observable fields are bound, so nothing here triggers a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * With no expressions to evaluate, a rebind only marks the binding clean.
     */
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static FragmentHomeOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeOrderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it only when attachToRoot is
        // true, and returns the binding built for it.
        return (FragmentHomeOrderBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_home_order, root, attachToRoot, bindingComponent);
    }

    public static FragmentHomeOrderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeOrderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the view is detached and its layout parameters from the
        // XML are not applied against any parent.
        return bind(inflater.inflate(R.layout.fragment_home_order, null, false), bindingComponent);
    }

    public static FragmentHomeOrderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentHomeOrderBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag comes from the data binding layout processing of fragment_home_order; any other
        // view, or a missing tag, ends in a RuntimeException naming the tag found.
        if ("layout/fragment_home_order_0".equals(view.getTag())) {
            return new FragmentHomeOrderBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
