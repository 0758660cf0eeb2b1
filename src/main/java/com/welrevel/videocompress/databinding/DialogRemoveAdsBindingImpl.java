/*
 * Binds the remove-ads dialog: it maps eight views, installs click listeners on the cancel and
 * purchase buttons and writes the price into the purchase button text. Each listener carries a
 * numeric source id and calls back into _internalCallbackOnClick, which reads the presenter at
 * that moment and forwards the click. Setters and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings then takes those bits and updates only the views they cover.
 */
package com.welrevel.videocompress.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.welrevel.videocompress.R;

public class DialogRemoveAdsBindingImpl extends DialogRemoveAdsBinding implements com.welrevel.videocompress.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are found by id rather than by tag, each with its slot in the eight-entry
        // bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline4, 3);
        sViewsWithIds.put(R.id.guideline6, 4);
        sViewsWithIds.put(R.id.containerMain, 5);
        sViewsWithIds.put(R.id.lblAppName, 6);
        sViewsWithIds.put(R.id.lblRemoveAds, 7);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    @Nullable
    private final android.view.View.OnClickListener mCallback9;

    public DialogRemoveAdsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root, slots 1 and 2 are the purchase and cancel buttons, and slots 3 to 7
        // are the views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private DialogRemoveAdsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.btnCancel.setTag(null);
        this.btnPurchase.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback10 = new com.welrevel.videocompress.generated.callback.OnClickListener(this, 2);
        // This listener and mCallback10 carry source ids 1 and 2, the keys that
        // _internalCallbackOnClick switches on; the same two objects are reused on every rebind.
        mCallback9 = new com.welrevel.videocompress.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the full refresh and is the only bit that installs listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
            setPresenter((com.welrevel.videocompress.presenter.RemoveAdsDialogPresenter) variable);
        }
        else if (6 == variableId) {
            setPrice((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPresenter(@Nullable com.welrevel.videocompress.presenter.RemoveAdsDialogPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 on its own changes no view, because the presenter is only read when a click
            // arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setPrice(@Nullable java.lang.String Price) {
        this.mPrice = Price;
        synchronized(this) {
            // Bit 0x2 redraws only the price text.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welrevel.videocompress.presenter.RemoveAdsDialogPresenter presenter = mPresenter;
        java.lang.String price = mPrice;

        // Listeners are set once per full refresh; they need no update when the presenter changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.btnCancel.setOnClickListener(mCallback10);
            this.btnPurchase.setOnClickListener(mCallback9);
        }
        // Mask 0x6 covers a price change or a full refresh. For example, flags 0x2 rewrite the
        // text but leave the listeners alone, while 0x1 skips both blocks.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnPurchase, price);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Handles the cancel button. The presenter is copied to a local so that a concurrent
            // setPresenter cannot null it between the check and the call, and a null presenter
            // makes the click do nothing.
            case 2: {
                // localize variables for thread safety
                // presenter
                com.welrevel.videocompress.presenter.RemoveAdsDialogPresenter presenter = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull = false;

                presenterJavaLangObjectNull = (presenter) != (null);
                if (presenterJavaLangObjectNull) {


                    presenter.onCancelClicked();
                }
                break;
            }
            // Handles the purchase button the same way, calling onPurchaseClicked.
            case 1: {
                // localize variables for thread safety
                // presenter
                com.welrevel.videocompress.presenter.RemoveAdsDialogPresenter presenter1 = mPresenter;
                // presenter != null
                boolean presenterJavaLangObjectNull1 = false;

                presenterJavaLangObjectNull1 = (presenter1) != (null);
                if (presenterJavaLangObjectNull1) {



                    presenter1.onPurchaseClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
