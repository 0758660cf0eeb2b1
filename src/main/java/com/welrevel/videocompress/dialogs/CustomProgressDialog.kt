/*
 * Shows conversion progress in a dialog that cannot be cancelled, and doubles as the presenter the
 * caller uses to feed it. display creates the dialog, stores the preview flag before show and
 * returns the dialog itself. onCreateView inflates the binding and hands it that flag. Progress
 * calls update the bar and the label while the view exists. A call with isVisible false dismisses
 * the dialog.
 */
package com.welrevel.videocompress.dialogs

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welrevel.videocompress.databinding.DialogProgressLayoutBinding
import com.welrevel.videocompress.presenter.CustomProgressDialogPresenter

/** The conversion's progress: a percent on a circular bar, or a spinner while a preview is made. */
class CustomProgressDialog : DialogFragment(), CustomProgressDialogPresenter {

    private var isPreview = false
    private var binding: DialogProgressLayoutBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside taps cannot close the dialog. Only a progress call with
        // isVisible false does.
        isCancelable = false
        val binding = DialogProgressLayoutBinding.inflate(inflater, container, false)
        binding.isPreview = isPreview
        this.binding = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped together with the view, so later progress calls do nothing instead of touching a
        // destroyed view.
        binding = null
    }

    override fun onProgressChaneListener(progress: Int, isVisible: Boolean) {
        if (isVisible) {
            // For example, a progress of 42 sets the bar to 42.0 and the label to "42%".
            binding?.circularProgressBar?.progress = progress.toFloat()
            binding?.textProgress?.text = "$progress%"
        } else {
            // Allowing state loss lets the dismiss go through even after the host has saved its
            // state.
            dismissAllowingStateLoss()
        }
    }

    companion object {
        fun display(fragmentManager: FragmentManager, activity: Activity, isPreview: Boolean): CustomProgressDialogPresenter {
            val dialog = CustomProgressDialog()
            // Set before show, because onCreateView reads it later.
            dialog.isPreview = isPreview
            dialog.show(fragmentManager, CustomProgressDialog::class.java.simpleName)
            return dialog
        }
    }
}
