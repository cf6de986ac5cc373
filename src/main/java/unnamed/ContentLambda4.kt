/*
 * Packs many small two-argument callbacks into one Function2 class, with the kind byte choosing
 * which body invoke runs. Some kinds do offset arithmetic, and some fold coroutine contexts or
 * join their names. Others emit composable content such as close and back icons, a divider, and
 * the onboarding rating and people rows. Most of the rest turn text annotations, transforms,
 * indents and saved-state registries into saveable values. invoke casts both arguments to whatever
 * the chosen kind expects, so each kind must be paired with matching argument types or the cast
 * throws; composable kinds return Unit and the others return the computed value.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import com.cysalix.weather.rainbow.ai.R

import kotlin.coroutines.CombinedContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function2

/**
 * Any kind outside 0 to 28 falls through to the list-saving branch at the end of invoke.
 */
class ContentLambda4(val kind: Byte) : Function2<Any?, Any?, Any?> {

    /**
     * The arity argument is ignored; only kind is kept.
     */
    constructor(arity: Int, kind: Byte) : this(kind)

    override fun invoke(first: Any?, second: Any?): Any? {
        // Only kinds 7, 8 and 9 start their modifier chains from this value.
        val emptyModifier = BaseModifier.instance
        when (kind.toInt()) {
            // The factor is 0 for Ltr and 2 otherwise, so the result is 0 left to right and the
            // full size right to left. For example, size 100 gives 0 and 100.
            0 -> {
                val size = first as Int
                return Math.round(
                    (1.0f + (if (second as LayoutDirection == LayoutDirection.Ltr) -1.0f else 1.0f)) * (size / 2.0f)
                )
            }
            // Returns half of size rounded half up, ignoring second; size 7 gives 3.5, which
            // rounds to 4.
            1 -> {
                val size = first as Int
                return Math.round((1.0f + 0.0f) * ((size - 0) / 2.0f))
            }
            // Joins context elements into comma-separated text one step at a time. An empty
            // accumulator yields just the element, so folding A and then B gives A, then A, B.
            2 -> {
                val text = first as String
                val element = second as CoroutineContext.Element
                return if (text.length == 0) {
                    element.toString()
                } else {
                    StringBuilder(text).append(", ").append(element).toString()
                }
            }
            // Calls SectionContent.Content with the first argument as composer and flags from
            // updateChangedFlags(1), ignoring second. Kinds 13, 16 and 17 follow the same pattern,
            // and kind 18 passes 7 instead.
            3 -> {
                SectionContent.Content(first as Composer, Updater.updateChangedFlags(1))
                return Unit
            }
            // changed is false only when the low two bits of flags equal 2, so flags 2 gives false
            // and flags 3 gives true. Bit 0 and changed go to shouldExecute; if it declines, the
            // group is skipped, otherwise the close icon is drawn in the accent color.
            4 -> {
                val flags = second as Int
                val changed = (flags and 3) != 2
                val composer = first as ComposerImpl
                if (composer.shouldExecute(flags and 1, changed)) {
                    IconImage2.Icon(
                        ContentSlots.painterResource(R.drawable.ic_close_now, composer, 0),
                        null,
                        (composer.consume(LocalContentColor.appColors) as ButtonColors).accentColor(),
                        composer,
                        48,
                        4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Same as kind 4, but the close icon takes the content color.
            5 -> {
                val flags = second as Int
                val changed = (flags and 3) != 2
                val composer = first as ComposerImpl
                if (composer.shouldExecute(flags and 1, changed)) {
                    IconImage2.Icon(
                        ContentSlots.painterResource(R.drawable.ic_close_now, composer, 0),
                        null,
                        (composer.consume(LocalContentColor.appColors) as ButtonColors).contentColor(),
                        composer,
                        48,
                        4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Emits nothing; it only skips the group when shouldExecute declines.
            6 -> {
                val flags = second as Int
                val changed = (flags and 3) != 2
                val composer = first as ComposerImpl
                if (!composer.shouldExecute(flags and 1, changed)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Passes emptyModifier through a.j with 6.0f and then a.m with IntrinsicSize.Min, and
            // emits one layout node holding the rating value and its label. The node steps run in
            // a fixed order: start the reusable node, create or reuse it, then set the measure
            // policy, locals, key hash and modifier. Only after that are the two texts emitted,
            // and end(true) comes last.
            7 -> {
                val flags = second as Int
                val changed = (flags and 3) != 2
                val composer = first as ComposerImpl
                if (composer.shouldExecute(flags and 1, changed)) {
                    val modifier = androidx.compose.foundation.layout.a.m(
                        androidx.compose.foundation.layout.a.j(emptyModifier, 6.0f, 0.0f, 2),
                        IntrinsicSize.Min
                    )
                    val measurePolicy = BoxPainterFactory.measurePolicy(
                        RowAlignments.start,
                        ColorsAlignments.top,
                        composer,
                        0
                    )
                    val keyHashLong = composer.compoundKeyHash
                    // Folds the 64-bit key hash into an Int by xoring its high and low halves;
                    // 0x0000000100000002 gives 1 xor 2 = 3.
                    val keyHash = (keyHashLong xor (keyHashLong ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materializeModifier(composer, modifier)
                    val factory = NodeOps.nodeFactory
                    composer.startReusableNode()
                    // While inserting, a new node is created from the factory; otherwise the node
                    // already at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, measurePolicy, NodeOps.setMeasurePolicy)
                    NodeUpdater.set(composer, localMap, NodeOps.setResolvedCompositionLocals)
                    val setKeyHash = NodeOps.setCompositeKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs, so an unchanged node skips the write.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, materialized, NodeOps.setModifier)
                    // The value text uses bold34Headline4 with the content color. The label below
                    // keeps mediumCaption but overrides its size to 10 sp.
                    val ratingValue = TextResources.ValueText(composer, R.string.onboarding_comments_rating_value)
                    val colorsLocal = LocalContentColor.appColors
                    val valueColor = (composer.consume(colorsLocal) as ButtonColors).contentColor()
                    val alignment = TextAlignment(3)
                    val typographyLocal = LocalTypography.appTypography
                    ButtonText.Text(
                        ratingValue,
                        null,
                        valueColor,
                        0L,
                        null,
                        null,
                        0L,
                        alignment,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        (composer.consume(typographyLocal) as AppTypography2).bold34Headline4,
                        composer,
                        0,
                        0,
                        65018
                    )
                    ButtonText.Text(
                        TextResources.ValueText(composer, R.string.onboarding_comments_rating_label),
                        androidx.compose.foundation.layout.d.b(emptyModifier, 1.0f),
                        (composer.consume(colorsLocal) as ButtonColors).contentColor(),
                        0L,
                        null,
                        null,
                        0L,
                        TextAlignment(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyleMerger.copy(
                            (composer.consume(typographyLocal) as AppTypography2).mediumCaption,
                            0L,
                            TextUnitFactory.sp(10),
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            16777213
                        ),
                        composer,
                        48,
                        0,
                        65016
                    )
                    // Pairs with startReusableNode above and is reached only on the branch that
                    // opened the node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Follows the same node sequence as kind 7, with 2.0f in place of 6.0f, and holds the
            // people image and the people-count label.
            8 -> {
                val flags = second as Int
                val changed = (flags and 3) != 2
                val composer = first as ComposerImpl
                if (composer.shouldExecute(flags and 1, changed)) {
                    val modifier = androidx.compose.foundation.layout.a.m(
                        androidx.compose.foundation.layout.a.j(emptyModifier, 2.0f, 0.0f, 2),
                        IntrinsicSize.Min
                    )
                    // The arrangement is built from 8.0f, true and a kind 0 instance, whose offset
                    // math yields 0 for Ltr and the full size otherwise.
                    val measurePolicy = BoxPainterFactory.measurePolicy(
                        ShapeDefaults(8.0f, true, ContentLambda4(0.toByte())),
                        ColorsAlignments.top,
                        composer,
                        6
                    )
                    val keyHashLong = composer.compoundKeyHash
                    val keyHash = (keyHashLong xor (keyHashLong ushr 32)).toInt()
                    val localMap = composer.currentCompositionLocalMap()
                    val materialized = ComposedModifiers.materializeModifier(composer, modifier)
                    val factory = NodeOps.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.set(composer, measurePolicy, NodeOps.setMeasurePolicy)
                    NodeUpdater.set(composer, localMap, NodeOps.setResolvedCompositionLocals)
                    val setKeyHash = NodeOps.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdater.set(composer, materialized, NodeOps.setModifier)
                    ContentSlots.Image(
                        ContentSlots.painterResource(R.drawable.ic_onboarding_comments_people, composer, 0),
                        null,
                        null,
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        48,
                        124
                    )
                    ButtonText.Text(
                        TextResources.ValueText(composer, R.string.onboarding_comments_people_count),
                        androidx.compose.foundation.layout.d.b(emptyModifier, 1.0f),
                        (composer.consume(LocalContentColor.appColors) as ButtonColors).contentColor(),
                        0L,
                        null,
                        null,
                        0L,
                        TextAlignment(3),
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        TextStyleMerger.copy(
                            (composer.consume(LocalTypography.appTypography) as AppTypography2).mediumCaption,
                            0L,
                            TextUnitFactory.sp(10),
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            null,
                            null,
                            16777213
                        ),
                        composer,
                        48,
                        0,
                        65016
                    )
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            9 -> {
                val flags = second as Int
                val changed = (flags and 3) != 2
                val composer = first as ComposerImpl
                if (composer.shouldExecute(flags and 1, changed)) {
                    // Draws the back arrow at 24 through d.h, tinted with the icon color.
                    val painter = ContentSlots.painterResource(R.drawable.ic_arrow_back, composer, 0)
                    val iconColor = (composer.consume(LocalContentColor.appColors) as ButtonColors).iconColor()
                    IconImage2.Icon(
                        painter,
                        androidx.compose.foundation.layout.d.h(emptyModifier, 24.0f),
                        iconColor,
                        composer,
                        432,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val flags = second as Int
                val changed = (flags and 3) != 2
                val composer = first as ComposerImpl
                if (composer.shouldExecute(flags and 1, changed)) {
                    // Draws the divider with 1.0f and the default color at 0.22 alpha.
                    ColorsAlignments.divider.Draw(
                        null,
                        1.0f,
                        ColorsAlignmentsHelper.withAlpha(0.22f, ColorsAlignmentsHelper.defaultColor),
                        composer,
                        432,
                        1
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                // Adds the element to the context, keeping any continuation interceptor last
                val context = first as CoroutineContext
                val element = second as CoroutineContext.Element
                var result: CoroutineContext = element
                // Removing the element's key first means an element with the same key replaces the
                // old one instead of appearing twice.
                val removed = context.minusKey(element.key)
                // If nothing else remains, the element alone is the result.
                if (removed !== EmptyCoroutineContext) {
                    val interceptorKey = ContinuationInterceptor.Key
                    val interceptor = removed[interceptorKey]
                    if (interceptor == null) {
                        result = CombinedContext(removed, element)
                    } else {
                        val left = removed.minusKey(interceptorKey)
                        if (left === EmptyCoroutineContext) {
                            result = CombinedContext(element, interceptor)
                        } else {
                            result = CombinedContext(CombinedContext(left, element), interceptor)
                        }
                    }
                }
                return result
            }
            // Saves start, the clamped fraction and end; a fraction of 0.8 is stored as 0.5 and
            // -0.7 as -0.5.
            12 -> {
                val property = second as AnimatedIntProperty
                return Lists.listOf(
                    property.start(),
                    ValueRange.coerceIn(property.fraction(), -0.5f, 0.5f),
                    property.end()
                )
            }
            13 -> {
                HurricaneIcon.Icon(first as Composer, Updater.updateChangedFlags(1))
                return Unit
            }
            14 -> {
                // Saves both counters' current values, first and then second.
                val pair = second as CounterPair
                return Lists.listOf(
                    (pair.state.first as Counter).current(),
                    (pair.state.second as Counter).current()
                )
            }
            15 -> {
                val saved = (second as FalseMap).performSave()
                // An empty save result becomes null.
                return if (!saved.isEmpty()) saved else null
            }
            16 -> {
                OnboardingCommentsScreen.CommentsList(first as Composer, Updater.updateChangedFlags(1))
                return Unit
            }
            17 -> {
                OnboardingCommentsScreen.OnboardingCommentsContent(first as Composer, Updater.updateChangedFlags(1))
                return Unit
            }
            18 -> {
                ValuePropsKt.ValueProps(first as Composer, Updater.updateChangedFlags(7))
                return Unit
            }
            19 -> {
                // savedStates receives the output; registries is a table whose keys, values and
                // metadata arrays are read directly.
                val holder = second as ZipPair
                val savedStates = holder.savedStates
                val registries = holder.registries
                val keys = registries.keys
                val values = registries.values
                val metadata = registries.metadata
                // With fewer than two metadata words, lastIndex is negative and the walk is
                // skipped. savedStates then comes back unchanged, or null if it is empty.
                val lastIndex = metadata.size - 2
                // Walks the occupied slots of the registry table and stores or drops each registry's saved state
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slot = metadata[group]
                        // A group is scanned only when this bit test differs from the constant;
                        // otherwise all eight of its slots are passed over at once.
                        if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                            // Gives 8 for every group before the last and 7 for the last. With
                            // lastIndex 2, group 0 gives inv(-2) = 1 and 1 ushr 31 = 0, so count
                            // is 8; group 2 gives inv(0) = -1 and -1 ushr 31 = 1, so count is 7.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (offset in 0 until count) {
                                // The low byte of slot describes the current slot, and only bytes
                                // below 128 are processed.
                                if ((slot and 0xffL) < 128L) {
                                    // Each group covers eight slots, so group 2 at offset 3 maps
                                    // to position 19.
                                    val position = (group shl 3) + offset
                                    val key = keys[position]
                                    val state = (values[position] as BoxedMap).performSave()
                                    // An empty state removes the key, so an older saved entry for
                                    // this registry does not remain.
                                    if (state.isEmpty()) {
                                        savedStates.remove(key)
                                    } else {
                                        savedStates.put(key, state)
                                    }
                                }
                                // Shifts the next slot's byte into the low position.
                                slot = slot shr 8
                            }
                            // Only the last group has a count below 8, so this ends the walk after
                            // it.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                // Returns null when no registry saved anything.
                return if (!savedStates.isEmpty()) savedStates else null
            }
            20 -> {
                // Ignores both arguments.
                return Unit
            }
            21 -> {
                // Returns the second argument unchanged and ignores the first.
                return second
            }
            22 -> {
                val scope = first as SaveScope
                val annotation = second as LinkClickable
                // Saves the tag first, then the styles through clickableStylesSaver in the given
                // scope.
                return Lists.arrayListOf(
                    annotation.tag,
                    SaverKt.save(annotation.styles, SaverKt.clickableStylesSaver, scope)
                )
            }
            23 -> {
                return (second as VerbatimAnnotation).verbatim
            }
            24 -> {
                val transform = second as GeometricTransform
                // Saves scaleX before skewX.
                return Lists.arrayListOf(transform.scaleX, transform.skewX)
            }
            25 -> {
                val scope = first as SaveScope
                val indent = second as TextIndentValue
                val textUnitSaver = SaverKt.textUnitSaver
                // Each indent value is boxed and saved with textUnitSaver, with firstLine before
                // restLine.
                val firstLine = SaverKt.save(TextUnitBox(indent.firstLine), textUnitSaver, scope)
                return Lists.arrayListOf(
                    firstLine,
                    SaverKt.save(TextUnitBox(indent.restLine), textUnitSaver, scope)
                )
            }
            26 -> {
                return (second as AppFontWeight).weight
            }
            27 -> {
                val scope = first as SaveScope
                val link = second as UrlAnnotation
                return Lists.arrayListOf(
                    link.url,
                    SaverKt.save(link.styles, SaverKt.urlStylesSaver, scope)
                )
            }
            28 -> {
                return (second as BaselineShiftValue).multiplier
            }
            else -> {
                // Saves each list element with annotationRangeSaver into a list presized to the
                // input, keeping the order; an empty list gives an empty result.
                val scope = first as SaveScope
                val list = second as List<*>
                val saved = ArrayList<Any?>(list.size)
                val size = list.size
                for (index in 0 until size) {
                    saved.add(SaverKt.save(list[index], SaverKt.annotationRangeSaver, scope))
                }
                return saved
            }
        }
    }
}
