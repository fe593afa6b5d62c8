/*
 * Gives typed access to the 25 views with ids in the activity_ti_wen__huifu layout, plus its root
 * container. The static id table tells mapBindings which slot of a 26-entry array each view goes
 * into. The constructor copies those slots into final fields, so each field is set once and never
 * changes. No variables or expressions are bound: setVariable accepts nothing, and executeBindings
 * only clears the dirty flag. Instances come from the inflate overloads or from bind, which
 * rejects any view whose tag is not this layout's marker string.
 */
package com.example.me.weizai.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.example.me.weizai.R;

public class ActivityTiWenHuifuBinding extends ViewDataBinding {

    /**
     * Null because no nested layouts are included, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the tagged root, so
     * the ids take 1 through 25; a new id needs a fresh slot and a larger count in the
     * constructor's mapBindings call.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.huifu_tiwen_details_back, 1);
        sViewsWithIds.put(R.id.cardview_replay, 2);
        sViewsWithIds.put(R.id.relative_loadmore, 3);
        sViewsWithIds.put(R.id.tiwen_details_mylistview, 4);
        sViewsWithIds.put(R.id.relative_layout_status, 5);
        sViewsWithIds.put(R.id.tiwen_image_luyin_zhuangtai, 6);
        sViewsWithIds.put(R.id.bar_bottom, 7);
        sViewsWithIds.put(R.id.rl_bottom, 8);
        sViewsWithIds.put(R.id.btn_set_mode_voice, 9);
        sViewsWithIds.put(R.id.btn_set_mode_keyboard, 10);
        sViewsWithIds.put(R.id.btn_press_to_speak, 11);
        sViewsWithIds.put(R.id.edittext_layout, 12);
        sViewsWithIds.put(R.id.et_sendmessage, 13);
        sViewsWithIds.put(R.id.iv_emoticons_normal, 14);
        sViewsWithIds.put(R.id.iv_emoticons_checked, 15);
        sViewsWithIds.put(R.id.btn_more, 16);
        sViewsWithIds.put(R.id.btn_send, 17);
        sViewsWithIds.put(R.id.more, 18);
        sViewsWithIds.put(R.id.ll_face_container, 19);
        sViewsWithIds.put(R.id.vPager, 20);
        sViewsWithIds.put(R.id.ll_btn_container, 21);
        sViewsWithIds.put(R.id.btn_take_picture, 22);
        sViewsWithIds.put(R.id.btn_picture, 23);
        sViewsWithIds.put(R.id.btn_location, 24);
        sViewsWithIds.put(R.id.btn_video, 25);
    }

    // views
    @NonNull
    public final LinearLayout barBottom;
    @NonNull
    public final ImageView btnLocation;
    @NonNull
    public final Button btnMore;
    @NonNull
    public final ImageView btnPicture;
    @NonNull
    public final LinearLayout btnPressToSpeak;
    @NonNull
    public final Button btnSend;
    @NonNull
    public final Button btnSetModeKeyboard;
    @NonNull
    public final Button btnSetModeVoice;
    @NonNull
    public final ImageView btnTakePicture;
    @NonNull
    public final ImageView btnVideo;
    @NonNull
    public final CardView cardviewReplay;
    @NonNull
    public final RelativeLayout edittextLayout;
    @NonNull
    public final EditText etSendmessage;
    @NonNull
    public final RelativeLayout huifuTiwenDetailsBack;
    @NonNull
    public final ImageView ivEmoticonsChecked;
    @NonNull
    public final ImageView ivEmoticonsNormal;
    @NonNull
    public final LinearLayout llBtnContainer;
    @NonNull
    public final LinearLayout llFaceContainer;
    @NonNull
    public final LinearLayout more;
    @NonNull
    public final RelativeLayout relativeLayoutStatus;
    @NonNull
    public final RelativeLayout relativeLoadmore;
    @NonNull
    public final LinearLayout rlBottom;
    @NonNull
    public final ListView tiwenDetailsMylistview;
    @NonNull
    public final ImageView tiwenImageLuyinZhuangtai;
    @NonNull
    public final ViewPager vPager;
    // holder
    private final LinearLayout mboundView0;
    /**
     * Starts at -1 with every bit set, so a new binding reports pending work; invalidateAll then
     * narrows it to bit 0, the only bit any method here sets.
     */
    private long mDirtyFlags = -1;

    public ActivityTiWenHuifuBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 is the count of observed fields; with none, onFieldChange never has a change to
        // react to.
        super(bindingComponent, root, 0);
        // Walks the view tree once and fills 26 slots: index 0 for the root and 1 to 25 as listed
        // in sViewsWithIds. If the layout lacks one of those ids, its slot stays null and so does
        // the matching field.
        final Object[] bindings = mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds);
        // Each cast must match the view type in the layout; for example, if slot 7 held anything
        // but a LinearLayout, the constructor would throw ClassCastException.
        this.barBottom = (LinearLayout) bindings[7];
        this.btnLocation = (ImageView) bindings[24];
        this.btnMore = (Button) bindings[16];
        this.btnPicture = (ImageView) bindings[23];
        this.btnPressToSpeak = (LinearLayout) bindings[11];
        this.btnSend = (Button) bindings[17];
        this.btnSetModeKeyboard = (Button) bindings[10];
        this.btnSetModeVoice = (Button) bindings[9];
        this.btnTakePicture = (ImageView) bindings[22];
        this.btnVideo = (ImageView) bindings[25];
        this.cardviewReplay = (CardView) bindings[2];
        this.edittextLayout = (RelativeLayout) bindings[12];
        this.etSendmessage = (EditText) bindings[13];
        this.huifuTiwenDetailsBack = (RelativeLayout) bindings[1];
        this.ivEmoticonsChecked = (ImageView) bindings[15];
        this.ivEmoticonsNormal = (ImageView) bindings[14];
        this.llBtnContainer = (LinearLayout) bindings[21];
        this.llFaceContainer = (LinearLayout) bindings[19];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the marker tag means that passing this same view to bind again fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        this.more = (LinearLayout) bindings[18];
        this.relativeLayoutStatus = (RelativeLayout) bindings[5];
        this.relativeLoadmore = (RelativeLayout) bindings[3];
        this.rlBottom = (LinearLayout) bindings[8];
        this.tiwenDetailsMylistview = (ListView) bindings[4];
        this.tiwenImageLuyinZhuangtai = (ImageView) bindings[6];
        this.vPager = (ViewPager) bindings[20];
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind; when that runs, executeBindings writes
        // nothing to the views and only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // hasPendingBindings and executeBindings read and reset mDirtyFlags under the same lock,
        // so this write is seen from any thread.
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
     * Always returns false, whatever the id, because no variable is declared; the false tells the
     * caller the id was not recognised.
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
        // Reads and clears the flags in one locked step; the copy is then unused because no view
        // property depends on a variable.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityTiWenHuifuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTiWenHuifuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaches it only when attachToRoot is
        // true, and builds the binding for the result.
        return DataBindingUtil.<ActivityTiWenHuifuBinding>inflate(inflater, R.layout.activity_ti_wen__huifu, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTiWenHuifuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTiWenHuifuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container turns the root's layout attributes into
        // LayoutParams; bind then checks the tag.
        return bind(inflater.inflate(R.layout.activity_ti_wen__huifu, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTiWenHuifuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTiWenHuifuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a null tag gives false instead of a
        // NullPointerException, and the message then ends in "null".
        if (!"layout/activity_ti_wen__huifu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTiWenHuifuBinding(bindingComponent, view);
    }
}
