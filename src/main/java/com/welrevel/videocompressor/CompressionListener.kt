package com.welrevel.videocompressor

/** What VideoCompressor reports; onStart and onFailure come on the main thread. */
interface CompressionListener {
    fun onStart()
    fun onProgress(percent: Float)
    fun onSuccess()
    fun onFailure(failureMessage: String)
    fun onCancelled()
}
