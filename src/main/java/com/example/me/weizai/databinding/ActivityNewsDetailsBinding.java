/*
 * Binds the news details layout into typed fields: the back control, the title, the date, a
 * ViewPager and the content text. A static id table and mapBindings place each view into a
 * numbered slot, and the constructor casts each slot into a field. New instances come from the
 * inflate overloads or from bind, which checks the root's tag first. No data flows into the views.
 * The only state kept is a dirty flag that marks a pending rebind, and it is read and written
 * under the object's lock.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.me.weizai.R;

/**
 * Binding for the news details layout: title, date, picture pager and content.
 */
public class ActivityNewsDetailsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * This table is shared by all instances and is filled once when the class loads. Each entry
     * sends a view id to its slot number.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView newsDetailsContent;
    public final TextView newsDetailsTime;
    public final TextView newsDetailsTitle;
    public final ViewPager newsDetailsViewpager;
    public final RelativeLayout relativeNewsDetailsBack;
    /**
     * Zero means up to date. Otherwise a rebind is pending.
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Ids map to slots 1 to 5, in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_news_details_back, 1);
        sViewsWithIds.put(R.id.news_details_title, 2);
        sViewsWithIds.put(R.id.news_details_time, 3);
        sViewsWithIds.put(R.id.news_details_viewpager, 4);
        sViewsWithIds.put(R.id.news_details_content, 5);
    }

    public ActivityNewsDetailsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // All bits start set. invalidateAll lowers the value to 1 before the constructor returns.
        this.mDirtyFlags = -1;
        // 6 slots: the mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Fields are read by slot number, not in table order: content 5, time 3, title 2, pager 4,
        // back 1.
        this.newsDetailsContent = (TextView) bindings[5];
        this.newsDetailsTime = (TextView) bindings[3];
        this.newsDetailsTitle = (TextView) bindings[2];
        this.newsDetailsViewpager = (ViewPager) bindings[4];
        this.relativeNewsDetailsBack = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing this tag removes the marker string, so bind() no longer accepts this root
        // afterwards.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The constructor ends by marking itself dirty, so the first rebind is requested right
        // away.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The flag is written under the lock before the base class is asked to rebind.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // This returns true until executeBindings has run after the latest invalidateAll.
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

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables were registered, because the super call passed 0 fields, so this always
        // returns false.
        return false;
    }

    protected void executeBindings() {
        // Resetting the flag is the whole binding step, because no view values depend on data.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityNewsDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewsDetailsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the binding for this layout, and the cast expects it to be this
        // class.
        return (ActivityNewsDetailsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_news_details, root, attachToRoot, bindingComponent);
    }

    public static ActivityNewsDetailsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewsDetailsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The parent is null and attach is false, so bind receives a standalone root.
        return bind(inflater.inflate(R.layout.activity_news_details, null, false), bindingComponent);
    }

    public static ActivityNewsDetailsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewsDetailsBinding bind(View view, DataBindingComponent bindingComponent) {
        // equals is called on the constant, so a null tag falls through to the exception instead
        // of raising a NullPointerException.
        if ("layout/activity_news_details_0".equals(view.getTag())) {
            return new ActivityNewsDetailsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
