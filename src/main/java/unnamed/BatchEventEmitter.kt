/*
 * Holds three independent suspending helpers: one maps a received channel result and emits it, one
 * marks permission entries as applied while queueing a toggle action for each, and one uploads
 * stored event batches whenever a signal arrives. The class keeps no state of its own.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.withContext
import java.io.FileNotFoundException
import java.util.Collections
import java.util.LinkedHashMap

class BatchEventEmitter {

    // Receives the paired value, fails if the source was closed, and emits the transformed result
    suspend fun emitMapped(source: Source, myFlowing: FlowCollector<Any?>, transform: ComposableSlot, key: Any?, flowing: FlowProducer) {
        val dataPackage = source.receiveResult().holder
        val resultOf = when {
            // A closed channel with a cause rethrows that cause; any other failure becomes an
            // AbortFlowException tied to flowing.
            dataPackage is ChannelFailure -> throw (dataPackage as? ChannelClosed)?.throwable ?: AbortFlowException(flowing)
            // Compared by identity, so only the nullMarker object itself reaches transform as
            // null.
            dataPackage === ContentSlots.nullMarker -> null
            else -> dataPackage
        }
        myFlowing.emit(transform.invoke(key, resultOf))
    }

    // Applies every entry whose stored status is not 3 yet and records its clean-up action
    suspend fun updatePermissions(
        permissionsToRequest: List<PermissionEntry>,
        permissionsRequestConfigurationWhatever: ArrayList<ToggleSuspendLambda>,
        oldPermissionsLayout: Any
    ): Any {
        var appliedPermissions = oldPermissionsLayout
        for (v in permissionsToRequest) {
            val newPermissionCode = v.key
            val existingStatus = (appliedPermissions as ResultUnit).values[newPermissionCode] as Int?

            if (existingStatus == null || existingStatus != 3) {
                permissionsRequestConfigurationWhatever.add(ToggleSuspendLambda(v, null, 0))
                // Edits go to a fresh copy, so the map of the ResultUnit passed in stays
                // unchanged.
                val updatedPermission = LinkedHashMap(Collections.unmodifiableMap(appliedPermissions.values))
                appliedPermissions = ResultUnit(updatedPermission, false)
                // Checked before the set below, so it sees the old status; an old status of 2 also
                // clears both requested flags.
                if (updatedPermission[newPermissionCode] as Int? == 2) {
                    appliedPermissions.remove(SettingsKeys("is_notif_permission_requested"))
                    appliedPermissions.remove(SettingsKeys("is_location_permission_requested"))
                }
                appliedPermissions.set(newPermissionCode, 3)
            }
        }

        // Returns oldPermissionsLayout itself when the list is empty or every entry was already 3.
        return appliedPermissions
    }

    // Uploads all stored batches each time an upload is signalled
    suspend fun uploadEvents(loopOverStored: UploadContext) {
        // Runs until the signal channel is closed; each signal makes one pass over all stored
        // batches.
        loopOverStored.uploadSignals.consumeEach {
            // prepareUpload finishes on the IO dispatcher before the batch list is read.
            withContext(loopOverStored.client.ioDispatcher) {
                loopOverStored.prepareUpload()
            }

            for (saverId in loopOverStored.client.storage().eventBatches()) {
                try {
                    val replacement = loopOverStored.client.storage().readBatch(saverId) as String

                    // Empty batches are not sent.
                    if (replacement.isNotEmpty()) {
                        val info = loopOverStored.client.uploadInfo.serialize()
                        val response = loopOverStored.sender.send(replacement, info)
                        loopOverStored.responseHandler.handle(response, saverId, replacement)
                    }
                } catch (e: FileNotFoundException) {
                    e.message?.let {
                        loopOverStored.client.logger.warn("Event storage file not found: $it")
                    }
                } catch (e: Exception) {
                    logException(e, loopOverStored.client.logger, "Error when uploading event")
                }
            }
        }
    }
}
