/*
 * Does one of three jobs chosen by kind. Kind 0 passes merged settings to the connection listener,
 * and kind 1 hands a stream to the listener, closing it with PROTOCOL_ERROR if that throws
 * IOException. Any other kind merges settings received from the peer into the connection,
 * schedules a kind 0 task with the result, pushes the merged settings to the writer, and then
 * shifts each open stream's f by the change.
 */
package unnamed

import java.io.IOException
import kotlin.jvm.internal.Ref

class Http2ReaderTask(
    name: String?,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
    @JvmField val kind: Byte
) : QueueTask(name, true) {
    override fun run(): Long {
        when (this.kind.toInt()) {
            0 -> {
                val connection = this.owner as Http2Connection
                // The argument is the reference filled by the merge path, so the listener sees the
                // settings stored there.
                val settings = (this.argument as Ref.ObjectRef<*>).element as Settings
                connection.listener.onSettings(connection, settings)
                return -1L
            }
            1 -> {
                try {
                    (this.owner as Http2Connection)
                        .listener
                        .onStream(this.argument as Http2Stream)
                } catch (e: IOException) {
                    // A listener failure is logged with the connection name instead of being
                    // propagated.
                    Platform.log(
                        "Http2Connection.Listener failure for " + (this.owner as Http2Connection).i,
                        4,
                        e
                    )
                    // Errors from close are ignored, so a failing stream does not escape the task.
                    try {
                        (this.argument as Http2Stream).close(ErrorCode.PROTOCOL_ERROR, e)
                    } catch (ignored: IOException) {
                    }
                }
                return -1L
            }
            else -> {
                val reader = this.owner as SettingsReader
                val settings = this.argument as Settings
                val mergedRef = Ref.ObjectRef<Settings>()
                val connection = reader.connection
                val delta: Long
                val streams: Array<Http2Stream>?
                synchronized(connection.R) {
                    synchronized(connection) {
                        val peerSettingsBefore = connection.L
                        val peerSettings = Settings()
                        // Start from the previous peer settings, then apply every value the peer sent.
                        for (id in 0 until 10) {
                            // Bit id of field a flags that slot id is set, and only flagged slots
                            // are copied. A value the peer omits keeps its previous setting:
                            // previous a=0b10 and new a=0b100 give merged ids 1 and 2.
                            if (((1 shl id) and peerSettingsBefore.a) != 0) {
                                peerSettings.b(id, peerSettingsBefore.b[id])
                            }
                        }
                        for (id in 0 until 10) {
                            if (((1 shl id) and settings.a) != 0) {
                                peerSettings.b(id, settings.b[id])
                            }
                        }
                        mergedRef.element = peerSettings
                        // delta is merged a() minus previous a(); a nonzero delta with open
                        // streams takes a snapshot of them for adjustment after the locks are
                        // released.
                        delta = peerSettings.a().toLong() - peerSettingsBefore.a()
                        streams = if (delta != 0L && !connection.e.isEmpty()) {
                            connection.e.values.toTypedArray()
                        } else {
                            null
                        }
                        // The merged settings are stored before the listener task is scheduled
                        // with delay 0, and that task reads them through mergedRef.
                        connection.L = mergedRef.element
                        connection.D.schedule(
                            Http2ReaderTask(connection.i + " onSettings", connection, mergedRef, 0),
                            0L
                        )
                    }
                    try {
                        connection.R.applySettings(mergedRef.element)
                    } catch (e: IOException) {
                        // If applying fails, the connection gets PROTOCOL_ERROR for both codes
                        // along with the exception.
                        ErrorCode.PROTOCOL_ERROR.let { connection.a(it, it, e) }
                    }
                }
                // Each stream is adjusted under its own monitor, outside the connection locks;
                // waiters are woken only when delta is positive, so f=100 with delta=-50 becomes
                // 50 with no wakeup.
                if (streams != null) {
                    for (stream in streams) {
                        synchronized(stream) {
                            stream.f += delta
                            if (delta > 0L) {
                                (stream as Object).notifyAll()
                            }
                        }
                    }
                }

                return -1L
            }
        }
    }
}
