/*
 * Draws one two-option row of the units settings, with the pair chosen by variant: 0 temperature,
 * 1 distance, 2 precipitation, and any other value 12/24-hour time. Every branch takes the same
 * steps. It updates the changed bits and calls Q when N returns false. Otherwise it orders the two
 * labels, works out which one is selected, reuses or rebuilds one UnitOptionAction per button, and
 * draws both through CoroutineLauncher.optionButton with 0.5f. flag swaps the label order and
 * which setting value counts as selected, so the selection follows the value, not the position.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import com.cysalix.weather.rainbow.ai.R

/**
 * invoke's three arguments must be a RowScope, an e51 and an Int, or the casts throw
 * ClassCastException.
 */
class UnitSettingsRows(
    @JvmField val flag: Boolean,
    @JvmField val settings: UnitSettings,
    @JvmField val state: Function1<Any?, Any?>,
    @JvmField val variant: Byte
) : ComposableSlot {

    override operator fun invoke(obj: Any?, obj2: Any?, obj3: Any?): Any {
        // v41.a is compared by identity with what K returns; on a match a new action is built even
        // when nothing else changed.
        val empty = v41.a

        when (variant.toInt()) {
            0 -> {
                val rowScope = obj as RowScope
                val composerImpl = obj2 as e51
                var changed = obj3 as Int
                val defaultLabel = R.string.settings_temp_c
                val alternateLabel = R.string.settings_temp_f
                // When the bits in mask 6 are unset, bit 4 or bit 2 is added depending on
                // f(rowScope); for example, changed 0 with f false becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composerImpl.f(rowScope)) 4 else 2)
                }
                // The second argument is false only when changed and 19 equals 18; with changed 2
                // it is 2, so the argument is true, while changed 18 makes it false.
                if (composerImpl.N(changed and 1, (changed and 19) != 18)) {
                    // With flag set the alternate label comes first, for example Fahrenheit before
                    // Celsius.
                    val labels = if (flag) Pair(alternateLabel, defaultLabel) else Pair(defaultLabel, alternateLabel)
                    val first = labels.first
                    val second = labels.second
                    val unit = settings.temperatureUnit
                    // The first button is selected when the unit matches its own label, and the
                    // second gets the opposite. A unit that matches neither string, such as
                    // "kelvin", therefore selects the second button.
                    val booleanValue = if (flag) unit == "fahrenheit" else unit == "celsius"
                    // The non-short-circuit or calls both g and f every time; the action is
                    // rebuilt and passed to h0 when either reports a change or the stored value is
                    // the marker.
                    val firstChanged = composerImpl.g(flag) or composerImpl.f(state)
                    var firstAction = composerImpl.K()
                    if (firstChanged || firstAction === empty) {
                        firstAction = UnitOptionAction(flag, state, 2.toByte())
                        composerImpl.h0(firstAction)
                    }
                    // Keeps bits 2, 4 and 8 of changed and always adds 48; with changed 2 this
                    // gives 50.
                    val groupFlags = (changed and 14) or 48
                    CoroutineLauncher.optionButton(rowScope, 0.5f, first, booleanValue, firstAction as Function0<Unit>, composerImpl, groupFlags)
                    val secondChanged = composerImpl.g(flag) or composerImpl.f(state)
                    var secondAction = composerImpl.K()
                    if (secondChanged || secondAction === empty) {
                        secondAction = UnitOptionAction(flag, state, 3.toByte())
                        composerImpl.h0(secondAction)
                    }
                    // The second button's selection is always the negation of the first's, so
                    // exactly one is shown selected.
                    CoroutineLauncher.optionButton(rowScope, 0.5f, second, !booleanValue, secondAction as Function0<Unit>, composerImpl, groupFlags)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            1 -> {
                // For distance the first button is selected when useMiles equals flag; with flag
                // true, miles comes first and is selected when useMiles is true.
                val useMiles = settings.useMiles
                val rowScope = obj as RowScope
                val composerImpl = obj2 as e51
                var changed = obj3 as Int
                val defaultLabel = R.string.settings_units_km
                val alternateLabel = R.string.settings_units_miles
                if ((changed and 6) == 0) {
                    changed = changed or (if (composerImpl.f(rowScope)) 4 else 2)
                }
                if (composerImpl.N(changed and 1, (changed and 19) != 18)) {
                    val labels = if (flag) Pair(alternateLabel, defaultLabel) else Pair(defaultLabel, alternateLabel)
                    val first = labels.first
                    val second = labels.second
                    val booleanValue = useMiles == flag
                    val firstChanged = composerImpl.f(state) or composerImpl.g(flag)
                    var firstAction = composerImpl.K()
                    if (firstChanged || firstAction === empty) {
                        // Distance and time actions take state before flag, unlike temperature and
                        // precipitation; the variant bytes 0 to 7 are split two per row.
                        firstAction = UnitOptionAction(state, flag, 4.toByte())
                        composerImpl.h0(firstAction)
                    }
                    val groupFlags = (changed and 14) or 48
                    CoroutineLauncher.optionButton(rowScope, 0.5f, first, booleanValue, firstAction as Function0<Unit>, composerImpl, groupFlags)
                    val secondSelected = useMiles != flag
                    val secondChanged = composerImpl.f(state) or composerImpl.g(flag)
                    var secondAction = composerImpl.K()
                    if (secondChanged || secondAction === empty) {
                        secondAction = UnitOptionAction(state, flag, 5.toByte())
                        composerImpl.h0(secondAction)
                    }
                    CoroutineLauncher.optionButton(rowScope, 0.5f, second, secondSelected, secondAction as Function0<Unit>, composerImpl, groupFlags)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            2 -> {
                val rowScope = obj as RowScope
                val composerImpl = obj2 as e51
                var changed = obj3 as Int
                val defaultLabel = R.string.settings_mm_precipitation_unit_option
                val alternateLabel = R.string.settings_inches_precipitation_unit_option
                if ((changed and 6) == 0) {
                    changed = changed or (if (composerImpl.f(rowScope)) 4 else 2)
                }
                if (composerImpl.N(changed and 1, (changed and 19) != 18)) {
                    val labels = if (flag) Pair(alternateLabel, defaultLabel) else Pair(defaultLabel, alternateLabel)
                    val first = labels.first
                    val second = labels.second
                    val unit = settings.precipitationUnit
                    // Precipitation mirrors temperature: with flag false, "mm" selects the first
                    // button and any other value selects the inches button.
                    val booleanValue = if (flag) unit == "inches" else unit == "mm"
                    val firstChanged = composerImpl.g(flag) or composerImpl.f(state)
                    var firstAction = composerImpl.K()
                    if (firstChanged || firstAction === empty) {
                        firstAction = UnitOptionAction(flag, state, 6.toByte())
                        composerImpl.h0(firstAction)
                    }
                    val groupFlags = (changed and 14) or 48
                    CoroutineLauncher.optionButton(rowScope, 0.5f, first, booleanValue, firstAction as Function0<Unit>, composerImpl, groupFlags)
                    val secondChanged = composerImpl.g(flag) or composerImpl.f(state)
                    var secondAction = composerImpl.K()
                    if (secondChanged || secondAction === empty) {
                        secondAction = UnitOptionAction(flag, state, 7.toByte())
                        composerImpl.h0(secondAction)
                    }
                    CoroutineLauncher.optionButton(rowScope, 0.5f, second, !booleanValue, secondAction as Function0<Unit>, composerImpl, groupFlags)
                } else {
                    composerImpl.Q()
                }
                return Unit
            }
            else -> {
                val rowScope = obj as RowScope
                val composerImpl = obj2 as e51
                var changed = obj3 as Int
                val defaultLabel = R.string.settings_time_12h
                val alternateLabel = R.string.settings_time_24h
                if ((changed and 6) == 0) {
                    changed = changed or (if (composerImpl.f(rowScope)) 4 else 2)
                }
                if (composerImpl.N(changed and 1, (changed and 19) != 18)) {
                    val labels = if (flag) Pair(alternateLabel, defaultLabel) else Pair(defaultLabel, alternateLabel)
                    val first = labels.first
                    val second = labels.second
                    // For time the first button is selected when use24HourTime is true with flag
                    // set (24h first), or false with flag clear (12h first).
                    var booleanValue = settings.use24HourTime
                    if (!flag) {
                        booleanValue = !booleanValue
                    }
                    val firstChanged = composerImpl.f(state) or composerImpl.g(flag)
                    var firstAction = composerImpl.K()
                    if (firstChanged || firstAction === empty) {
                        firstAction = UnitOptionAction(state, flag, 0.toByte())
                        composerImpl.h0(firstAction)
                    }
                    val groupFlags = (changed and 14) or 48
                    CoroutineLauncher.optionButton(rowScope, 0.5f, first, booleanValue, firstAction as Function0<Unit>, composerImpl, groupFlags)
                    val secondChanged = composerImpl.f(state) or composerImpl.g(flag)
                    var secondAction = composerImpl.K()
                    if (secondChanged || secondAction === empty) {
                        secondAction = UnitOptionAction(state, flag, 1.toByte())
                        composerImpl.h0(secondAction)
                    }
                    CoroutineLauncher.optionButton(rowScope, 0.5f, second, !booleanValue, secondAction as Function0<Unit>, composerImpl, groupFlags)
                } else {
                    composerImpl.Q()
                }
                // Each branch returns Unit whether it drew the buttons or called Q.
                return Unit
            }
        }
    }

}
