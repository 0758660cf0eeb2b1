/*
 * Binds the progress dialog: it finds its seven views once, then keeps their visibility in step
 * with isPreview. Setters and invalidateAll only set bits in mDirtyFlags under the instance lock
 * and request a rebind. executeBindings later takes and clears those bits and writes the views, so
 * several changes made before a frame collapse into one pass. In preview mode the preview label
 * and the plain ProgressBar show while the circular bar, the conversion label and the progress
 * text hide; otherwise the reverse holds.
 */
package com.welrevel.videocompress.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrevel.videocompress.R;

public class DialogProgressLayoutBindingImpl extends DialogProgressLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // labelPleaseWait is found by its id and stored in slot 6 of the bindings array; the other
        // slots are filled from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.labelPleaseWait, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DialogProgressLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array has seven slots: 0 is the root ConstraintLayout, 1 to 5 are the tagged views
        // and 6 is the label found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private DialogProgressLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.mikhaellopez.circularprogressbar.CircularProgressBar) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Lookup tags are cleared once the views are in the array; labelPleaseWait is skipped
        // because it was found by id instead.
        this.circularProgressBar.setTag(null);
        this.labelConversionInProcess.setTag(null);
        this.labelPreview.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBarCircular.setTag(null);
        this.textProgress.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit, so the first
        // executeBindings writes every visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything. Assigning it drops a pending 0x1, which is
                // harmless because the 0x3 mask covers both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so bindings are pending from construction until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (3 == variableId) {
            setIsPreview((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPreview(@Nullable java.lang.Boolean IsPreview) {
        this.mIsPreview = IsPreview;
        synchronized(this) {
            // Bit 0x1 marks isPreview as changed; the lock pairs with the take-and-clear step in
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and zeroes the flags under the lock, so a setter that runs during this pass
            // sets a fresh bit and gets its own rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPreview = mIsPreview;
        int isPreviewVisibilityCircularProgressBarAndroidVisibilityGoneAndroidVisibilityVisible = 0;
        int isPreviewVisibilityLabelPreviewAndroidVisibilityVisibleAndroidVisibilityGone = 0;

        // Mask 0x3 catches either an isPreview change or a full refresh. safeUnbox turns a null
        // isPreview into false, so null acts like normal mode: the circular bar becomes VISIBLE
        // and the preview label GONE.
        if ((dirtyFlags & 0x3L) != 0) {



                // read isPreview ? View.GONE : View.VISIBLE
                isPreviewVisibilityCircularProgressBarAndroidVisibilityGoneAndroidVisibilityVisible = ((androidx.databinding.ViewDataBinding.safeUnbox(isPreview)) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read isPreview ? View.VISIBLE : View.GONE
                isPreviewVisibilityLabelPreviewAndroidVisibilityVisibleAndroidVisibilityGone = ((androidx.databinding.ViewDataBinding.safeUnbox(isPreview)) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x3L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(isPreview)) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // One value drives the circular bar, the conversion label and the progress text; its
            // inverse drives the preview label and the plain ProgressBar.
            this.circularProgressBar.setVisibility(isPreviewVisibilityCircularProgressBarAndroidVisibilityGoneAndroidVisibilityVisible);
            this.labelConversionInProcess.setVisibility(isPreviewVisibilityCircularProgressBarAndroidVisibilityGoneAndroidVisibilityVisible);
            this.labelPreview.setVisibility(isPreviewVisibilityLabelPreviewAndroidVisibilityVisibleAndroidVisibilityGone);
            this.progressBarCircular.setVisibility(isPreviewVisibilityLabelPreviewAndroidVisibilityVisibleAndroidVisibilityGone);
            this.textProgress.setVisibility(isPreviewVisibilityCircularProgressBarAndroidVisibilityGoneAndroidVisibilityVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
