/*
 * Resolves the add-news screen's views into typed fields once, after the layout is inflated or
 * bound. The constructor fills a slot array through mapBindings using the static id table, then
 * casts each slot. Slot 5 must be a MyGridview, whose measuring gives the picture grid the full
 * height of its rows. Inflate and bind overloads reach the constructor only for a root tagged with
 * this layout's marker. Rebinding only toggles one dirty flag.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.CardView;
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
 * Binding for the add-news layout: title bar, title and details fields, picture grid, preview and
 * upload button.
 */
public class ActivityAddNewsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    public final CardView addNewsCardviewUpload;
    public final MyGridview addNewsGridview;
    public final TextView addNewsSend;
    public final ImageView imageAddPicture;
    public final ImageView imagePictureShowNews;
    public final EditText manageAddNewsDetails;
    public final EditText manageAddNewsTitle;
    public final RelativeLayout relativeAddNewsBack;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    static {
        // Ids map to slots 1 to 8, in layout order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.relative_add_news_back, 1);
        sViewsWithIds.put(R.id.add_news_send, 2);
        sViewsWithIds.put(R.id.manage_add_news_title, 3);
        sViewsWithIds.put(R.id.manage_add_news_details, 4);
        sViewsWithIds.put(R.id.add_news_gridview, 5);
        sViewsWithIds.put(R.id.image_add_picture, 6);
        sViewsWithIds.put(R.id.image_picture_show_news, 7);
        sViewsWithIds.put(R.id.add_news_cardview_upload, 8);
    }

    public ActivityAddNewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Starts with all flag bits set; invalidateAll at the end narrows this to 1.
        this.mDirtyFlags = -1;
        // 9 slots: the mapped ids plus the root at 0.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.addNewsCardviewUpload = (CardView) bindings[8];
        // If the layout's view with this id is a plain GridView, this cast throws
        // ClassCastException while the binding is built.
        this.addNewsGridview = (MyGridview) bindings[5];
        this.addNewsSend = (TextView) bindings[2];
        this.imageAddPicture = (ImageView) bindings[6];
        this.imagePictureShowNews = (ImageView) bindings[7];
        this.manageAddNewsDetails = (EditText) bindings[4];
        this.manageAddNewsTitle = (EditText) bindings[3];
        this.relativeAddNewsBack = (RelativeLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the layout marker from the root, so calling bind again on this view fails the
        // tag check and throws.
        this.mboundView0.setTag(null);
        // Keeps the binding on the root view for later lookup by DataBindingUtil.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        // Only requests a rebind; executeBindings runs later, and until then hasPendingBindings
        // reports true.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including the -1 set before invalidateAll runs.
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
     * Nothing observable is bound, so no field change ever asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass; no view is updated.
            this.mDirtyFlags = 0;
        }
    }

    public static ActivityAddNewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddNewsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With attachToRoot false, root only supplies layout parameters; with true, the inflated
        // layout is added to it.
        return (ActivityAddNewsBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add__news, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddNewsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddNewsBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates parentless and relies on bind to confirm the marker tag before construction.
        return bind(inflater.inflate(R.layout.activity_add__news, null, false), bindingComponent);
    }

    public static ActivityAddNewsBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddNewsBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this marker, and only until it is bound.
        if ("layout/activity_add__news_0".equals(view.getTag())) {
            return new ActivityAddNewsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
