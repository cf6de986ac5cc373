/*
 * Builds the hurricane notification settings screen and also holds unrelated helpers: index-bound
 * checks with formatted messages, byte escaping, a packed-value reader, a child-view lookup, a
 * Serializable wrapper and a search-error converter. HurricaneNotificationSettings derives one
 * effective enabled flag from push state, location permission and the storm channel. It shows at
 * most one SectionHeader, then a tracker row and five region rows, each a HurricaneTrackerRow,
 * with SettingsDivider between region rows. Every composable here packs per-parameter change slots
 * into an Int and runs its body only when composer.N returns true. On exit it hands an updater
 * capturing its arguments to the scope from composer.r().
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.mapbox.search.common.SearchRequestException
import com.cysalix.weather.rainbow.ai.R

import java.io.IOException
import java.io.Serializable
import java.util.Locale
import java.util.Objects

object NotificationSettingsUtil {
    const val DEFAULT_FLAGS: Int = 0
    const val DEFAULT_MODE = 0

    /**
     * Draws one settings row: the titleRes string followed by a SettingsControls.ToggleSwitch
     * showing checked. The switch receives a ToggleHandler built from the context and all four
     * callbacks. That handler is rebuilt only when h(context) or a callback's change slot reports
     * a difference; otherwise the value from composer.K() is reused.
     */
    @JvmStatic
    fun HurricaneTrackerRow(
        modifier: Modifier,
        titleRes: Int,
        checked: Boolean,
        onToggle: (Boolean) -> Unit,
        onOpen: () -> Unit,
        onInfo: () -> Unit,
        onEnabledChange: (Boolean) -> Unit,
        composer: w41?,
        changed: Int
    ) {
        val composer = composer as e51
        composer.Z(-1353649236)
        // Each parameter owns a 3-bit slot in changed: modifier at bits 1-3, then steps of 3
        // (titleRes 4-6, checked 7-9, up to onEnabledChange 19-21); bit 0 is kept as given. A slot
        // the caller left at 0 becomes 0b010 when the f/d/g/h check on that argument returns true,
        // else 0b001. For example, changed = 0 with f(modifier) true gives 0b0100.
        var changed1 =
            changed or if ((changed and 0b0110) == 0) (if (composer.f(modifier)) 0b0100 else 0b0010) else 0b0000
        if ((changed and 0b0011_0000) == 0) {
            changed1 = changed1 or (if (composer.d(titleRes)) 0b0010_0000 else 0b0001_0000)
        }
        if ((changed and 0b0001_1000_0000) == 0) {
            changed1 = changed1 or (if (composer.g(checked)) 0b0001_0000_0000 else 0b0000_1000_0000)
        }
        if ((changed and 0b1100_0000_0000) == 0) {
            changed1 = changed1 or (if (composer.h(onToggle)) 0b1000_0000_0000 else 0b0100_0000_0000)
        }
        if ((changed and 0b0110_0000_0000_0000) == 0) {
            changed1 = changed1 or (if (composer.h(onOpen)) 0b0100_0000_0000_0000 else 0b0010_0000_0000_0000)
        }
        if ((changed and 0b0011_0000_0000_0000_0000) == 0) {
            changed1 =
                changed1 or (if (composer.h(onInfo)) 0b0010_0000_0000_0000_0000 else 0b0001_0000_0000_0000_0000)
        }
        if ((changed and 0b0001_1000_0000_0000_0000_0000) == 0) {
            changed1 =
                changed1 or (if (composer.h(onEnabledChange)) 0b0001_0000_0000_0000_0000_0000 else 0b0000_1000_0000_0000_0000_0000)
        }
        // The second argument is false only when bit 0 is clear and all seven slots have their
        // lowest bit set, as with 0b001 in every slot. Any slot holding 0b010 makes it true. If N
        // returns false, only Q is called and nothing is drawn.
        if (composer.N(
                changed1 and 0b1,
                (changed1 and 0b1001_0010_0100_1001_0011) != 0b1001_0010_0100_1001_0010
            )
        ) {
            val rowPolicy = po6.a(rs.a, t42.E, composer, 0)
            val keyHash = composer.T
            // When T is a Long, this XORs its high 32 bits onto its low 32 bits before narrowing,
            // so no half is simply dropped; T = 0x1_0000_0002 gives 3.
            val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
            val localMap = composer.l()
            val modifier2 = mc1.s(composer, modifier)
            run {
                val b = r41.b
                composer.b0()
                if (composer.S) {
                    composer.k(b)
                } else {
                    composer.k0()
                }
            }
            f26.o(composer, rowPolicy, r41.g)
            f26.o(composer, localMap, r41.f)
            run {
                val b = r41.j
                if (composer.S || composer.K() != compositeKeyHash) {
                    ed1.v(
                        compositeKeyHash,
                        composer,
                        compositeKeyHash,
                        b
                    )
                }
            }
            f26.o(composer, modifier2, r41.d)
            // Moves the checked slot (bits 7-9) down to bits 4-6, the second slot of
            // ToggleSwitch's changed; checked slot 0b010 (0x100) becomes 0x20. The call below
            // keeps only those bits and sets the first slot to 0b011 for overlay.
            val changedShifted = changed1 shr 0b11
            val companion = w15.a
            run {
                // The title uses textPrimary from the app colors and the subtitle1 style, and
                // LayoutWeightElement(1f, true) gives it weight 1 with fill beside the switch.
                val text = y36.t(composer, titleRes)
                val overlay = androidx.compose.foundation.layout.a.l(companion, 0.0f, 14.0f, 12.0f, 14.0f, 1)
                    .b(LayoutWeightElement(1.0f, true))
                val color = (composer.j(LocalContentColor.appColors) as ButtonColors).textPrimary()
                jy7.b(
                    text,
                    overlay,
                    color,
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    2,
                    false,
                    1,
                    0,
                    null,
                    (composer.j(LocalTypography.typography) as AppTypography2).subtitle1,
                    composer,
                    0,
                    0xC30,
                    0xD7F8
                )
            }
            run {
                val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
                val overlay = androidx.compose.foundation.layout.a.l(companion, 0.0f, 0.0f, 16.0f, 0.0f, 11)
                // Non-short-circuit "or" so every changed() check is still recorded
                val invalid = composer.h(context) or
                        ((changed1 and 0b0001_1100_0000_0000) == 0b0000_1000_0000_0000) or
                        ((changed1 and 0b0011_1000_0000_0000_0000_0000) == 0b0001_0000_0000_0000_0000_0000) or
                        ((changed1 and 0b1110_0000_0000_0000) == 0b0100_0000_0000_0000) or
                        ((changed1 and 0b0111_0000_0000_0000_0000) == 0b0010_0000_0000_0000_0000)
                // invalid is true when any callback slot equals the value written above for a
                // positive h check. In that case, or when K() returns v41.a, a new ToggleHandler
                // is passed to h0 and used; otherwise the earlier handler is reused.
                var value = composer.K()
                if (invalid || value === v41.a) {
                    val handler = ToggleHandler(
                        context,
                        onToggle,
                        onEnabledChange,
                        onOpen,
                        onInfo
                    )
                    composer.h0(handler)
                    value = handler
                }
                SettingsControls.ToggleSwitch(
                    overlay,
                    checked,
                    value as Function1<*, *>,
                    composer,
                    changedShifted and 0b0111_0000 or 0b0110
                )
            }
            composer.p(true)
        } else {
            composer.Q()
        }
        // Runs on both paths. A non-null scope from r() gets an updater with every argument and
        // the caller's original changed, not changed1.
        val updateScope = composer.r()
        if (updateScope != null) {
            updateScope.d =
                HurricaneTrackerRowUpdater(
                    modifier,
                    titleRes,
                    checked,
                    onToggle,
                    onOpen,
                    onInfo,
                    onEnabledChange,
                    changed
                )
        }
    }

    /**
     * Lays out the hurricane alert section: an optional SectionHeader, the master tracker row, an
     * upper-cased monitored-regions label and five region rows. A row's checked value is true only
     * when push is on in state, location permission is held and the storm channel is enabled.
     * Region rows additionally need their own region flag. Region rows report through
     * RegionSelectionHandler with bytes 0 to 4 for auh, ush, inh, ash and afh, in that order.
     */
    @JvmStatic
    fun HurricaneNotificationSettings(
        state: HurricaneNotificationState,
        onToggle: (Boolean) -> Unit,
        onOpen: () -> Unit,
        onInfo: () -> Unit,
        onEnabledChange: (Boolean) -> Unit,
        onRegionSelected: (Any, Any) -> Unit,
        composer: w41?,
        changed: Int
    ) {
        val composer = composer as e51
        composer.Z(-1889612346)
        // Slots are state bits 1-3, onToggle 4-6, onOpen 7-9, onInfo 10-12, onEnabledChange 13-15
        // and onRegionSelected 16-18. Each slot is ORed in without testing whether the caller
        // already set it.
        val changed1: Int =
            changed or (if (composer.f(state)) 0b0100 else 0b0010) or
                    (if (composer.h(onToggle)) 0b0010_0000 else 0b0001_0000) or
                    (if (composer.h(onOpen)) 0b0001_0000_0000 else 0b0000_1000_0000) or
                    (if (composer.h(onInfo)) 0b1000_0000_0000 else 0b0100_0000_0000) or
                    (if (composer.h(onEnabledChange)) 0b0100_0000_0000_0000 else 0b0010_0000_0000_0000) or
                    (if (composer.h(onRegionSelected)) 0b0010_0000_0000_0000_0000 else 0b0001_0000_0000_0000_0000)
        // False only when bit 0 is clear and each of the six slots has its lowest bit set.
        if (composer.N(
                changed1 and 0b1,
                (changed1 and 0b0001_0010_0100_1001_0011) != 0b0001_0010_0100_1001_0010
            )
        ) {
            val context = composer.j(AndroidCompositionLocals_androidKt.b) as Context
            val hasLocation = WidgetUtils.hasLocationPermission(context)
            val notificationsEnabled = WidgetUtils.areNotificationChannelsEnabled(
                context,
                arrayOf<String?>("notification_channel_storm")
            )
            val pushEnabled = state.pushEnabled

            val afh = state.afhSelected
            val ash = state.ashSelected
            val inh = state.inhSelected
            val ush = state.ushSelected
            val auh = state.auhSelected
            // One effective switch for every row: push on in state, location permission held and
            // the storm channel enabled. For example, push on with permission revoked makes
            // enabled false, so every row below shows unchecked.
            val enabled = pushEnabled && hasLocation && notificationsEnabled
            // When state has push on but permission or the channel is missing,
            // onEnabledChange(false) is invoked from the body itself. This happens on every pass
            // that reaches here while that holds.
            if (!enabled && pushEnabled) {
                onEnabledChange.invoke(false)
            }
            val companion = w15.a
            val overlay = androidx.compose.foundation.layout.a.l(companion, 0.0f, 8.0f, 0.0f, 16.0f, 5)
            val colorsLocal = LocalContentColor.appColors
            val color = (composer.j(colorsLocal) as ButtonColors).surface()
            val shape = xn6.a(14.0f)
            val overlay2 = androidx.compose.foundation.a.b(overlay, color, shape)
            val columnPolicy = sz0.a(rs.b, t42.H, composer, 0)
            val keyHash = composer.T
            val compositeKeyHash = (keyHash xor (keyHash ushr 32)).toInt()
            val localMap = composer.l()
            val materialized = mc1.s(composer, overlay2)
            run {
                val b = r41.b
                composer.b0()
                if (composer.S) {
                    composer.k(b)
                } else {
                    composer.k0()
                }
            }
            f26.o(composer, columnPolicy, r41.g)
            f26.o(composer, localMap, r41.f)
            run {
                val b = r41.j
                if (composer.S || composer.K() != compositeKeyHash) {
                    ed1.v(
                        compositeKeyHash,
                        composer,
                        compositeKeyHash,
                        b
                    )
                }
            }
            f26.o(composer, materialized, r41.d)
            // At most one header shows. Push off gives the pushes-disabled text in the
            // alertWarning color. Otherwise the no-current-region text in the alertInfo color
            // appears only when all five region flags are false. Each branch calls X with its own
            // key and ends in p(false), including the branch that draws nothing.
            if (!pushEnabled) {
                composer.X(1164848015)
                SectionHeader(
                    R.string.settings_hurricane_notificaitons_alert_pushes_disabled,
                    ((composer.j(colorsLocal) as ButtonColors).alertWarning.value as uy0).a,
                    composer,
                    0
                )
                composer.p(false)
            } else {
                if ((!auh && !ush && !inh && !ash && !afh)) {
                    composer.X(1164857559)
                    SectionHeader(
                        R.string.settings_hurricane_notificaitons_alert_no_current_region,
                        ((composer.j(colorsLocal) as ButtonColors).alertInfo.value as uy0).a,
                        composer,
                        0
                    )
                } else {
                    composer.X(1748024498)
                }
                composer.p(false)
            }
            val empty = v41.a
            // Shifting by 6 moves onToggle (4-6), onOpen (7-9) and onInfo (10-12) into the row's
            // slots 10-12, 13-15 and 16-18, which the masks keep. The modifier slot is set to
            // 0b011. The titleRes, checked and onEnabledChange slots stay 0, so each row checks
            // those itself. For example, onToggle slot 0b010 (0x20) becomes 0x800.
            val shiftedChanged = changed1 shl 6
            val rowChanged = (0b1110_0000_0000_0000 and shiftedChanged) or
                    ((shiftedChanged and 0b0001_1100_0000_0000) or 0b0110) or
                    (shiftedChanged and 0b0111_0000_0000_0000_0000)
            run {
                val overlay = androidx.compose.foundation.layout.a.l(companion, 16.0f, 0.0f, 0.0f, 0.0f, 14)
                // True when the onEnabledChange slot holds 0b010, the value set when
                // h(onEnabledChange) returned true. A fresh EnabledChangeHandler is then stored
                // instead of reusing K().
                val invalid = (changed1 and 0b1110_0000_0000_0000) == 0b0100_0000_0000_0000
                var value = composer.K()
                if (invalid || value === empty) {
                    value = EnabledChangeHandler(onEnabledChange, 8.toByte())
                    composer.h0(value)
                }
                // The master row's checked value is the combined enabled flag, and its switch
                // reports through the EnabledChangeHandler built with onEnabledChange and byte 8.
                HurricaneTrackerRow(
                    overlay,
                    R.string.settings_hurricane_tracker_setting_name,
                    enabled,
                    onToggle,
                    onOpen,
                    onInfo,
                    value as (Boolean) -> Unit,
                    composer,
                    rowChanged
                )
            }
            run {
                val text = y36.t(
                    composer,
                    R.string.settings_hurricane_notificaitons_monitored_regions
                ).uppercase(Locale.ROOT)
                val overlay = androidx.compose.foundation.layout.a.l(companion, 16.0f, 0.0f, 0.0f, 0.0f, 14)
                val modifier = androidx.compose.foundation.layout.d.b(
                    androidx.compose.foundation.layout.a.k(
                        androidx.compose.foundation.a.b(
                            overlay,
                            ui5.e(0x140054FF),
                            xn6.b(7.0f, 0.0f, 6)
                        ),
                        10.0f,
                        5.0f,
                        10.0f,
                        5.0f
                    ),
                    1.0f
                )
                val styleMerge = hz7(r16.l(14), null, LocalTypography.fontFamily, r16.l(1), 16777053)
                jy7.b(
                    text,
                    modifier,
                    (composer.j(colorsLocal) as ButtonColors).textSecondary(),
                    0L,
                    null,
                    null,
                    0L,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    styleMerge,
                    composer,
                    0,
                    0x180000,
                    0xFFF8
                )
            }
            // onRegionSelected's slot. Each region row rebuilds its RegionSelectionHandler when
            // this equals 0b010 (0x20000) or K() returns v41.a, and otherwise reuses K().
            val regionChangedBits = changed1 and 0b0111_0000_0000_0000_0000
            run {
                val overlay = androidx.compose.foundation.layout.a.l(companion, 26.0f, 0.0f, 0.0f, 0.0f, 14)
                // The same three conditions as enabled plus the auh flag, so a region row can be
                // checked only while the master row is.
                val enabled2 = (pushEnabled && hasLocation && notificationsEnabled && auh)
                val invalid = regionChangedBits == 0b0010_0000_0000_0000_0000
                var value2 = composer.K()
                if (invalid || value2 === empty) {
                    // Byte 0 is passed for auh; the rows below pass 1 to 4 in ush, inh, ash, afh
                    // order, so reordering rows must keep these bytes with their flags.
                    value2 = RegionSelectionHandler(onRegionSelected, 0.toByte())
                    composer.h0(value2)
                }
                HurricaneTrackerRow(
                    overlay,
                    R.string.settings_hurricane_notificaitons_auh_regions_name,
                    enabled2,
                    onToggle,
                    onOpen,
                    onInfo,
                    value2 as (Boolean) -> Unit,
                    composer,
                    rowChanged
                )
            }
            // A divider sits only between consecutive region rows, with none before auh and none
            // after afh.
            SettingsDivider(composer, 0)
            run {
                val overlay = androidx.compose.foundation.layout.a.l(companion, 26.0f, 0.0f, 0.0f, 0.0f, 14)
                val enabled3 = (pushEnabled && hasLocation && notificationsEnabled && ush)
                val invalid = regionChangedBits == 0b0010_0000_0000_0000_0000
                var value3 = composer.K()
                if (invalid || value3 === empty) {
                    value3 = RegionSelectionHandler(onRegionSelected, 1.toByte())
                    composer.h0(value3)
                }
                HurricaneTrackerRow(
                    overlay,
                    R.string.settings_hurricane_notificaitons_ush_regions_name,
                    enabled3,
                    onToggle,
                    onOpen,
                    onInfo,
                    value3 as (Boolean) -> Unit,
                    composer,
                    rowChanged
                )
            }
            SettingsDivider(composer, 0)
            run {
                val overlay = androidx.compose.foundation.layout.a.l(companion, 26.0f, 0.0f, 0.0f, 0.0f, 14)
                val enabled4 = (pushEnabled && hasLocation && notificationsEnabled && inh)
                val invalid = regionChangedBits == 0b0010_0000_0000_0000_0000
                var value4 = composer.K()
                if (invalid || value4 === empty) {
                    value4 = RegionSelectionHandler(onRegionSelected, 2.toByte())
                    composer.h0(value4)
                }
                HurricaneTrackerRow(
                    overlay,
                    R.string.settings_hurricane_notificaitons_inh_regions_name,
                    enabled4,
                    onToggle,
                    onOpen,
                    onInfo,
                    value4 as (Boolean) -> Unit,
                    composer,
                    rowChanged
                )
            }
            SettingsDivider(composer, 0)
            run {
                val overlay = androidx.compose.foundation.layout.a.l(companion, 26.0f, 0.0f, 0.0f, 0.0f, 14)
                val enabled5 = (pushEnabled && hasLocation && notificationsEnabled && ash)
                val invalid = regionChangedBits == 0b0010_0000_0000_0000_0000
                var value5 = composer.K()
                if (invalid || value5 === empty) {
                    value5 = RegionSelectionHandler(onRegionSelected, 3.toByte())
                    composer.h0(value5)
                }
                HurricaneTrackerRow(
                    overlay,
                    R.string.settings_hurricane_notificaitons_ash_regions_name,
                    enabled5,
                    onToggle,
                    onOpen,
                    onInfo,
                    value5 as (Boolean) -> Unit,
                    composer,
                    rowChanged
                )
            }
            SettingsDivider(composer, 0)
            run {
                val overlay = androidx.compose.foundation.layout.a.l(companion, 26.0f, 0.0f, 0.0f, 0.0f, 14)
                val enabled6 = (pushEnabled && hasLocation && notificationsEnabled && afh)
                val invalid = regionChangedBits == 0b0010_0000_0000_0000_0000
                var value6 = composer.K()
                if (invalid || value6 === empty) {
                    value6 = RegionSelectionHandler(onRegionSelected, 4.toByte())
                    composer.h0(value6)
                }
                HurricaneTrackerRow(
                    overlay,
                    R.string.settings_hurricane_notificaitons_afh_regions_name,
                    enabled6,
                    onToggle,
                    onOpen,
                    onInfo,
                    value6 as (Boolean) -> Unit,
                    composer,
                    rowChanged
                )
            }
            composer.p(true)
        } else {
            composer.Q()
        }
        // As in HurricaneTrackerRow, the updater keeps the caller's changed rather than changed1.
        val updateScope = composer.r()
        if (updateScope != null) {
            updateScope.d =
                HurricaneNotificationSettingsUpdater(
                    state,
                    onToggle,
                    onOpen,
                    onInfo,
                    onEnabledChange,
                    onRegionSelected,
                    changed
                )
        }
    }

    /**
     * Draws SettingsControls.SettingsDividerLine with fixed arguments. With no other parameters,
     * the N check depends only on whether changed is non-zero. The updater receives changed and
     * byte 18.
     */
    @JvmStatic
    fun SettingsDivider(composer: w41?, changed: Int) {
        val composer = composer as e51
        composer.Z(-375198978)
        if (composer.N(changed and 0b1, changed != 0)) {
            SettingsControls.SettingsDividerLine(
                androidx.compose.foundation.layout.a.l(w15.a, 26.0f, 0.0f, 16.0f, 0.0f, 10),
                composer,
                6, 0
            )
        } else {
            composer.Q()
        }
        val updateScope = composer.r()
        if (updateScope != null) {
            updateScope.d = SettingsDividerUpdater(changed, 18.toByte())
        }
    }

    @JvmStatic
    fun SectionHeader(titleRes: Int, color: Long, composer: w41?, changed: Int) {
        val composer = composer as e51
        composer.Z(-2101337153)
        // titleRes is checked with d into bits 1-3 and color with e into bits 4-6.
        val changed1 =
            changed or (if (composer.d(titleRes)) 0b0100 else 0b0010) or (if (composer.e(color)
        ) 0b0010_0000 else 0b0001_0000)
        if (composer.N(
                changed1 and 0b1,
                (changed1 and 0b10011) != 0b10010
            )
        ) {
            val text = y36.t(composer, titleRes)
            val background = ui5.e(0x1AEF393F)
            val shape = xn6.b(14.0f, 14.0f, 12)
            val modifier = androidx.compose.foundation.layout.a.k(
                androidx.compose.foundation.a.b(w15.a, background, shape),
                16.0f, 10.0f, 16.0f, 10.0f
            )
            // changed1 shl 3 and 896 moves the color slot (bits 4-6) to bits 7-9, the third slot,
            // matching color's place as the third argument here; 0x20 becomes 0x100.
            jy7.b(
                text,
                modifier,
                color,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0x0,
                0,
                null,
                (composer.j(LocalTypography.typography) as AppTypography2).mediumCaption,
                composer,
                changed1 shl 3 and 896,
                0, 0xFFF8
            )
        } else {
            composer.Q()
        }
        val updateScope = composer.r()
        if (updateScope != null) {
            updateScope.d =
                SectionHeaderUpdater(titleRes, color, changed)
        }
    }

    /**
     * Searches only below the view. A null or non-ViewGroup view gives null, and the view itself
     * is never matched. Each direct child is queried with findViewById, which also matches that
     * child and its descendants. The first hit in child order wins, and a group with no children
     * returns null.
     */
    @JvmStatic
    fun findChildViewById(view: View?, id: Int): View? {
        val group = view as? ViewGroup
            ?: return null
        for (i in 0..<group.childCount) {
            val label: View? = group.getChildAt(i).findViewById(id)
            if (label != null) return label
        }
        return null
    }

    /**
     * Returns kp7 and jp7 values unchanged and wraps any other Serializable in a new jp7.
     * Everything else, null included, goes into the d field of a new kp7, so the result is never
     * null.
     */
    @JvmStatic
    fun wrapForSerialization(value: ip7?): ip7 {
        if (value is kp7) return value

        if (value is jp7) return value

        if (value is Serializable) return jp7(
            value
        )
        val holder = kp7()
        holder.d = value
        return holder
    }

    // Returns -9223372036854775807L when the packet carries no value.
    @JvmStatic
    fun readPackedRecord(data: xp5, position: Int, pid: Int): Long {
        // After F(position), a() must be at least 5 before g() supplies the header tested below.
        data.F(position)
        if (data.a() < 5) return -9223372036854775807L
        val header: Int = data.g()

        // The header must have bit 23 clear, bits 8-20 equal to pid and bit 5 set; any failure
        // returns the sentinel, which equals Long.MIN_VALUE + 1. Header 0x12320 passes for pid
        // 0x123.
        if (0x800000 and header == 0) {
            if (header and 0x1fff00 shr 8 != pid) return -9223372036854775807L

            if ((header and 32) == 0) return -9223372036854775807L

            // t() is called twice. The first result must be at least 7. Then a() must still be at
            // least 7, and the second result must have bit 4 (16) set before six units are read
            // through e.
            if (data.t() >= 7) {
                if (data.a() < 7) return -9223372036854775807L

                if ((data.t() and 16) == 16) {
                    val readArr = ByteArray(6)
                    data.e(readArr, 0, 6)
                    // Packs 33 bits: the first four bytes fill bits 32-1 and the top bit of the
                    // fifth gives bit 0; the sixth is read but unused. The and 255L masks stop
                    // sign extension. Bytes 00 00 00 01 80 give 3.
                    return (readArr[0].toLong() and 255L shl 25) or (readArr[1].toLong() and 255L shl 17) or
                            (readArr[2].toLong() and 255L shl 9) or (readArr[3].toLong() and 255L shl 1) or
                            (readArr[4].toLong() and 255L shr 7)
                }
            }
        } else {
            return -9223372036854775807L
        }
        // Reached when the first t() result is below 7 or the second lacks bit 4.
        return -9223372036854775807L
    }

    /**
     * Escapes each element of wm.e below size(). Quote, apostrophe, backslash and codes 7-13 get
     * backslash letters, codes 32-126 are copied, and the rest become a backslash plus three octal
     * digits. toInt sign-extends, but the masks keep each digit in 0-7: byte -1 gives \377 and
     * byte 0 gives \000.
     */
    @JvmStatic
    fun escapeByteString(wm: wm0): String {
        val sb = StringBuilder(wm.size())
        var i = 0
        while (i < wm.size()) {
            val l = wm.e[i].toInt()
            if (l == 34) sb.append("\\\"")
            else if (l == 39) sb.append("\\'")
            else if (l == 92) sb.append("\\\\")
            else if (l == 7) sb.append("\\a")
            else if (l == 8) sb.append("\\b")
            else if (l == 9) sb.append("\\t")
            else if (l == 10) sb.append("\\n")
            else if (l == 11) sb.append("\\v")
            else if (l == 12) sb.append("\\f")
            else if (l == 13) sb.append("\\r")
            else if (l >= 32 && l <= 126) sb.append(l.toChar())
            else sb.append('\\').append((((l ushr 6) and 3) + 48).toChar()).append(
                (((l ushr 3) and 7) + 48).toChar()
            ).append(((l and 7) + 48).toChar())
            i++
        }
        return sb.toString()
    }

    /**
     * Valid indexes run from 0 to size - 1, so size 3 accepts 0-2 and rejects 3. A negative index
     * is reported before size is examined. A non-negative bad index with a negative size goes to
     * Check.failWith and returns if that call does. Otherwise the zc.o message is thrown as
     * IndexOutOfBoundsException.
     */
    @JvmStatic
    fun checkElementIndex(index: Int, size: Int) {
        if (index < 0 || index >= size) {
            var desc: String?
            if (index < 0) desc = zc.o("%s (%s) must not be negative", "index", index)
            else {
                if (size < 0) {
                    Check.failWith("negative size: $size")
                    return
                }
                desc = zc.o(
                    "%s (%s) must be less than size (%s)",
                    "index",
                    index,
                    size
                )
            }
            throw IndexOutOfBoundsException(desc)
        }
    }

    /**
     * Unlike checkElementIndex, index == size passes, so size 3 allows 0-3. Failures hand the
     * badPositionIndex text to Assertions.throwIndexError.
     */
    @JvmStatic
    fun checkPositionIndex(index: Int, size: Int) {
        if (index < 0 || index > size) Assertions.throwIndexError(badPositionIndex(index, size, "index"))
    }

    /**
     * Accepts 0 <= start <= end <= size. The message names the first broken rule: start outside
     * 0..size, then end outside 0..size, and only then end below start. Start 2, end 1, size 5
     * gives the end-before-start text.
     */
    @JvmStatic
    fun checkPositionIndexes(start: Int, end: Int, size: Int) {
        var desc: String?
        if (start < 0 || end < start || end > size) {
            desc = if (start >= 0 && start <= size) {
                if (end >= 0 && end <= size) zc.o(
                    "end index (%s) must not " +
                            "be less than start index (%s)",
                    end,
                    start
                )
                else badPositionIndex(end, size, "end index")
            } else badPositionIndex(start, size, "start index")

            throw IndexOutOfBoundsException(desc)
        }
    }

    /**
     * A negative index is reported even when size is negative. For index >= 0 with size < 0 it
     * calls Check.failWith and returns null if that returns. Otherwise it always produces the
     * greater-than-size text, so callers use it only after a bound already failed.
     */
    @JvmStatic
    fun badPositionIndex(index: Int, size: Int, desc: String): String? {
        if (index < 0) return zc.o("%s (%s) must not be negative", desc, index)
        else {
            if (size < 0) {
                Check.failWith("negative size: $size")
                return null
            }

            return zc.o(
                "%s (%s) must not be greater than size " + "(%s)",
                desc,
                index,
                size
            )
        }
    }

    /**
     * HTTP errors with code 200 or more become SearchRequestException carrying message and code;
     * lower codes become IOException. On the first path Objects.requireNonNull throws
     * NullPointerException for a null message. Any other error type goes to Check.fail, and null
     * is returned if that call returns.
     */
    @JvmStatic
    fun toException(e: com.mapbox.search.internal.bindgen.Error): Exception? {
        if (e.typeInfo == com.mapbox.search.internal.bindgen.Error.Type.HTTP_ERROR) {
            if (e.httpError.httpCode >= 200) return SearchRequestException(
                Objects.requireNonNull(e.httpError.message),
                e.httpError.httpCode
            )

            return IOException(e.httpError.message)
        } else {
            Check.fail("Check failed.")
            return null
        }
    }

    /**
     * Same escaping as escapeByteString, with the count from v.e() and each element from v.a(i);
     * 0x7F, outside 32-126, gives \177.
     */
    @JvmStatic
    fun escapeBytes(v: v89): String {
        val sb = StringBuilder(v.e())
        var i = 0
        while (i < v.e()) {
            val l = v.a(i).toInt()
            if (l == 34) sb.append("\\\"")
            else if (l == 39) sb.append("\\'")
            else if (l == 92) sb.append("\\\\")
            else if (l == 7) sb.append("\\a")
            else if (l == 8) sb.append("\\b")
            else if (l == 9) sb.append("\\t")
            else if (l == 10) sb.append("\\n")
            else if (l == 11) sb.append("\\v")
            else if (l == 12) sb.append("\\f")
            else if (l == 13) sb.append("\\r")
            else if (l >= 32 && l <= 126) sb.append(l.toChar())
            else sb.append('\\').append((((l ushr 6) and 3) + 48).toChar()).append(
                (((l ushr 3) and 7) + 48).toChar()
            ).append(((l and 7) + 48).toChar())
            i++
        }
        return sb.toString()
    }
}
