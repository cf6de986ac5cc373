/*
 * Chooses a fetcher for a data object by a type tag fixed at construction. Each tag casts data to
 * one class, so data must match the tag or the cast throws ClassCastException. The Uri tags return
 * null when the uri fails their check, while the bitmap, buffer, drawable and file tags always
 * return a fetcher.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer

class FetcherFactory(
    val type: Byte,
) : FetcherProvider {
    override fun create(data: Any?, options: LoadOptions): SourceFetcher? {
        return when (type.toInt()) {
            0 -> {
                val uri = data as Uri
                if (UriChecks.isAssetUri(uri)) UriFetcher(uri, options, 0.toByte()) else null
            }

            1 -> {
                val bitmap = data as Bitmap
                InMemoryFetcher(bitmap, options, 0.toByte())
            }

            2 -> {
                val buffer = data as ByteBuffer
                InMemoryFetcher(buffer, options, 1.toByte())
            }

            3 -> {
                val uri = data as Uri
                if (uri.scheme == "content") ContentFetcher(uri, options) else null
            }

            4 -> {
                val drawable = data as Drawable
                InMemoryFetcher(drawable, options, 2.toByte())
            }

            5 -> {
                val file = data as File
                FileSourceFetcher(file)
            }

            else -> {
                val uri = data as Uri
                if (uri.scheme == "android.resource") UriFetcher(uri, options, 1.toByte()) else null
            }
        }
    }
}
