/*
 * Wraps newer Android platform calls (view outline shadows, display cutout insets,
 * Handler.createAsync, Icon and PackageInfo fields, text layout options) in plain top-level
 * functions, and picks a path by API level for a few of them. isIsolatedProcess and
 * currentProcessName work out their answer on first use and keep it in top-level mutable fields,
 * so later calls read the stored value. setGravity and setStyle apply an alignment code and a font
 * weight to a StyledTextView, with fallbacks for releases that lack justification or numeric
 * weights.
 */
package unnamed

import android.app.Activity
import android.app.Application
import android.app.Notification
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Icon
import android.icu.text.DecimalFormatSymbols
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Process
import android.os.StrictMode
import android.text.Layout
import android.text.PrecomputedText
import android.text.StaticLayout
import android.view.DisplayCutout
import android.view.Gravity
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewStructure
import android.widget.TextView
import com.google.android.gms.internal.common.zzy
import com.cysalix.weather.rainbow.ai.R
import java.io.BufferedReader
import java.io.FileReader
import java.io.IOException

fun setStructureMaxTextLength(structure: ViewStructure, maxLen: Int) {
    structure.setMaxTextLength(maxLen)
}

fun setAmbientShadowColor(view: View, color: Int) {
    view.outlineAmbientShadowColor = color
}

fun setSpotShadowColor(view: View, color: Int) {
    view.outlineSpotShadowColor = color
}

fun clearSemanticAction(builder: Notification.Action.Builder) {
    builder.setSemanticAction(Notification.Action.SEMANTIC_ACTION_NONE)
}

fun enableFallbackLineSpacing(builder: StaticLayout.Builder) {
    builder.setUseLineSpacingFromFallbacks(true)
}

fun shouldShowMenuShortcuts(viewConfiguration: ViewConfiguration): Boolean {
    return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent()
}

/**
 * Extension form: sets the distance from the top of the view to the first text baseline, in
 * pixels, by delegating to the TextView method.
 */
fun TextView.setFirstBaselineHeight(height: Int) {
    setFirstBaselineToTopHeight(height)
}

/**
 * Holds the isolation answer once it is known; null means it has not been asked yet, so the first
 * isIsolatedProcess call fills it and later calls read it.
 */
var cachedIsIsolated: Boolean? = null

/**
 * API 28 and later use the public call; earlier releases call the hidden method reflectively, and
 * a reflective failure counts as not isolated. Whichever value results, including false from a
 * failure, is cached.
 */
fun isIsolatedProcess(): Boolean {
    var isolated = cachedIsIsolated
    if (isolated == null) {
        isolated = if (Build.VERSION.SDK_INT >= 28) {
            Process.isIsolated()
        } else {
            try {
                // Process.isIsolated() is hidden before API 28, so it is looked up by name
                val result = ParcelWriter.invokeStaticMethod(Process::class.java, "isIsolated")
                    ?: throw zzy(MessageTemplates.format("expected a non-null reference"))
                result as Boolean
            } catch (_: ReflectiveOperationException) {
                false
            }
        }
        cachedIsIsolated = isolated
    }
    return isolated
}

/**
 * Worked case: alignment 4 falls to the else branch and gets Gravity.START, and on API 29+ it also
 * gets inter-word justification; below 29 it is simply start-aligned. Alignments 1 and 5 give the
 * same START gravity.
 */
fun setGravity(textView: StyledTextView, alignment: Int) {
    // 1/5: start, 2/6: end, 3: center, 4: justified (API 29+)
    val gravity = when (alignment) {
        1, 5 -> Gravity.START
        2, 6 -> Gravity.END
        3 -> Gravity.CENTER_HORIZONTAL
        else -> Gravity.START
    }
    textView.gravity = gravity
    if (Build.VERSION.SDK_INT >= 29 && alignment == 4) {
        textView.justificationMode = Layout.JUSTIFICATION_MODE_INTER_WORD
    }
}

/**
 * On API 28+ the exact numeric weight goes into a new non-italic typeface built from the current
 * one. Earlier releases only know bold or normal, so BLACK, EXTRA_BOLD and BOLD become
 * Typeface.BOLD and every other weight becomes NORMAL.
 */
fun setStyle(textView: StyledTextView, fontWeight: FontWeight) {
    if (Build.VERSION.SDK_INT >= 28) {
        textView.typeface = Typeface.create(textView.typeface, fontWeight.weight, false)
        return
    }
    val style = if (fontWeight == FontWeight.BLACK || fontWeight == FontWeight.EXTRA_BOLD ||
        fontWeight == FontWeight.BOLD
    ) {
        Typeface.BOLD
    } else {
        Typeface.NORMAL
    }
    textView.setTypeface(textView.typeface, style)
}

/**
 * requireViewById throws IllegalArgumentException when no view has that id, instead of returning
 * null.
 */
fun findNavHostFragment(activity: Activity): View {
    return activity.requireViewById<View>(R.id.app_nav_host_fragment)
}

fun createTypeface(typeface: Typeface?, weight: Int, italic: Boolean): Typeface {
    return Typeface.create(typeface, weight, italic)
}

fun createAsyncHandler(looper: Looper): Handler {
    return Handler.createAsync(looper)
}

fun newAsyncHandler(looper: Looper): Handler {
    return Handler.createAsync(looper)
}

fun asyncHandlerFor(looper: Looper): Handler {
    return Handler.createAsync(looper)
}

fun boundingRects(cutout: DisplayCutout): List<Rect> {
    return cutout.boundingRects
}

fun digitStrings(symbols: DecimalFormatSymbols): Array<String> {
    return symbols.digitStrings
}

fun longVersionCode(info: PackageInfo): Long {
    return info.longVersionCode
}

/**
 * Process-name cache; it stays null after a failed lookup, so a later call tries again.
 */
var cachedProcessName: String? = null
/**
 * Zero means the pid has not been read yet.
 */
var cachedPid = 0

/**
 * Lookup order: the cached name, then Application.getProcessName on API 28+, else the first line
 * of /proc/<pid>/cmdline, trimmed. Returns null when the pid is not positive or reading fails with
 * IOException.
 */
fun currentProcessName(): String? {
    val cached = cachedProcessName
    if (cached != null) {
        return cached
    }
    if (Build.VERSION.SDK_INT >= 28) {
        val processName = Application.getProcessName()
        cachedProcessName = processName
        return processName
    }
    var pid = cachedPid
    if (pid == 0) {
        pid = Process.myPid()
        cachedPid = pid
    }
    var processName: String? = null
    if (pid > 0) {
        var reader: BufferedReader? = null
        try {
            val path = "/proc/$pid/cmdline"
            // Disk reads are allowed only while the file is opened; the previous thread policy is
            // put back in finally even if opening throws.
            val policy = StrictMode.allowThreadDiskReads()
            try {
                reader = BufferedReader(FileReader(path))
            } finally {
                StrictMode.setThreadPolicy(policy)
            }
            val line = reader.readLine()
            NullChecks.checkNotNull(line)
            processName = line!!.trim()
        } catch (_: IOException) {
        } finally {
            // The reader is closed on every path, and a failure while closing is ignored so it
            // cannot discard a name already read.
            if (reader != null) {
                try {
                    reader.close()
                } catch (_: IOException) {
                }
            }
        }
    }
    cachedProcessName = processName
    return processName
}

/**
 * Takes Any so callers need not reference Icon; an argument that is not an Icon throws
 * ClassCastException at the cast.
 */
fun iconResId(icon: Any): Int {
    return (icon as Icon).resId
}

fun iconResPackage(icon: Any): String {
    return (icon as Icon).resPackage
}

fun safeInsetBottom(cutout: DisplayCutout): Int {
    return cutout.safeInsetBottom
}

fun safeInsetLeft(cutout: DisplayCutout): Int {
    return cutout.safeInsetLeft
}

fun safeInsetRight(cutout: DisplayCutout): Int {
    return cutout.safeInsetRight
}

fun safeInsetTop(cutout: DisplayCutout): Int {
    return cutout.safeInsetTop
}

fun scaledHoverSlop(viewConfiguration: ViewConfiguration): Int {
    return viewConfiguration.scaledHoverSlop
}

fun textMetricsParams(textView: PrecomputableTextView): PrecomputedText.Params {
    return textView.textMetricsParams
}

fun iconType(icon: Any): Int {
    return (icon as Icon).type
}

fun iconUri(icon: Any): Uri {
    return (icon as Icon).uri
}

/**
 * The return type is Number because API 28+ gives the Long version code and older releases give
 * the Int field, so callers must handle both.
 */
fun versionCode(info: PackageInfo): Number {
    if (Build.VERSION.SDK_INT >= 28) {
        return info.longVersionCode
    }
    @Suppress("DEPRECATION")
    return info.versionCode
}

fun isLocationEnabled(manager: LocationManager): Boolean {
    return manager.isLocationEnabled
}

/**
 * The token tags the posted runnable so it can later be removed with
 * removeCallbacksAndMessages(token).
 */
fun postDelayed(handler: Handler, runnable: Runnable, token: Any?, delayMillis: Long): Boolean {
    return handler.postDelayed(runnable, token, delayMillis)
}

fun resetPivot(view: View) {
    view.resetPivot()
}
