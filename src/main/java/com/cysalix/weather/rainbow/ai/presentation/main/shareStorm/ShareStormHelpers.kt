package com.cysalix.weather.rainbow.ai.presentation.main.shareStorm

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cysalix.weather.rainbow.ai.R
import java.io.File
import timber.log.Timber

/**
 * The map image of the off-screen share card.
 */
class ImageViewProvider(private val rootView: View) : () -> ImageView? {
    override fun invoke(): ImageView? = rootView.findViewById(R.id.image_view_map)
}

/**
 * The logo of the off-screen share card.
 */
class TextViewProvider(private val rootView: View) : () -> TextView? {
    override fun invoke(): TextView? = rootView.findViewById(R.id.text_view_logo)
}

/**
 * The map image of the on-screen preview card, which the storm snapshot fills.
 */
class StormGeoJsonRequest(private val fragment: ShareStormFragment) : () -> ImageView? {
    override fun invoke(): ImageView? = fragment.viewBinding?.mcvShare?.findViewById(R.id.image_view_map)
}

/**
 * The logo of the on-screen preview card.
 */
class LogoViewProvider(private val fragment: ShareStormFragment) : () -> TextView? {
    override fun invoke(): TextView? = fragment.viewBinding?.mcvShare?.findViewById(R.id.text_view_logo)
}

/**
 * The preview card is scaled and its map drawn: it is shown again.
 */
class PreviewReadyAction(private val fragment: ShareStormFragment) : () -> Unit {
    override fun invoke() = fragment.showProgress(false)
}

/**
 * Draws the laid-out share card (view) onto the bitmap's canvas, writes it as a PNG to the cache's
 * share folder and offers it to other apps.
 */
class ShareFinishAction(
    private val rootView: View,
    private val canvas: Canvas,
    private val fragment: ShareStormFragment,
    private val view: View,
    private val bitmap: Bitmap,
) : () -> Unit {
    override fun invoke() {
        rootView.measure(
            View.MeasureSpec.makeMeasureSpec(bitmap.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(bitmap.height, View.MeasureSpec.EXACTLY),
        )
        rootView.layout(0, 0, rootView.measuredWidth, rootView.measuredHeight)
        view.draw(canvas)
        try {
            val folder = File(fragment.requireContext().cacheDir, "share").apply { mkdirs() }
            File(folder, "storm.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            fragment.shareFile()
        } catch (e: Exception) {
            Timber.e(e, "storm share image not written")
        } finally {
            fragment.isSharingInProgress = false
        }
    }
}
