/*
 * Draws the onboarding value-prop cards. ValuePropItem lays out a box for one ValuePropType with a
 * background image, a type-specific illustration and a title. It records the box's measured size
 * in remembered state through a modifier callback. NotificationsOverlay and
 * HourlyForecastSelectors receive that packed size and build per-item layer blocks from it to
 * place notification cards or selector chips. Each function folds change checks into dirty bits,
 * skips its body when nothing changed, and registers a restart block holding its arguments.
 */
package unnamed

import androidx.compose.foundation.layout.FillElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.SimpleInnerShadowElement

import com.cysalix.weather.rainbow.ai.R

/**
 * Shared tint for the title text and for the chip icons and labels.
 */
@JvmField
val labelColor: Long = ColorPalette.LABEL

/**
 * Shape for all three inner shadows in SelectorChip. The chip background builds its own shape with
 * the same radius.
 */
@JvmField
val shadowShape: CornerShape = BorderStrokeParams.withRadius(11.0f)

@JvmField
val cardShape: CornerShape = BorderStrokeParams.withRadius(20.0f)

fun NotificationCard(modifier: Modifier, composerApi: ComposerApi, changed: Int) {
    val composer = composerApi as RuntimeComposer
    composer.startRestartGroup(-1786639881)
    // The modifier sets bit 4 when it changed and 2 when it did not. With changed 0 and the same
    // modifier, dirty is 2, so (dirty and 3) == 2 and the body may be skipped.
    val dirty = (if (composer.changedInstance(modifier)) 4 else 2) or changed
    if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        val cardModifier = androidx.compose.foundation.layout.d.b(modifier, 0.8f)
        // The container is the palette's base color at 95% alpha. The disabled content color below
        // is the content color at 38% alpha.
        val containerColor = ColorPalette.withAlpha(
            0.95f,
            (composer.consume(ThemeLocals.LOCAL_PALETTE) as ThemePalette).baseColor(),
        )
        val contentColor = ContentColors.contentColorFor(containerColor, composer)
        val disabledContainerColor = ColorPalette.UNSPECIFIED
        val disabledContentColor = ColorPalette.withAlpha(0.38f, contentColor)
        val defaults = SharedDefaults.cardColorsFromScheme(
            composer.consume(ContentColors.LOCAL_COLOR_SCHEME) as ColorSchemeModel,
        )
        // 16L marks an unspecified color, which falls back to the scheme's default
        val colors = CardColorSet(
            if (containerColor == 16L) defaults.containerColor else containerColor,
            if (contentColor == 16L) defaults.contentColor else contentColor,
            if (disabledContainerColor == 16L) defaults.disabledContainerColor else disabledContainerColor,
            if (disabledContentColor == 16L) defaults.disabledContentColor else disabledContentColor,
        )
        // 0x3e and 1 is 0, so the elevation here is always 4.0f.
        val elevation = if ((0x3e and 1) != 0) 0.0f else 4.0f
        val elevationSpec = CardElevationSpec(
            elevation,
            ElevationDefaults.pressedElevation,
            ElevationDefaults.focusedElevation,
        )
        CardComponents.card(cardModifier, cardShape, colors, elevationSpec, composer, 196656)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ModifierRestartBlock(modifier, changed, 10.toByte())
    }
}

fun NotificationsOverlay(size: Long, composerApi: ComposerApi, changed: Int) {
    val composer = composerApi as RuntimeComposer
    composer.startRestartGroup(-835554904)
    // Size sets 32 when it changed and 16 when it did not. ValuePropItem passes 6, so with an
    // unchanged size, dirty and 0x13 is 2 or 16 = 18 and the body may be skipped.
    val dirty = (if (composer.changedLong(size)) 32 else 16) or changed
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        // Three cards are drawn; the one at index 2 gets 0.0f where the others get 4.0f.
        for (index in 0 until 3) {
            val cardModifier = androidx.compose.foundation.layout.a.j(
                androidx.compose.foundation.layout.b.a.a(EmptyModifier.INSTANCE, Alignments.CONTENT_ALIGN),
                if (index == 2) 0.0f else 4.0f,
                0.0f,
                2,
            )
            // Each iteration takes its own remembered slot, in order. The layer block captures
            // both size and index, so it is rebuilt when the size bits read 32 or the index
            // changed.
            val invalid = ((dirty and 0x70) == 32) or composer.changedInt(index)
            var layerBlock = composer.rememberedValue()
            if (invalid || layerBlock === ComposerDefaults.EMPTY) {
                layerBlock = IndexedLayerBlock(size, index, 0.toByte())
                composer.updateRememberedValue(layerBlock)
            }
            // Passing 0 as changed leaves NotificationCard to compare its modifier itself.
            NotificationCard(
                androidx.compose.ui.graphics.a.a(cardModifier, layerBlock as (Any?) -> Unit),
                composer,
                0,
            )
        }
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = LongRestartBlock(size, changed, 1.toByte())
    }
}

fun ValuePropItem(valueProp: ValuePropType, modifier: Modifier, composerApi: ComposerApi, changed: Int) {
    val composer = composerApi as RuntimeComposer
    composer.startRestartGroup(323242453)
    // valueProp is compared by ordinal (4 changed, 2 same) and the modifier by instance (32
    // changed, 16 same).
    val dirty = (if (composer.changedInt(valueProp.ordinal)) 4 else 2) or changed or
        (if (composer.changedInstance(modifier)) 32 else 16)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        var sizeState = composer.rememberedValue()
        val empty = ComposerDefaults.EMPTY
        // The state starts at packed size 0, so the illustration children receive 0 until the
        // writer below stores a measured size.
        if (sizeState === empty) {
            sizeState = StateFactory.mutableStateOf(IntSizeValue(0L))
            composer.updateRememberedValue(sizeState)
        }
        val measuredSize = sizeState as MutableValueState
        val fillMaxSize: FillElement = androidx.compose.foundation.layout.d.c
        val boxModifier = modifier.then(fillMaxSize)
        var sizeWriter = composer.rememberedValue()
        // Remembered once, because it only captures the state object, which stays the same for
        // this slot.
        if (sizeWriter === empty) {
            sizeWriter = StateWriteBlock(measuredSize, 3.toByte())
            composer.updateRememberedValue(sizeWriter)
        }
        val measuredModifier = androidx.compose.ui.layout.a.e(boxModifier, sizeWriter as (Any?) -> Unit)
        val measurePolicy = BoxPolicies.boxPolicy(Alignments.BOX_ALIGN, false)
        // Worked fold: a hash of 0x0000000100000002 xored with itself shifted right by 32 is
        // 0x0000000100000003, which toInt turns into 3.
        val keyHash = composer.compoundKeyHash
        // folds the 64-bit key hash into an int
        val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
        val locals = composer.currentCompositionLocalMap()
        val nodeModifier = ModifierMaterializer.materialize(composer, measuredModifier)
        val factory = NodeSetters.CONSTRUCTOR
        // The node at this slot is reused on recomposition and created only while inserting. The
        // calls below then set its measure policy, locals, key hash and modifier.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeUpdater.update(composer, measurePolicy, NodeSetters.SET_MEASURE_POLICY)
        NodeUpdater.update(composer, locals, NodeSetters.SET_LOCALS)
        val setKeyHash = NodeSetters.SET_KEY_HASH
        // The key hash is written only for a new node or when the remembered value differs.
        if (composer.inserting || composer.rememberedValue() != compositeKey) {
            CompositeKeyUpdater.updateKeyHash(compositeKey, composer, compositeKey, setKeyHash)
        }
        NodeUpdater.update(composer, nodeModifier, NodeSetters.SET_MODIFIER)
        // This when and the title one are expressions, so each ValuePropType needs a branch in
        // both. A new type fails to compile until both are extended.
        val backgroundRes = when (valueProp) {
            ValuePropType.RADAR_DATA -> R.drawable.bg_value_props_radar_data
            ValuePropType.WEATHER_PARAMS -> R.drawable.bg_value_props_weather_params
            ValuePropType.NOTIFICATIONS -> R.drawable.bg_value_props_notifications
        }
        val background = ImageComposables.painter(backgroundRes, composer, 0)
        val contentAlign = Alignments.CONTENT_ALIGN
        val boxScope = androidx.compose.foundation.layout.b.a
        ImageComposables.image(
            background, null, boxScope.a(fillMaxSize, contentAlign), null, null, 0.0f, null, composer, 48, 120,
        )
        // Each branch uses its own group key, so switching types does not reuse the other branch's
        // slots.
        when (valueProp) {
            ValuePropType.RADAR_DATA -> {
                composer.startReplaceGroup(-1760919423)
                HurricaneIcon(composer, 6)
                composer.endGroup(false)
            }

            ValuePropType.WEATHER_PARAMS -> {
                composer.startReplaceGroup(-1760917175)
                HourlyForecastSelectors((measuredSize.value as IntSizeValue).packed, composer, 6)
                composer.endGroup(false)
            }

            ValuePropType.NOTIFICATIONS -> {
                composer.startReplaceGroup(-1760914711)
                NotificationsOverlay((measuredSize.value as IntSizeValue).packed, composer, 6)
                composer.endGroup(false)
            }
        }
        val titleRes = when (valueProp) {
            ValuePropType.RADAR_DATA -> R.string.onboarding_value_props_radar_data
            ValuePropType.WEATHER_PARAMS -> R.string.onboarding_value_props_weather_params
            ValuePropType.NOTIFICATIONS -> R.string.onboarding_value_props_notifications
        }
        val title = StringResources.string(composer, titleRes)
        val titleModifier = androidx.compose.foundation.layout.a.h(
            boxScope.a(
                androidx.compose.foundation.layout.d.b(EmptyModifier.INSTANCE, 1.0f),
                Alignments.TEXT_ALIGN,
            ),
            24.0f,
        )
        val textAlign = TextAlignValue(3)
        val titleStyle = (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as TypographySet).titleStyle
        TextComposables.text(
            title, titleModifier, labelColor, 0L, null, 0L, null, textAlign, 0L, 0, false, 0, 0, null, titleStyle,
            composer, 384, 0, 130040,
        )
        // Closes the node group opened by startReusableNode above.
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = PairRestartBlock(12.toByte(), changed, valueProp, modifier)
    }
}

fun HurricaneIcon(composerApi: ComposerApi, changed: Int) {
    val composer = composerApi as RuntimeComposer
    composer.startRestartGroup(-1587385936)
    // ValuePropItem passes 6, and (6 and 3) == 2, so the body may be skipped on recomposition.
    if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
        val painter = ImageComposables.painter(R.drawable.ic_value_props_huracane, composer, 0)
        val widthModifier = androidx.compose.foundation.layout.d.b(EmptyModifier.INSTANCE, 0.8f)
        val alignedModifier = androidx.compose.foundation.layout.b.a.a(widthModifier, Alignments.CONTENT_ALIGN)
        var layerBlock = composer.rememberedValue()
        // Remembered once, because it captures nothing that can change.
        if (layerBlock === ComposerDefaults.EMPTY) {
            layerBlock = LayerBlock(20.toByte())
            composer.updateRememberedValue(layerBlock)
        }
        ImageComposables.image(
            painter, null, androidx.compose.ui.graphics.a.a(alignedModifier, layerBlock as (Any?) -> Unit),
            null, null, 0.0f, null, composer, 48, 120,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = IntRestartBlock(changed, 18.toByte())
    }
}

fun SelectorChip(
    iconRes: Int,
    labelRes: Int,
    backgroundColor: Long,
    shadowColor: Long,
    modifier: Modifier,
    composerApi: ComposerApi,
    changed: Int,
) {
    val composer = composerApi as RuntimeComposer
    composer.startRestartGroup(-573808140)
    // Only iconRes, labelRes and modifier are compared here. The bits for the two color arguments
    // come solely from the caller's changed value.
    val dirty = changed or (if (composer.changedInt(iconRes)) 4 else 2) or
        (if (composer.changedInt(labelRes)) 32 else 16) or
        (if (composer.changedInstance(modifier)) 16384 else 8192)
    // Worked example: HourlyForecastSelectors passes 3456, which leaves 1152 under the mask
    // 0x2493. With icon, label and modifier unchanged (2, 16 and 8192), the sum is 9362 and the
    // body may be skipped.
    if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
        val backgroundModifier = androidx.compose.foundation.a.b(
            modifier, backgroundColor, BorderStrokeParams.withRadius(11.0f),
        )
        // offsets pack x into the high and y into the low 32 bits
        val topShadow = InnerShadowSpec(
            25.0f,
            custom_chip_data.fromArgbInt(872415231),
            (0.0f.toRawBits().toLong() shl 32) or (8.0f.toRawBits().toLong() and 0xffffffffL),
        )
        val shape = shadowShape
        val topShadowModifier = backgroundModifier.then(SimpleInnerShadowElement(shape, topShadow))
        // The offsets are (0, 8) for the first shadow, (2, 2) for this one and (-2, -2) for the
        // glow.
        val edgeShadow = InnerShadowSpec(
            4.0f,
            custom_chip_data.fromArgbInt(861894285),
            (2.0f.toRawBits().toLong() shl 32) or (2.0f.toRawBits().toLong() and 0xffffffffL),
        )
        val edgeShadowModifier = topShadowModifier.then(SimpleInnerShadowElement(shape, edgeShadow))
        // The glow uses the caller's shadowColor. Masking with 0xffffffffL stops the sign-extended
        // bits of -2.0f's negative raw int from overwriting x in the high word.
        val glowShadow = InnerShadowSpec(
            7.0f,
            shadowColor,
            ((-2.0f).toRawBits().toLong() shl 32) or ((-2.0f).toRawBits().toLong() and 0xffffffffL),
        )
        val contentModifier = androidx.compose.foundation.layout.a.k(
            edgeShadowModifier.then(SimpleInnerShadowElement(shape, glowShadow)), 6.0f, 6.0f, 12.0f, 6.0f,
        )
        val rowPolicy = RowPolicies.rowPolicy(Arrangements.START, Alignments.ROW_ALIGN, composer, 48)
        val keyHash = composer.compoundKeyHash
        val compositeKey = (keyHash xor (keyHash ushr 32)).toInt()
        val locals = composer.currentCompositionLocalMap()
        val nodeModifier = ModifierMaterializer.materialize(composer, contentModifier)
        val factory = NodeSetters.CONSTRUCTOR
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        NodeUpdater.update(composer, rowPolicy, NodeSetters.SET_MEASURE_POLICY)
        NodeUpdater.update(composer, locals, NodeSetters.SET_LOCALS)
        val setKeyHash = NodeSetters.SET_KEY_HASH
        if (composer.inserting || composer.rememberedValue() != compositeKey) {
            CompositeKeyUpdater.updateKeyHash(compositeKey, composer, compositeKey, setKeyHash)
        }
        NodeUpdater.update(composer, nodeModifier, NodeSetters.SET_MODIFIER)
        // dirty and 0xe forwards the iconRes change bits to the painter lookup.
        val painter = ImageComposables.painter(iconRes, composer, dirty and 0xe)
        val iconModifier = androidx.compose.foundation.layout.d.h(
            androidx.compose.foundation.layout.a.l(EmptyModifier.INSTANCE, 0.0f, 0.0f, 4.0f, 0.0f, 11),
            24.0f,
        )
        val tint = labelColor
        // The icon and the label share the labelColor tint.
        IconComposables.icon(painter, iconModifier, tint, composer, 3504)
        TextComposables.text(
            StringResources.string(composer, labelRes), null, tint, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
            null, (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as TypographySet).labelStyle,
            composer, 384, 0, 131066,
        )
        // Closes the row's node group opened by startReusableNode.
        composer.endGroup(true)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ChipRestartBlock(iconRes, labelRes, backgroundColor, shadowColor, modifier, changed)
    }
}

fun HourlyForecastSelectors(size: Long, composerApi: ComposerApi, changed: Int) {
    val composer = composerApi as RuntimeComposer
    composer.startRestartGroup(-313621030)
    val dirty = changed or (if (composer.changedLong(size)) 32 else 16)
    if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
        val aqiBackground = custom_chip_data.fromArgbLong(4283940693L)
        val aqiShadow = custom_chip_data.fromArgbLong(4281834554L)
        val contentAlign = Alignments.CONTENT_ALIGN
        val boxScope = androidx.compose.foundation.layout.b.a
        val root = EmptyModifier.INSTANCE
        val aqiModifier = boxScope.a(root, contentAlign)
        // True when the size bits read 32. All three chip layer blocks capture the size, so each
        // is rebuilt then.
        val sizeChanged = (dirty and 0x70) == 32
        var aqiLayer = composer.rememberedValue()
        val empty = ComposerDefaults.EMPTY
        if (sizeChanged || aqiLayer === empty) {
            // The bytes 0, 1 and 2 tell the three chips' layer blocks apart.
            aqiLayer = SizedLayerBlock(size, 0.toByte())
            composer.updateRememberedValue(aqiLayer)
        }
        // 3456 supplies the bits for the two color arguments that SelectorChip does not compare
        // itself.
        SelectorChip(
            R.drawable.ic_aqi, R.string.hourly_forecast_selector_aqi, aqiBackground, aqiShadow,
            androidx.compose.ui.graphics.a.a(aqiModifier, aqiLayer as (Any?) -> Unit), composer, 3456,
        )
        val uviBackground = custom_chip_data.fromArgbLong(4294937137L)
        val uviShadow = custom_chip_data.fromArgbLong(4290471682L)
        val uviModifier = boxScope.a(root, contentAlign)
        var uviLayer = composer.rememberedValue()
        if (sizeChanged || uviLayer === empty) {
            uviLayer = SizedLayerBlock(size, 1.toByte())
            composer.updateRememberedValue(uviLayer)
        }
        SelectorChip(
            R.drawable.ic_uvi, R.string.hourly_forecast_selector_uvi, uviBackground, uviShadow,
            androidx.compose.ui.graphics.a.a(uviModifier, uviLayer as (Any?) -> Unit), composer, 3456,
        )
        val windBackground = custom_chip_data.fromArgbLong(4282421753L)
        val windShadow = custom_chip_data.fromArgbLong(4279986628L)
        val windModifier = boxScope.a(root, contentAlign)
        var windLayer = composer.rememberedValue()
        if (sizeChanged || windLayer === empty) {
            windLayer = SizedLayerBlock(size, 2.toByte())
            composer.updateRememberedValue(windLayer)
        }
        SelectorChip(
            R.drawable.ic_wind, R.string.hourly_forecast_selector_wind, windBackground, windShadow,
            androidx.compose.ui.graphics.a.a(windModifier, windLayer as (Any?) -> Unit), composer, 3456,
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = LongRestartBlock(size, changed, 0.toByte())
    }
}
