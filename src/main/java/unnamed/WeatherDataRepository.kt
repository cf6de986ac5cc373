/*
 * Keeps the app's persisted data in one Preferences DataStore file named app_data. Most structured
 * values are stored as JSON strings that jsonFormat encodes and decodes, while a few keys hold
 * plain strings or an Int. The suspend readers take one snapshot with data.first(), and the
 * observe functions map the live data flow. Where a reader catches errors, an empty or undecodable
 * string is logged and replaced by null or a default. Two mutexes serialise the read-modify-write
 * updates of the keyed values and the entry registry, so concurrent callers on this instance don't
 * overwrite each other's changes.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.mapbox.geojson.Point
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import com.cysalix.weather.rainbow.ai.data.dataStore.model.SavedLocationDataStore
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer

/**
 * Each instance creates its own DataStore on app_data, and DataStore does not allow two active
 * instances for one file in a process, so only one repository may exist at a time.
 */
class WeatherDataRepository(
    val jsonFormat: ConfigJsonCodec,
    val context: Context,
    scope: CoroutineScope,
    migration: DataStoreMigration
) {
    /**
     * The corruption handler turns an unreadable file into empty preferences, so every key then
     * reads as absent and readers fall back to their defaults. The migration runs before the first
     * data is served.
     */
    val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        corruptionHandler = ReplaceFileCorruptionHandler { emptyPreferences() },
        migrations = listOf(migration),
        scope = scope,
        produceFile = { context.preferencesDataStoreFile("app_data") }
    )
    /**
     * Guards the keyed values in putKeyedValue and saveKeyedValues, so a whole-map save cannot
     * interleave with a single put and lose it. Mutex is not reentrant, so calling either method
     * while holding it would suspend forever.
     */
    val mutex = Mutex()

    /** Serialises the read-modify-write in addRegistryEntry. */
    private val registryMutex = Mutex()

    /**
     * The key name strings are what identify stored data on disk, so renaming one leaves the old
     * value unreachable. Each key is created lazily on first access.
     */
    companion object {
        val integerKey: Preferences.Key<Int> by lazy { intPreferencesKey("integer_value") }
        val currentLocationKey: Preferences.Key<String> by lazy { stringPreferencesKey("current_location") }
        val forecastKey: Preferences.Key<String> by lazy { stringPreferencesKey("forecast") }
        val settingsKey: Preferences.Key<String> by lazy { stringPreferencesKey("settings") }
        val entryRegistryKey: Preferences.Key<String> by lazy { stringPreferencesKey("entry_registry") }
        val persistedStateKey: Preferences.Key<String> by lazy { stringPreferencesKey("persisted_state") }
        val noteKey: Preferences.Key<String> by lazy { stringPreferencesKey("note") }
        val titleKey: Preferences.Key<String> by lazy { stringPreferencesKey("title") }
        val uuidKey: Preferences.Key<String> by lazy { stringPreferencesKey("uuid") }
        val valueRecordKey: Preferences.Key<String> by lazy { stringPreferencesKey("value_record") }
        val modeKey: Preferences.Key<String> by lazy { stringPreferencesKey("mode") }
        val statusKey: Preferences.Key<String> by lazy { stringPreferencesKey("status") }
        val tagKey: Preferences.Key<String> by lazy { stringPreferencesKey("tag") }
        val installTimeKey: Preferences.Key<String> by lazy { stringPreferencesKey("install_time") }
        val tokenKey: Preferences.Key<String> by lazy { stringPreferencesKey("token") }
        val sourceKey: Preferences.Key<String> by lazy { stringPreferencesKey("source") }
        val savedListKey: Preferences.Key<String> by lazy { stringPreferencesKey("saved_locations") }
        val keyedValuesKey: Preferences.Key<String> by lazy { stringPreferencesKey("keyed_values") }
        val secondaryMapKey: Preferences.Key<String> by lazy { stringPreferencesKey("secondary_map") }
        val primaryMapKey: Preferences.Key<String> by lazy { stringPreferencesKey("primary_map") }
        val labelKey: Preferences.Key<String> by lazy { stringPreferencesKey("label") }
        val persistedInfoKey: Preferences.Key<String> by lazy { stringPreferencesKey("persisted_info") }
        val versionKey: Preferences.Key<String> by lazy { stringPreferencesKey("version") }
        val persistedConfigKey: Preferences.Key<String> by lazy { stringPreferencesKey("persisted_config") }
        val optionKey: Preferences.Key<String> by lazy { stringPreferencesKey("option") }
        val choiceKey: Preferences.Key<String> by lazy { stringPreferencesKey("choice") }
        val markerKey: Preferences.Key<String> by lazy { stringPreferencesKey("marker") }
        val pointKey: Preferences.Key<String> by lazy { stringPreferencesKey("point") }

        // Joins the two name values with no separator, so names Foo and Bar give the key FooBar.
        // Renaming either one changes the key, and entries stored under the old name are no longer
        // found.
        fun buildKey(prefix: KeyPrefix, suffix: KeySuffix): String = "${prefix.name}${suffix.name}"
    }

    /**
     * Returns null when the key is absent, the string is empty or decoding fails. The nullable
     * serializer also lets a stored JSON null decode to null.
     */
    suspend fun getPersistedConfig(): PersistedConfig? {
        dataStore.data.first()[persistedConfigKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                // Neither catch rethrows, so a corrupt value reads as absent until something
                // overwrites it. Only the SerializationException branch logs the raw string.
                try {
                    return jsonFormat.decode(PersistedConfig.serializer().nullable, raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        return null
    }

    suspend fun getPersistedInfo(): PersistedInfo? {
        dataStore.data.first()[persistedInfoKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    return jsonFormat.decode(PersistedInfo.serializer().nullable, raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        return null
    }

    /**
     * Follows the same snapshot, decode and fallback steps as getPersistedConfig, here for the
     * current location.
     */
    suspend fun loadCurrentLocation(): CurLocationDataStore? {
        dataStore.data.first()[currentLocationKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    return jsonFormat.decode(CurLocationDataStore.serializer().nullable, raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        return null
    }

    /**
     * Unlike loadCurrentLocation, this has no empty check and no catch, so an undecodable stored
     * string makes the flow throw to its collector.
     */
    fun observeCurrentLocation(): Flow<CurLocationDataStore?> = dataStore.data.map { preferences ->
        preferences[currentLocationKey]?.let { jsonFormat.decode(CurLocationDataStore.serializer().nullable, it) }
    }

    /** Returns the whole days and hours elapsed since the stored install time, or zeros if none is stored. */
    suspend fun getDaysAndHoursSinceInstall(): Pair<Long, Long> {
        // This is a var because the let lambda assigns it. It stays null on absence, an empty
        // string or a decode failure.
        var timestamp: ZonedTimestamp? = null
        dataStore.data.first()[installTimeKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    timestamp = jsonFormat.decode(ZonedTimestamp.serializer(), raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        // Copies the var into a val so the null check can smart-cast it.
        val stored = timestamp
        return if (stored != null) {
            // ZoneId.of throws for an unknown zone id, and this call is outside the try, so that
            // exception reaches the caller.
            val zone = ZoneId.of(stored.zoneId)
            val time = Instant.ofEpochMilli(stored.epochMillis).atZone(zone)
            // Days count calendar dates in the stored zone, while hours count elapsed wall-clock
            // time. For example, an install at 23:00 checked at 01:00 the next day gives 1 day and
            // 2 hours.
            val days = ChronoUnit.DAYS.between(time.toLocalDate(), LocalDate.now(zone))
            val hours = ChronoUnit.HOURS.between(time.toLocalDateTime(), LocalDateTime.now(zone))
            Pair(days, hours)
        } else {
            Pair(0L, 0L)
        }
    }

    /**
     * There is no empty check or catch here, so a malformed point string throws to the caller
     * instead of returning null.
     */
    suspend fun loadCurrentPoint(): Point? =
        dataStore.data.first()[pointKey]?.let { Point.fromJson(it) }

    /**
     * Returns the decoded record's value. It yields null when the key is absent, the string is
     * empty or decoding fails.
     */
    suspend fun getValueRecordText(): String? {
        dataStore.data.first()[valueRecordKey]?.let { raw ->
            var record: ValueRecord? = null
            if (raw.isNotEmpty()) {
                try {
                    record = jsonFormat.decode(ValueRecord.serializer(), raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
            return record?.value
        }
        return null
    }

    /**
     * The serializer is not nullable, so a stored JSON null fails to decode, gets logged and
     * yields null.
     */
    suspend fun loadForecast(): ForecastDataStore? {
        dataStore.data.first()[forecastKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    return jsonFormat.decode(ForecastDataStore.serializer(), raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        return null
    }

    suspend fun getOption(): String? = dataStore.data.first()[optionKey]

    /**
     * An absent value reads as 0 here, whereas observeIntValue emits null, so only the flow can
     * tell unset apart from 0.
     */
    suspend fun loadIntValue(): Int = dataStore.data.first()[integerKey] ?: 0

    /**
     * The fast path avoids a write once an id exists.
     */
    suspend fun getOrCreateUuid(): String {
        dataStore.data.first()[uuidKey]?.let { return it }
        // The check is repeated inside the edit transaction because another caller may have stored
        // an id since the read. edit returns the committed preferences, so the key is set when the
        // !! runs.
        return dataStore.edit { prefs ->
            if (prefs[uuidKey] == null) prefs[uuidKey] = UUID.randomUUID().toString()
        }[uuidKey]!!
    }

    /**
     * An absent, empty or undecodable registry reads as an empty map with both counts 0.
     * addRegistryEntry then builds on that, replacing any unreadable stored value.
     */
    suspend fun getEntryRegistry(): EntryRegistry {
        dataStore.data.first()[entryRegistryKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    return jsonFormat.decode(EntryRegistry.serializer(), raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        return EntryRegistry(emptyMap(), 0, 0)
    }

    /**
     * Takes a Preferences snapshot instead of reading the store, so it is not suspend and
     * observeSavedLocations can decode each emission. Failures yield an empty list.
     */
    fun loadSavedLocations(preferences: Preferences): List<SavedLocationDataStore> {
        preferences[savedListKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    return jsonFormat.decode(
                        ListSerializer(SavedLocationDataStore.serializer()),
                        raw
                    )
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        return emptyList()
    }

    /**
     * Falls back to an empty map. putKeyedValue builds on this result, so after a decode failure
     * the next put stores only its own entry.
     */
    suspend fun getKeyedValues(): KeyedValues {
        dataStore.data.first()[keyedValuesKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    return jsonFormat.decode(KeyedValues.serializer(), raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        return KeyedValues(emptyMap())
    }

    /**
     * Re-decodes on every emission of the whole-file data flow, which includes changes to other
     * keys. Decode errors become an empty list rather than a flow error.
     */
    fun observeSavedLocations(): Flow<List<SavedLocationDataStore>> =
        dataStore.data.map { loadSavedLocations(it) }

    suspend fun getMarker(): String? = dataStore.data.first()[markerKey]

    suspend fun getChoice(): String? = dataStore.data.first()[choiceKey]

    suspend fun getTag(): String? = dataStore.data.first()[tagKey]

    fun observeIntValue(): Flow<Int?> = dataStore.data.map { it[integerKey] }

    suspend fun getLabel(): String? = dataStore.data.first()[labelKey]

    suspend fun getPersistedState(): PersistedState? {
        dataStore.data.first()[persistedStateKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    return jsonFormat.decode(PersistedState.serializer(), raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        return null
    }

    /**
     * Note the parameter order is suffix then prefix, while buildKey takes prefix then suffix.
     * Each call decodes the whole map, and null means either a missing key or a stored null.
     */
    suspend fun getPrimaryMapValue(suffix: KeySuffix, prefix: KeyPrefix): Int? =
        getPrimaryMap()[buildKey(prefix, suffix)]

    suspend fun getSecondaryMapValue(suffix: KeySuffix, prefix: KeyPrefix): Int? =
        getSecondaryMap()[buildKey(prefix, suffix)]

    /**
     * Values are nullable, so a JSON null entry is kept as a key that maps to null. Absent, empty
     * or undecodable data gives an empty map.
     */
    suspend fun getPrimaryMap(): Map<String, Int?> {
        dataStore.data.first()[primaryMapKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    return jsonFormat.decode(MapSerializer(String.serializer(), Int.serializer().nullable), raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        return emptyMap()
    }

    /**
     * Decodes the secondary map with the same rules and fallbacks as getPrimaryMap.
     */
    suspend fun getSecondaryMap(): Map<String, Int?> {
        dataStore.data.first()[secondaryMapKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    return jsonFormat.decode(MapSerializer(String.serializer(), Int.serializer().nullable), raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        return emptyMap()
    }

    suspend fun getToken(): String? = dataStore.data.first()[tokenKey]

    /**
     * When the settings are absent, empty or undecodable, this builds defaults from context and
     * persists them before returning. A read can therefore write, and it overwrites a corrupt
     * value.
     */
    suspend fun loadSettings(): UserSettings {
        dataStore.data.first()[settingsKey]?.let { raw ->
            if (raw.isNotEmpty()) {
                try {
                    return jsonFormat.decode(UserSettings.serializer(), raw)
                } catch (e: SerializationException) {
                    AppLog.error("can't deserialize from string=$raw", e)
                } catch (e: Exception) {
                    AppLog.exception(e)
                }
            }
        }
        val settings = UserSettings.createDefault(context)
        saveSettings(settings)
        return settings
    }

    /**
     * Decode errors propagate to the collector, and the flow emits null while no settings have
     * been stored.
     */
    fun observeSettings(): Flow<UserSettings?> = dataStore.data.map { preferences ->
        preferences[settingsKey]?.let { jsonFormat.decode(UserSettings.serializer().nullable, it) }
    }

    suspend fun getMode(): String? = dataStore.data.first()[modeKey]

    /**
     * The lock covers both the read and the store, so concurrent adds through this method keep
     * every entry. Other writes to the registry key do not take this lock.
     */
    suspend fun addRegistryEntry(entry: RegistryEntry) {
        registryMutex.withLock {
            val registry = getEntryRegistry().withEntry(entry)
            storeEntryRegistry(registry, this)
        }
    }

    /** Stores the install time if it is missing; reports a first launch while no integer value has been stored. */
    suspend fun isFirstLaunch(): Boolean {
        // Once an install time exists this always returns false, whatever the integer value holds.
        if (dataStore.data.first()[installTimeKey] != null) {
            return false
        }
        // Records the system zone id and the current epoch millis, which
        // getDaysAndHoursSinceInstall later reads.
        dataStore.edit {
            it[installTimeKey] = jsonFormat.encode(
                ZonedTimestamp.serializer(),
                ZonedTimestamp(ZoneId.systemDefault().id, System.currentTimeMillis())
            )
        }
        // Even on the call that writes the install time, this returns false if an integer value
        // was already stored, for example by the migration.
        return dataStore.data.first()[integerKey] == null
    }

    /**
     * Logs the location at debug level, then replaces the stored JSON in one edit without taking
     * either mutex.
     */
    suspend fun saveCurrentLocation(location: CurLocationDataStore) {
        AppLog.debug("saveCurLocation $location")
        dataStore.edit {
            it[currentLocationKey] = jsonFormat.encode(CurLocationDataStore.serializer(), location)
        }
    }

    /**
     * Replaces the whole map under the same mutex that putKeyedValue uses.
     */
    suspend fun saveKeyedValues(values: KeyedValues) {
        mutex.withLock {
            dataStore.edit {
                it[keyedValuesKey] = jsonFormat.encode(KeyedValues.serializer(), values)
            }
        }
    }

    /**
     * Takes no lock. loadSettings calls it to persist defaults.
     */
    suspend fun saveSettings(settings: UserSettings) {
        dataStore.edit {
            it[settingsKey] = jsonFormat.encode(UserSettings.serializer(), settings)
        }
    }

    /**
     * The read, merge and write all happen under the mutex, so concurrent puts keep each other's
     * keys. A put with an existing key replaces its value.
     */
    suspend fun putKeyedValue(key: String, value: KeyedValue) {
        mutex.withLock {
            val items = getKeyedValues().items.toMutableMap()
            items[key] = value
            val updated = KeyedValues(items)
            dataStore.edit {
                it[keyedValuesKey] = jsonFormat.encode(KeyedValues.serializer(), updated)
            }
        }
    }
}
