/*
 * Looks up the question list screen's views once and keeps them as typed fields, including the
 * BGARefreshLayout and the ListView. The static table maps six ids to slots, mapBindings fills the
 * slots from the view tree, and the constructor casts each one. The inflate and bind overloads
 * build the object only from a root holding this layout's marker tag. A rebind just sets and
 * clears one flag.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.R;

/**
 * Binding for the question list layout: back, search box and button, category button, and the
 * refreshable list. Nothing is bound to the views.
 */
public class ActivityAnswerLiebiaoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final Button answerLiebiaoButton;
    public final EditText managerEdittextSearch;
    public final ListView moreAnswerListview;
    public final BGARefreshLayout moreBGARefreshLayout;
    public final RelativeLayout relativeAnswerBack;
    public final RelativeLayout relativeLayoutAnswerSearch;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Ids take slots 1 to 6; mapBindings keeps slot 0 for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_answer_back, 1);
        sViewsWithIds.put(R.id.manager_edittext_search, 2);
        sViewsWithIds.put(R.id.relative_layout_answer_search, 3);
        sViewsWithIds.put(R.id.answer_liebiao_button, 4);
        sViewsWithIds.put(R.id.more_BGARefreshLayout, 5);
        sViewsWithIds.put(R.id.more_answer_listview, 6);
    }

    public ActivityAnswerLiebiaoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // -1 marks every bit dirty until invalidateAll sets 1.
        this.mDirtyFlags = -1;
        // Seven slots: six mapped views plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.answerLiebiaoButton = (Button) bindings[4];
        this.managerEdittextSearch = (EditText) bindings[2];
        this.moreAnswerListview = (ListView) bindings[6];
        // The view with this id must be a BGARefreshLayout or a subclass; otherwise the cast
        // throws during construction.
        this.moreBGARefreshLayout = (BGARefreshLayout) bindings[5];
        this.relativeAnswerBack = (RelativeLayout) bindings[1];
        this.relativeLayoutAnswerSearch = (RelativeLayout) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        // With the marker tag removed, bind on this same root now fails the tag check and throws.
        this.mboundView0.setTag(null);
        // Stores the binding on the root so DataBindingUtil can return it later.
        setRootTag(root);
        // Marks the binding dirty and schedules executeBindings instead of calling it directly.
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
     * Returns false for every id and keeps nothing, so setting a variable has no effect.
     */
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * There are no observed fields, so nothing triggers rebinding.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // The pass only clears the flag, so hasPendingBindings turns false.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityAnswerLiebiaoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAnswerLiebiaoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Casts the result of DataBindingUtil, which builds the binding for this layout id.
        return (ActivityAnswerLiebiaoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_answer__liebiao, root, attachToRoot, bindingComponent);
    }

    public static ActivityAnswerLiebiaoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAnswerLiebiaoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated with no parent, then validated by bind.
        return bind(inflater.inflate(R.layout.activity_answer__liebiao, null, false), bindingComponent);
    }

    public static ActivityAnswerLiebiaoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAnswerLiebiaoBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root of this layout still carrying its marker passes.
        if ("layout/activity_answer__liebiao_0".equals(view.getTag())) {
            return new ActivityAnswerLiebiaoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
