/*
 * Implements many unrelated interfaces in one class whose byte kind picks the behaviour where the
 * roles differ. For converting, kind 3 casts the value to response content, 21 extracts a single
 * character, 22 parses an Int, and the rest return the text. For the factory role, create wraps an
 * executor chosen by qualifier. Most other callbacks do nothing or pass their input through
 * unchanged. The companion holds shared mutable slots, preallocated instances for most kinds, and
 * fromStatus, which maps an HTTP status and body to a response object.
 */
package unnamed

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.PorterDuff
import android.graphics.Rect
import android.media.Image
import android.media.ImageReader
import android.os.Looper
import org.json.JSONException
import org.json.JSONObject
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine

// One implementation shared by several roles; `kind` selects the behaviour where it differs.
class TypedConverter(@JvmField val kind: Byte) :
    CompressionCodec,
    ValueConverter,
    LifecycleCallback,
    BoundsCalculator,
    ComponentFactory,
    EqualityPolicy,
    kotlin.coroutines.f,
    LayerSnapshot,
    Cancellable,
    Transformer,
    NameContributor {

    override fun start() {}

    /**
     * Reports disabled for every kind.
     */
    override fun isEnabled(): Boolean {
        return false
    }

    override fun cancel() {}

    override fun attach(callback: LifecycleCallback) {}

    override fun onStateChanged(state: Int) {}

    override fun onEvent(event: EventPayload) {}

    override fun flush() {}

    override fun stop() {}

    /**
     * Returns the input itself, unchanged.
     */
    override fun transform(value: Transformable, context: TransformContext): Transformable {
        return value
    }

    /**
     * Reads the windowConfiguration field of the activity's current Configuration by reflection
     * and calls its getBounds. It returns a new Rect copied from the result, so callers never hold
     * the configuration's own instance. Each of the four reflection failures falls back to
     * FallbackBoundsCalculator.
     */
    override fun computeBounds(activity: Activity): Rect {
        val configuration = activity.resources.configuration
        return try {
            val fieldWindowConfiguration = Configuration::class.java.getDeclaredField("windowConfiguration")
            // Without this, get on a non-public field raises IllegalAccessException, and the call
            // ends in the fallback path.
            fieldWindowConfiguration.isAccessible = true
            val windowConfiguration = fieldWindowConfiguration.get(configuration)
            val bounds = windowConfiguration.javaClass.getDeclaredMethod("getBounds")
                .invoke(windowConfiguration) as Rect
            Rect(bounds)
        } catch (e: NoSuchFieldException) {
            FallbackBoundsCalculator.INSTANCE.computeBounds(activity)
        } catch (e: NoSuchMethodException) {
            FallbackBoundsCalculator.INSTANCE.computeBounds(activity)
        } catch (e: IllegalAccessException) {
            FallbackBoundsCalculator.INSTANCE.computeBounds(activity)
        } catch (e: InvocationTargetException) {
            FallbackBoundsCalculator.INSTANCE.computeBounds(activity)
        }
    }

    /**
     * Kind 3 only casts the value, so a null value passes through. Kind 21, kind 22 and the
     * default read the content's text, so a null value fails the cast there.
     */
    override fun convert(value: Any?): Any? {
        return when (kind.toInt()) {
            3 -> value as ResponseContent?

            21 -> {
                val text = (value as ResponseContent).text()
                // A body of "x" yields the Char 'x'. A body of "xy" has length 2, which is handed
                // to ExceptionUtils with the message, and null is returned only if that call
                // returns.
                if (text.length == 1) {
                    text[0]
                } else {
                    ExceptionUtils.throwIoExceptionWithCode(text.length, "Expected body of length 1 for Character conversion but was ")
                    null
                }
            }

            // Parses decimal text, so "42" becomes 42; non-numeric text raises
            // NumberFormatException.
            22 -> Integer.valueOf((value as ResponseContent).text())

            else -> (value as ResponseContent).text()
        }
    }

    override fun onMessage(message: IncomingMessage) {}

    /**
     * "identity" names the no-compression encoding, which matches compress and decompress
     * returning their streams untouched.
     */
    override fun messageEncoding(): String {
        return "identity"
    }

    override fun onUpdate(update: UpdateInfo) {}

    override fun reset() {}

    override fun onResult(result: ResultInfo) {}

    override fun decompress(input: SourceInputStream): InputStream {
        return input
    }

    override fun onProgress(progress: Int) {}

    /**
     * Compares by reference, so two equal but distinct objects are not equivalent.
     */
    override fun equivalent(a: Any?, b: Any?): Boolean {
        return a === b
    }

    /**
     * Draws the layer into a single-image RGBA ImageReader and suspends until an image arrives,
     * then converts that image to a Bitmap. use closes the reader afterwards, including on
     * cancellation or failure.
     */
    override suspend fun capture(layer: DrawLayer): Bitmap {
        // The size is packed: width in the high 32 bits, height in the low 32 bits.
        val size = layer.size
        // Image callbacks run on the calling thread's looper when it has one, and on the main
        // looper otherwise.
        val looper = Looper.myLooper() ?: Looper.getMainLooper()
        // For example, a size of 0x0000032000000258 gives a width of 0x320 = 800 and a height of
        // 0x258 = 600.
        val reader = ImageReader.newInstance(
            (size shr 32).toInt(),
            (size and 0xffffffffL).toInt(),
            PixelFormat.RGBA_8888,
            1
        )
        return reader.use { imageReader ->
            val image = suspendCancellableCoroutine<Image> { continuation ->
                imageReader.setOnImageAvailableListener(ImageAvailableListener(continuation), HandlerFactory.create(looper))
                val surface = imageReader.surface
                val canvas = surface.lockHardwareCanvas()
                try {
                    // CLEAR mode wipes the buffer to transparent before the layer draws, so no
                    // earlier pixels remain.
                    canvas.drawColor(ColorConversions.toArgb(Palette.transparent), PorterDuff.Mode.CLEAR)
                    val drawCanvas = CanvasAdapter()
                    drawCanvas.nativeCanvas = canvas
                    layer.draw(drawCanvas, null)
                } finally {
                    // Posting in finally releases the locked canvas even if drawing throws.
                    surface.unlockCanvasAndPost(canvas)
                }
            }
            ImageConversions.toBitmap(image)
        }
    }

    override fun compress(output: SinkOutputStream): OutputStream {
        return output
    }

    /**
     * Only kind 20 gets a custom name; every other kind uses the default object string.
     */
    override fun toString(): String {
        return when (kind.toInt()) {
            20 -> "ReferentialEqualityPolicy"
            else -> super.toString()
        }
    }

    override fun onFrame(frame: FrameInfo) {}

    /**
     * Contributes the single name "noop".
     */
    override fun describe(collector: NameCollector) {
        collector.names.add("noop")
    }

    /**
     * Kind 8 uses PrimaryExecutorQualifier, kind 9 uses SecondaryExecutorQualifier, and every
     * other kind uses DefaultExecutorQualifier. In each case the executor is fetched by that
     * qualifier together with the Executor type and wrapped in a new WrappedExecutor on every
     * call.
     */
    override fun create(container: DependencyContainer): Any {
        return when (kind.toInt()) {
            8 -> {
                val executor = container.get(QualifiedKey(PrimaryExecutorQualifier::class.java, Executor::class.java)) as Executor
                WrappedExecutor(executor)
            }

            9 -> {
                val executor = container.get(QualifiedKey(SecondaryExecutorQualifier::class.java, Executor::class.java)) as Executor
                WrappedExecutor(executor)
            }

            else -> {
                val executor = container.get(QualifiedKey(DefaultExecutorQualifier::class.java, Executor::class.java)) as Executor
                WrappedExecutor(executor)
            }
        }
    }

    override fun release() {}

    /**
     * The shared slots start null, and the instances below are created once with the class.
     */
    companion object {
        @JvmField
        var sharedConfig: SharedConfig? = null

        @JvmField
        var sharedScheduler: SharedScheduler? = null

        @JvmField
        var sharedEventBus: SharedEventBus? = null

        @JvmField
        var sharedLogger: SharedLogger? = null

        @JvmField
        var sharedExecutorPool: SharedExecutorPool? = null

        @JvmField
        var sharedResources: SharedResources? = null

        @JvmField
        val KIND_2 = TypedConverter(2)

        @JvmField
        val RESPONSE_BODY_CONVERTER = TypedConverter(3)

        @JvmField
        val KIND_4 = TypedConverter(4)

        @JvmField
        val KIND_5 = TypedConverter(5)

        @JvmField
        val KIND_6 = TypedConverter(6)

        @JvmField
        val KIND_7 = TypedConverter(7)

        @JvmField
        val PRIMARY_EXECUTOR_FACTORY = TypedConverter(8)

        @JvmField
        val SECONDARY_EXECUTOR_FACTORY = TypedConverter(9)

        @JvmField
        val KIND_10 = TypedConverter(10)

        @JvmField
        val KIND_11 = TypedConverter(11)

        /**
         * This is a second, separate instance of kind 11; equality is not overridden, so it is not
         * equal to KIND_11.
         */
        @JvmField
        val KIND_11_ALT = TypedConverter(11)

        @JvmField
        val KIND_12 = TypedConverter(12)

        @JvmField
        val KIND_13 = TypedConverter(13)

        @JvmField
        val KIND_14 = TypedConverter(14)

        @JvmField
        val KIND_15 = TypedConverter(15)

        @JvmField
        val KIND_16 = TypedConverter(16)

        @JvmField
        val KIND_17 = TypedConverter(17)

        @JvmField
        val KIND_18 = TypedConverter(18)

        @JvmField
        val KIND_19 = TypedConverter(19)

        @JvmField
        val REFERENTIAL_EQUALITY_POLICY = TypedConverter(20)

        @JvmField
        val CHARACTER_CONVERTER = TypedConverter(21)

        @JvmField
        val INTEGER_CONVERTER = TypedConverter(22)

        @JvmField
        val KIND_23 = TypedConverter(23)

        /**
         * This entry and DEFAULT_TOKEN are instances of other classes, not TypedConverter.
         */
        @JvmField
        val DEFAULT_MARKER = DefaultMarker()

        @JvmField
        val KIND_25 = TypedConverter(25)

        @JvmField
        val DEFAULT_TOKEN = DefaultToken()

        @JvmField
        val KIND_27 = TypedConverter(27)

        @JvmField
        val KIND_28 = TypedConverter(28)

        @JvmField
        val KIND_29 = TypedConverter(29)

        /**
         * Tests success, bad request, payload too large, too many requests and timeout in that
         * order. The three middle cases parse the body as JSON, so a malformed body raises the
         * declared JSONException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun fromStatus(code: Int, body: String?): ApiResponse {
            if (code == HttpStatus.SUCCESS.code()) {
                return SuccessResponse()
            }
            if (code == HttpStatus.BAD_REQUEST.code()) {
                return BadRequestResponse(JSONObject(body))
            }
            if (code == HttpStatus.PAYLOAD_TOO_LARGE.code()) {
                return PayloadTooLargeResponse(JSONObject(body))
            }
            if (code == HttpStatus.TOO_MANY_REQUESTS.code()) {
                return TooManyRequestsResponse(JSONObject(body))
            }
            if (code == HttpStatus.TIMEOUT.code()) {
                return TimeoutResponse()
            }
            // Any other code yields an ErrorResponse whose JSON is empty for a null or empty body,
            // or the parsed body when it is valid. Otherwise it wraps the raw text, so a body of
            // oops becomes {"error":"oops"}.
            var json = JSONObject()
            if (body != null && body.length != 0) {
                try {
                    json = JSONObject(body)
                } catch (e: Exception) {
                    json.put("error", body)
                }
            }
            return ErrorResponse(json)
        }
    }
}
