/*
 * Implements many small interfaces on one class. Its byte variant picks the behaviour of the
 * methods that branch on it: vertical arrangement, the toString name, float-pair division, stream
 * field writing and which feature flag to read. Locale lookup, bitmap creation, event storage,
 * buffer writing and component collection act the same for every variant. The companion's seven
 * shared instances carry variants 0 to 6, and getFlagValue matches the receiver's byte against
 * them.
 */
package unnamed

import android.graphics.Bitmap
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.firebase.components.ComponentRegistrar
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import java.util.Locale
import java.util.Objects

open class ArrangementStrategy(@JvmField val `$value`: Byte) : FlagValueSupplier, EventStorageProvider, LocaleProvider, HorizontalArrangement, VerticalArrangement, ScaleStrategy, DataFileEncoder, ModifierFactory, TaskContinuation, BitmapSource, BitmapRecycler, StreamFieldWriter, ComponentProcessor {
    /**
     * Fixes the variant at 22, which no branch here tests, so such an instance takes the default
     * path of every method; the marker itself is not used.
     */
    constructor(marker: VariantMarker) : this(22)

    override fun getLocale(languageTag: String): Locale {
        val locale = Locale.forLanguageTag(languageTag)
        // forLanguageTag does not throw on a malformed tag. For example, "en_US" resolves to the
        // undetermined tag "und", which is logged while that locale is still returned.
        if(locale.toLanguageTag() == "und") {
            Log.e("Locale", "The language tag $languageTag is not well-formed. Locale is resolved to Undetermined. Note that underscore '_' is not a valid subtags delimiter and must be replaced with '-'.")
        }
        return locale
    }

    /**
     * Copies the registrar's components in order. A named component is replaced by a rebuild whose
     * factory is a NamedComponentFactory wrapping the original under variant 2, with its type flag
     * turned into 1 or 0. Unnamed components are added unchanged.
     */
    fun collectComponents(componentRegistrar: ComponentRegistrar): List<RegistrarComponent<*>> {
        val outList = mutableListOf<RegistrarComponent<*>>()
        (componentRegistrar.components as List<RegistrarComponent<*>>).forEach { component ->
            val main = component.name
            if (main != null) {
                val factory = NamedComponentFactory(main, component, 2)
                outList.add(RegistrarComponent<Object>(main, component.providedInterfaces, component.dependencies, component.instantiation, if (component.typeFlag) 1 else 0,
                    factory, component.publishedEvents))
            } else {
                outList.add(component)
            }
        }
        return outList as List<RegistrarComponent<*>>
    }

    override fun getSpacing(): Float {
        return when (`$value`) {
            12.toByte() -> 0f
            else -> 0f
        }
    }

    override fun getLocaleData(): AppLocaleList {
        return AppLocaleList(CollectionUtils.singletonList(AppLocale(Locale.getDefault())))
    }

    override fun onIndexChanged(index: Int) {

    }

    /**
     * Each Long holds two floats, the first in the high 32 bits and the second in the low 32 bits,
     * and the result is packed the same way.
     */
    override fun divideFloatPairs(source: Long, target: Long): Long {
        when(`$value`) {
            27.toByte() -> {
                // Variant 27 divides component by component: source (2, 4) and target (6, 2) give
                // (3, 0.5), and a zero source component yields infinity or NaN rather than an
                // exception.
                val scaleX = Float.fromBits((target shr 32).toInt()) / Float.fromBits((source shr 32).toInt())
                val scaleY = Float.fromBits((target and 4294967295L).toInt()) / Float.fromBits((source and 4294967295L).toInt())
                return (scaleX.toRawBits().toLong() shl 32) or (scaleY.toRawBits().toLong() and 4294967295L)
            }

            else -> {
                // Other variants put the single scale from computeScale into both halves, so both
                // axes scale equally.
                val scale = ObjectsUtil.computeScale(source, target)
                return (scale.toRawBits().toLong() shl 32) or (scale.toRawBits().toLong() and 4294967295L)
            }
        }
    }

    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, config)
        return bitmap
    }

    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }

    override fun arrangeHorizontal(
        density: dt1,
        totalSize: Int,
        sizes: IntArray,
        layoutDirection: iw3,
        outPositions: IntArray
    ) {
        if (layoutDirection == iw3.Ltr) {
            ArrangementHelpers.placeAtStart(totalSize, sizes, outPositions, false)
        } else {
            ArrangementHelpers.placeAtStart(totalSize, sizes, outPositions, true)
        }
    }

    override fun createEmptyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, config)
        return bitmap
    }

    /**
     * The preferences file name is a fixed prefix plus the instance name, so each instance keeps
     * its own events; a null preferences object fails at requireNonNull.
     */
    override fun createEventStore(context: PluginContext): EventStorage {
        val configuration = context.configuration
        val str = "amplitude-events-" + configuration.instanceName
        val sharedPreferences = configuration.context.getSharedPreferences(str, 0)
        return SharedPrefsEventStorage(configuration.instanceName, configuration.loggerProvider.getLogger(context), Objects.requireNonNull(sharedPreferences), File(configuration.storageDirectory(), "events"), context.diagnostics)
    }

    override fun extractTaskResult(task: Task<*>): Any? {
        return null
    }

    override fun reset() {

    }

    override fun createLayoutModifier(measurable: MeasureInput): LayoutModifierSpec {
        return WrappedModifier(ModifierBlock(18), 0)
    }

    override fun arrangeVertical(
        density: dt1,
        totalSize: Int,
        sizes: IntArray,
        outPositions: IntArray
    ) {
        when (`$value`) {
            12.toByte() -> {
                // Packs all items against the end, keeping their order
                val sum = sizes.sum()
                // The start offset is the leftover space. Sizes [10, 20] in a total of 100 give a
                // start of 70 and positions [70, 80]. If the sizes exceed the total, the start is
                // negative.
                var currentOffset = totalSize - sum
                for (index in sizes.indices) {
                    outPositions[index] = currentOffset
                    currentOffset += sizes[index]
                }
            }

            else -> {
                ArrangementHelpers.placeAtStart(totalSize, sizes, outPositions, false)
            }
        }
    }

    @Throws(IOException::class)
    override fun writeTo(encoder: FieldWriter, it: Int, obj: Any?, buffer: Int): Int {
        when (`$value`) {
            25.toByte() -> {
                encoder.writeEmptyField(it)
                return 0
            }

            else -> {
                encoder.writeStreamField(obj as OutputStream, it)
                return 0
            }
        }
    }

    override fun toString(): String {
        return when (`$value`) {
            12.toByte() -> "Arrangement#Bottom"
            13.toByte() -> "Arrangement#SpaceBetween"
            else -> return super.toString()
        }
    }

    /**
     * Only an IOException is caught and turned into false, and it is logged only when the tag
     * allows debug level; other exceptions propagate.
     */
    override fun writeBufferToFile(data: Any, file: File, options: EncoderOptions): Boolean {
        val byteBuffer = data as ByteBuffer
        try {
            ByteBufferFiles.writeToFile(byteBuffer, file)
            return true
        } catch (e: IOException) {
            if (Log.isLoggable("ByteBufferEncoder", 3)) {
                Log.d("ByteBufferEncoder", "Failed to write data", e)
            }
            return false
        }
    }

    override fun getFlagValue(): Any? {
        when (`$value`) {
            // Matches the companion instances' bytes 0 to 5. Each branch calls its source's
            // supplier.get(), discards the result and then reads the flag. The cast fails if the
            // flag value is not a Boolean.
            ZERO.`$value` -> {
                CoreFlagSource.supplier.get()
                return CoreFlags.enabled.value() as Boolean
            }

            ONE.`$value` -> {
                ClientFlagSource.supplier.get()
                return ClientFlags.enabled.value() as Boolean
            }

            TWO.`$value` -> {
                ServiceFlagSource.supplier.get()
                return ServiceFlags.enabled.value() as Boolean
            }

            THREE.`$value` -> {
                StorageFlagSource.supplier.get()
                return StorageFlags.extended.value() as Boolean
            }

            FOUR.`$value` -> {
                StorageFlagSource.supplier.get()
                return StorageFlags.enabled.value() as Boolean
            }

            FIVE.`$value` -> {
                UploadFlagSource.supplier.get()
                return UploadFlags.enabled.value() as Boolean
            }

            else -> {
                // Variant 6 and every other unmatched byte read the upload flags' extended value.
                UploadFlagSource.supplier.get()
                return UploadFlags.extended.value() as Boolean
            }
        }
    }

    companion object {
        @JvmField val ZERO = ArrangementStrategy(0)
        @JvmField val ONE = ArrangementStrategy(1)
        @JvmField val TWO = ArrangementStrategy(2)
        @JvmField val THREE = ArrangementStrategy(3)
        @JvmField val FOUR = ArrangementStrategy(4)
        @JvmField val FIVE = ArrangementStrategy(5)
        @JvmField val SIX = ArrangementStrategy(6)
    }
}
