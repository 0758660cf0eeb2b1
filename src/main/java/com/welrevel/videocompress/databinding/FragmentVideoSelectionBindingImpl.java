/*
 * Concrete binding for the video-selection layout that connects three clickable views to a
 * VideoSelectionPresenter. The constructor fills 26 view slots, creates one listener per click id,
 * then calls invalidateAll so the first executeBindings attaches them. Only the presenter setter
 * marks a dirty bit. The two Boolean setters just store their value, and executeBindings applies
 * none of the three variables to views. Each click reads mPresenter at the moment it happens and
 * does nothing when it is null.
 */
package com.welrevel.videocompress.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrevel.videocompress.R;

public class FragmentVideoSelectionBindingImpl extends FragmentVideoSelectionBinding implements com.welrevel.videocompress.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 4 to 25 to views that have layout ids. Slots 0 to 3 hold the root and the
        // three clickable views, whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineVertical8, 4);
        sViewsWithIds.put(R.id.guidelineVertical2, 5);
        sViewsWithIds.put(R.id.guideline10, 6);
        sViewsWithIds.put(R.id.lblOriginalVideo, 7);
        sViewsWithIds.put(R.id.originalVideoContainer, 8);
        sViewsWithIds.put(R.id.guideline30, 9);
        sViewsWithIds.put(R.id.media_container, 10);
        sViewsWithIds.put(R.id.video_player, 11);
        sViewsWithIds.put(R.id.originalVideoDetailsContainer, 12);
        sViewsWithIds.put(R.id.labelTotalBitRate, 13);
        sViewsWithIds.put(R.id.labelFileSize, 14);
        sViewsWithIds.put(R.id.lblCompressVideo, 15);
        sViewsWithIds.put(R.id.previewContainer, 16);
        sViewsWithIds.put(R.id.guidelinePreview30, 17);
        sViewsWithIds.put(R.id.previewMediaContainer, 18);
        sViewsWithIds.put(R.id.media_container_preview, 19);
        sViewsWithIds.put(R.id.video_player_preview, 20);
        sViewsWithIds.put(R.id.compressVideoDetailsContainer, 21);
        sViewsWithIds.put(R.id.labelPreviewBitRate, 22);
        sViewsWithIds.put(R.id.labelApproxSize, 23);
        sViewsWithIds.put(R.id.labelConversionPercentage, 24);
        sViewsWithIds.put(R.id.seekBarChangeBitRate, 25);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final View.OnClickListener mCallback8;
    /**
     * The field suffixes do not match the click ids: mCallback6 carries 1, mCallback7 carries 2
     * and mCallback8 carries 3. The switch in _internalCallbackOnClick uses the id.
     */
    private final View.OnClickListener mCallback6;
    private final View.OnClickListener mCallback7;

    public FragmentVideoSelectionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 slots are four tagged views plus 22 entries in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private FragmentVideoSelectionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass parameter order. For example, slot 21 becomes
        // compressVideoDetailsContainer and slot 25 becomes seekBarChangeBitRate. Casting a slot
        // to the wrong widget type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[21]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.Guideline) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.cardview.widget.CardView) bindings[16]
            , (androidx.cardview.widget.CardView) bindings[18]
            , (android.widget.SeekBar) bindings[25]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[20]
            );
        this.btnPlay.setTag(null);
        this.btnPlayPreview.setTag(null);
        this.buttonStartConversion.setTag(null);
        // Slot 0 is the layout root, which the superclass does not expose as a field.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.welrevel.videocompress.generated.callback.OnClickListener(this, 3);
        mCallback6 = new com.welrevel.videocompress.generated.callback.OnClickListener(this, 1);
        mCallback7 = new com.welrevel.videocompress.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, so the first pass attaches non-null listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is the only bit that executeBindings tests, so it alone triggers
                // listener attachment.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is still waiting for executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setIsConversionComplete((java.lang.Boolean) variable);
        }
        else if (4 == variableId) {
            setIsProgressVisible((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            setPresenter((com.welrevel.videocompress.presenter.VideoSelectionPresenter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsConversionComplete(@Nullable java.lang.Boolean IsConversionComplete) {
        // Only stores the value. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads this field.
        this.mIsConversionComplete = IsConversionComplete;
    }
    @Override
    public void setIsProgressVisible(@Nullable java.lang.Boolean IsProgressVisible) {
        // Only stores the value. No dirty bit is set and no rebind is requested, and
        // executeBindings never reads this field.
        this.mIsProgressVisible = IsProgressVisible;
    }
    @Override
    public void setPresenter(@Nullable com.welrevel.videocompress.presenter.VideoSelectionPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x4 is not tested by executeBindings, so the rebind it triggers changes no view.
            // Clicks pick up the new presenter anyway, because they read mPresenter when they
            // happen.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero observable fields, so there is never a field change to
        // handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means bits set by a concurrent setter are
        // kept for the next pass rather than lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welrevel.videocompress.presenter.VideoSelectionPresenter presenter = mPresenter;

        // Listeners are attached only on a full invalidation. They never need replacing because
        // each one reads the presenter when clicked.
        if ((dirtyFlags & 0x8L) != 0) {

            this.btnPlay.setOnClickListener(mCallback6);
            this.btnPlayPreview.setOnClickListener(mCallback7);
            this.buttonStartConversion.setOnClickListener(mCallback8);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mPresenter into a local once and skips the call when it is null. Id 1
        // calls onPlayButtonClicked, id 2 calls onPreviewClicked and id 3 calls
        // onConversionButtonClicked.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                com.welrevel.videocompress.presenter.VideoSelectionPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onPlayButtonClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                com.welrevel.videocompress.presenter.VideoSelectionPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onPreviewClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter
                com.welrevel.videocompress.presenter.VideoSelectionPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onConversionButtonClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
