package com.welrevel.videocompress.presenter

interface CustomProgressDialogPresenter {
    /** Shows [progress] percent while [isVisible]; closes the dialog when not. */
    fun onProgressChaneListener(progress: Int, isVisible: Boolean)
}
