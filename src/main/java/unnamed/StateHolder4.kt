/*
 * Keeps three untyped slots, primary, secondary and tertiary, whose meaning is fixed by the
 * constructor or factory that built the instance. Each method casts the slots to the types it
 * expects, so a method only works on an instance built for that role. A cast to the wrong type
 * fails at run time. Roles include reading styled attributes from a context and TypedArray, a
 * topic queue persisted in SharedPreferences, raster-source and transport builders, lazily parsed
 * navigation arguments, and media extractor and track wrappers. Several methods lazily fill a slot
 * on first use, such as the parsed args, a TypedValue or the stream input, and reuse it on later
 * calls.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.exoplayer.source.UnrecognizedInputFormatException
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl

import com.mapbox.search.internal.bindgen.SearchEngine

import java.io.EOFException
import java.lang.reflect.Method
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.WeakHashMap
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * The interface overrides below each read only the slots set by the matching constructor, so an
 * instance serves one interface role at a time.
 */
class StateHolder4 : SectionReader, RootBinding, LazyValue, BodyConverter, ExtractorSink {

    // Primary, Secondary, Tertiary
    @JvmField
    var primary: Any? = null
    @JvmField
    var secondary: Any? = null
    @JvmField
    var tertiary: Any? = null

    /**
     * Kind 28 fills every slot with a WeakHashMap, whose entries can vanish once their keys are no
     * longer strongly reachable. Any other kind uses LinkedHashMap, which keeps insertion order
     * and is the type registerEngine and registerContext cast the slots to.
     */
    constructor(kind: Byte) {
        when (kind.toInt()) {
            28 -> {
                this.primary = WeakHashMap<Any, Any>()
                this.secondary = WeakHashMap<Any, Any>()
                this.tertiary = WeakHashMap<Any, Any>()
            }
            else -> {
                this.primary = LinkedHashMap<Any, Any>()
                this.secondary = LinkedHashMap<Any, Any>()
                this.tertiary = LinkedHashMap<Any, Any>()
            }
        }
    }

    /**
     * Identity-migration role: migrateIdentity reads from primary, writes to secondary and logs
     * through tertiary.
     */
    constructor(source: IdentityStore, target: IdentityStore, logger: LogSink) {
        this.primary = source
        this.secondary = target
        this.tertiary = logger
    }

    /**
     * Lazy navigation-args role: tertiary stays null until getValue parses and caches the args,
     * and isInitialized tests exactly that slot.
     */
    constructor(argsClass: ArgsClass, argsProducer: (() -> Any?)?) {
        this.primary = argsClass
        this.secondary = argsProducer
    }

    /**
     * Kind 22 builds a raster-source description: the name is required and `!!` throws on null,
     * while secondary and tertiary collect regular and volatile properties for toOptions. Any
     * other kind builds a MediaFormat whose sample MIME type is the normalized name, which init
     * and consume later emit.
     */
    constructor(name: String?, kind: Byte) {
        when (kind.toInt()) {
            22 -> {
                this.primary = name!!
                this.secondary = HashMap<String, Any?>()
                this.tertiary = HashMap<String, Any?>()
            }
            else -> {
                val builder = MediaFormatBuilder()
                builder.sampleMimeType = MimeTypeUtil.normalize(name)
                this.primary = MediaFormat(builder)
            }
        }
    }

    /**
     * Extractor-output wrapper role: tertiary caches one SubtitleTrackSink per track id for
     * track().
     */
    constructor(output: ExtractorSink, parserFactory: SubtitleParserFactory?) {
        this.primary = output
        this.secondary = parserFactory
        this.tertiary = SparseArray<SubtitleTrackSink>()
    }

    /**
     * Styled-attribute role: the TypedArray is owned here and must be released with recycle()
     * after the last get call. getFont later stores a reusable TypedValue in tertiary.
     */
    constructor(context: Context, attributes: TypedArray) {
        this.primary = context
        this.secondary = attributes
    }

    constructor(primary : Any?, secondary : Any?, tertiary : Any?) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Arguments land in reverse slot order: target goes to primary and scope to tertiary.
     */
    constructor(scope: ParentScope?, config: ScopeConfig?, target: ScopeTarget?) {
        this.tertiary = scope
        this.secondary = config
        this.primary = target
    }

    /**
     * Leaves every slot null for a factory, such as createTopicQueue, to fill.
     */
    constructor() {

    }

    /**
     * Writes a default maxzoom of 12 into the property map in secondary, replacing any earlier
     * maxzoom entry.
     */
    fun defaultMaxZoom() {
        val property = SourceProperty("maxzoom", PropertyValues.wrap(12L))
        (secondary as HashMap<String, SourceProperty>)["maxzoom"] = property
    }

    /**
     * An OK status is rejected by the argument check. Otherwise the error is handed to the
     * channel's synchronization context as a task instead of being handled inline.
     */
    fun handleResolutionError(status: ChannelStatus) {
        CoreUtils.checkArgument("the error status must not be OK", !status.isOk())
        (tertiary as ChannelCore).syncContext.execute(DispatchTask(2.toByte(), this, status, false))
    }

    /**
     * Returns the queue head without removing it, or null when the queue is empty. It locks the
     * same deque as removeTopic and createTopicQueue.
     */
    fun peekTopic(): String? {
        synchronized(secondary as ArrayDeque<Any?>) {
            return (secondary as ArrayDeque<Any?>).peek() as String?
        }
    }

    /**
     * The key must already map to a BitmapEntry: a missing key yields null, and casting null to
     * BitmapEntry throws. The class-wide LOCK serializes this write across all instances.
     */
    fun setBitmap(bitmap: Bitmap?, key: String?) {
        synchronized(LOCK) {
            ((tertiary as Map<String?, Any?>)[key] as BitmapEntry).bitmap = bitmap
        }
    }

    /**
     * After this call the TypedArray must not be read again, so it belongs after every get method
     * the caller needs.
     */
    fun recycle() {
        (secondary as TypedArray).recycle()
    }

    /**
     * Records the pairing in both directions: primary is keyed by the engine and secondary by the
     * provider name. Both maps have to be updated together to stay in step.
     */
    fun registerEngine(key: ProviderKey, engine: SearchEngine) {
        val engines = primary as LinkedHashMap<Any?, Any?>
        val name = key.name
        MapUtils.putNew(engines, engine, name)
        MapUtils.putNew(secondary as LinkedHashMap<Any?, Any?>, name, engine)
    }

    fun registerContext(key: ProviderKey, context: ProviderContext) {
        val contexts = tertiary as LinkedHashMap<String, ProviderContext>
        val name = key.name
        val existing = contexts[name]
        // Registering the same name again is allowed only with an equal context; a different
        // context fails the check with the conflict message.
        Require.check(existing == null || context == existing, Messages.CONFLICT)
        contexts[name] = context
    }

    /**
     * Returns whether the topic was present. Removal and the follow-up post happen under the deque
     * lock.
     */
    fun removeTopic(topic: Any?): Boolean {
        synchronized(secondary as ArrayDeque<Any?>) {
            val removed = (secondary as ArrayDeque<Any?>).remove(topic)
            // Only a real removal posts a task to the executor, so removing an absent topic
            // schedules nothing.
            if (removed) {
                (tertiary as ScheduledThreadPoolExecutor).execute(HolderTask(this, 11.toByte()))
            }
            return removed
        }
    }

    /**
     * Keeps at most one resolution backoff pending per channel and schedules it on the transport's
     * scheduled executor through the synchronization context.
     */
    fun scheduleResolutionBackoff() {
        val channel = tertiary as ChannelCore
        val handle = channel.resolutionHandle
        if (handle != null) {
            val task = handle.task as ScheduledTask
            // a backoff is still pending
            if (!task.cancelled && !task.started) {
                return
            }
        }
        // The policy is created once and stored on the channel, so later calls continue the same
        // backoff sequence instead of restarting it.
        var policy = channel.backoffPolicy
        if (policy == null) {
            // Throws NullPointerException when no backoff policy provider is set, even though the
            // new policy comes from DefaultFactories.
            channel.backoffPolicyProvider!!
            policy = DefaultFactories.newBackoffPolicy()
            channel.backoffPolicy = policy
        }
        val delayNanos = policy.nextBackoffNanos()
        channel.channelLogger.log(LogLevel.DEBUG, "Scheduling DNS resolution backoff for {0} ns", delayNanos)
        val syncContext = channel.syncContext
        val task = ChannelTask(channel, 0.toByte())
        // The handle is stored so the next call can see that a backoff is pending.
        channel.resolutionHandle = syncContext.schedule(
            channel.transportFactory.delegate.scheduledExecutor, task, delayNanos, TimeUnit.NANOSECONDS)
    }

    /**
     * A null name is rejected through Errors.nullPointer; otherwise primary holds the backend name
     * that build() requires.
     */
    fun setBackendName(name: String?) {
        if (name != null) {
            this.primary = name
            return
        }
        Errors.nullPointer("Null backendName")
    }

    /**
     * The draw-parameter setters and getters all pass straight through to the drawParams of the
     * DrawScopeImpl held in tertiary.
     */
    fun setCanvas(canvas: DrawCanvas) {
        (this.tertiary as DrawScopeImpl).drawParams.canvas = canvas
    }

    fun setDensity(density: DensityInfo) {
        (this.tertiary as DrawScopeImpl).drawParams.density = density
    }

    fun setLayoutDirection(direction: Direction) {
        (this.tertiary as DrawScopeImpl).drawParams.layoutDirection = direction
    }

    fun setSize(size: Long) {
        (this.tertiary as DrawScopeImpl).drawParams.size = size
    }

    /**
     * Sets a default tileSize of 256, overwriting any earlier tileSize.
     */
    fun defaultTileSize() {
        val property = SourceProperty("tileSize", PropertyValues.wrap(256L))
        (secondary as HashMap<String, SourceProperty>)["tileSize"] = property
    }

    /**
     * The list is wrapped as given; a later call replaces the previous tiles entry.
     */
    fun tiles(list: List<*>) {
        val property = SourceProperty("tiles", PropertyValues.wrap(list))
        (secondary as HashMap<String, SourceProperty>)["tiles"] = property
    }

    fun disableVolatile() {
        val property = SourceProperty("volatile", PropertyValues.wrap(java.lang.Boolean.FALSE))
        (secondary as HashMap<String, SourceProperty>)["volatile"] = property
    }

    /**
     * Collects the names of missing required fields, backendName in primary and priority in
     * tertiary; the extras in secondary may be null. For example, with both missing the message
     * reads "Missing required properties: backendName priority".
     */
    fun build(): TransportInfo? {
        var missing: String
        if (primary as String? == null) {
            missing = " backendName"
        } else {
            missing = ""
        }
        if (tertiary as EventPriority? == null) {
            missing = missing + " priority"
        }
        if (missing.isEmpty()) {
            return TransportInfo(
                primary as String,
                secondary as ByteArray?,
                tertiary as EventPriority
            )
        }
        // The trailing null is returned only if illegalState returns normally.
        Operations.illegalState("Missing required properties:" + missing)
        return null
    }

    /**
     * Valid only on a kind-22 instance: the source name comes from primary, and both property maps
     * are copied into the new options.
     */
    fun toOptions(): RasterSourceSpec {
        val options = RasterSourceSpec(primary as String, 3.toByte())
        options.properties().putAll(secondary as Map<String, SourceProperty>)
        options.volatileProperties().putAll(tertiary as Map<String, SourceProperty>)
        return options
    }

    /**
     * Writes the whole remaining buffer as one sample stamped with the adjusted presentation time.
     * init must run first to set the adjuster in secondary and the track in tertiary.
     */
    override fun consume(buffer: ByteReader) {
        Assert.checkStateNotNull(secondary as TimeAdjuster?)
        val sdkLevel = Platform.SDK_LEVEL
        val adjuster = secondary as TimeAdjuster
        // Reads under the adjuster's lock. The time is the last unadjusted time plus the offset,
        // so 1000 and 500 give 1500; before any sample it is the first-sample timestamp.
        val presentationTimeUs = synchronized(adjuster) {
            val lastUs = adjuster.lastUnadjustedUs
            if (lastUs != TIME_UNSET) lastUs + adjuster.offsetUs else adjuster.firstSampleTimestampUs()
        }
        val offsetUs = (secondary as TimeAdjuster).timestampOffsetUs()
        // If either time is still unset, the buffer is dropped without writing anything.
        // TIME_UNSET is the marker for that case.
        if (presentationTimeUs != TIME_UNSET && offsetUs != TIME_UNSET) {
            val format = primary as MediaFormat
            // A changed offset produces a new format, kept in primary and sent to the track before
            // the sample data, so the track sees the format change first.
            if (offsetUs != format.subsampleOffsetUs) {
                val builder = format.buildUpon()
                builder.subsampleOffsetUs = offsetUs
                val updated = MediaFormat(builder)
                this.primary = updated
                (tertiary as TrackSink).format(updated)
            }
            // The sample uses the remaining byte count as its size, flags 1, offset 0 and no extra
            // data.
            val size = buffer.bytesLeft()
            (tertiary as TrackSink).sampleData(size, buffer)
            (tertiary as TrackSink).sampleMetadata(presentationTimeUs, 1, size, 0, null)
        }
    }

    /**
     * Must run before consume. It stores the adjuster, allocates a track id and opens a type-5
     * track. The current format is emitted immediately so the track is described before any sample
     * arrives.
     */
    override fun init(adjuster: TimeAdjuster, output: ExtractorSink, idSource: TrackIdSource) {
        this.secondary = adjuster
        idSource.generateNewId()
        idSource.checkInitialized()
        val sink = output.track(idSource.trackId, 5)
        this.tertiary = sink
        sink.format(primary as MediaFormat)
    }

    /**
     * Does nothing unless primary holds a listener and secondary a non-empty key. Otherwise it
     * adds the listener to the registry's per-key set under the registry's own lock.
     */
    fun registerListener() {
        if (primary as KeyedListener? != null && !TextUtils.isEmpty(secondary as String?)) {
            val registry = tertiary as ListenerRegistry
            synchronized(registry.listeners) {
                val listeners = registry.listeners as MutableMap<String, MutableSet<KeyedListener>>
                val key = secondary as String
                val set: MutableSet<KeyedListener>
                // The first listener for a key creates that key's set; the contains check keeps
                // each listener in a set once.
                if (listeners.containsKey(key)) {
                    set = listeners[key] as MutableSet<KeyedListener>
                } else {
                    set = HashSet<KeyedListener>()
                    listeners[key] = set
                }
                if (!set.contains(primary as KeyedListener)) {
                    set.add(primary as KeyedListener)
                }
            }
        }
    }

    /**
     * Depth-first ordering. Each node is added to secondary only after the dependencies it reports
     * through resolveDependencies(this). For example, if A depends on B, addNode(A) adds B first,
     * giving [B, A].
     */
    fun addNode(node: DependencyNode) {
        val resolving = tertiary as HashSet<DependencyNode>
        val ordered = secondary as ArrayList<DependencyNode>
        if (!ordered.contains(node)) {
            // Nodes currently being resolved sit in tertiary; meeting one of them again means a
            // cycle, which is reported together with the chain in progress.
            if (!resolving.contains(node)) {
                resolving.add(node)
                node.resolveDependencies(this)
                resolving.remove(node)
                if (!ordered.contains(node)) {
                    // PriorityNode subclasses are placed at the front instead of the end, ahead of
                    // every node ordered so far.
                    if (PriorityNode::class.java.isAssignableFrom(node.javaClass)) {
                        ordered.add(0, node)
                        return
                    }
                    ordered.add(node)
                }
            } else {
                ErrorReporter.fail(resolving, "Cyclic dependency chain found: ")
            }
        }
    }

    /**
     * Primary must hold the ConstraintLayout given at construction.
     */
    override fun getRoot(): View {
        return primary as ConstraintLayout
    }

    /**
     * Parses the arguments once, from the Bundle returned by the producer in secondary. The result
     * is cached in tertiary, so later calls return it without invoking the producer again.
     */
    override fun getValue(): Any {
        val argsClass = primary as ArgsClass
        val cached = tertiary as NavigationArgs?
        if (cached == null) {
            val bundle = (secondary as () -> Any?).invoke() as Bundle?
            val methodMap = NavArgsCache.methodMap
            // The static fromBundle method is looked up by reflection and kept in a shared map
            // keyed by args class. It takes the first entry of the cached parameter types as its
            // only parameter.
            var method = methodMap.get(argsClass) as Method?
            if (method == null) {
                // resolved once per args class through its generated fromBundle factory
                method = JvmClasses.javaClassOf(argsClass)
                    .getMethod("fromBundle", *Arrays.copyOf(NavArgsCache.parameterTypes, 1))
                methodMap.put(argsClass, method)
            }
            // Invoked with a null receiver because fromBundle is static; a null result throws
            // through `!!`.
            val args = method!!.invoke(null, bundle)!!
            this.tertiary = args as NavigationArgs
            return args
        }
        return cached
    }

    /**
     * Copies the user id and device id from the old store to the new one, skipping whichever is
     * null.
     */
    fun migrateIdentity() {
        val target = secondary as IdentityStore
        val logger = tertiary as LogSink
        try {
            val identity = (primary as IdentityStore).load()
            logger.debug("Loaded old identity: " + identity)
            val userId = identity.userId
            if (userId != null) {
                target.setUserId(userId)
            }
            val deviceId = identity.deviceId
            if (deviceId != null) {
                target.setDeviceId(deviceId)
            }
        } catch (e: Exception) {
            // Any failure while loading or copying is logged and swallowed. The target keeps
            // whatever was already set before the failure.
            logger.error("Unable to migrate file identity storage: " + e.message)
        }
    }

    fun execute(runnable: Runnable) {
        (primary as TaskExecutor).execute(runnable)
    }

    /**
     * The value is encoded to text with the serializer through the holder's format, which must be
     * a TextFormat, and then wrapped with the content type from primary.
     */
    override fun convert(value: Any?): Any {
        val holder = tertiary as SerializerHolder
        val contentType = primary as ContentType
        val serializer = secondary as ValueSerializer
        return HttpBody.create(contentType, (holder.format as TextFormat).encodeToString(serializer, value))
    }

    fun getCanvas(): DrawCanvas {
        return (this.tertiary as DrawScopeImpl).drawParams.canvas
    }

    /**
     * Becomes true only after the first getValue stores the parsed args.
     */
    override fun isInitialized(): Boolean {
        return (tertiary as NavigationArgs?) != null
    }

    /**
     * Prefers loading the referenced resource through the context. It falls back to the
     * TypedArray's own list when the attribute is absent, has resource id 0, or the loader returns
     * null.
     */
    fun getColorStateList(index: Int): ColorStateList? {
        val attributes = secondary as TypedArray
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                val list = ResourceCompat.getColorStateList(primary as Context, resourceId)
                if (list != null) {
                    return list
                }
            }
        }
        return attributes.getColorStateList(index)
    }

    /**
     * Returns -1 until prepareExtractor has created the stream input.
     */
    fun getPosition(): Long {
        val input = this.tertiary as StreamInput?
        return if (input != null) input.position else -1L
    }

    fun getDensity(): DensityInfo {
        return (this.tertiary as DrawScopeImpl).drawParams.density
    }

    override fun endTracks() {
        (primary as ExtractorSink).endTracks()
    }

    /**
     * Unlike getColorStateList, a resource reference returns the loader's result even when it is
     * null; only attributes without a resource id fall back to the TypedArray.
     */
    fun getDrawable(index: Int): Drawable? {
        val attributes = secondary as TypedArray
        if (attributes.hasValue(index)) {
            val resourceId = attributes.getResourceId(index, 0)
            if (resourceId != 0) {
                return DrawableLoader.load(primary as Context, resourceId)
            }
        }
        return attributes.getDrawable(index)
    }

    /**
     * Returns null for an absent attribute or one without a resource id, with no fallback. The
     * lookup runs under the shared manager's lock.
     */
    fun getDrawableIfKnown(index: Int): Drawable? {
        if ((secondary as TypedArray).hasValue(index)) {
            val resourceId = (secondary as TypedArray).getResourceId(index, 0)
            if (resourceId != 0) {
                val manager = DrawableManager.get()
                val context = primary as Context
                val drawable = synchronized(manager) {
                    manager.resourceManager.getDrawable(context, resourceId, true)
                }
                return drawable
            }
        }
        return null
    }

    /**
     * Only type-3 tracks are wrapped, and each wrapper is cached by id so repeated calls return
     * the same sink. Other types go straight to the wrapped output on every call.
     */
    override fun track(id: Int, type: Int): TrackSink {
        val tracks = tertiary as SparseArray<SubtitleTrackSink>
        val output = primary as ExtractorSink
        if (type != 3) {
            return output.track(id, type)
        }
        val existing = tracks.get(id)
        if (existing != null) {
            return existing
        }
        val created = SubtitleTrackSink(output.track(id, type), secondary as SubtitleParserFactory?)
        tracks.put(id, created)
        return created
    }

    /**
     * Returns null when the attribute holds no resource id or the context is restricted.
     */
    fun getFont(index: Int, style: Int, callback: FontCallback?): Typeface? {
        val resourceId = (secondary as TypedArray).getResourceId(index, 0)
        if (resourceId != 0) {
            // One TypedValue is allocated on first use and reused by later calls through tertiary.
            var typedValue = tertiary as TypedValue?
            if (typedValue == null) {
                typedValue = TypedValue()
                this.tertiary = typedValue
            }
            val context = primary as Context
            val tempValue = FontLoader.TEMP_VALUE
            if (!context.isRestricted) {
                return FontLoader.loadFont(context, resourceId, typedValue, style, callback, true, false)
            }
        }
        return null
    }

    override fun seekMap(seekMap: SeekMapping) {
        (primary as ExtractorSink).seekMap(seekMap)
    }

    fun getLayoutDirection(): Direction {
        return (this.tertiary as DrawScopeImpl).drawParams.layoutDirection
    }

    fun getSize(): Long {
        return (this.tertiary as DrawScopeImpl).drawParams.size
    }

    /**
     * Returns each distinct tag once, and null column values stay as null entries.
     */
    fun getTagsForWorkSpecId(id: String?): ArrayList<String?> {
        val db: WorkDatabase = primary as WorkDatabase_Impl
        val query = BoundQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        // A null id binds SQL NULL; since `= NULL` never matches, the result is then an empty
        // list.
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(query)
        val tags = try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
            list
        } finally {
            cursor.close()
            query.release()
        }
        return tags
    }

    /**
     * Chooses and initializes the extractor for a stream. The stream input is replaced on every
     * call, but an extractor already chosen in secondary is kept and the call returns early.
     */
    fun prepareExtractor(
        reader: ChunkReader,
        uri: Uri,
        headers: Map<String, List<String>>,
        position: Long,
        length: Long,
        output: OutputTarget
    ) {
        val input = StreamInput(reader, position, length)
        this.tertiary = input
        if (secondary as MediaExtractor? != null) {
            return
        }
        val registry = primary as ExtractorRegistry
        val extractors = synchronized(registry) {
            val order = ExtractorRegistry.DEFAULT_ORDER
            val list = ArrayList<MediaExtractor>(21)
            val types = headers["Content-Type"]
            // Candidates are ordered so the type from the first Content-Type header comes first,
            // then the URI's type if different. After that come the remaining types of the
            // 21-entry default order. For example, if both give the same type, its extractors lead
            // and the other 20 types follow.
            val mimeFileType = FileTypes.fromMimeType(if (types != null && !types.isEmpty()) types[0] else null)
            if (mimeFileType != -1) {
                registry.addExtractorsForFileType(mimeFileType, list)
            }
            val uriFileType = FileTypes.fromUri(uri)
            if (uriFileType != -1 && uriFileType != mimeFileType) {
                registry.addExtractorsForFileType(uriFileType, list)
            }
            for (index in 0 until 21) {
                val fileType = order[index]
                if (fileType != mimeFileType && fileType != uriFileType) {
                    registry.addExtractorsForFileType(fileType, list)
                }
            }
            // The wrapped array keeps the candidate order, so sniffing below tries the header and
            // URI types first.
            val result = arrayOfNulls<MediaExtractor>(list.size)
            for (index in 0 until list.size) {
                var extractor = list[index]
                // extractors that handle subtitles themselves are not wrapped
                if (extractor.underlyingImplementation() !is FragmentedMp4Reader
                    && extractor.underlyingImplementation() !is Mp4Reader
                    && extractor.underlyingImplementation() !is TsStreamReader
                    && extractor.underlyingImplementation() !is AviReader
                    && extractor.underlyingImplementation() !is MatroskaReader) {
                    extractor = SubtitleTranscodingWrapper(extractor, registry.subtitleParserFactory)
                }
                result[index] = extractor
            }
            result as Array<MediaExtractor>
        }
        val count = extractors.size
        val emptyIterator = ImmutableSeq.EMPTY_ITERATOR
        ArgChecks.checkNonNegative(count, "expectedSize")
        val failures = SeqBuilder(count)
        val selected: MediaExtractor
        // A single candidate is taken without sniffing; otherwise each candidate sniffs in order
        // and the first that accepts wins.
        if (extractors.size != 1) {
            for (extractor in extractors) {
                try {
                    if (extractor.sniff(input)) {
                        this.secondary = extractor
                        input.peekPosition = 0
                        break
                    }
                    failures.add(extractor.sniffFailureDetails())
                } catch (e: EOFException) {
                    // input ended while sniffing; the next extractor is tried
                } catch (t: Throwable) {
                    // On an unexpected error the read position must still be at the start unless
                    // an extractor was chosen. The peek position is reset before rethrowing.
                    Assert.checkState(secondary as MediaExtractor? != null || input.position == position)
                    input.peekPosition = 0
                    throw t
                }
                // Sniffing may only peek, so after each attempt the read position must be
                // unchanged. The peek position is rewound for the next candidate.
                Assert.checkState(secondary as MediaExtractor? != null || input.position == position)
                input.peekPosition = 0
            }
            // If no candidate accepted, the exception message lists every extractor tried.
            val found = secondary as MediaExtractor?
            if (found == null) {
                val message = ("None of the available extractors ("
                        + TextJoiner(", ", 4.toByte()).join(
                            CoreUtils.transformList(ImmutableSeq.fromArray(extractors), Operations(21.toByte())))
                        + ") could read the stream.")
                val sniffFailures = failures.build()
                val exception = UnrecognizedInputFormatException(message, null, false, 1)
                ImmutableSeq.copyOf(sniffFailures)
                throw exception
            }
            selected = found
        } else {
            selected = extractors[0]
            this.secondary = selected
        }
        // The chosen extractor, whether sniffed or the single candidate, is initialized with the
        // output.
        selected.init(output)
    }

    /**
     * Each tag is inserted in its own transaction, in the set's insertion order. A failing insert
     * ends that transaction unmarked and propagates, while tags inserted earlier stay committed.
     */
    fun insertTags(workSpecId: String, tags: LinkedHashSet<String>) {
        for (tag in tags) {
            val entry = WorkTagEntry(tag, workSpecId)
            val db: WorkDatabase = primary as WorkDatabase_Impl
            db.assertNotSuspendingTransaction()
            db.beginTransaction()
            try {
                (secondary as EntityInserter).insert(entry)
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    companion object {
        @JvmField
        val LOCK = Any()

        /**
         * Equals Long.MIN_VALUE + 1 and marks a time that has not been set.
         */
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Uses 0 as the default style resource; the caller must recycle() the returned holder when
         * done.
         */
        @JvmStatic
        fun obtainStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int
        ): StateHolder4 {
            return StateHolder4(context, context.obtainStyledAttributes(set, attrs, defStyleAttr, 0))
        }

        /**
         * Restores the topic queue from preferences, where entries are joined by commas.
         */
        @JvmStatic
        fun createTopicQueue(preferences: SharedPreferences, executor: ScheduledThreadPoolExecutor): StateHolder4 {
            val holder = StateHolder4()
            holder.secondary = ArrayDeque<Any?>()
            holder.primary = preferences
            holder.tertiary = executor
            synchronized(holder.secondary as ArrayDeque<Any?>) {
                (holder.secondary as ArrayDeque<Any?>).clear()
                val encodedQueue = (holder.primary as SharedPreferences).getString("topic_operation_queue", "")
                // A stored value without a comma, even a single entry, leaves the queue empty.
                if (TextUtils.isEmpty(encodedQueue) || !encodedQueue!!.contains(",")) {
                    return holder
                }
                val split = encodedQueue.split(",")
                if (split.isEmpty()) {
                    Log.e(
                        "FirebaseMessaging",
                        "Corrupted queue. Please check the queue contents and item separator provided")
                }
                // Empty pieces are skipped, so "a,,b," restores the queue as [a, b].
                for (s in split) {
                    if (!TextUtils.isEmpty(s)) {
                        (holder.secondary as ArrayDeque<Any?>).add(s)
                    }
                }
            }
            return holder
        }
    }
}
