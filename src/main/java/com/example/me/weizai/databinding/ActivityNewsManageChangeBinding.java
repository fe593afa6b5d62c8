/*
 * Holds typed references to the views of the news edit layout. These are the back control, the
 * save text, the title and details EditTexts, a MyGridview and an ImageView. The static id table
 * gives each view a slot, and mapBindings fills those slots from the root. The constructor casts
 * the slots into final fields, clears the root's marker tag and marks itself dirty. The static
 * inflate and bind methods are the entry points, and bind rejects any root without this layout's
 * marker. No values are written into the views. The dirty flag is the only changing state.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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

/**
 * Binding for the news edit layout: title bar with save, title and details fields, picture grid
 * and add-picture control.
 */
public class ActivityNewsManageChangeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled once when the class loads and shared by all instances. The keys are view ids and the
     * values are slot numbers.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView addCompanyNewsSave;
    public final EditText newsChangeDetails;
    public final ImageView newsChangeIamge;
    public final EditText newsChangeTitle;
    public final MyGridview newsGridviewPicture;
    public final RelativeLayout newsManageChangeBack;
    /**
     * A nonzero value means a rebind is pending. It is read and written only inside synchronized
     * (this).
     */
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Ids map to slots 1 to 6, in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.news_manage_change_back, 1);
        sViewsWithIds.put(R.id.add_company_news_save, 2);
        sViewsWithIds.put(R.id.news_change_title, 3);
        sViewsWithIds.put(R.id.news_change_details, 4);
        sViewsWithIds.put(R.id.news_gridview_picture, 5);
        sViewsWithIds.put(R.id.news_change_iamge, 6);
    }

    public ActivityNewsManageChangeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Every bit starts set. invalidateAll at the end of the constructor makes it 1.
        this.mDirtyFlags = -1;
        // 7 slots: the mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // Each field takes its slot by number: save 2, details 4, image 6, title 3, grid 5, back
        // 1.
        this.addCompanyNewsSave = (TextView) bindings[2];
        this.newsChangeDetails = (EditText) bindings[4];
        this.newsChangeIamge = (ImageView) bindings[6];
        this.newsChangeTitle = (EditText) bindings[3];
        // This cast needs the layout's grid element to be a MyGridview. Any other type throws
        // ClassCastException.
        this.newsGridviewPicture = (MyGridview) bindings[5];
        this.newsManageChangeBack = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Once the marker tag on the root is cleared, bind() refuses this view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The binding starts dirty, so the first rebind is requested during construction.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // The base class is asked to rebind after the flag is stored.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        // This stays true from construction until executeBindings runs.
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
        // No observable fields were registered, because the super call passed 0, so this always
        // returns false.
        return false;
    }

    protected void executeBindings() {
        // With no expressions to evaluate, running the bindings only marks them done.
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityNewsManageChangeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewsManageChangeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks the class from the layout id, and the cast expects this one.
        return (ActivityNewsManageChangeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_news__manage__change, root, attachToRoot, bindingComponent);
    }

    public static ActivityNewsManageChangeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewsManageChangeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The layout is inflated with a null parent and not attached, and bind then checks it.
        return bind(inflater.inflate(R.layout.activity_news__manage__change, null, false), bindingComponent);
    }

    public static ActivityNewsManageChangeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityNewsManageChangeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root with a null or foreign tag does not match, and a RuntimeException names the tag
        // found.
        if ("layout/activity_news__manage__change_0".equals(view.getTag())) {
            return new ActivityNewsManageChangeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
