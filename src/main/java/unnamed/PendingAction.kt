/*
 * Gathers many unrelated callback bodies into one class. Each interface method casts first, second
 * and third to the types its body needs, and methods shared by several bodies branch on kind. The
 * apply branches store an event in SQLite (splitting large payloads into chunk rows), rebuild
 * stored events from a cursor, and aggregate dropped-event counts into client metrics; execute
 * wraps the storing branch in a transaction. Other methods send requests, publish rollout state,
 * register a lazy delegate, open or activate remote-config connections, save messaging tokens,
 * handle purchase results and log map errors. Whoever builds an instance must pass the three
 * values in the order the chosen body casts them, or the first cast throws ClassCastException.
 */
package unnamed

import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import com.selnodex.Selnodex
import com.selnodex.models.SelnodexPurchaseResult
import com.selnodex.utils.SelnodexResult
import com.selnodex.utils.ResultCallback
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.mapbox.bindgen.Expected
import com.mapbox.bindgen.Value
import com.mapbox.common.location.GoogleDeviceLocationProvider
import com.mapbox.common.location.PermissionStatus
import com.mapbox.maps.LayerPosition
import com.mapbox.maps.MapSnapshot
import com.mapbox.maps.MapboxLogger
import com.mapbox.maps.MapboxStyleManager
import com.mapbox.maps.SnapshotCompleteCallback
import com.mapbox.maps.SnapshotOverlayCallback
import com.mapbox.maps.SnapshotResultCallback
import com.mapbox.maps.Snapshotter
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

// Shared callback holder: `kind` selects which body runs with the three captured values.
class PendingAction(val first: Any?, val second: Any?, val third: Any?, val kind: Byte) :
    ResultCallback<SelnodexResult<SelnodexPurchaseResult>>, StoreFunction, ValueListener, CriticalSection,
    DeferredHandler, Expected.Action<String>, FailureListener, TaskContinuation, ResultContinuation,
    SnapshotCompleteCallback {
    override fun apply(o: Any?): Any? {
        return when (kind) {
            // Returns the new events row id. If the database is already at or above
            // maxStorageBytes, it returns -1 without inserting the event.
            10.toByte() -> {
                val client = first as EventStore
                val payload = second as EventRecord
                val event = payload.payload
                val transport = payload.transportName
                val context = third as Destination
                val db = o as SQLiteDatabase
                val pageCount = client.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageSize = client.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong()
                if (pageCount * pageSize >= client.config.maxStorageBytes) {
                    client.recordDroppedEvents(1L, DropReason.CACHE_FULL, transport)
                    return -1L
                }
                // An existing transport_contexts row for this destination is reused. Otherwise one
                // is inserted with next_request_ms 0, and extras are Base64-encoded with flag 0
                // (Base64.DEFAULT) only when present.
                var contextId: Long? = EventStore.findContextId(db, context)
                if (contextId == null) {
                    val values = ContentValues()
                    values.put("backend_name", context.backendName)
                    values.put("priority", Priorities.toInt(context.priority))
                    values.put("next_request_ms", 0)
                    context.extras?.let { values.put("extras", Base64.encodeToString(it, 0)) }
                    contextId = db.insert("transport_contexts", null, values)
                }
                val maxBlobSize = client.config.maxBlobBytes
                val payloadBytes = event.bytes
                // A payload exactly maxBlobSize bytes long still counts as inline. Inline rows
                // carry the bytes; other rows store an empty array here and put the real bytes in
                // event_payloads.
                val inline = payloadBytes.size <= maxBlobSize
                val rowValues = ContentValues().apply {
                    put("context_id", contextId)
                    put("transport_name", transport)
                    put("timestamp_ms", payload.eventMillis)
                    put("uptime_ms", payload.uptimeMillis)
                    put("payload_encoding", event.encoding.name)
                    put("code", payload.code)
                    put("num_attempts", 0)
                    put("inline", inline)
                    put("payload", if (inline) payloadBytes else ByteArray(0))
                }
                val eventId = db.insert("events", null, rowValues)
                if (!inline) {
                    // Example: 2500 bytes with a 1000-byte limit gives ceil(2.5) = 3 chunks
                    // covering [0,1000), [1000,2000) and [2000,2500). sequence_num starts at 1,
                    // and the read branch orders by it, which restores the original byte order.
                    val numChunks = Math.ceil(payloadBytes.size.toDouble() / maxBlobSize.toDouble()).toInt()
                    var i = 1
                    while (i <= numChunks) {
                        val start = (i - 1) * maxBlobSize
                        val end = Math.min(i * maxBlobSize, payloadBytes.size)
                        val chunk = Arrays.copyOfRange(payloadBytes, start, end)
                        val chunkValues = ContentValues()
                        chunkValues.put("event_id", eventId)
                        chunkValues.put("sequence_num", i)
                        chunkValues.put("bytes", chunk)
                        db.insert("event_payloads", null, chunkValues)
                        i++
                    }
                }
                // Each metadata entry becomes its own event_metadata row; keys and values must be
                // Strings or the casts throw.
                for (entry in Collections.unmodifiableMap(payload.metadata).entries) {
                    val metadataValues = ContentValues()
                    metadataValues.put("event_id", eventId)
                    metadataValues.put("name", entry.key as String)
                    metadataValues.put("value", entry.value as String)
                    db.insert("event_metadata", null, metadataValues)
                }
                eventId
            }
            11.toByte() -> {
                val client = first as EventStore
                val results = second as ArrayList<Any?>
                val context = third as Destination
                val cursor = o as Cursor
                // This loop expects columns 0 id, 1 transport name, 2 event millis, 3 uptime
                // millis, 4 encoding name, 5 inline payload, 6 code and 7 inline flag. Each row
                // becomes a StoredEvent appended to the caller's list, and the branch itself
                // returns null.
                while (cursor.moveToNext()) {
                    val eventId = cursor.getLong(0)
                    val inlineFlag = cursor.getInt(7) != 0
                    val builder = EventBuilder()
                    builder.metadata = HashMap()
                    val transportName = cursor.getString(1)
                    // Reading stops at the first row with a null transport name, after reporting
                    // it; rows already added stay in results.
                    if (transportName == null) {
                        Failures.reportNull("Null transportName")
                        break
                    }
                    builder.transportName = transportName
                    builder.eventMillis = cursor.getLong(2)
                    builder.uptimeMillis = cursor.getLong(3)
                    val encoding = if (inlineFlag) {
                        val encodingName = cursor.getString(4)
                        // A null encoding name falls back to EventStore.DEFAULT_ENCODING in both
                        // the inline and the chunked case.
                        val eventEncoding = if (encodingName == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName)
                        val payloadBlob = cursor.getBlob(5)
                        EncodedPayload(eventEncoding, payloadBlob)
                    } else {
                        val encodingName = cursor.getString(4)
                        val eventEncoding = if (encodingName == null) EventStore.DEFAULT_ENCODING else PayloadEncoding(encodingName)
                        // Chunks are fetched ordered by sequence_num and their sizes are summed
                        // first, so a single array of the exact total length is allocated. They
                        // are then copied in order; for example, chunks of 1000, 1000 and 500
                        // bytes give a 2500-byte array.
                        val chunkCursor = client.getDatabase().query("event_payloads", arrayOf("bytes"), "event_id = ?", arrayOf(eventId.toString()), null, null, "sequence_num")
                        try {
                            val chunks = ArrayList<ByteArray>()
                            var totalLength = 0
                            while (chunkCursor.moveToNext()) {
                                val bytes = chunkCursor.getBlob(0)
                                chunks.add(bytes)
                                totalLength += bytes.size
                            }
                            val combined = ByteArray(totalLength)
                            var offset = 0
                            for (i2 in chunks.indices) {
                                val bytes = chunks[i2]
                                System.arraycopy(bytes, 0, combined, offset, bytes.size)
                                offset += bytes.size
                            }
                            EncodedPayload(eventEncoding, combined)
                        } finally {
                            // The chunk cursor is closed even when reading or copying throws.
                            chunkCursor.close()
                        }
                    }
                    builder.payload = encoding
                    // code is set only when the column holds a value, so a NULL leaves whatever
                    // the builder defaults to.
                    if (!cursor.isNull(6)) {
                        builder.code = cursor.getInt(6)
                    }
                    val payload = builder.build()
                    val model = StoredEvent(eventId, context, payload)
                    results.add(model)
                }
                null
            }
            else -> {
                // Groups dropped-event rows (backend name, reason number, count) by backend. It
                // then adds the last upload window, current storage use and app name to stats and
                // returns a ClientMetrics built from those fields. The map and the sources list
                // come from the caller and are appended to, not replaced.
                val client = first as EventStore
                val map = second as HashMap<String, ArrayList<DroppedEvent>>
                val stats = third as MetricsBuilder
                val droppedList = stats.sources as ArrayList<Any?>

                val cursor = o as Cursor
                while (cursor.moveToNext()) {
                    val backendName = cursor.getString(0)
                    val reasonInt = cursor.getInt(1)
                    // A reason number matching one of the listed reasons selects that reason. Any
                    // other number, apart from REASON_UNKNOWN's own, logs a warning and stays
                    // REASON_UNKNOWN.
                    var reason = DropReason.REASON_UNKNOWN
                    if (reasonInt != reason.getNumber()) {
                        val match = listOf(DropReason.MESSAGE_TOO_OLD, DropReason.CACHE_FULL, DropReason.PAYLOAD_TOO_BIG, DropReason.MAX_RETRIES_REACHED, DropReason.INVALID_PAYLOD, DropReason.SERVER_ERROR).firstOrNull { it.getNumber() == reasonInt }
                        if (match != null) {
                            reason = match
                        } else {
                            LogUtil.warn(reasonInt, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN")
                        }
                    }
                    val count = cursor.getLong(2)
                    // Two rows for the same backend end up in one list, in cursor order.
                    if (!map.containsKey(backendName)) {
                        map[backendName] = ArrayList()
                    }
                    map[backendName]!!.add(DroppedEvent(count, reason))
                }
                // HashMap iteration order is unspecified, so the order of SourceMetrics need not
                // follow cursor order.
                for (entry in map.entries) {
                    droppedList.add(SourceMetrics(entry.key, Collections.unmodifiableList(entry.value)))
                }

                val timestamp = client.clock.getTime()
                var stateMetrics: TimeWindow
                val db = client.getDatabase()
                // The last upload time is read inside a transaction and expects
                // global_log_event_state to hold a row. The window runs from that time to the
                // clock reading taken just above.
                db.beginTransaction()
                try {
                    val stateCursor = db.rawQuery("SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1", arrayOf())
                    try {
                        stateCursor.moveToNext()
                        val uploadMs = stateCursor.getLong(0)
                        stateMetrics = TimeWindow(uploadMs, timestamp)
                    } finally {
                        stateCursor.close()
                    }
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                stats.window = stateMetrics

                val pageCount = client.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val pageSize = client.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong()
                val size = pageCount * pageSize
                // The reported limit comes from StoreConfig.DEFAULT rather than client.config; the
                // size is measured the same way as in branch 10.
                val encoding = StoreConfig.DEFAULT.maxStorageBytes
                stats.storage = GlobalMetrics(StorageUsage(size, encoding))
                stats.appName = client.nameProvider.get() as String
                ClientMetrics(stats.window as TimeWindow, Collections.unmodifiableList(droppedList), stats.storage as GlobalMetrics, stats.appName as String)
            }
        }
    }

    override fun onValue(o: Any?) {
        when (kind) {
            // Looks up the request type for the captured kind in TYPE_MAPPING and builds a request
            // from the operation and the received string. It calls copyOnWrite before setting the
            // type on request.instance, then serializes the built message and hands the bytes to
            // the transport.
            7.toByte() -> {
                val callback = first as RequestSender
                val operationId = second as Operation
                val data = third as RequestKind?
                val oldState = o as String?
                val transport = callback.transport
                val requestBuilder = RequestSender.TYPE_MAPPING.get(data) as RequestType
                val request = callback.newRequest(operationId, oldState)
                request.copyOnWrite()
                ((request.instance as RequestMessage)).setType(requestBuilder)
                val payload = ((request.build() as RequestMessage)).toByteArray()
                transport.send(payload)
                return
            }
            else -> {
                // The rollouts state is built from the captured task's result and posted to the
                // executor only when that result is non-null.
                val callback = first as RolloutsSubscription
                val task = second as Task<*>
                val updateListener = third as RolloutsListener?
                val newState = o as ConfigContainer?
                try {
                    val remoteConfig = task.result as ConfigContainer?
                    if (remoteConfig != null) {
                        val rolloutsState = (callback.stateFactory as RolloutsStateFactory).create(remoteConfig)
                        (callback.executor as Executor).execute(PublishTask(updateListener, rolloutsState, 0))
                    }
                } catch (e1: FirebaseRemoteConfigException) {
                    // A FirebaseRemoteConfigException raised while building or posting is logged
                    // and swallowed, so it does not propagate out of this callback.
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscriber. Continuing to listen for changes.", e1)
                }
                return
            }
        }
    }

    /**
     * Runs the kind-10 insertion inside the store's transaction, passing the event second and the
     * destination third to match that branch's casts, then schedules the destination. The debug
     * line is built only when the tag is loggable at level 3, Log.DEBUG.
     */
    override fun execute(): Any? {
        val store = first as EventPersister
        val context = second as Destination
        val event = third as EventRecord
        val eventStore = store.store
        val priority = context.priority
        val name = event.transportName
        val backendName = context.backendName
        val tag = LogUtil.tag("SQLiteEventStore")
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, "Storing event with priority=$priority, name=$name for destination $backendName")
        }
        val rowId = eventStore.runInTransaction(PendingAction(eventStore, event, context, 10.toByte())) as Long
        store.scheduler.schedule(context, 1, false)
        return null
    }

    override fun handle(psi: DeferredProvider) {
        // Does nothing when the delegate is the NO_DELEGATE marker. Otherwise the registered
        // client becomes the delegate before the lock is taken. Then, under the instance's lock,
        // any pending entries are handed to it and pending is replaced by a new empty set.
        val client = first as LazyRegistration
        val uri = second as String
        val challenge = third as RegistrationListener
        if (client.delegate === LazyRegistration.NO_DELEGATE) {
            return
        }
        val nativeClient = (psi.get() as Registrar).register(uri, challenge)
        client.delegate = nativeClient
        synchronized(client) {
            if (!(client.pending as HashSet<*>).isEmpty()) {
                nativeClient.addAll(client.pending as HashSet<*>)
                client.pending = HashSet<Any>()
            }
        }
    }

    override fun onException(e1: Exception) {
        GoogleDeviceLocationProvider.b(first as PermissionStatus, second as GoogleDeviceLocationProvider, third as Ref.ObjectRef<*>, e1)
    }

    override fun onTaskComplete(task: Task<*>): Any? {
        when (kind) {
            1.toByte() -> {
                // Token failure is checked before id failure, so when both fail the returned task
                // carries the token message. On success it opens an HttpURLConnection to
                // client.getUrl() without connecting, applies the id and token through
                // setRequestParams, and returns it as a completed task. An IOException from those
                // steps comes back as a failed task instead of being thrown.
                val client = first as ConfigStreamClient
                val tokenTask = second as Task<InstallationToken>
                val idTask = third as Task<String>
                return if (!tokenTask.isSuccessful) {
                    Tasks.forException<HttpURLConnection>(FirebaseRemoteConfigClientException("Firebase Installations failed to get installation auth token for config update listener connection.", tokenTask.exception))
                } else if (!idTask.isSuccessful) {
                    Tasks.forException<HttpURLConnection>(FirebaseRemoteConfigClientException("Firebase Installations failed to get installation ID for config update listener connection.", idTask.exception))
                } else {
                    try {
                        val url: URL? = try {
                            URL(client.getUrl())
                        } catch (e2: MalformedURLException) {
                            Log.e("FirebaseRemoteConfig", "URL is malformed")
                            null
                        }
                        val conn = url!!.openConnection() as HttpURLConnection
                        val token = tokenTask.result!!.token
                        val fid = idTask.result
                        client.setRequestParams(conn, fid, token)
                        Tasks.forResult(conn)
                    } catch (e: IOException) {
                        Tasks.forException<HttpURLConnection>(FirebaseRemoteConfigClientException("Failed to open HTTP stream connection", e))
                    }
                }
            }
            else -> {
                // Returns a task of false when the fetched config is missing or failed, or when
                // the cached config succeeded with the same fetchTime. Otherwise it stores the
                // fetched config and continues on the executor with ActivationContinuation.
                // Example: equal fetchTime values give false, while a failed cached task always
                // proceeds to put.
                val callback = first as ConfigActivator
                val stateTask = second as Task<ConfigContainer>
                val cachedTask = third as Task<ConfigContainer>
                return if (stateTask.isSuccessful && stateTask.result != null) {
                    val newState = stateTask.result!!
                    if (cachedTask.isSuccessful) {
                        val cachedState = cachedTask.result
                        if (cachedState != null && newState.fetchTime == cachedState.fetchTime) {
                            return Tasks.forResult(false)
                        }
                    }
                    val op = callback.activatedConfigs.put(newState)
                    op.continueWith(callback.executor, ActivationContinuation(callback, 1))
                } else {
                    Tasks.forResult(false)
                }
            }
        }
    }

    override fun then(o: Any?): Task<*> {
        val messaging = first as FirebaseMessaging
        val authorizedEntity = second as String
        val tokenResult = third as StoredToken?
        val fcmToken = o as String
        // While holding the repository's lock, the token and current time are encoded and
        // committed under a key built from appId and authorizedEntity. commit writes
        // synchronously, and nothing is stored when encode returns null.
        val databaseRepository = FirebaseMessaging.c(messaging.b)
        val appId = messaging.d()
        val senderId = messaging.i.getAppVersion()
        synchronized(databaseRepository) {
            val tokenToStore = StoredToken.encode(System.currentTimeMillis(), fcmToken, senderId)
            if (tokenToStore != null) {
                val sp = databaseRepository.preferences.edit()
                sp.putString(TokenStore.tokenKey(appId, authorizedEntity), tokenToStore)
                sp.commit()
            }
        }
        // The NEW_TOKEN intent is dispatched only when there was no previous token or it differs
        // from the new one, and only for the app named [DEFAULT]. For example, a stored token
        // equal to the new one sends nothing. The new token is returned either way.
        if (tokenResult == null || fcmToken != tokenResult.token) {
            val app = messaging.a
            app.checkNotDeleted()
            if ("[DEFAULT]" == app.name) {
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    app.checkNotDeleted()
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + app.name)
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", fcmToken)
                IntentDispatcher(messaging.b, 3).dispatch(intent)
            }
        }
        return Tasks.forResult(fcmToken)
    }

    override fun onResult(o: SelnodexResult<SelnodexPurchaseResult>) {
        // On success the result is logged and the profile is refreshed. successCallback runs only
        // when the inner purchase result is its Success subtype, so other purchase outcomes end
        // without it. On error the failure is logged and a donation_error event is sent with
        // product_id, plus error only when the message is non-null.
        val context = first as DonationManager
        val successCallback = second as () -> Unit
        val product = third as DonationProduct
        when (val result: SelnodexResult<*> = o) {
            is SelnodexResult.Success -> {
                AppLogger.tree.info("Purchase successful: ${result.value}")
                Selnodex.getProfile(ProfileCallback(context))
                when (result.value) {
                    is SelnodexPurchaseResult.Success -> {
                        successCallback()
                    }
                    else -> {}
                }
            }
            is SelnodexResult.Error -> {
                val error = result.error
                AppLogger.tree.error("Purchase failed: $error")
                val analytics = context.analyticsProvider.get() as AnalyticsTracker
                val productId = product.productId
                val errorMessage = error.message
                analytics.logEvent("donation_error", buildMap {
                    put("product_id", productId)
                    if (errorMessage != null) {
                        put("error", errorMessage)
                    }
                })
            }
        }
    }

    override fun run(o: String) {
        when (kind) {
            6.toByte() -> {
                // Logs which layer failed to move, using the last entry of the captured list and
                // the requested position. It then lists every layer id currently in the style.
                val location = first as List<*>
                val currentLayerId = second as LayerPosition
                val error = third as MapboxStyleManager
                val description = o
                MapboxLogger.logW("LayerPositionAwareNode", "Failed to move layer ${location.last()} to $currentLayerId: $description")
                MapboxLogger.logE("LayerPositionAwareNode", "Available layers in style:")
                for (layerName in error.styleManager.styleLayers) {
                    MapboxLogger.logE("LayerPositionAwareNode", "\t ${layerName.id}")
                }
            }
            else -> {
                // Logs the source property, its value, the source id and the error text received.
                val property = first as String
                val value = second as Value
                val state = third as SourceHolder
                val error = o
                MapboxLogger.logE("SourceState", "Failed to set source property $property as $value on ${state.sourceId}: $error")
            }
        }
    }

    override fun run(expected: Expected<String, MapSnapshot>) {
        Snapshotter.b(first as Snapshotter, second as SnapshotResultCallback, third as SnapshotOverlayCallback, expected)
    }
}
