/*
 * Builds settings UI for a composer: a selectable color-scheme row and a precipitation-tiles card.
 * Also computes list scrollbar metrics, builds vector painters and walks modifier node trees. The
 * composable functions share one pattern: open a restart group, fold parameter change flags into a
 * dirty mask, skip or emit nodes, then register a restart lambda. requestReviewFlow produces the
 * ticket that launchReviewFlow consumes, and both suspend through awaitTask.
 * loadHermeticFileOverrides hands line parsing to parseHermeticOverrides, and callObjectFunction
 * dispatches script object calls.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Path
import android.net.Uri
import android.os.Handler
import android.os.StrictMode
import android.util.Log
import android.view.View
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewException
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.data.dataStore.model.ForecastDataStore
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.util.Locale
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Emits one selectable row: an icon from drawable id, the string str as a label, and a radio
 * circle. The background and label colors are animated between the palette's selected and
 * unselected colors. Tapping the row calls onSelect. Callers pass changed as the incoming change
 * flags, and the function registers itself so the composer can rerun it with the same arguments.
 */
@Suppress("UNCHECKED_CAST")
fun ColorSchemeItem(
    id: Int,
    str: Int,
    selected: Boolean,
    onSelect: () -> Unit,
    composer: UiComposer,
    changed: Int
) {
    // Requires the composer to be UiComposerImpl; any other implementation fails this cast.
    val impl = composer as UiComposerImpl
    impl.startRestartGroup(361418088)
    // Each parameter gets a two-bit slot. The higher value (4, 32, 256, 2048) marks it changed and
    // the lower (2, 16, 128, 1024) marks it unchanged. With all four unchanged the slots sum to 2
    // + 16 + 128 + 1024 = 1170.
    val dirty = changed or (if (impl.changedInt(id)) 4 else 2) or (if (impl.changedInt(str)) 32 else 16) or
        (if (impl.changedBoolean(selected)) 256 else 128) or (if (impl.changedInstance(onSelect)) 2048 else 1024)
    // The body runs unless the masked value equals 1170, which needs every parameter to report
    // unchanged and bit 0 to be clear. When shouldExecute returns false, the stored group is
    // skipped as a whole.
    if (impl.shouldExecute(dirty and 1, (dirty and 0x493) != 1170)) {
        val colorsLocal = AppThemeLocals.colors
        val backgroundColors = impl.consume(colorsLocal) as AppColors
        val background = ColorAnimation.animate(
            if (selected) backgroundColors.primaryColor() else backgroundColors.secondaryColor(),
            impl
        )
        val textColors = impl.consume(colorsLocal) as AppColors
        val textColor = ColorAnimation.animate(
            if (selected) textColors.lightIconsColor() else textColors.primaryText(),
            impl
        )
        val base = BaseModifier.INSTANCE
        val modifier: Modifier = androidx.compose.foundation.a.b(
            androidx.compose.foundation.layout.d.b(
                androidx.compose.foundation.layout.d.c(
                    androidx.compose.foundation.d.c(base, false, onSelect, 15),
                    44.0f
                ),
                1.0f
            ),
            (background.value as ColorValue).packed,
            ShapeCatalog.itemShape
        )
        // Row node with vertically centred children
        val rowPolicy = RowPolicies.create(Arrangements.start, Alignments.centerVertically, impl, 48)
        val keyHashLong = impl.compoundKeyHash
        // Folds the 64-bit compound key into an Int by xoring its high and low halves; for example
        // 0x0000000100000002 becomes 1 xor 2 = 3.
        val keyHash = (keyHashLong xor (keyHashLong ushr 32)).toInt()
        val localMap = impl.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(impl, modifier)
        val factory = NodeSetters.factory
        // These steps run in a fixed order: start the node, create it on first insertion or reuse
        // the existing one, then push the measure policy, locals, key hash and modifier through
        // the setters before any child is emitted.
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        NodeUpdater.update(impl, rowPolicy, NodeSetters.setMeasurePolicy)
        NodeUpdater.update(impl, localMap, NodeSetters.setLocalMap)
        val setKeyHash = NodeSetters.setKeyHash
        // The key hash is written only on insertion or when the remembered value differs, so an
        // unchanged key costs no setter call.
        if (impl.inserting || impl.rememberedValue() != keyHash) {
            KeyHashUpdater.apply(keyHash, impl, keyHash, setKeyHash)
        }
        NodeUpdater.update(impl, materialized, NodeSetters.setModifier)
        // dirty and 0xe forwards only the id parameter's change slot to the painter lookup.
        val painter = ImageResources.painter(id, impl, dirty and 0xe)
        val iconModifier = androidx.compose.foundation.layout.d.k(
            androidx.compose.foundation.layout.d.c(
                androidx.compose.foundation.layout.a.l(base, 16.0f, 0.0f, 0.0f, 0.0f, 14),
                30.0f
            ),
            30.0f
        )
        ImageResources.image(painter, null, iconModifier, null, null, 0.0f, null, impl, 432, 120)
        val titleModifier = androidx.compose.foundation.layout.a.l(base, 12.0f, 0.0f, 0.0f, 0.0f, 14)
            .then(LayoutWeightElement(1.0f, true))
        TextComponent.text(
            StringResources.get(impl, str), titleModifier, (textColor.value as ColorValue).packed,
            0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            (impl.consume(TypographyLocals.typography) as AppTypography).paragraph1, impl, 0, 0, 65528
        )
        val radioColors = impl.consume(colorsLocal) as AppColors
        val radioColor: Long = if (selected) {
            (radioColors.radioSelected.value as ColorValue).packed
        } else {
            radioColors.radioUnselected()
        }
        val radioModifier = androidx.compose.foundation.layout.d.k(
            androidx.compose.foundation.layout.d.c(
                androidx.compose.foundation.layout.a.l(base, 0.0f, 0.0f, 20.0f, 0.0f, 11),
                20.0f
            ),
            20.0f
        )
        // The draw block is rebuilt when the resolved radio color changed or when selected reports
        // changed; (dirty and 0x380) equals 256 only in that case. Otherwise the remembered
        // instance is reused, so the canvas receives the same lambda.
        val invalid = impl.changedLong(radioColor) or ((dirty and 0x380) == 256)
        var drawBlock = impl.rememberedValue()
        if (invalid || drawBlock === ComposerEmpty.EMPTY) {
            drawBlock = RadioIndicatorDraw(radioColor, selected)
            impl.updateRememberedValue(drawBlock)
        }
        // Radio indicator drawn on a canvas
        CanvasComponent.canvas(radioModifier, drawBlock as Function1<Any?, Unit>, impl, 6)
        // Closes the row node group opened by startReusableNode.
        impl.endGroup(true)
    } else {
        impl.skipToGroupEnd()
    }
    // When endRestartGroup returns a scope, it is given a lambda that calls this function again
    // with the original arguments and changed flags.
    val scope = impl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = ColorSchemeItemRestart(id, str, selected, onSelect, changed)
    }
}

/**
 * Emits the precipitation tiles settings card: a title and description, one ColorSchemeItem per
 * scheme, a divider, and a row pairing the show-legend label with a toggle bound to
 * settings.showLegend. Scheme choices leave through onSchemeChange and legend changes through
 * onLegendChange.
 */
@Suppress("UNCHECKED_CAST")
fun PrecipitationTilesSettings(
    settings: PrecipitationTilesState,
    onSchemeChange: (String) -> Unit,
    onLegendChange: (Boolean) -> Unit,
    composer: UiComposer,
    changed: Int
) {
    // The scheme is read before the group starts; any value other than "rainbow" or "noaa" leaves
    // both scheme rows unselected.
    val scheme = settings.colorScheme
    val impl = composer as UiComposerImpl
    impl.startRestartGroup(-1929692271)
    val dirty = changed or (if (impl.changedObject(settings)) 4 else 2) or
        (if (impl.changedInstance(onSchemeChange)) 32 else 16) or
        (if (impl.changedInstance(onLegendChange)) 256 else 128)
    // Same skip test as in ColorSchemeItem: 146 = 2 + 16 + 128, the three unchanged markers. The
    // card is rebuilt only when some parameter may have changed or bit 0 is set.
    if (impl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
        val base = BaseModifier.INSTANCE
        val paddedModifier = androidx.compose.foundation.layout.a.l(base, 0.0f, 8.0f, 0.0f, 16.0f, 5)
        val colorsLocal = AppThemeLocals.colors
        val cardModifier: Modifier = androidx.compose.foundation.a.b(
            paddedModifier,
            (impl.consume(colorsLocal) as AppColors).secondaryBackground(),
            RoundedShapes.of(14.0f)
        )
        // Column node
        val columnPolicy = ColumnPolicies.create(Arrangements.top, Alignments.start, impl, 0)
        val keyHashLong = impl.compoundKeyHash
        val keyHash = (keyHashLong xor (keyHashLong ushr 32)).toInt()
        val localMap = impl.currentLocalMap()
        val materialized = ModifierMaterializer.materialize(impl, cardModifier)
        val factory = NodeSetters.factory
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        // The setter references are kept in locals so the legend row further down can reuse them
        // together with the same node factory.
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        NodeUpdater.update(impl, columnPolicy, setMeasurePolicy)
        val setLocalMap = NodeSetters.setLocalMap
        NodeUpdater.update(impl, localMap, setLocalMap)
        val setKeyHash = NodeSetters.setKeyHash
        if (impl.inserting || impl.rememberedValue() != keyHash) {
            KeyHashUpdater.apply(keyHash, impl, keyHash, setKeyHash)
        }
        val setModifier = NodeSetters.setModifier
        NodeUpdater.update(impl, materialized, setModifier)
        val titleModifier = androidx.compose.foundation.layout.d.b(
            androidx.compose.foundation.layout.a.l(base, 16.0f, 16.0f, 16.0f, 0.0f, 8),
            1.0f
        )
        val title = StringResources.get(impl, R.string.settings_precipitation_tiles_color_schemes)
        val titleColor = (impl.consume(colorsLocal) as AppColors).primaryText()
        val typographyLocal = TypographyLocals.typography
        TextComponent.text(
            title, titleModifier, titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            (impl.consume(typographyLocal) as AppTypography).paragraph1, impl, 0, 0, 65528
        )
        val descriptionModifier = androidx.compose.foundation.layout.d.b(
            androidx.compose.foundation.layout.a.k(base, 16.0f, 3.0f, 16.0f, 8.0f),
            1.0f
        )
        TextComponent.text(
            StringResources.get(impl, R.string.precip_colors_descr), descriptionModifier,
            (impl.consume(colorsLocal) as AppColors).secondaryTextLight(), 0L, null, null, 0L, null, 0L,
            0, false, 0, 0, null, (impl.consume(typographyLocal) as AppTypography).paragraph2, impl, 0, 0, 65528
        )
        // Color schemes
        val rainbowSelected = scheme == "rainbow"
        // Bits 0x70 hold onSchemeChange's slot, and 32 is its changed marker. Both scheme
        // callbacks are recreated only then; otherwise the remembered wrappers keep their identity
        // across recompositions.
        val schemeChangeFlags = dirty and 0x70
        val rainbowInvalid = schemeChangeFlags == 32
        var onRainbow = impl.rememberedValue()
        val empty = ComposerEmpty.EMPTY
        if (rainbowInvalid || onRainbow === empty) {
            // The wrapper captures onSchemeChange so the child row receives a no-argument
            // callback; the two scheme wrappers differ only in their tag byte.
            onRainbow = CallbackLambda(onSchemeChange, 16.toByte())
            impl.updateRememberedValue(onRainbow)
        }
        // Passing 0 as changed gives the child no change hints, so it compares each of its
        // arguments itself.
        ColorSchemeItem(
            R.drawable.ic_rain_range_rainbow_square,
            R.string.app_name,
            rainbowSelected,
            onRainbow as () -> Unit,
            impl,
            0
        )
        // rememberedValue reads slots in call order, so the rainbow, noaa and legend callbacks
        // must stay in this sequence; reordering them would pair slots with the wrong stored
        // values.
        val noaaSelected = scheme == "noaa"
        val noaaInvalid = schemeChangeFlags == 32
        var onNoaa = impl.rememberedValue()
        if (noaaInvalid || onNoaa === empty) {
            onNoaa = CallbackLambda(onSchemeChange, 17.toByte())
            impl.updateRememberedValue(onNoaa)
        }
        ColorSchemeItem(
            R.drawable.ic_rain_range_noaa_square,
            R.string.settings_precipitation_tiles_noaa_color_scheme,
            noaaSelected,
            onNoaa as () -> Unit,
            impl,
            0
        )
        // Show legend switch
        SettingsControls.divider(null, impl, 0, 1)
        // The legend row reuses the column's node factory and setters; its own modifier is just
        // base.
        val rowPolicy = RowPolicies.create(Arrangements.start, Alignments.top, impl, 0)
        val rowKeyHashLong = impl.compoundKeyHash
        val rowKeyHash = (rowKeyHashLong xor (rowKeyHashLong ushr 32)).toInt()
        val rowLocalMap = impl.currentLocalMap()
        val rowModifier = ModifierMaterializer.materialize(impl, base)
        impl.startReusableNode()
        if (impl.inserting) {
            impl.createNode(factory)
        } else {
            impl.useNode()
        }
        NodeUpdater.update(impl, rowPolicy, setMeasurePolicy)
        NodeUpdater.update(impl, rowLocalMap, setLocalMap)
        if (impl.inserting || impl.rememberedValue() != rowKeyHash) {
            KeyHashUpdater.apply(rowKeyHash, impl, rowKeyHash, setKeyHash)
        }
        NodeUpdater.update(impl, rowModifier, setModifier)
        val legendModifier = androidx.compose.foundation.layout.a.l(base, 16.0f, 14.0f, 0.0f, 14.0f, 4)
            .then(LayoutWeightElement(1.0f, true))
        TextComponent.text(
            StringResources.get(impl, R.string.show_legend), legendModifier,
            (impl.consume(colorsLocal) as AppColors).primaryText(), 0L, null, null, 0L, null, 0L, 0,
            false, 0, 0, null, (impl.consume(typographyLocal) as AppTypography).paragraph1, impl, 0, 0, 65528
        )
        val toggleModifier = androidx.compose.foundation.layout.a.l(base, 0.0f, 0.0f, 16.0f, 0.0f, 11)
        val showLegend = settings.showLegend
        // 0x380 covers onLegendChange's slot and 256 is its changed marker, so the toggle callback
        // is recreated only when that function instance changed.
        val legendInvalid = (dirty and 0x380) == 256
        var onLegend = impl.rememberedValue()
        if (legendInvalid || onLegend === empty) {
            onLegend = ValueCallbackLambda(onLegendChange, 7.toByte())
            impl.updateRememberedValue(onLegend)
        }
        SettingsControls.toggle(toggleModifier, showLegend, onLegend as Function1<Any?, Unit>, impl, 6)
        // The first endGroup closes the legend row and the second closes the card column; dropping
        // either leaves the composer's groups unbalanced.
        impl.endGroup(true)
        impl.endGroup(true)
    } else {
        impl.skipToGroupEnd()
    }
    val scope = impl.endRestartGroup()
    if (scope != null) {
        // The restart lambda captures all three arguments and changed, so a rerun rebuilds the
        // card from the same settings.
        scope.updateBlock = SettingsRestartLambda(settings, onSchemeChange, onLegendChange, changed, 7.toByte())
    }
}

/**
 * Emits a slot node named name into a map node tree and runs content inside it. It only works when
 * the composer's applier is a MapApplier; otherwise it reports an illegal state through
 * Failures.illegalState and returns.
 */
@Suppress("UNCHECKED_CAST")
fun StyleSlot(name: String, content: ((UiComposer, Int) -> Unit)?, composer: UiComposer, changed: Int) {
    val impl = composer as UiComposerImpl
    impl.startRestartGroup(609848635)
    val applier = impl.applier
    val dirty = (if (impl.changedObject(name)) 4 else 2) or changed or (if (impl.changedObject(content)) 32 else 16)
    // 18 = 2 + 16 are the unchanged markers for name and content. With both unchanged and bit 0
    // clear, the group is skipped when the composer allows skipping.
    if ((dirty and 0x5b) == 18 && impl.skipping()) {
        impl.skipToGroupEnd()
    } else {
        val mapApplier = applier as? MapApplier
        var result: Unit? = null
        if (mapApplier != null) {
            impl.startReplaceableGroup(1157296644)
            val nameChanged = impl.changedObject(name)
            var factory = impl.rememberedValue()
            // The node factory is remembered per name, so a new factory is built only when name
            // changes.
            if (nameChanged || factory === ComposerEmpty.EMPTY) {
                factory = SlotNodeFactory(name, 4.toByte())
                impl.updateRememberedValue(factory)
            }
            impl.endGroup(false)
            val nodeFactory = factory as () -> Any?
            impl.startReplaceableGroup(-548224868)
            if (applier !is MapApplier) {
                ApplierErrors.invalidApplier()
            }
            impl.startNode()
            if (impl.inserting) {
                impl.createNode(nodeFactory)
            } else {
                impl.useNode()
            }
            // Shifting right by 3 moves content's change slot (bits 0x70) into the first slot
            // (0xe), so content sees its own change state. A null content leaves the node empty.
            content?.invoke(impl, (dirty shr 3) and 0xe)
            impl.endGroup(true)
            impl.endGroup(false)
            result = Unit
        }
        // result stays null only when the applier is not a MapApplier, which is the case reported
        // here.
        if (result == null) {
            Failures.illegalState("Illegal use of StyleSlot composable outside of MapboxMapComposable")
            return
        }
    }
    val scope = impl.endRestartGroup() ?: return
    scope.updateBlock = SlotRestartLambda(13.toByte(), changed, name, content)
}

/**
 * Returns the index of value in values, which must be sorted ascending; with duplicates, any equal
 * index may be returned. When value is absent it returns -(insertion point + 1), which is always
 * negative. For [10, 20, 30] and 25: mid 1 (20) moves low to 2, mid 2 (30) moves high to 1, and
 * the result is -(2 + 1) = -3. An empty array gives -1.
 */
fun binarySearch(values: LongArray, value: Long): Int {
    var high = values.size - 1
    var low = 0
    while (low <= high) {
        // ushr 1 halves the sum as unsigned, so the midpoint stays correct even if low + high
        // overflows Int.
        val mid = (low + high) ushr 1
        val midValue = values[mid]
        if (value > midValue) {
            low = mid + 1
            continue
        }
        if (value >= midValue) {
            return mid
        }
        high = mid - 1
    }
    // Not found: encodes the insertion point
    return -(low + 1)
}

fun randomRangeEmptyMessage(from: Number, until: Number): String =
    "Random range is empty: [$from, $until)."

/**
 * Rounds up to the next whole number, then converts: 2.1 gives 3 and -2.5 gives -2. Following
 * Math.round on Float, NaN gives 0 and values beyond the Int range clamp to Int.MIN_VALUE or
 * Int.MAX_VALUE.
 */
fun ceilToInt(value: Float): Int = Math.round(Math.ceil(value.toDouble()).toFloat())

/**
 * Computes the scrollbar thumb size for a list. With smooth scrolling off, it is the count of
 * items from the first to the last visible child inclusive. Otherwise it is the pixel span from
 * startChild's decorated start to endChild's decorated end, capped at the orientation's total
 * space. It returns 0 with no children, no items, or a null boundary child.
 */
fun computeScrollExtent(
    state: ListState,
    orientation: OrientationRef,
    startChild: View?,
    endChild: View?,
    layoutManager: ListLayout,
    smoothScrollbarEnabled: Boolean
): Int {
    if (layoutManager.childCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
        if (!smoothScrollbarEnabled) {
            // Example: visible positions 3 and 7 give |3 - 7| + 1 = 5 items; abs keeps the count
            // right when the children are passed in reverse order.
            return Math.abs(ListLayout.position(startChild) - ListLayout.position(endChild)) + 1
        }
        val extent = orientation.decoratedEnd(endChild) - orientation.decoratedStart(startChild)
        return Math.min(orientation.totalSpace(), extent)
    }
    return 0
}

/**
 * Computes the scrollbar offset: the number of items before the visible range. In smooth mode that
 * count becomes pixels, using the average visible item size plus how far the first child sits past
 * the start padding. It has the same zero-return precondition as computeScrollExtent.
 */
fun computeScrollOffset(
    state: ListState,
    orientation: OrientationRef,
    startChild: View?,
    endChild: View?,
    layoutManager: ListLayout,
    smoothScrollbarEnabled: Boolean,
    reverseLayout: Boolean
): Int {
    if (layoutManager.childCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
        val minPosition = Math.min(ListLayout.position(startChild), ListLayout.position(endChild))
        val maxPosition = Math.max(ListLayout.position(startChild), ListLayout.position(endChild))
        // In a reversed layout, the items before are those after the highest visible position. 100
        // items with positions 10 to 14 visible give 100 - 14 - 1 = 85, against 10 in normal
        // order. max(0, ...) keeps the count from going negative.
        val itemsBefore = if (reverseLayout) {
            Math.max(0, state.itemCount() - maxPosition - 1)
        } else {
            Math.max(0, minPosition)
        }
        if (!smoothScrollbarEnabled) {
            return itemsBefore
        }
        // Example: 5 visible items spanning 500 px average 100 px, so 10 items before give 1000. A
        // first child starting 30 px above the padded start adds 30, giving an offset of 1030.
        return Math.round(
            itemsBefore *
                (Math.abs(orientation.decoratedEnd(endChild) - orientation.decoratedStart(startChild)).toFloat() /
                    (Math.abs(ListLayout.position(startChild) - ListLayout.position(endChild)) + 1)) +
                (orientation.startAfterPadding() - orientation.decoratedStart(startChild))
        )
    }
    return 0
}

/**
 * Computes the scrollbar range: the item count in non-smooth mode. In smooth mode it is the
 * average visible item size times the item count, truncated. With 5 items spanning 500 px and 100
 * items, the range is 100 * 100 = 10000, in the same pixel units as the smooth offset and extent.
 */
fun computeScrollRange(
    state: ListState,
    orientation: OrientationRef,
    startChild: View?,
    endChild: View?,
    layoutManager: ListLayout,
    smoothScrollbarEnabled: Boolean
): Int {
    if (layoutManager.childCount() != 0 && state.itemCount() != 0 && startChild != null && endChild != null) {
        if (!smoothScrollbarEnabled) {
            return state.itemCount()
        }
        return ((orientation.decoratedEnd(endChild) - orientation.decoratedStart(startChild)).toFloat() /
            (Math.abs(ListLayout.position(startChild) - ListLayout.position(endChild)) + 1) * state.itemCount()).toInt()
    }
    return 0
}

/**
 * Copies a vector group spec into render nodes: each path spec becomes a VectorPathNode and each
 * nested group a VectorGroupNode. Each is inserted at its spec index, so child order matches the
 * spec, and children that are neither kind are skipped.
 */
fun convertVectorGroup(group: VectorGroupNode, spec: VectorGroupSpec) {
    val children = spec.children
    val size = children.size
    for (index in 0 until size) {
        val child = children[index] as VectorSpecNode
        if (child is VectorPathSpec) {
            val path = VectorPathNode()
            path.pathData = child.pathData
            // Each property write sets the matching dirty flag for the derived data it affects
            // (path, stroke or trim) and is followed by invalidate.
            path.isPathDirty = true
            path.invalidate()
            val fillType = child.fillType
            // fillType 1 selects even-odd filling; any other value, including 0, falls back to
            // nonzero winding.
            path.path.androidPath.setFillType(if (fillType == 1) Path.FillType.EVEN_ODD else Path.FillType.WINDING)
            path.invalidate()
            path.invalidate()
            path.fill = child.fill
            path.invalidate()
            path.fillAlpha = child.fillAlpha
            path.invalidate()
            path.stroke = child.stroke
            path.invalidate()
            path.strokeAlpha = child.strokeAlpha
            path.invalidate()
            path.strokeLineWidth = child.strokeLineWidth
            path.isStrokeDirty = true
            path.invalidate()
            path.strokeLineCap = child.strokeLineCap
            path.isStrokeDirty = true
            path.invalidate()
            path.strokeLineJoin = child.strokeLineJoin
            path.isStrokeDirty = true
            path.invalidate()
            path.strokeLineMiter = child.strokeLineMiter
            path.isStrokeDirty = true
            path.invalidate()
            path.trimPathStart = child.trimPathStart
            path.isTrimPathDirty = true
            path.invalidate()
            path.trimPathEnd = child.trimPathEnd
            path.isTrimPathDirty = true
            path.invalidate()
            path.trimPathOffset = child.trimPathOffset
            path.isTrimPathDirty = true
            path.invalidate()
            group.insertAt(index, path)
        } else if (child is VectorGroupSpec) {
            val childGroup = VectorGroupNode()
            childGroup.name = child.name
            childGroup.invalidate()
            childGroup.rotation = child.rotation
            // Each transform component sets isMatrixDirty, so a change to any of rotation, scale,
            // translation or pivot marks the group's matrix for rebuilding.
            childGroup.isMatrixDirty = true
            childGroup.invalidate()
            childGroup.scaleX = child.scaleX
            childGroup.isMatrixDirty = true
            childGroup.invalidate()
            childGroup.scaleY = child.scaleY
            childGroup.isMatrixDirty = true
            childGroup.invalidate()
            childGroup.translationX = child.translationX
            childGroup.isMatrixDirty = true
            childGroup.invalidate()
            childGroup.translationY = child.translationY
            childGroup.isMatrixDirty = true
            childGroup.invalidate()
            childGroup.pivotX = child.pivotX
            childGroup.isMatrixDirty = true
            childGroup.invalidate()
            childGroup.pivotY = child.pivotY
            childGroup.isMatrixDirty = true
            childGroup.invalidate()
            childGroup.clipPathData = child.clipPathData
            childGroup.isClipPathDirty = true
            childGroup.invalidate()
            // The child group is filled recursively before insertion, so the parent receives a
            // complete subtree.
            convertVectorGroup(childGroup, child)
            group.insertAt(index, childGroup)
        }
    }
}

/**
 * Searches upward from fa for the nearest Resettable with the same traverseKey and the same
 * runtime class, returning null if none exists. It first walks the rest of the parent chain inside
 * fa's own layout node, then each ancestor layout node's chain from its tail upward. fa must be
 * attached.
 */
fun findAncestorWithSameKey(fa: Resettable): Resettable? {
    val node = fa as BaseState
    if (!node.node.isAttached) {
        InternalErrors.illegalState("visitAncestors called on an unattached node")
    }
    var parent = node.node.parent
    var treeNode = NodeTree.requireTreeNode(fa)
    while (treeNode != null) {
        // 0x40000 marks traversable nodes
        if ((treeNode.nodes.head.aggregateChildKindSet and 0x40000) != 0) {
            while (parent != null) {
                if ((parent.kindSet and 0x40000) != 0) {
                    var current: BaseState? = parent
                    var stack: NodeStack? = null
                    // A marked parent may be a delegating node; this loop examines it and its
                    // delegates depth first before moving to the next parent.
                    while (current != null) {
                        if (current is Resettable) {
                            val candidate: Resettable = current
                            if (fa.traverseKey() == candidate.traverseKey() &&
                                fa.javaClass == candidate.javaClass) {
                                return candidate
                            }
                        } else if ((current.kindSet and 0x40000) != 0 && current is DelegatingBase) {
                            var delegate = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x40000) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeStack(arrayOfNulls<BaseState>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) continue
                        }
                        current = NodeTree.pop(stack)
                    }
                }
                parent = parent.parent
            }
        }
        // Once a layout node's chain is exhausted, the search moves to the parent layout node,
        // starting at its tail so the nodes nearest the child come first.
        treeNode = treeNode.parentNode()
        parent = treeNode?.nodes?.tail
    }
    return null
}

/**
 * Builds the daily forecast items from the stored forecast. It returns null if the store or any of
 * forecast, daily or days is null. Each day is stamped with the midpoint of its start and end
 * times, and a null start or end throws.
 */
fun createDayForecastList(
    context: Context,
    forecastDataStore: ForecastDataStore?,
    settings: UserSettings
): DailyForecastItems? {
    val items = forecastDataStore?.forecast?.daily?.days?.map { day ->
        val start = day.startTime!!
        // Example: start 1000 and end 2000 give 1500. The sum is formed before halving, so very
        // large times can overflow.
        val time = (day.endTime!! + start) / 2
        ForecastItems.create(context, day, time, settings)
    }
    return items?.let { DailyForecastItems(it) }
}

/**
 * Launches the in-app review flow and waits for it to finish.
 */
suspend fun ReviewClient.launchReviewFlow(activity: Activity, reviewInfo: ReviewTicket) {
    // A no-op ticket yields a task that is already complete, and nothing is shown. Otherwise the
    // call starts a wrapper activity carrying the ticket's pending intent, the window's system UI
    // flags, and a result receiver holding the task source. Either way it suspends until that task
    // completes.
    val task: PlayTask<*> = if ((reviewInfo as ReviewTicketImpl).noOp) {
        // The in-app review flow is auto-skipped.
        Tasks.d(null)
    } else {
        val intent = Intent(activity, PlayCoreDialogWrapperActivity::class.java)
        intent.putExtra("confirmation_intent", reviewInfo.pendingIntent)
        intent.putExtra(
            "window_flags",
            activity.window.decorView.windowSystemUiVisibility
        )
        val tasks = TaskSource()
        val resultHandler: Handler = handler
        // The receiver is attached to the intent before startActivity, so the result has a
        // listener from the start.
        intent.putExtra("result_receiver", ReviewResultReceiver(resultHandler, tasks))
        activity.startActivity(intent)
        tasks.task
    }
    awaitTask(task)
}

/**
 * Returns a painter for image that is remembered across recompositions and rebuilt only when the
 * screen density or the image's genId changes. Building converts the spec tree with
 * convertVectorGroup, then sets size, viewport, tint filter, name and auto-mirroring on the new
 * painter.
 */
fun rememberVectorPainter(image: VectorImageSpec, composer: UiComposer): VectorImagePainter {
    val densityLocal = UiLocals.localDensity
    val impl = composer as UiComposerImpl
    val density = impl.consume(densityLocal) as ScreenDensity
    val genId = image.genId
    val densityValue = density.density()
    val genIdBits = genId.toRawBits().toLong()
    // Density bits go in the low 32 bits and genId bits in the high 32, so one changedLong call
    // tracks both values.
    val invalid = impl.changedLong((densityValue.toRawBits().toLong() and 0xffffffffL) or (genIdBits shl 32))
    var painter = impl.rememberedValue()
    if (invalid || painter === ComposerEmpty.EMPTY) {
        val root = VectorGroupNode()
        convertVectorGroup(root, image.root)
        val defaultWidth = image.defaultWidth
        val defaultHeight = image.defaultHeight
        val width = density.toPx(defaultWidth)
        val height = density.toPx(defaultHeight)
        // Width and height packed into one long
        val size = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
        val viewportWidth = image.viewportWidth
        val viewportHeight = image.viewportHeight
        // A NaN viewport dimension falls back to the pixel size unpacked from size. For example, a
        // 24 dp default width at density 2 gives 48 px, so a NaN viewportWidth becomes 48.
        val resolvedWidth = if (viewportWidth.isNaN()) Float.fromBits((size shr 32).toInt()) else viewportWidth
        val resolvedHeight = if (viewportHeight.isNaN()) Float.fromBits((size and 0xffffffffL).toInt()) else viewportHeight
        val viewportSize = (resolvedWidth.toRawBits().toLong() shl 32) or
            (0xffffffffL and resolvedHeight.toRawBits().toLong())
        val result = VectorImagePainter(root)
        val name = image.name
        val tintColor = image.tintColor
        val tintBlendMode = image.tintBlendMode
        val intrinsicColorFilter = if (tintColor != 16L) TintColorFilter(tintBlendMode, tintColor) else null
        val autoMirror = image.autoMirror
        // Size, auto-mirror, color filter and viewport are written into the fresh painter's state
        // holders before it is remembered and returned.
        result.sizeState.setValue(SizeValue(size))
        result.autoMirrorState.setValue(autoMirror)
        val vector = result.vector
        vector.colorFilterState.setValue(intrinsicColorFilter)
        vector.viewportSizeState.setValue(SizeValue(viewportSize))
        vector.name = name
        impl.updateRememberedValue(result)
        painter = result
    }
    return painter as VectorImagePainter
}

/**
 * Requests the review info needed to launch the in-app review flow.
 */
suspend fun ReviewClient.requestReviewFlow(): ReviewTicket {
    // Sends the request through the review service's connection. With no connection, it builds an
    // already-failed task carrying a ReviewException with code -1 and logs an error. Otherwise it
    // posts a request task to the connection's handler. Either way the result is awaited and cast
    // to ReviewTicket, so a failure surfaces as a thrown exception.
    val service = reviewService
    val packageName = service.packageName
    val logger = ReviewService.logger
    logger.info("requestInAppReview (%s)", packageName)
    val connection = service.connection
    val task: PlayTask<*>
    if (connection == null) {
        val args = arrayOfNulls<Any>(0)
        // Log level 6 is Log.ERROR, so the message is formatted only when error logging is enabled
        // for that tag.
        if (Log.isLoggable("PlayCore", 6)) {
            Log.e(
                "PlayCore",
                PlayLogger.format(logger.prefix, "Play Store app is either not installed or not the official version", *args)
            )
        }
        val locale = Locale.getDefault()
        val messages = ReviewErrors.messages
        // The message holds the description for code -1 plus a documentation reference when the
        // code table has an entry, and an empty text otherwise.
        val message = String.format(
            locale, "Review Error(%d): %s", -1,
            if (!messages.containsKey(-1)) ""
            else (messages.get(-1) as String) +
                " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#" +
                (ReviewErrors.names.get(-1) as String) + ")"
        )
        val status = Status(-1, message, null, null)
        task = Tasks.c(ReviewException(status))
    } else {
        val tasks = TaskSource()
        val request = RequestReviewTask(service, tasks, tasks)
        val runnable = ServiceTaskRunnable(connection, tasks, tasks, request)
        connection.handler().post(runnable)
        task = tasks.task
    }
    return awaitTask(task) as ReviewTicket
}

/**
 * Suspends until task completes, then returns its result or throws its exception. An already
 * complete task resumes at once; otherwise success and failure listeners resume the continuation
 * later. A cancellation handler built from TaskCallbacks.cancelAction is registered first.
 */
suspend fun <T> awaitTask(task: PlayTask<T>): T {
    val cancelAction = TaskCallbacks.cancelAction
    return suspendCancellableCoroutine { continuation ->
        continuation.invokeOnCancellation(CancelHandler(cancelAction, 1.toByte()))
        if (task.isComplete) {
            if (task.isSuccessful) {
                val result = task.result
                continuation.resumeWith(Result.success(result))
            } else {
                // A completed, unsuccessful task must carry an exception; a null one makes this
                // line throw instead.
                val exception = task.exception!!
                continuation.resumeWith(Result.failure(exception))
            }
        } else {
            val onSuccess = SuccessCallback(continuation, 1.toByte())
            task.addOnSuccessListener(SuccessListenerAdapter(onSuccess, 14.toByte()))
            task.addOnFailureListener(FailureListener(continuation))
        }
    }
}

/**
 * Works like findAncestorWithSameKey but matches only by traverseKey equality with key, ignoring
 * class. It calls block for each match, nearest first, and stops as soon as block returns false;
 * non-matching nodes never stop the walk.
 */
fun visitAncestorsWithKey(node: BaseState, key: Any?, block: (Resettable) -> Boolean) {
    if (!node.node.isAttached) {
        InternalErrors.illegalState("visitAncestors called on an unattached node")
    }
    var parent = node.node.parent
    var treeNode = NodeTree.requireTreeNode(node)
    while (treeNode != null) {
        if ((treeNode.nodes.head.aggregateChildKindSet and 0x40000) != 0) {
            while (parent != null) {
                if ((parent.kindSet and 0x40000) != 0) {
                    var current: BaseState? = parent
                    var stack: NodeStack? = null
                    while (current != null) {
                        if (current is Resettable) {
                            var keepGoing = true
                            if (key == current.traverseKey()) {
                                keepGoing = block(current)
                            }
                            if (!keepGoing) {
                                return
                            }
                        } else if ((current.kindSet and 0x40000) != 0 && current is DelegatingBase) {
                            var delegate = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x40000) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeStack(arrayOfNulls<BaseState>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) continue
                        }
                        current = NodeTree.pop(stack)
                    }
                }
                parent = parent.parent
            }
        }
        treeNode = treeNode.parentNode()
        parent = treeNode?.nodes?.tail
    }
}

/**
 * Calls block for every ancestor that has fa's traverseKey and exact runtime class, nearest first,
 * and stops when block returns false. With no matches, block is never called.
 */
fun visitAncestorsWithSameKey(fa: Resettable, block: (Resettable) -> Boolean) {
    val node = fa as BaseState
    if (!node.node.isAttached) {
        InternalErrors.illegalState("visitAncestors called on an unattached node")
    }
    var parent = node.node.parent
    var treeNode = NodeTree.requireTreeNode(fa)
    while (treeNode != null) {
        if ((treeNode.nodes.head.aggregateChildKindSet and 0x40000) != 0) {
            while (parent != null) {
                if ((parent.kindSet and 0x40000) != 0) {
                    var current: BaseState? = parent
                    var stack: NodeStack? = null
                    while (current != null) {
                        if (current is Resettable) {
                            var keepGoing = true
                            if (fa.traverseKey() == current.traverseKey() && fa.javaClass == current.javaClass) {
                                keepGoing = block(current)
                            }
                            if (!keepGoing) {
                                return
                            }
                        } else if ((current.kindSet and 0x40000) != 0 && current is DelegatingBase) {
                            var delegate = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x40000) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeStack(arrayOfNulls<BaseState>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) continue
                        }
                        current = NodeTree.pop(stack)
                    }
                }
                parent = parent.parent
            }
        }
        treeNode = treeNode.parentNode()
        parent = treeNode?.nodes?.tail
    }
}

/**
 * Visits fa's descendants depth first and calls block on each Resettable with fa's traverseKey and
 * class. CancelTraversal ends the walk, and SkipSubtreeAndContinueTraversal drops the rest of the
 * current chain and its child layout nodes. Non-matching nodes count as ContinueTraversal.
 */
fun visitSubtreeWithSameKey(fa: Resettable, block: (Resettable) -> TraversalAction) {
    val node = fa as BaseState
    if (!node.node.isAttached) {
        InternalErrors.illegalState("visitSubtreeIf called on an unattached node")
    }
    val branches = NodeStack(arrayOfNulls<BaseState>(16))
    val self = node.node
    val firstChild = self.child
    // When fa is the last node in its chain, the walk starts from the child layout nodes instead.
    if (firstChild == null) {
        NodeTree.addChildren(branches, self)
    } else {
        branches.add(firstChild)
    }
    outer@ while (true) {
        var size = branches.size
        if (size == 0) {
            return
        }
        size--
        val branch = branches.removeAt(size) as BaseState
        if ((branch.aggregateChildKindSet and 0x40000) != 0) {
            var next: BaseState? = branch
            while (next != null) {
                if ((next.kindSet and 0x40000) != 0) {
                    var current: BaseState? = next
                    var stack: NodeStack? = null
                    while (current != null) {
                        if (current is Resettable) {
                            val action = if (fa.traverseKey() == current.traverseKey() &&
                                fa.javaClass == current.javaClass) {
                                block(current)
                            } else {
                                TraversalAction.ContinueTraversal
                            }
                            if (action == TraversalAction.CancelTraversal) {
                                return
                            }
                            if (action == TraversalAction.SkipSubtreeAndContinueTraversal) {
                                // Jumping to outer also skips the addChildren call below, which is
                                // what prunes the subtree.
                                continue@outer
                            }
                        } else if ((current.kindSet and 0x40000) != 0 && current is DelegatingBase) {
                            var delegate = current.delegate
                            var count = 0
                            while (delegate != null) {
                                if ((delegate.kindSet and 0x40000) != 0) {
                                    count++
                                    if (count == 1) {
                                        current = delegate
                                    } else {
                                        if (stack == null) {
                                            stack = NodeStack(arrayOfNulls<BaseState>(16))
                                        }
                                        if (current != null) {
                                            stack.add(current)
                                            current = null
                                        }
                                        stack.add(delegate)
                                    }
                                }
                                delegate = delegate.child
                            }
                            if (count == 1) continue
                        }
                        current = NodeTree.pop(stack)
                    }
                }
                next = next.child
            }
        }
        // After a branch's chain is done, its child layout nodes are pushed for later visits.
        NodeTree.addChildren(branches, branch)
    }
}

/**
 * Looks for overrides.txt in the app's private phenotype_hermetic directory and returns it parsed
 * inside a present value. It returns an absent value when the directory cannot be resolved or the
 * file does not exist. Disk reads and writes are permitted on the calling thread only for this
 * call.
 */
fun loadHermeticFileOverrides(context: Context): OptionalValue {
    var overrides: OptionalValue = AbsentOptional.INSTANCE
    // The policy returned here is the one in force before any change, so restoring it in finally
    // undoes both allowances even if parsing throws.
    val policy = StrictMode.allowThreadDiskReads()
    try {
        StrictMode.allowThreadDiskWrites()
        val file: File? = try {
            // getDir creates the directory when it is missing, which is a disk write; mode 0 is
            // Context.MODE_PRIVATE.
            File(context.getDir("phenotype_hermetic", 0), "overrides.txt")
        } catch (e: RuntimeException) {
            Log.e("HermeticFileOverrides", "no data dir", e)
            null
        }
        val hermeticFileOverrides: OptionalValue =
            if (file != null && file.exists()) PresentValue(file) else overrides
        if (hermeticFileOverrides.isPresent()) {
            // The parsed result may be null after an I/O error and is passed to PresentValue as
            // is.
            val parsed = parseHermeticOverrides(context, hermeticFileOverrides.get() as File)
            overrides = PresentValue(parsed)
        }
    } finally {
        StrictMode.setThreadPolicy(policy)
    }
    return overrides
}

/**
 * Calls the method named by call on target. A property holding a ScriptFunction is called with
 * args. hasOwnProperty is a built-in fallback that takes one argument, evaluates it to a string
 * and answers whether target has that property. A non-function property or an unknown name is
 * reported through Failures.illegalArgument, and null is returned.
 */
fun callObjectFunction(target: ScriptObject, call: FunctionCall, context: ScriptContext, args: ArrayList<ScriptValue>): ScriptValue? {
    return if (target.hasProperty(call.name)) {
        target.getProperty(call.name).let { value ->
            if (value is ScriptFunction) value.call(context, args)
            else {
                Failures.illegalArgument("${call.name} is not a function")
                null
            }
        }
    } else if ("hasOwnProperty" == call.name) {
        ArgChecks.requireArgCount("hasOwnProperty", 1, args)
        (if (target.hasProperty((context.evaluator as ScriptEvaluator).evaluate(context, args[0]).stringValue())) ScriptValue.TRUE
        else ScriptValue.FALSE)
    } else {
        Failures.illegalArgument("Object has no function ${call.name}")
        null
    }
}

/**
 * Reads the overrides file line by line into a map from package to a map from flag name to value.
 * Each line must hold a package, a flag and a value separated by spaces; other lines are logged
 * and skipped. Later lines for the same package and flag replace earlier ones, and an I/O error is
 * reported and yields null.
 */
fun parseHermeticOverrides(context: Context, file: File): HermeticOverrides? =
    try {
        // use closes the reader and the underlying stream whether parsing finishes or throws.
        BufferedReader(InputStreamReader(FileInputStream(file))).use { reader ->
            val out = CompactMap<String, CompactMap<String, String>>(0)
            val valueCache = HashMap<String, String>()
            while (true) {
                val line = reader.readLine() ?: break
                // limit 3 keeps any further spaces inside the value: "pkg my%20flag a b" splits
                // into "pkg", "my%20flag" and "a b", and the flag decodes to "my flag".
                val parts = line.split(" ", limit = 3)
                if (parts.size != 3) {
                    Log.e("HermeticFileOverrides", "Invalid: $line")
                    continue
                }
                // Copies so the stored strings do not share the line's storage
                val pkg = String(parts[0].toCharArray())
                val flag = Uri.decode(String(parts[1].toCharArray()))
                // The cache is keyed by the raw encoded value, so repeated values are decoded once
                // and share one string. Decoded values of 1024 characters or more are cached only
                // when decoding returned the very same instance.
                var value = valueCache[parts[2]]
                if (value == null) {
                    val rawValue = String(parts[2].toCharArray())
                    value = Uri.decode(rawValue)
                    if (value.length < 1024 || value === rawValue) {
                        valueCache[rawValue] = value
                    }
                }
                if (!out.containsKey(pkg)) {
                    out.put(pkg, CompactMap(0))
                }
                out.get(pkg)!!.put(flag, value)
            }
            Log.w(
                "HermeticFileOverrides",
                "Parsed $file for Android package ${context.packageName}"
            )
            HermeticOverrides(out)
        }
    } catch (e: IOException) {
        IoFailures.report(e)
        null
    }
