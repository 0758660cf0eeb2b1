/*
 * Offers the remove-ads purchase. display creates the dialog with its presenter and price, shows
 * it, and keeps it in the companion so that cancel can close it later from any caller.
 * onCreateView copies both values into the layout binding.
 */
package com.welrevel.videocompress.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welrevel.videocompress.databinding.DialogRemoveAdsBinding
import com.welrevel.videocompress.presenter.RemoveAdsDialogPresenter

/** Offers the remove-ads purchase at its price. */
class RemoveAdsDialog : DialogFragment() {

    private var presenter: RemoveAdsDialogPresenter? = null
    private var price: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogRemoveAdsBinding.inflate(inflater, container, false)
        // The values that display set before show reach the binding here.
        binding.presenter = presenter
        binding.price = price
        return binding.root
    }

    companion object {
        /**
         * Only the last dialog shown is kept, so showing another one replaces it.
         */
        private var shown: RemoveAdsDialog? = null

        fun display(fragmentManager: FragmentManager, presenter: RemoveAdsDialogPresenter, price: String) {
            val dialog = RemoveAdsDialog()
            dialog.presenter = presenter
            dialog.price = price
            dialog.show(fragmentManager, RemoveAdsDialog::class.java.simpleName)
            shown = dialog
        }

        /** Closes the dialog that is shown, if any. */
        fun cancel() {
            shown?.dismissAllowingStateLoss()
            // Cleared so that a second cancel does nothing.
            shown = null
        }
    }
}
