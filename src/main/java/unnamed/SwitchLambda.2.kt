/*
 * Runs one of many small closures in a single class, each casting target to the type it needs.
 * Most branches either build and return a value from target or perform a side effect and return
 * Unit. Kinds 0 to 28 have their own bodies; any other kind treats target as a block over a shared
 * layer scope. A target of the wrong type for its kind fails with a ClassCastException at the
 * cast.
 */
package unnamed

import android.animation.AnimatorSet
import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Movie
import android.view.inputmethod.InputMethodManager
import java.io.File
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.concurrent.Future

/** One class for many small closures: [kind] picks the body, [target] is the captured value. */
class SwitchLambda(val target: Any?, val kind: Byte) : () -> Any? {
    override fun invoke(): Any? {
        when(kind.toInt()) {
            0 -> {
                return ContentSourceState(target as ContentSource)
            }
            1 -> {
                (target as VisibilityTransition).apply {
                    // True only when the transition is in PostExit now and its target state is
                    // PostExit as well, meaning the exit has fully finished.
                    return if (currentState() == TransitionPhase.PostExit && targetState.value == TransitionPhase.PostExit) true else false
                }
            }
            2 -> {
                return (target as OwnerProducer).invoke() as StoreOwner
            }
            3 -> {
                target as Array<Slot>
                // Gives an all-null array with one entry per slot, for example five slots give
                // five nulls.
                return arrayOfNulls<Any>(target.size)
            }
            4 -> {
                (target as GeocodingSearch).apply {
                    return "Illegal geocoding search result. `Action`: ${state.action}, `center`: ${state.center}"
                }
            }
            5 -> {

                return (target as BitmapSource).decode(BitmapFactory.Options())
            }
            // Creates the controller lazily and attaches an owner only when it has none, resetting
            // the controller before the new owner is set.
            6 -> {
                target as ComponentHost
                var controller = target.controller
                if (controller == null) {
                    controller = HostController()
                    target.controller = controller
                }
                if (controller.owner == null) {
                    val owner = createOwner(target)
                    controller.reset()
                    controller.owner = owner
                }
                return controller
            }
            7 -> {
                target as AnimatorSet
                target.start()
                return Unit
            }
            8 -> {
                (target as PropertyHolder).refresh()
                return Unit
            }
            9 -> {
                target as Future<*>
                target.cancel(true)
                return Unit
            }
            10 -> {
                (target as Stoppable).stop()
                return Unit
            }
            11 -> {
                target as ContextHolder
                // Reports whether the fragment activity class can be loaded, using the plugin
                // context's logger.
                return isClassAvailable("androidx.fragment.app.FragmentActivity", (target.pluginContext as PluginContext).logger)
            }
            12 -> {
                target as Releasable
                target.release()
                return Unit
            }
            13 -> {
                (target as OpenHelperFactory).run {
                    val fileName = name
                    // The no-backup directory is used only when a name exists and the flag is set;
                    // otherwise the name goes through as is, and Android opens an in-memory
                    // database for a null name.
                    val db: SQLiteOpenHelper = if (fileName != null && useNoBackupDirectory) {
                        val baseDir = context.noBackupFilesDir
                        val path = File(Objects.requireNonNull(baseDir), fileName).absolutePath
                        DatabaseOpenHelper(context, path, RefHolder(13.toByte()), callback, allowDataLossOnRecovery)
                    } else {
                        DatabaseOpenHelper(context, name, RefHolder(13.toByte()), callback, allowDataLossOnRecovery)
                    }
                    // Write-ahead logging is applied after construction, whichever path created
                    // the helper.
                    db.setWriteAheadLoggingEnabled(writeAheadLoggingEnabled)
                    return db
                }
            }
            14 -> {
                target as GifDecodeTask
                val source = target.source
                val options = target.options
                // use closes the wrapped stream once Movie has read it, even if decoding throws.
                val movie: Movie? = BufferedInput(InterruptibleSource(source.stream())).use {
                    Movie.decodeStream(it.inputStream())
                }
                var result: DecodeResult? = null
                // A null movie or one with zero width or height counts as a failed decode.
                if (movie != null && movie.width() > 0 && movie.height() > 0) {
                    // An opaque GIF with RGB 565 allowed decodes as RGB_565, a hardware config is
                    // replaced by ARGB_8888, and any other config is kept as requested.
                    val config = if (movie.isOpaque && options.allowRgb565) {
                        Bitmap.Config.RGB_565
                    } else if (isHardware(options.config)) {
                        Bitmap.Config.ARGB_8888
                    } else {
                        options.config
                    }
                    val scale = options.scale
                    val parameters = options.parameters
                    val drawable = GifDrawable(movie, config, scale)
                    // Animation parameters are not supported here.
                    if (parameters.params.get("coil#repeat_count") == null &&
                        parameters.params.get("coil#animation_start_callback") == null &&
                        parameters.params.get("coil#animation_end_callback") == null &&
                        parameters.params.get("coil#animated_transformation") == null
                    ) {
                        // The drawable is reset to no transformation and unchanged opacity before
                        // it is wrapped as a result with the flag set to false.
                        drawable.transformation = null
                        drawable.opacity = Opacity.UNCHANGED
                        drawable.opaque = false
                        drawable.invalidateSelf()
                        result = DecodeResult(drawable, false)
                    } else {
                        rejectParameter()
                    }
                } else {
                    raiseIllegalState("Failed to decode GIF.")
                }
                return result
            }
            15 -> {
                return target as List<*>
            }
            16 -> {
                target as InputHost
               return  target.view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            }
            17 -> {
                val map = HashMap<String, Any>()
                val layer = target as MapLayer
                map["id"] = LayerProperty("id", layer.layerId())
                map["type"] = LayerProperty("type", layer.layerType())
                // The source entry is added only for layers that have a source id, so the map
                // holds two or three entries.
                val source = layer.sourceId
                if (source != null) {
                    map["source"] = LayerProperty("source", source)
                }
                return map
            }
            18 -> {
                (target as DelayedAction).run {
                    // The pending job is cancelled only while the flag is false; when the flag is
                    // true the job is left running.
                    if (!flag.value) {
                        val current = job
                        if (current != null) {
                            (current as CancellableWork).cancelWork()
                        }
                    }
                    return Unit
                }
            }
            19 -> {
                target as OwnerSupplier
                return target.invoke() as StoreOwner
            }
            20 -> {
                return ((target as FloatState).value as Number).toFloat()
            }
            21 -> {
                return (target as OwnerFactory).invoke() as StoreOwner
            }
            22 -> {
                return (target as OwnerProvider).invoke() as StoreOwner
            }
            // Starts from the base defaults, lets the captured block change the builder, and
            // returns the builder itself rather than a built value.
            23 -> ConfigBuilder(createConfig(ConfigDefaults.BASE)).let { p ->  (target as ConfigBlock).invoke(p) ;return p }
            24 -> OptionsBuilder(OptionsBuilder.DEFAULTS).let { p ->  (target as OptionsBlock).invoke(p) ;return p }
            25 -> {
                return (target as ValueFactory).invoke()
            }
            26 -> {
                // Flushes pending local changes and notifies every affected consumer once.
                (target as LocalUpdateManager).run {
                    val addedKeys = insertedKeys
                    val addedNodes = insertedNodes
                    val droppedKeys = removedKeys
                    canceled = false
                    // A set collects the nodes found by both passes, so a node touched by several
                    // keys is only counted once.
                    val disappearNames = HashSet<CompatNode>()
                    val droppedLayouts = removedLayouts
                    val layouts = droppedLayouts.pairs
                    val layoutCount = droppedLayouts.conflictCount
                    var index = 0
                    // Layouts and keys are parallel lists; entry i of one belongs with entry i of
                    // the other, and conflictCount bounds both.
                    while (index < layoutCount) {
                        val last = layouts[index] as TreeNode
                        val next = droppedKeys.pairs[index] as LocalKey
                        val anchor = last.chain.overlap
                        // Dead anchors are skipped, but their entries are still cleared by the
                        // purge.
                        if (anchor.isAlive) {
                            LocalUpdateManager.process(anchor, next, disappearNames)
                        }
                        ++index
                    }
                    droppedLayouts.purge()
                    droppedKeys.purge()

                    val nodes = addedNodes.pairs
                    val nodeCount = addedNodes.conflictCount
                    index = 0
                    while (index < nodeCount) {
                        val node = nodes[index] as CompatNode
                        val key = addedKeys.pairs[index] as LocalKey
                        if (node.isAlive) {
                            LocalUpdateManager.process(node, key, disappearNames)
                        }
                        ++index
                    }
                    addedNodes.purge()
                    addedKeys.purge()
                    disappearNames.forEach { it.emitDisappearAll() }
                    return Unit
                }
            }
            27 -> {
                return (target as ValueHolder).value
            }
            28 -> {
                return (target as LazyResult).resolve()
            }
            else -> {
                 // The block first sets up the shared scope, and the outline is computed
                 // afterwards so it uses the shape, size, direction and density the block left
                 // there.
                 val block = target as (LayerScope) -> Any?
                 val scope = LayerCoordinator.sharedScope
                 block.invoke(scope)
                 scope.outline = scope.shape.createOutline(scope.size, scope.layoutDirection, scope.density)
                return Unit
            }
        }
    }
}
