/*
 * Static helpers for image loading: picking bitmap configs by API level, deriving a MIME type from
 * a URL's extension, closing resources, choosing a size limit and recognising asset file URIs. The
 * members do not depend on each other, and the config fields are fixed when the object is first
 * initialised.
 */
package unnamed

import android.content.ContentResolver
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import java.io.Closeable
import java.util.ArrayList

object ImageUtils {

    /**
     * On API 26 and above two configs are offered; below that, ARGB_8888 is the only one.
     */
    @JvmField val configs: Array<Bitmap.Config> = when {
        Build.VERSION.SDK_INT >= 26 -> arrayOf(Bitmap.Config.ARGB_8888, BitmapConfigUtils.extendedConfig())
        else -> arrayOf(Bitmap.Config.ARGB_8888)
    }

    @JvmField val defaultConfig: Bitmap.Config = when {
        Build.VERSION.SDK_INT >= 26 -> BitmapConfigUtils.preferredConfig()
        else -> Bitmap.Config.ARGB_8888
    }

    /**
     * The registry receives an empty array, because 20 is only the list's initial capacity.
     */
    @JvmStatic
    val mimeTypes = DecoderRegistry(
        ArrayList<String>(20).toTypedArray()
    )

    @JvmStatic
    fun closeQuietly(closeable: Closeable) {
        // RuntimeExceptions from close() are rethrown, and only checked exceptions are swallowed.
        try {
            closeable.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun mimeTypeFromUrl(map: MimeTypeMap, url: String?): String? {
        if (url.isNullOrBlank()) return null

        // The fragment is cut first, then the query, then everything up to the last path segment,
        // then everything before its last dot. So "a/b.photo.png?x=1#f" yields "png" and
        // "a/readme" yields "".
        val extension = url.substringBefore('#').substringBefore('?')
            .substringAfterLast('/')
            .substringAfterLast('.', missingDelimiterValue = "")

        return map.getMimeTypeFromExtension(extension)
    }

    @JvmStatic
    fun getSizeLimit(obj: ImageSource, config: ColorSpaceSpec): Int {
        if (obj is ResizableSource) return obj.pixels
        return when (config) {
            // A source that is not a ResizableSource maps Undefined to the smallest Int and
            // Infinity to the largest.
            ColorSpaceSpec.Undefined -> Int.MIN_VALUE
            ColorSpaceSpec.Infinity -> Int.MAX_VALUE
        }
    }

    @JvmStatic
    fun isAndroidAssetUri(uri: Uri): Boolean {
        return uri.scheme == ContentResolver.SCHEME_FILE &&
            uri.pathSegments.firstOrNull() == "android_asset"
    }
}
