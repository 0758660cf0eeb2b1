/*
 * Binds the conversion-complete screen's views to two variables: a presenter, and a nullable
 * Boolean that switches between a card and a progress bar. The setters record a bit in mDirtyFlags
 * and request a rebind. executeBindings later takes a snapshot of those bits, clears them and
 * applies only the view updates that the bits cover. Four click listeners, each built with a fixed
 * id, route into _internalCallbackOnClick, which reads the current presenter at click time. The
 * constructor calls invalidateAll last, so the first pass attaches listeners and sets visibility.
 */
package com.welrevel.videocompress.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welrevel.videocompress.R;

public class FragmentVideoConversionCompleteBindingImpl extends FragmentVideoConversionCompleteBinding implements com.welrevel.videocompress.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Assigns slots 7 to 15 of the bindings array to views that have layout ids. Slots 0 to 6
        // hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guidelineVertical20, 7);
        sViewsWithIds.put(R.id.guidelineVertical80, 8);
        sViewsWithIds.put(R.id.media_container, 9);
        sViewsWithIds.put(R.id.video_player, 10);
        sViewsWithIds.put(R.id.labelFileSize, 11);
        sViewsWithIds.put(R.id.containerButton, 12);
        sViewsWithIds.put(R.id.lblSave, 13);
        sViewsWithIds.put(R.id.lblMore, 14);
        sViewsWithIds.put(R.id.lblNew, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This card is made visible when the data flag is true and hidden otherwise.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView1;
    // listeners
    private final View.OnClickListener mCallback4;
    /**
     * Each listener forwards its id to _internalCallbackOnClick, and the field suffix equals that
     * id: 1 is btnPlay, 2 is buttonSave, 3 is buttonMore and 4 is buttonNew, as paired in
     * executeBindings.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback3;
    private final View.OnClickListener mCallback1;

    public FragmentVideoConversionCompleteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Allocates 16 slots, one for each of the seven tagged views (0 to 6) plus one for each of
        // the nine entries in sViewsWithIds (7 to 15). The private constructor then reads these
        // slots by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentVideoConversionCompleteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the superclass constructor's parameter order, not in slot order. A
        // slot cast to the wrong widget type throws ClassCastException during construction. A
        // local field count of 0 means no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[13]
            , (androidx.cardview.widget.CardView) bindings[9]
            , (android.widget.ProgressBar) bindings[6]
            , (android.widget.ImageView) bindings[10]
            );
        // Each view located through its binding tag has that tag reset to null once it is stored.
        this.btnPlay.setTag(null);
        this.buttonMore.setTag(null);
        this.buttonNew.setTag(null);
        this.buttonSave.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.cardview.widget.CardView) bindings[1];
        this.mboundView1.setTag(null);
        this.progressBar.setTag(null);
        // Attaches this binding to the root view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.welrevel.videocompress.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.welrevel.videocompress.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.welrevel.videocompress.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.welrevel.videocompress.generated.callback.OnClickListener(this, 1);
        // Runs last so that every field the first pass reads is already assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces the flags with 0x4 rather than OR-ing it in. Both masks tested in
        // executeBindings contain 0x4, so this single bit triggers every view update.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true while any dirty bit is still waiting for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (5 == variableId) {
            setPresenter((com.welrevel.videocompress.presenter.ConversionCompletePresenter) variable);
        }
        else if (2 == variableId) {
            setIsDataAvailable((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.welrevel.videocompress.presenter.ConversionCompletePresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setIsDataAvailable(@Nullable java.lang.Boolean IsDataAvailable) {
        this.mIsDataAvailable = IsDataAvailable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setter that runs during the pass
        // sets fresh bits and schedules another pass, instead of having its change lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welrevel.videocompress.presenter.ConversionCompletePresenter presenter = mPresenter;
        java.lang.Boolean isDataAvailable = mIsDataAvailable;
        int androidxDatabindingViewDataBindingSafeUnboxIsDataAvailableViewGONEViewVISIBLE = 0;
        int androidxDatabindingViewDataBindingSafeUnboxIsDataAvailableViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsDataAvailable = false;

        // Mask 0x6 covers a change of the data flag (0x2) and a full invalidation (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                // read androidx.databinding.ViewDataBinding.safeUnbox(isDataAvailable)
                androidxDatabindingViewDataBindingSafeUnboxIsDataAvailable = androidx.databinding.ViewDataBinding.safeUnbox(isDataAvailable);
            if((dirtyFlags & 0x6L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxIsDataAvailable) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(isDataAvailable) ? View.VISIBLE : View.GONE
                androidxDatabindingViewDataBindingSafeUnboxIsDataAvailableViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxIsDataAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read androidx.databinding.ViewDataBinding.safeUnbox(isDataAvailable) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxIsDataAvailableViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxIsDataAvailable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Listeners are attached only on a full invalidation. They never need replacing because
        // each one looks up the presenter when clicked.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnPlay.setOnClickListener(mCallback1);
            this.buttonMore.setOnClickListener(mCallback3);
            this.buttonNew.setOnClickListener(mCallback4);
            this.buttonSave.setOnClickListener(mCallback2);
        }
        // Example: true makes the card VISIBLE and the progress bar GONE, while false or null
        // gives the reverse, so exactly one of the two is shown.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsDataAvailableViewVISIBLEViewGONE);
            this.progressBar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxIsDataAvailableViewGONEViewVISIBLE);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mPresenter into a local once and calls it only if it is non-null. A
        // click that arrives before setPresenter, or after the presenter is set to null, therefore
        // does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // presenter
                com.welrevel.videocompress.presenter.ConversionCompletePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onPlayButtonClicked();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // presenter
                com.welrevel.videocompress.presenter.ConversionCompletePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onNewButtonClicked();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // presenter
                com.welrevel.videocompress.presenter.ConversionCompletePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    // Id 3 belongs to buttonMore, which leads here to onSharButtonClicked.
                    presenter.onSharButtonClicked();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // presenter
                com.welrevel.videocompress.presenter.ConversionCompletePresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;



                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {



                    presenter.onSaveClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
