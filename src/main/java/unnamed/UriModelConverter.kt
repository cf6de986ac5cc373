/*
 * Maps a load model to another model type, with kind choosing the conversion; branches return null
 * when the input does not fit, and a model of the wrong type throws ClassCastException.
 */
package unnamed

import android.content.ContentResolver
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer

class UriModelConverter(
    val kind: Byte
) {
    fun map(model: Any, options: LoaderOptions): Any? = when (kind) {
        0.toByte() -> ByteBuffer.wrap(model as ByteArray)
        1.toByte() -> (model as Uri).takeUnless { UriChecks.isAndroidAssetUri(it) }
            ?.takeIf {
                it.scheme.let { scheme -> scheme == null || scheme == "file" } &&
                        it.path.orEmpty().startsWith('/') &&
                        it.pathSegments.firstOrNull() != null
            }
            ?.let {
                if (it.scheme == "file") it.path?.let { path -> File(path) } else File(it.toString()) }
        2.toByte() -> (model as DataWrapper).data
        3.toByte() -> (model as Number).toInt().let { drawableRes ->
            val context = options.context
            try {
                // The entry-name lookup only checks that the ID exists; an unknown ID throws
                // NotFoundException and yields null.
                context.resources.getResourceEntryName(drawableRes)?.run {
                    Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.packageName + '/' + drawableRes)
                }
            } catch (_: Resources.NotFoundException) {
                null
            }
        }
        4.toByte() -> (model as Uri)
            .takeIf { it.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE }
            ?.takeIf { !it.authority.isNullOrBlank() && it.pathSegments.size == 2 }
            ?.run {
                val context = options.context
                val packageName = authority.orEmpty()
                val resourcesForApplication = try {
                    context.packageManager.getResourcesForApplication(packageName)
                } catch (_: PackageManager.NameNotFoundException) {
                    return@run null
                }
                val resId = resourcesForApplication.getIdentifier(pathSegments[1], pathSegments[0], packageName)
                // getIdentifier returns 0 when nothing matches; that case is logged and yields
                // null.
                if (resId != 0) {
                    Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + packageName + '/' + resId)
                } else {
                    ErrorReporter.log(this, "Invalid android.resource URI: ")
                    null
                }
            }
        else -> Uri.parse(model as String)
    }
}
