/*
 * Builds the title, body and tag key of each storm push notification from one StormEventNotifDto,
 * with wording that changes with the isPremium flag. The public entry points each handle one event
 * kind: invest formation, type change, category change, observation and expiry. Each returns a
 * NotifStormDto, or null when the event lacks fields its message needs. Private helpers turn the
 * basin, compass direction, wind speed and observation time into localized fragments that callers
 * join into bodies, so the spaces each fragment carries decide the spacing. The class has no
 * mutable state, so the methods can be called in any order.
 */
package com.cysalix.weather.rainbow.ai.presentation.notification

import android.content.Context
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.UserSettingsDataStore
import java.text.DateFormat
import java.util.Date
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class StormNotifHelper(
    private val context: Context,
    private val isPremium: Boolean,
    private val dto: StormEventNotifDto,
    private val dateFormat: DateFormat,
    private val userSettings: UserSettingsDataStore
) {

    /**
     * Maps a basin to its localized name and returns null only when no basin is given, which lets
     * callers fall back to basin-free wording.
     */
    private fun getBasinLocalized(stormBasin: StormBasin?) = when (stormBasin) {
        StormBasin.AUSTRALIA -> R.string.notifications_hurricane_australia_basin
        StormBasin.EAST_PACIFIC -> R.string.notifications_hurricane_east_pacific_basin
        StormBasin.NORTH_ATLANTIC -> R.string.notifications_hurricane_north_atlantic_basin
        StormBasin.NORTH_INDIAN -> R.string.notifications_hurricane_north_indian_basin
        StormBasin.SOUTH_ATLANTIC -> R.string.notifications_hurricane_south_atlantic_basin
        StormBasin.SOUTH_INDIAN -> R.string.notifications_hurricane_south_indian_basin
        StormBasin.SOUTH_PACIFIC -> R.string.notifications_hurricane_south_pacific_basin
        StormBasin.WEST_PACIFIC -> R.string.notifications_hurricane_west_pacific_basin
        null -> null
    }?.let { context.getString(it) }

    /**
     * Accepts only the eight compass codes; a missing or unknown code yields an empty string, so
     * callers can append the result without checks.
     */
    private fun getDirectionStr() = dto.direction?.let {
        val direction = when (it) {
            "N" -> R.string.north
            "NE" -> R.string.north_east
            "E" -> R.string.east
            "SE" -> R.string.south_east
            "S" -> R.string.south
            "SW" -> R.string.south_west
            "W" -> R.string.west
            "NW" -> R.string.north_west
            else -> null
        }?.let { context.getString(it) }
        // The leading space lets this fragment follow the previous one directly, as in
        // getWindStr() + getDirectionStr().
        return@let direction?.let {
            " " + context.getString(R.string.notifications_hurricane_direction_body, it)
        }
    } ?: ""

    /**
     * The timestamp is in epoch seconds; for example 1_700_000_000 becomes 1_700_000_000_000 ms
     * before formatting. Non-premium users, or a null time, get an empty string, and the trailing
     * space sits in front of the footer text that callers append next.
     */
    private fun getObservationTimeStr(observationTimeSec: Long?): String {
        return if (isPremium && observationTimeSec != null) {
            val formattedDate = dateFormat.format(
                Date(observationTimeSec.toDuration(DurationUnit.SECONDS).inWholeMilliseconds)
            )
            context.getString(
                R.string.notifications_hurricane_observation_time_body,
                formattedDate
            ) + " "
        } else ""
    }

    // Severity order used to tell an upgrade from a downgrade
    private fun getStormTypeIndex(type: StormType) = when (type) {
        // getTypeChangeNotifStormDto subtracts these ranks, so they must rise with severity; the
        // when has no else branch, so a new StormType will not compile until it is ranked here.
        StormType.INVEST -> 0
        StormType.TROPICAL_DEPRESSION -> 1
        StormType.TROPICAL_STORM -> 2
        StormType.HURRICANE -> 3
    }

    /**
     * Returns a message only when the new type is a tropical depression or a tropical storm; any
     * other target, such as a drop to INVEST, yields null and no notification.
     */
    private fun getTypeDowngradeNotifStormDto(name: String, stormType: StormType): NotifStormDto? {
        return when (stormType) {
            StormType.TROPICAL_DEPRESSION -> NotifStormDto(
                title = context.getString(R.string.notif_tropical_storm_alert),
                body = context.getString(
                    R.string.notifications_hurricane_type_change_tropical_depression_downgrade_name_body,
                    name
                ) + if (!isPremium) " " + context.getString(R.string.notif_tap_to_see_details) else "",
                key = "category_downgrade_depression"
            )

            StormType.TROPICAL_STORM -> NotifStormDto(
                title = EMOJI_STORM_ALERT + context.getString(
                    R.string.notifications_hurricane_type_change_hurricane_downgrade_title,
                    name
                ),
                body = context.getString(
                    R.string.notifications_hurricane_type_change_tropical_storm_downgrade_name_body,
                    name
                ) + if (!isPremium) " " + context.getString(R.string.notif_stay_updated) + " ➡\uFE0F" else "",
                key = "category_downgrade_storm"
            )

            else -> null
        }
    }

    /**
     * Picks the formation message for the type the storm has just reached; the callers only reach
     * it after a rise in rank, so the target is never the lowest type except when called directly.
     */
    private fun getTypeUpgradeNotifStormDto(name: String, stormType: StormType): NotifStormDto {
        return when (stormType) {
            // Reaching INVEST reuses the ordinary invest formation message instead of a separate
            // upgrade text.
            StormType.INVEST -> getInvestNotifStormDto()

            // Uses the wording with the basin when the basin is known and falls back to the
            // name-only string otherwise.
            StormType.TROPICAL_DEPRESSION -> NotifStormDto(
                title = context.getString(R.string.notif_tropical_depression_formation),
                body = (getBasinLocalized(dto.stormBasin)?.let { basin ->
                    context.getString(
                        R.string.notifications_hurricane_type_change_tropical_depression_upgrade_name_basin_body,
                        name,
                        basin
                    )
                } ?: context.getString(
                    R.string.notifications_hurricane_type_change_tropical_depression_upgrade_name_body,
                    name
                )) + " " + getObservationTimeStr(dto.observationTime) +
                        context.getString(R.string.notif_tap_to_see_details),
                key = "depression_form"
            )

            StormType.TROPICAL_STORM -> NotifStormDto(
                title = context.getString(R.string.notif_tropical_storm_formation),
                body = context.getString(
                    R.string.notifications_hurricane_type_change_tropical_storm_upgrade_name_body,
                    name
                ) + " " + getObservationTimeStr(dto.observationTime) +
                        context.getString(R.string.notif_stay_informed),
                key = "storm_form"
            )

            StormType.HURRICANE -> {
                val title = context.getString(R.string.notif_hurricane_alert)
                // Only categories 1 to 5 are kept; anything else, or no category, makes this null.
                val category = dto.category?.takeIf { it in 1..5 }?.toString()

                NotifStormDto(
                    title = title,
                    body = if (isPremium) {
                        context.getString(
                            R.string.notifications_hurricane_category_change_upgraded_name_category_body,
                            name,
                            category
                        ) + getWindStr() + getDirectionStr() + " " + context.getString(R.string.notif_stay_updated) + " ➡\uFE0F"
                    } else {
                        (if (category != null) {
                            context.getString(
                                R.string.notifications_hurricane_category_change_upgraded_name_category_body,
                                name,
                                category
                            )
                        } else {
                            context.getString(R.string.notif_name_upgraded_to_hurricane, name)
                        }) + " $EMOJI_RED_CIRCLE" + context.getString(R.string.notif_stay_informed)
                    },
                    key = "hurricane_form"
                )
            }
        }
    }

    /**
     * Wind speed goes through the user's unit settings, and only the second value of the returned
     * pair is shown; a missing speed gives an empty string.
     */
    private fun getWindStr() =
        dto.windSpeed?.let {
            " " + context.getString(
                R.string.notifications_hurricane_wind_speed_body,
                userSettings.getSpeed(context, it.toFloat()).second
            )
        } ?: ""

    /**
     * Handles a change of hurricane category; it needs a storm name, a nonzero change and a
     * category from 1 to 5, and returns null if any of these is missing.
     */
    fun getCategoryChangeNotifStormDto(): NotifStormDto? {
        val name = dto.stormName ?: return null
        val categoryChange = dto.categoryChange?.takeIf { it != 0 } ?: return null
        val category = dto.category?.takeIf { it in 1..5 }?.toString() ?: return null

        // The sign of categoryChange alone picks upgrade or downgrade; for example a change of +1
        // at category 3 produces the key category_upgrade_3.
        return if (categoryChange > 0) {
            NotifStormDto(
                title = "$EMOJI_RED_CIRCLE " + context.getString(
                    R.string.notifications_hurricane_type_change_hurricane_downgrade_title,
                    name
                ) + " $EMOJI_RED_CIRCLE",
                body = context.getString(
                    R.string.notifications_hurricane_category_change_upgraded_name_category_body,
                    name,
                    category
                ) + if (isPremium) {
                    getWindStr() +
                            getDirectionStr() +
                            " " + context.getString(R.string.notif_keep_track)
                } else {
                    " " + context.getString(R.string.notif_stay_safe) + context.getString(R.string.notif_open_app)
                },
                key = when (dto.category) {
                    // The category was already checked to lie in 1..5, so one of these five keys
                    // matches.
                    1 -> "category_upgrade_1"
                    2 -> "category_upgrade_2"
                    3 -> "category_upgrade_3"
                    4 -> "category_upgrade_4"
                    5 -> "category_upgrade_5"
                    else -> throw IllegalArgumentException("Illegal category passed: ${dto.category}")
                }
            )
        } else {
            NotifStormDto(
                title = EMOJI_STORM_ALERT + context.getString(
                    R.string.notifications_hurricane_type_change_hurricane_downgrade_title,
                    name
                ),
                body = context.getString(
                    R.string.notifications_hurricane_category_change_downgraded_name_category_body,
                    name,
                    category
                ) + if (isPremium) {
                    // Premium downgrade bodies end with the wind and direction fragments and carry
                    // no closing call to action.
                    getWindStr() + getDirectionStr()
                } else {
                    " " + context.getString(R.string.notif_stay_updated) + " " + context.getString(R.string.notif_open_app)
                },
                key = when (dto.category) {
                    // Downgrade keys go only up to category 4; any other category reaches the
                    // throw below.
                    1 -> "category_downgrade_1"
                    2 -> "category_downgrade_2"
                    3 -> "category_downgrade_3"
                    4 -> "category_downgrade_4"
                    else -> throw IllegalArgumentException("Illegal category passed: ${dto.category}")
                }
            )
        }
    }

    /**
     * Builds the end-of-tracking message. The return null inside the let lambda is a non-local
     * return from this function, because let is inline, so an INVEST or missing type yields no
     * notification whether or not a name is known.
     */
    fun getExpiredNotifStormDto(): NotifStormDto? {
        return NotifStormDto(
            title = context.getString(R.string.notif_severe_weather_update),
            body = dto.stormName?.let { name ->
                when (dto.stormType) {
                    StormType.TROPICAL_DEPRESSION -> context.getString(
                        R.string.notifications_hurricane_expire_tropical_depression_name_body,
                        name
                    )

                    StormType.TROPICAL_STORM -> context.getString(
                        R.string.notifications_hurricane_expire_tropical_storm_name_body,
                        name
                    )

                    StormType.HURRICANE -> context.getString(
                        R.string.notifications_hurricane_expire_hurricane_name_body,
                        name
                    )

                    else -> return null
                }
            } ?: when (dto.stormType) {
                // Without a storm name, the same three types fall back to name-free wording.
                StormType.TROPICAL_DEPRESSION -> context.getString(R.string.notifications_hurricane_expire_tropical_depression_body)

                StormType.TROPICAL_STORM -> context.getString(R.string.notifications_hurricane_expire_tropical_storm_body)

                StormType.HURRICANE -> context.getString(R.string.notifications_hurricane_expire_hurricane_body)

                else -> return null
            },
            key = "hurricane_expired"
        )
    }

    /**
     * Always returns a message and never null, which is why the INVEST upgrade branch can use it
     * directly.
     */
    fun getInvestNotifStormDto(): NotifStormDto {
        val title = context.getString(R.string.notif_invest_formation)
        // A blank name is treated the same as a missing one.
        val name = dto.stormName?.takeIf { it.isNotBlank() }
        val basin = getBasinLocalized(dto.stormBasin)
        return NotifStormDto(
            title = title,
            body = (if (name != null && basin != null) {
                // The body is picked from most to least specific: name and basin, name only, basin
                // only, then a generic invest line.
                context.getString(R.string.notifications_hurricane_invest_with_name_basin_body, name, basin)
            } else {
                name?.let {
                    context.getString(
                        R.string.notifications_hurricane_invest_with_name_body,
                        it
                    )
                } ?: basin?.let {
                    context.getString(
                        R.string.notifications_hurricane_invest_with_basin_body,
                        it
                    )
                } ?: context.getString(
                    R.string.notif_invest_has_formed
                )
            }) + " " + getObservationTimeStr(dto.observationTime) +
                    context.getString(R.string.notif_tap_to_see_details),
            key = "invest_form"
        )
    }

    /**
     * Requires type, name and a localized basin; INVEST storms are not sent as observation alerts.
     */
    fun getObservationNotifStormDto(): NotifStormDto? {
        val type = dto.stormType ?: return null
        val name = dto.stormName ?: return null
        val basin = dto.stormBasin ?: return null
        val basinStr = getBasinLocalized(basin) ?: return null

        val typeId = when (type) {
            // Each pair holds the localized type name and the notification key for that type.
            StormType.TROPICAL_DEPRESSION -> R.string.tropical_depression to "depr_observed"
            StormType.TROPICAL_STORM -> R.string.tropical_storm to "storm_observed"
            StormType.HURRICANE -> R.string.hurricane to "hur_observed"
            else -> return null
        }

        return context.getString(typeId.first).let { typeName ->
            val title = context.getString(R.string.notif_observation_alert_title, typeName)
            // The type name is put before the storm name, for example the tropical storm string
            // followed by the storm name.
            val fullName = "$typeName $name"
            val footer = context.getString(R.string.notif_tap_to_see_details)
            val body = context.getString(R.string.notif_observation_alert_body, fullName, basinStr)
            val fullBody = if (isPremium) {
                "$body $footer"
            } else {
                "$body${getWindStr()}${getDirectionStr()} $footer"
            }

            NotifStormDto(
                title = title,
                body = fullBody,
                key = typeId.second
            )
        }
    }

    /**
     * Compares the current and previous types by rank. For example, a previous type of HURRICANE
     * (3) and a new type of TROPICAL_STORM (2) give -1, which is a downgrade, while INVEST (0) to
     * HURRICANE (3) gives +3 and leads to the hurricane formation message.
     */
    fun getTypeChangeNotifStormDto(): NotifStormDto? {
        val type = dto.stormType ?: return null
        val prevType = dto.prevStormType ?: return null
        val name = dto.stormName ?: return null

        val typeDiff = getStormTypeIndex(type) - getStormTypeIndex(prevType)
        // An unchanged type produces no notification.
        if (typeDiff == 0) return null

        return if (typeDiff > 0) {
            getTypeUpgradeNotifStormDto(name, type)
        } else {
            getTypeDowngradeNotifStormDto(name, type)
        }
    }

    /**
     * The emoji prefixes are kept as escaped UTF-16 constants and added to titles and bodies by
     * string concatenation.
     */
    companion object {
        private const val EMOJI_RED_CIRCLE = "\uD83D\uDEA8"
        private const val EMOJI_STORM_ALERT = "\uD83C\uDF00⚠\uFE0F"
    }
}
