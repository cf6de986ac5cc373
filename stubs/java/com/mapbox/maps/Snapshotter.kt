// Stand-in for the Mapbox SDK, which draws nothing: a snapshotter that hands back a bitmap of one colour.
package com.mapbox.maps

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.os.Looper
import com.mapbox.common.MapboxSDKCommon
import kotlin.math.roundToInt

class MapSnapshotOptions private constructor(val size: Size, val pixelRatio: Float) {

    class Builder {
        private var size: Size? = null
        private var pixelRatio = 1f

        fun size(size: Size): Builder = apply { this.size = size }

        fun pixelRatio(pixelRatio: Float): Builder = apply { this.pixelRatio = pixelRatio }

        fun build(): MapSnapshotOptions = MapSnapshotOptions(checkNotNull(size) { "size is required" }, pixelRatio)
    }
}

/**
 * Kept only; the snapshot carries no logo or attribution either way.
 */
data class SnapshotOverlayOptions(val showLogo: Boolean = true, val showAttributes: Boolean = true)

class SnapshotOverlay(val canvas: Canvas)

fun interface SnapshotOverlayCallback {
    fun onSnapshotOverlay(overlay: SnapshotOverlay)
}

fun interface SnapshotResultCallback {
    fun onSnapshotResult(bitmap: Bitmap?, errorMessage: String?)
}

interface SnapshotStyleListener {
    /**
     * Called with the snapshot's own style before the bitmap is made.
     */
    fun onDidFinishLoadingStyle(style: Style)
}

/**
 * The bitmap is the options' size times their pixel ratio, filled with SNAPSHOT_COLOR; the
 * overlay callback may draw on it before it is handed back.
 */
class Snapshotter(
    context: Context,
    private val options: MapSnapshotOptions,
    private val overlayOptions: SnapshotOverlayOptions = SnapshotOverlayOptions(),
) {
    private val handler = Handler(Looper.getMainLooper())
    private var styleUri: String? = null
    private var camera: CameraOptions? = null
    private var styleListener: SnapshotStyleListener? = null
    private var pending: Runnable? = null

    init {
        MapboxSDKCommon(context)
    }

    fun setStyleUri(styleUri: String) {
        this.styleUri = styleUri
    }

    fun setCamera(cameraOptions: CameraOptions) {
        camera = cameraOptions
    }

    fun setStyleListener(listener: SnapshotStyleListener) {
        styleListener = listener
    }

    /**
     * Posted to the main looper; destroy before it runs cancels it.
     */
    fun start(overlayCallback: SnapshotOverlayCallback?, resultCallback: SnapshotResultCallback) {
        val run = Runnable {
            pending = null
            styleListener?.onDidFinishLoadingStyle(Style(styleUri))
            val width = (options.size.width * options.pixelRatio).roundToInt().coerceAtLeast(1)
            val height = (options.size.height * options.pixelRatio).roundToInt().coerceAtLeast(1)
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            bitmap.eraseColor(SNAPSHOT_COLOR)
            overlayCallback?.onSnapshotOverlay(SnapshotOverlay(Canvas(bitmap)))
            resultCallback.onSnapshotResult(bitmap, null)
        }
        pending = run
        handler.post(run)
    }

    fun destroy() {
        pending?.let(handler::removeCallbacks)
        pending = null
    }

    companion object {
        /**
         * A light grey-blue, so an empty map shows as a plain area.
         */
        const val SNAPSHOT_COLOR = 0xFFB8CCDA.toInt()
    }
}
