/*
 * Gives typed access to the ten views with ids in the activity_write__answer layout and to its
 * root container. The id table assigns slots 1 to 10 of an 11-entry array, with slot 0 for the
 * root. The constructor copies every slot into a final field, and no variables are bound, so
 * executeBindings only clears the dirty flag. Callers obtain instances through the inflate
 * overloads or bind, and bind throws unless the view carries this layout's marker tag.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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

public class ActivityWriteAnswerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Each id gets a unique slot from 1 to 10; adding a view means adding a slot and raising the
     * 11 passed to mapBindings.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.relative_write_answer, 1);
        sViewsWithIds.put(R.id.write_questions_send, 2);
        sViewsWithIds.put(R.id.questions_tag_linearlayout, 3);
        sViewsWithIds.put(R.id.questions_tag_button, 4);
        sViewsWithIds.put(R.id.write_edittext_title, 5);
        sViewsWithIds.put(R.id.write_edittext_details, 6);
        sViewsWithIds.put(R.id.image_picture_upload, 7);
        sViewsWithIds.put(R.id.write_question_gridview, 8);
        sViewsWithIds.put(R.id.write_edittext_details_ziji, 9);
        sViewsWithIds.put(R.id.write_questions_upload, 10);
    }

    // views
    @NonNull
    public final ImageView imagePictureUpload;
    @NonNull
    public final TextView questionsTagButton;
    @NonNull
    public final LinearLayout questionsTagLinearlayout;
    @NonNull
    public final RelativeLayout relativeWriteAnswer;
    @NonNull
    public final EditText writeEdittextDetails;
    @NonNull
    public final EditText writeEdittextDetailsZiji;
    @NonNull
    public final EditText writeEdittextTitle;
    @NonNull
    public final MyGridview writeQuestionGridview;
    @NonNull
    public final TextView writeQuestionsSend;
    @NonNull
    public final CardView writeQuestionsUpload;
    // holder
    private final LinearLayout mboundView0;
    /**
     * Every bit is set at first, so hasPendingBindings is true until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1;

    public ActivityWriteAnswerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Returns 11 slots: the root at 0 and the ten listed ids; an id missing from the layout
        // leaves its slot, and its field, null.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.imagePictureUpload = (ImageView) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the marker tag makes a later bind on this same view fail its tag check.
        this.mboundView0.setTag(null);
        this.questionsTagButton = (TextView) bindings[4];
        this.questionsTagLinearlayout = (LinearLayout) bindings[3];
        this.relativeWriteAnswer = (RelativeLayout) bindings[1];
        this.writeEdittextDetails = (EditText) bindings[6];
        this.writeEdittextDetailsZiji = (EditText) bindings[9];
        this.writeEdittextTitle = (EditText) bindings[5];
        // The slot-8 view must be a MyGridview; any other type makes this cast throw
        // ClassCastException.
        this.writeQuestionGridview = (MyGridview) bindings[8];
        this.writeQuestionsSend = (TextView) bindings[2];
        this.writeQuestionsUpload = (CardView) bindings[10];
        setRootTag(root);
        // Sets bit 0 and schedules a rebind, which only resets the flag because nothing is bound.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for every id, since no variable is declared.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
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
        // Takes and clears the flags in one locked step, matching the lock used in invalidateAll
        // and hasPendingBindings.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityWriteAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWriteAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityWriteAnswerBinding>inflate(inflater, R.layout.activity_write__answer, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityWriteAnswerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWriteAnswerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // A null parent with attachToRoot false gives a detached root whose layout attributes get
        // no container LayoutParams.
        return bind(inflater.inflate(R.layout.activity_write__answer, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityWriteAnswerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityWriteAnswerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Comparing on the literal makes a null tag fail cleanly with this RuntimeException rather
        // than a NullPointerException.
        if (!"layout/activity_write__answer_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWriteAnswerBinding(bindingComponent, view);
    }
}
