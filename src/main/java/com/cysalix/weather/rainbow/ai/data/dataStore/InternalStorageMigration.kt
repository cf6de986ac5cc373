/*
 * Upgrades the stored preferences to data version 3 when the app's DataStore opens them.
 * shouldMigrate asks for a migration whenever the "data_version" int is missing or is anything
 * other than 3. migrate then works on a mutable copy and stamps version 3 on it. It removes the
 * two permission-request booleans only when the stored version is 2.
 */
package com.cysalix.weather.rainbow.ai.data.dataStore

import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton

private const val INIT_VERSION = 1
private const val LAST_VERSION = 3
private const val PERMISSION_CHECK_CORRECTION = 2
private const val REMOVE_PERMISSION_SAVE = 3

/*
3 remove is_location_permission_requested && is_notif_permission_requested
 */

@Singleton
class InternalStorageMigration @Inject constructor() : DataMigration<Preferences> {

    private val currentCodeVersion = intPreferencesKey("data_version")
    override suspend fun shouldMigrate(currentData: Preferences): Boolean {
        val dataVersion = currentData[currentCodeVersion]
        // Example: a missing version (fresh or pre-versioned data) or version 1 both return true,
        // and migrate then only writes 3; version 3 returns false, so migrate is skipped.
        return dataVersion == null || dataVersion != 3
    }

    override suspend fun migrate(currentData: Preferences): Preferences {
        // Preferences is read-only, so edits go into this copy, which becomes the new stored data
        // once it is returned.
        val copiedCurrentData = currentData.toMutablePreferences()

        // Only 2 has a branch; null, 1 or any other value falls through with nothing removed
        // before the version is set.
        when (copiedCurrentData[currentCodeVersion]) {
            2 -> {
                copiedCurrentData.remove(booleanPreferencesKey("is_notif_permission_requested"))
                copiedCurrentData.remove(booleanPreferencesKey("is_location_permission_requested"))
            }
        }

        // Set migrated data version
        copiedCurrentData[currentCodeVersion] = 3

        return copiedCurrentData
    }

    /**
     * Nothing is held between migrate and this hook, so there is nothing to release.
     */
    override suspend fun cleanUp() {}
}
