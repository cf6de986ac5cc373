/*
 * Implements one ComposableSlot whose variant byte picks one of several bodies behind a shared
 * three-argument invoke. Variants 0 and 1 measure a child and report a size shrunk by an inset
 * derived from 10.0f. Every other variant takes a scope, a ComposeContext and an Int, and either
 * emits UI content or skips. Most content variants first ask shouldExecute and call skipToGroupEnd
 * when it refuses; variants 3, 11 and 14 emit without that check. Variants 10, 11 and 12 build
 * layout nodes by hand in a fixed order: start a reusable node, create or reuse it, push its
 * measure policy, locals, key hash and modifier, emit children, then end it.
 */
package unnamed

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.RowScope
import com.cysalix.weather.rainbow.ai.R

/**
 * The variant byte is fixed at construction, so an instance always takes the same branch; any
 * value outside 0 to 14, negative bytes included, falls through to the last branch.
 */
class ContentLambda(
    private val variant: Byte,
) : ComposableSlot {
    /**
     * The arguments arrive untyped and each branch casts them to the types it expects, so a caller
     * that passes the wrong kinds of object for the chosen variant gets a ClassCastException at
     * the first cast. Variants 0 and 1 return whatever LayoutFactory.layout returns; all other
     * branches return Unit.
     */
    override fun invoke(
        first: Any,
        second: Any,
        third: Any,
    ): Any =
        when (variant.toInt()) {
            // Variant 0 applies the inset on the horizontal axis and leaves the height as
            // measured.
            0 -> {
                val layout = first as MeasuringScope
                val measurable = second as MeasurableChild
                val constraints = third as LayoutConstraints
                // The same pixel inset is used on each side, so the total reduction is twice this
                // value.
                val horizontal = layout.toPixels(10.0f)
                // Measure without the horizontal inset, then lay out narrower by the same amount
                val placeable = measurable.measure(ConstraintsFactory.offset(horizontal * 2, constraints.value, 0))
                val height = placeable.height
                // With an inset of 30, the measure call receives 60 as its first offset argument,
                // and a placeable 300 wide is reported as 240 wide at its measured height.
                // PlaceableLayoutBlock receives the 30 so that placement uses the same inset, and
                // receives 1 as its third argument, where variant 1 passes 0.
                LayoutFactory.layout(
                    layout,
                    placeable.width - horizontal * 2,
                    height,
                    PlaceableLayoutBlock(
                        placeable,
                        horizontal,
                        1.toByte(),
                    ),
                )
            }
            // Variant 1 mirrors variant 0 on the vertical axis: the doubled inset goes into the
            // third offset argument instead of the first, and the width is kept as measured.
            1 -> {
                val layout = first as MeasuringScope
                val measurable = second as MeasurableChild
                val constraints = third as LayoutConstraints
                val vertical = layout.toPixels(10.0f)
                // Measure without the vertical inset, then lay out shorter by the same amount
                val placeable = measurable.measure(ConstraintsFactory.offset(0, constraints.value, vertical * 2))
                // With an inset of 30 and a measured height of 200, the reported height is 140.
                val height = placeable.height - vertical * 2
                LayoutFactory.layout(
                    layout,
                    placeable.width,
                    height,
                    PlaceableLayoutBlock(
                        placeable,
                        vertical,
                        0.toByte(),
                    ),
                )
            }
            // Variant 2 renders the enable-insights button label in the onAccent color with the
            // button text style.
            2 -> {
                first as RowScope
                val composer = second as ComposeContext
                val changed = third as Int
                // Only the bits 0x01 and 0x10 of the change flags are tested. For example, changed
                // = 16 masks to 16, so shouldRender is false; changed = 17 masks to 17 and changed
                // = 0 masks to 0, so shouldRender is true in both of those cases.
                val shouldRender = (changed and 0x11) != 16
                // The lowest bit of the flags is passed on separately to shouldExecute alongside
                // shouldRender.
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                // When shouldExecute refuses, nothing is emitted and skipToGroupEnd moves the
                // composer past this group. Without that call, the composer would not step over
                // the content this group emitted before.
                if (composerImpl.shouldExecute(force, shouldRender)) {
                    ButtonText.render(
                        StringResources.getString(composerImpl, R.string.assist_intents_enable_insights_button),
                        null,
                        (composerImpl.consume(AppColorsLocal.localColors) as AppColors).onAccent(),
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
                        (composerImpl.consume(AppTypographyLocal.localTypography) as AppTypography).button,
                        composerImpl,
                        0,
                        0,
                        65530,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            // Variant 3 draws the ic_check_on drawable with no skip check. It casts the Int
            // argument but never reads it, so the image is emitted on every call.
            3 -> {
                first as LoaderScope
                val composer = second as ComposeContext
                third as Int
                ContentSlots.drawImage(
                    ContentSlots.loadPainter(R.drawable.ic_check_on, composer, 0),
                    null,
                    null,
                    null,
                    null,
                    0.0f,
                    null,
                    composer,
                    48,
                    124,
                )
                Unit
            }
            // Variant 4 draws a small card with a circular clip over the overlay color and fills
            // it with ContentBuilder.loaderContent.
            4 -> {
                first as IndicatorScope
                val composer = second as ComposeContext
                val changed = third as Int
                val shouldRender = (changed and 0x11) != 16
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                if (composerImpl.shouldExecute(force, shouldRender)) {
                    ProgressDefaults.defaultCap
                    // The modifier chain starts from Modifier2.INSTANCE with 20.0f, clips to
                    // RoundShapes.circle and then applies ColorConstants.overlay with
                    // rectangleShape. The card itself is given 4.0f and the shared loader content
                    // as its body.
                    SurfaceCard.render(
                        androidx.compose.foundation.a.b(
                            ShapeModifiers.clip(
                                androidx.compose.foundation.layout.d.h(Modifier2.INSTANCE, 20.0f),
                                RoundShapes.circle,
                            ),
                            ColorConstants.overlay,
                            ShapeModifiers.rectangleShape,
                        ),
                        null,
                        0L,
                        0L,
                        0.0f,
                        4.0f,
                        ContentBuilder.loaderContent,
                        composerImpl,
                        12779520,
                        94,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            // Variant 5 shows a location icon followed by the use-my-location label, with both
            // parts tinted onAccent.
            5 -> {
                first as RowScope
                val composer = second as ComposeContext
                val changed = third as Int
                val shouldRender = (changed and 0x11) != 16
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                if (composerImpl.shouldExecute(force, shouldRender)) {
                    val painter = ContentSlots.loadPainter(R.drawable.ic_location_use_my, composerImpl, 0)
                    // The colors local is looked up once and consumed twice, so the icon and the
                    // label always resolve the same AppColors instance in a single pass.
                    val colorsLocal = AppColorsLocal.localColors
                    IconImage2.render(painter, null, (composerImpl.consume(colorsLocal) as AppColors).onAccent(), composerImpl, 48, 4)
                    // The label's modifier starts from Modifier2.INSTANCE with 3.0f as its first
                    // value and 14 as its last argument, which places it relative to the preceding
                    // icon.
                    ButtonText.render(
                        StringResources.getString(composerImpl, R.string.use_my_location),
                        androidx.compose.foundation.layout.a.l(Modifier2.INSTANCE, 3.0f, 0.0f, 0.0f, 0.0f, 14),
                        (composerImpl.consume(colorsLocal) as AppColors).onAccent(),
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
                        (composerImpl.consume(AppTypographyLocal.localTypography) as AppTypography).button,
                        composerImpl,
                        48,
                        0,
                        65528,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            // Variants 6 through 9 differ only in the scope type they cast to. Each runs the skip
            // check and emits nothing either way, so they act as empty slot content that still
            // keeps the composer's group bookkeeping consistent.
            6 -> {
                first as HeaderScope
                val composer = second as ComposeContext
                val changed = third as Int
                val shouldRender = (changed and 0x11) != 16
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                if (!composerImpl.shouldExecute(force, shouldRender)) {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                first as FooterScope
                val composer = second as ComposeContext
                val changed = third as Int
                val shouldRender = (changed and 0x11) != 16
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                if (!composerImpl.shouldExecute(force, shouldRender)) {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                first as ItemScope
                val composer = second as ComposeContext
                val changed = third as Int
                val shouldRender = (changed and 0x11) != 16
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                if (!composerImpl.shouldExecute(force, shouldRender)) {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                first as ActionScope
                val composer = second as ComposeContext
                val changed = third as Int
                val shouldRender = (changed and 0x11) != 16
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                if (!composerImpl.shouldExecute(force, shouldRender)) {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            // Variant 10 emits a box node that holds the continue label at its center and a
            // right-arrow icon at its end edge.
            10 -> {
                first as RowScope
                val composer = second as ComposeContext
                val changed = third as Int
                val shouldRender = (changed and 0x11) != 16
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                if (composerImpl.shouldExecute(force, shouldRender)) {
                    val modifier = androidx.compose.foundation.layout.d.b(Modifier2.INSTANCE, 1.0f)
                    val measurePolicy = BoxUtils.boxMeasurePolicy(
                        ColorsAlignments.topStart,
                        false,
                    )
                    // Fold the 64-bit compound key into an int
                    val keyHashLong = composerImpl.compoundKeyHash
                    // For example, a hash of 0x0000000100000002 shifted right by 32 gives 1; the
                    // xor gives 0x0000000100000003, and truncating that to an int gives 3.
                    val keyHash = (keyHashLong xor (keyHashLong ushr 32)).toInt()
                    // The local map and the materialized modifier are captured before the node
                    // starts, because they describe the node that is about to be created or
                    // reused.
                    val localMap = composerImpl.currentLocalMap()
                    val materializedModifier = CoroutineResult.materializeModifier(composerImpl, modifier)
                    val nodeFactory = UiNodeSetters.nodeFactory
                    // The order here matters. The node has to exist, either freshly created or
                    // reused, before the update calls below push properties onto it, and it stays
                    // open until end(true) closes it after the children.
                    composerImpl.startReusableNode()
                    // While inserting, a new node is built from the shared factory. On
                    // recomposition the existing node is reused instead, so its state is kept
                    // rather than rebuilt.
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // The measure policy and the locals are written through the setter lambdas;
                    // CoroutineRunner.update receives the new value together with the setter to
                    // apply to the current node.
                    CoroutineRunner.update(composerImpl, measurePolicy, UiNodeSetters.setMeasurePolicy)
                    CoroutineRunner.update(composerImpl, localMap, UiNodeSetters.setLocalMap)
                    val setKeyHash = UiNodeSetters.setCompositeKeyHash
                    // The key hash is written on first insertion, or when it differs from the
                    // remembered value, so an unchanged hash does not rewrite the node.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        AnalyticsTracker.updateKeyHash(
                            keyHash,
                            composerImpl,
                            keyHash,
                            setKeyHash,
                        )
                    }
                    // The modifier is applied last, after the policy, the locals and the key hash
                    // are in place.
                    CoroutineRunner.update(composerImpl, materializedModifier, UiNodeSetters.setModifier)
                    val label = StringResources.getString(composerImpl, R.string.button_continue)
                    val labelAlignment = ColorsAlignments.center
                    // The box scope supplies per-child alignment, so the label and the arrow are
                    // placed independently inside the same box.
                    val boxScope = androidx.compose.foundation.layout.b.a
                    val labelModifier = boxScope.a(Modifier2.INSTANCE, labelAlignment)
                    val colorsLocal = AppColorsLocal.localColors
                    ButtonText.render(
                        label,
                        labelModifier,
                        (composerImpl.consume(colorsLocal) as AppColors).onAccent(),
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
                        (composerImpl.consume(AppTypographyLocal.localTypography) as AppTypography).buttonLarge,
                        composerImpl,
                        0,
                        0,
                        65528,
                    )
                    IconImage2.render(
                        ContentSlots.loadPainter(R.drawable.ic_white_arrow_right, composerImpl, 0),
                        boxScope.a(Modifier2.INSTANCE, ColorsAlignments.centerEnd),
                        (composerImpl.consume(colorsLocal) as AppColors).onAccent(),
                        composerImpl,
                        48,
                        0,
                    )
                    // This closes the node opened by startReusableNode; every start in this branch
                    // is matched by exactly one end.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            // Variant 11 always emits a centered box that holds a Lottie loader, with no skip
            // check, and it ignores the Int argument.
            11 -> {
                first as LoaderScope
                val composer = second as ComposeContext
                third as Int
                // The box's background combines ColorConstants.overlay with rectangleShape, and
                // the box is centered through its measure policy.
                val modifier = androidx.compose.foundation.a.b(
                    androidx.compose.foundation.layout.d.c,
                    ColorConstants.overlay,
                    ShapeModifiers.rectangleShape,
                )
                val measurePolicy = BoxUtils.boxMeasurePolicy(
                    ColorsAlignments.center,
                    false,
                )
                // This branch uses composer for the update calls and composerImpl for node
                // control; both refer to the same object, because composerImpl is composer after
                // the cast.
                val composerImpl = composer as ComposeContextImpl
                val keyHashLong = composerImpl.compoundKeyHash
                val keyHash = (keyHashLong xor (keyHashLong ushr 32)).toInt()
                val localMap = composerImpl.currentLocalMap()
                val materializedModifier = CoroutineResult.materializeModifier(composer, modifier)
                val nodeFactory = UiNodeSetters.nodeFactory
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.useNode()
                }
                CoroutineRunner.update(composer, measurePolicy, UiNodeSetters.setMeasurePolicy)
                CoroutineRunner.update(composer, localMap, UiNodeSetters.setLocalMap)
                val setKeyHash = UiNodeSetters.setCompositeKeyHash
                if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                    AnalyticsTracker.updateKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                }
                CoroutineRunner.update(composer, materializedModifier, UiNodeSetters.setModifier)
                // The animation is built from a composition remembered for R.raw.loader. Its value
                // is cast to AnimationComposition and drawn with a modifier built from 128.0f.
                CoroutineLauncher.animate(
                    (CompositionUtils.rememberComposition(LottieRawResource(R.raw.loader), composer).value as AnimationComposition),
                    androidx.compose.foundation.layout.d.h(Modifier2.INSTANCE, 128.0f),
                    composer,
                    1572912,
                    4194236,
                )
                // This closes the box node started above; the animation is emitted inside it as
                // its only child.
                composerImpl.end(true)
                Unit
            }
            // Variant 12 builds a notification-style preview: a column holding a header row (app
            // icon, app name, a time string and an up arrow) followed by a rain body text.
            12 -> {
                first as ColumnScope
                val composer = second as ComposeContext
                val changed = third as Int
                val shouldRender = (changed and 0x11) != 16
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                if (composerImpl.shouldExecute(force, shouldRender)) {
                    val base = Modifier2.INSTANCE
                    // The column's modifier is built from Modifier2.INSTANCE with 1.0f, then given
                    // 16.0f and 12.0f.
                    val modifier = androidx.compose.foundation.layout.a.i(
                        androidx.compose.foundation.layout.d.b(base, 1.0f),
                        16.0f,
                        12.0f,
                    )
                    // The column places its children from the top, each aligned to the start.
                    val columnPolicy = BoxPainterFactory.columnMeasurePolicy(
                        LayoutAlignments.top,
                        ColorsAlignments.start,
                        composerImpl,
                        0,
                    )
                    val columnKeyHashLong = composerImpl.compoundKeyHash
                    val columnKeyHash = (columnKeyHashLong xor (columnKeyHashLong ushr 32)).toInt()
                    val columnLocalMap = composerImpl.currentLocalMap()
                    val columnModifier = CoroutineResult.materializeModifier(composerImpl, modifier)
                    val nodeFactory = UiNodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    // The setter lambdas are read into locals once here and reused for the nested
                    // row below, so both nodes are updated through the same setters.
                    val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                    CoroutineRunner.update(composerImpl, columnPolicy, setMeasurePolicy)
                    val setLocalMap = UiNodeSetters.setLocalMap
                    CoroutineRunner.update(composerImpl, columnLocalMap, setLocalMap)
                    val setKeyHash = UiNodeSetters.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != columnKeyHash) {
                        AnalyticsTracker.updateKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = UiNodeSetters.setModifier
                    CoroutineRunner.update(composerImpl, columnModifier, setModifier)
                    // The row lays out its children from the start and centers them vertically.
                    val rowPolicy = RememberedValues.rowMeasurePolicy(
                        LayoutAlignments.start,
                        ColorsAlignments.centerVertically,
                        composerImpl,
                        48,
                    )
                    // The row's key hash is read again after the column node has opened, so the
                    // row receives its own hash rather than the column's.
                    val rowKeyHashLong = composerImpl.compoundKeyHash
                    val rowKeyHash = (rowKeyHashLong xor (rowKeyHashLong ushr 32)).toInt()
                    val rowLocalMap = composerImpl.currentLocalMap()
                    val rowModifier = CoroutineResult.materializeModifier(composerImpl, base)
                    // The second startReusableNode opens the row inside the still-open column; the
                    // two end(true) calls further down close them innermost first.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    CoroutineRunner.update(composerImpl, rowPolicy, setMeasurePolicy)
                    CoroutineRunner.update(composerImpl, rowLocalMap, setLocalMap)
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                        AnalyticsTracker.updateKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    CoroutineRunner.update(composerImpl, rowModifier, setModifier)
                    // The app icon is drawn with a modifier built from 16.0f.
                    ContentSlots.drawImage(
                        ContentSlots.loadPainter(R.drawable.ic_notif_app, composerImpl, 0),
                        null,
                        androidx.compose.foundation.layout.d.h(base, 16.0f),
                        null,
                        null,
                        0.0f,
                        null,
                        composerImpl,
                        432,
                        120,
                    )
                    // The app name uses primaryText with the caption style; its modifier has 8.0f
                    // as its first value and 14 as its last argument.
                    val appName = StringResources.getString(composerImpl, R.string.app_name)
                    val appNameModifier = androidx.compose.foundation.layout.a.l(base, 8.0f, 0.0f, 0.0f, 0.0f, 14)
                    val colorsLocal = AppColorsLocal.localColors
                    val appNameColor = (composerImpl.consume(colorsLocal) as AppColors).primaryText()
                    val typographyLocal = AppTypographyLocal.localTypography
                    TextStyled.render(
                        appName,
                        appNameModifier,
                        appNameColor,
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composerImpl.consume(typographyLocal) as AppTypography).caption,
                        composerImpl,
                        48,
                        0,
                        131064,
                    )
                    // LayoutWeightElement(1.0f, true) gives this text the row's remaining width,
                    // which pushes the arrow icon to the end of the row.
                    TextStyled.render(
                        StringResources.getString(composerImpl, R.string.feed_temperature_cell_chart_now_time),
                        androidx.compose.foundation.layout.a.l(base, 8.0f, 0.0f, 0.0f, 0.0f, 14)
                            .then(
                                LayoutWeightElement(
                                    1.0f,
                                    true,
                                ),
                            ),
                        (composerImpl.consume(colorsLocal) as AppColors).secondaryText(),
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composerImpl.consume(typographyLocal) as AppTypography).caption,
                        composerImpl,
                        0,
                        0,
                        131064,
                    )
                    // The arrow shares secondaryText with the time string, so the two read as one
                    // group.
                    val arrowPainter = ContentSlots.loadPainter(R.drawable.ic_arrow_up_16, composerImpl, 0)
                    val arrowColor = (composerImpl.consume(colorsLocal) as AppColors).secondaryText()
                    IconTint.render(arrowPainter, androidx.compose.foundation.layout.d.h(base, 16.0f), arrowColor, composerImpl, 432)
                    // This end closes the row; the body text that follows is a child of the
                    // column.
                    composerImpl.end(true)
                    // The body text uses bodyText color and passes TextUnits.sp(20) as one of its
                    // text metrics. Its style is the caption style copied with a 13 sp size, so
                    // the other caption settings carry over unchanged.
                    TextStyled.render(
                        StringResources.getString(composerImpl, R.string.onboarding_notification_rain_body),
                        androidx.compose.foundation.layout.a.l(base, 0.0f, 12.0f, 0.0f, 0.0f, 13),
                        (composerImpl.consume(colorsLocal) as AppColors).bodyText(),
                        0L,
                        null,
                        0L,
                        null,
                        null,
                        TextUnits.sp(20),
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyleMerger.copy(
                            (composerImpl.consume(typographyLocal) as AppTypography).caption,
                            0L,
                            TextUnits.sp(13),
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            16777213,
                        ),
                        composerImpl,
                        48,
                        48,
                        129016,
                    )
                    // This end closes the column opened at the start of the branch.
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            // Variant 13 renders the contact-us label as a link: it uses the accent color rather
            // than onAccent, together with the link text style.
            13 -> {
                first as RowScope
                val composer = second as ComposeContext
                val changed = third as Int
                val shouldRender = (changed and 0x11) != 16
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                if (composerImpl.shouldExecute(force, shouldRender)) {
                    ButtonText.render(
                        StringResources.getString(composerImpl, R.string.rate_app_contact_us),
                        null,
                        (composerImpl.consume(AppColorsLocal.localColors) as AppColors).accent(),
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
                        (composerImpl.consume(AppTypographyLocal.localTypography) as AppTypography).link,
                        composerImpl,
                        0,
                        0,
                        65530,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
            // Variant 14 has no skip check. It passes its first argument to DialogCard as the item
            // to show, with surface as the container color and bodyText as the content color.
            14 -> {
                val alertDialog = first as AlertScheduler
                val composer = second as ComposeContext
                val index = third as Int
                val colorsLocal = AppColorsLocal.localColors
                val composerImpl = composer as ComposeContextImpl
                val contentColor = (composerImpl.consume(colorsLocal) as AppColors).bodyText()
                val containerColor = (composerImpl.consume(colorsLocal) as AppColors).surface()
                // The flags keep bits 0x0E of the incoming Int and always add 0x30. For example,
                // 22 masks to 6, and 6 or 0x30 gives 54.
                DialogCard.render(
                    alertDialog,
                    Modifier2.INSTANCE,
                    null,
                    containerColor,
                    contentColor,
                    0L,
                    0.0f,
                    composer,
                    index and 0xe or 0x30,
                    204,
                )
                Unit
            }
            else -> {
                // The fallback renders the widget-preview label in onAccent with the large button
                // style. Because it is the else branch, it runs for variant 15 and for every byte
                // value that no branch above matches.
                first as RowScope
                val composer = second as ComposeContext
                val changed = third as Int
                val shouldRender = (changed and 0x11) != 16
                val force = changed and 1
                val composerImpl = composer as ComposeContextImpl
                if (composerImpl.shouldExecute(force, shouldRender)) {
                    ButtonText.render(
                        StringResources.getString(composerImpl, R.string.widget_preview_button),
                        null,
                        (composerImpl.consume(AppColorsLocal.localColors) as AppColors).onAccent(),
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
                        (composerImpl.consume(AppTypographyLocal.localTypography) as AppTypography).buttonLarge,
                        composerImpl,
                        0,
                        0,
                        65530,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
                Unit
            }
        }
}
