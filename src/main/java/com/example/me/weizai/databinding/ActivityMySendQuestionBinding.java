/*
 * Wraps the layout inflated from R.layout.activity_my__send__question and gives typed fields for
 * its back control, its BGARefreshLayout and its ListView. The static table sends each view id to
 * a slot. The constructor has mapBindings fill an array of those slots, then casts each slot into
 * a field. The inflate overloads either go through DataBindingUtil or inflate and then call bind,
 * which accepts only a view tagged with this layout's marker. Apart from the views, the only state
 * is a dirty flag that is guarded by the object's lock.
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

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;
import com.example.me.weizai.R;

/**
 * Binding for the my questions list layout: back and the refreshable list. Nothing is bound to
 * the views.
 */
public class ActivityMySendQuestionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids go to slots as follows: back 1, refresh layout 2, list view 3. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;
    public final BGARefreshLayout mySendQuestionBGARefreshLayout;
    public final ListView mySendQuestionListview;
    public final RelativeLayout mySendQuestionsBack;
    /**
     * A nonzero value means bindings are pending. invalidateAll sets it, executeBindings resets
     * it, and both do so under synchronized (this).
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_send_questions_back, 1);
        sViewsWithIds.put(R.id.my_send_question_BGARefreshLayout, 2);
        sViewsWithIds.put(R.id.my_send_question_listview, 3);
    }

    public ActivityMySendQuestionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Setting -1 turns on every bit. invalidateAll at the end of the constructor narrows it to
        // 1, and both values count as pending.
        this.mDirtyFlags = -1;
        // Size 4 is the three mapped ids plus the root.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mySendQuestionBGARefreshLayout = (BGARefreshLayout) bindings[2];
        this.mySendQuestionListview = (ListView) bindings[3];
        this.mySendQuestionsBack = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // This removes the layout marker from the root, so a second bind() on this view fails the
        // tag check.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Asks the base class to schedule executeBindings after the flag is set.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // This returns true from construction until executeBindings has run after the latest
            // invalidateAll.
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout knows no variable ids, so the value is ignored and false tells the caller it
        // was not stored.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registered 0 observable fields, so no change can arrive here.
        return false;
    }

    protected void executeBindings() {
        // No expressions exist, so this only marks the bindings as done.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityMySendQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMySendQuestionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil producing this class for
        // R.layout.activity_my__send__question.
        return (ActivityMySendQuestionBinding) DataBindingUtil.inflate(inflater, R.layout.activity_my__send__question, root, attachToRoot, bindingComponent);
    }

    public static ActivityMySendQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMySendQuestionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated without a parent and not attached. bind then checks its tag.
        return bind(inflater.inflate(R.layout.activity_my__send__question, null, false), bindingComponent);
    }

    public static ActivityMySendQuestionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMySendQuestionBinding bind(View view, DataBindingComponent bindingComponent) {
        // If the tag is missing or belongs to another layout, this throws a RuntimeException that
        // names the tag.
        if ("layout/activity_my__send__question_0".equals(view.getTag())) {
            return new ActivityMySendQuestionBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
