/*
 * Holds the styling constants and composable functions for a suggestion card: a column with a
 * gradient background and gradient border, holding a header row (icon, weighted title, close
 * button), a message text and an end-aligned button. Every function follows one protocol: open a
 * restart group, build a dirty mask from the caller's changed flags or from composer comparisons,
 * emit content or skip to the group end, then register a restart block. The card hands each child
 * only the flag slices for the arguments it passes on, shifted into the slots the child expects.
 */
package unnamed

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier

/**
 * Two-stop gradient for the card fill; its second colour is the same value as accentColor.
 */
@JvmField
val cardBackgroundBrush: GradientBrush = BrushFactory.gradientOf(
    PaintBrush.Companion,
    ListBuilders.of(ColorValue(ColorValues.fromArgb(4283276287L)), ColorValue(ColorValues.fromArgb(4281501942L)))
)

@JvmField
val cardShape: RoundedShape = RoundedShapes.rounded(20.0f)

/**
 * The border gradient is built from Int colour values rather than the Long values used above.
 */
@JvmField
val cardBorderBrush: GradientBrush = BrushFactory.gradientOf(
    PaintBrush.Companion,
    ListBuilders.of(ColorValue(ColorValues.fromArgbInt(1339743713)), ColorValue(ColorValues.fromArgbInt(6710886)))
)

@JvmField
val buttonBackgroundColor: Long = ColorValues.fromArgb(4294967295L)

@JvmField
val accentColor: Long = ColorValues.fromArgb(4281501942L)

fun SuggestionCard(
    iconRes: Int,
    title: String,
    message: String,
    buttonText: String,
    modifier: Modifier,
    onClose: () -> Unit,
    onButtonClick: () -> Unit,
    composer: UiComposer,
    changed: Int
) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1193282068)
    // Each parameter takes two bits of the dirty mask: changed or unchanged.
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composerImpl.changedInt(iconRes)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changedValue(title)) 32 else 16
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or if (composerImpl.changedValue(message)) 256 else 128
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or if (composerImpl.changedValue(buttonText)) 2048 else 1024
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or if (composerImpl.changedValue(modifier)) 16384 else 8192
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(onClose)) 131072 else 65536
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or if (composerImpl.changedInstance(onButtonClick)) 1048576 else 524288
    }
    // The second argument is false only when bit 0 is clear and all seven unchanged bits are set:
    // 0x92493 picks bit 0 plus bits 1, 4, 7, 10, 13, 16 and 19, and 599186 (0x92492) is those bits
    // without bit 0.
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x92493) != 599186)) {
        val sizedModifier: Modifier = androidx.compose.foundation.layout.d.k(modifier, 210.0f)
        val backgroundBrush = cardBackgroundBrush
        val shape = cardShape
        // Background and border use the same rounded shape, so the fill and outline follow the
        // same corners.
        val cardModifier: Modifier = Painting.border(
            androidx.compose.foundation.a.a(sizedModifier, backgroundBrush, shape, 4), 1.0f, cardBorderBrush, shape
        )
        val measurePolicy = ColumnPolicies.columnMeasurePolicy(Arrangements.top, Alignments.start, composerImpl, 0)
        val keyHash: Long = composerImpl.compoundKeyHash
        // Folds the 64-bit key hash into an Int by XOR of its two halves; for example
        // 0x0000000100000002 becomes 3.
        val compositeKeyHash: Int = (keyHash xor (keyHash ushr 32)).toInt()
        val localMap = composerImpl.currentLocalMap()
        val materializedModifier = ModifierMaterializer.materialize(composerImpl, cardModifier)
        val factory = UiNodeOps.nodeFactory
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, measurePolicy, UiNodeOps.setMeasurePolicy)
        NodeUpdater.set(composerImpl, localMap, UiNodeOps.setLocalMap)
        val setKeyHash = UiNodeOps.setCompositeKeyHash
        // The key hash is written to the node when it is first inserted, or when it differs from
        // the remembered value.
        if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
            KeyHashHelper.updateKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
        }
        NodeUpdater.set(composerImpl, materializedModifier, UiNodeOps.setModifier)
        // Keeps the iconRes and title slots as they are, and shifts the onClose slot (bits 16 to
        // 18) down by 9 into the header's third slot: unchanged 65536 becomes 128.
        SuggestionCardHeader(iconRes, title, onClose, composerImpl, (dirty and 0x7e) or ((dirty shr 9) and 0x380))
        val shifted: Int = dirty shr 6
        // Message flags at bits 7 to 9 shift down by 6 into the first slot: changed 256 becomes 4.
        SuggestionCardMessage(message, composerImpl, shifted and 0xe)
        // buttonText flags move from bits 10 to 12 into the button's second slot (unchanged 1024
        // becomes 16), and onButtonClick moves from bits 19 to 21 into its third slot. The first
        // slot gets 6, so the button does not compare its receiver instance.
        SuggestionCardButton(buttonText, onButtonClick, composerImpl, ((dirty shr 12) and 0x380) or ((shifted and 0x70) or 6))
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope: RestartScope? = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block captures every argument plus the caller's original changed value, not
        // the computed dirty mask.
        scope.updateBlock = SuggestionCardRestarter(iconRes, title, message, buttonText, modifier, onClose, onButtonClick, changed)
    }
}

fun SuggestionCardButton(text: String, onClick: () -> Unit, composer: UiComposer, changed: Int) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1322419366)
    // The first slot belongs to the column-scope receiver, compared as a value like the string
    // argument.
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composerImpl.changedValue(ColumnScopeImpl.instance)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changedValue(text)) 32 else 16
    }
    val dirtyAll: Int = if ((changed and 0x180) == 0) {
        dirty or if (composerImpl.changedInstance(onClick)) 256 else 128
    } else {
        dirty
    }
    // False only when bit 0 is clear and all three unchanged bits (1, 4, 7) are set, which is 146
    // (0x92).
    if (composerImpl.shouldExecute(dirtyAll and 1, (dirtyAll and 0x93) != 146)) {
        val endAlignment = Alignments.end
        val buttonModifier: Modifier = androidx.compose.foundation.layout.a.l(
            HorizontalAlignElement(endAlignment), 16.0f, 0.0f, 16.0f, 12.0f, 2
        )
        val shape = RoundedShapes.circle
        val minHeight = ButtonStyles.minHeight
        // Only onClick's flags are forwarded, moved from the third slot to the first; the rest of
        // the mask is the fixed constant 0x36000000.
        Buttons.button(
            onClick,
            buttonModifier,
            false,
            null,
            shape,
            ButtonStyles.colors(buttonBackgroundColor, 0L, composerImpl, 6, 14),
            Insets(22.0f, 10.0f, 22.0f, 10.0f),
            ComposableLambdas.remember(1329227446, TextContentLambda(text, 0.toByte()), composerImpl),
            composerImpl,
            ((dirtyAll shr 6) and 0xe) or 0x36000000,
            92
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope: RestartScope? = composerImpl.endRestartGroup()
    if (scope != null) {
        // The restart block keeps the original changed value, as in the card.
        scope.updateBlock = StringActionRestarter(1.toByte(), changed, text, onClick)
    }
}

fun SuggestionCardHeader(iconRes: Int, title: String, onClose: () -> Unit, composer: UiComposer, changed: Int) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(802195025)
    var dirty: Int = if ((changed and 6) == 0) {
        (if (composerImpl.changedInt(iconRes)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or if (composerImpl.changedValue(title)) 32 else 16
    }
    val dirtyAll: Int = if ((changed and 0x180) == 0) {
        dirty or if (composerImpl.changedInstance(onClose)) 256 else 128
    } else {
        dirty
    }
    // Same skip test as the button: 146 means bit 0 clear and every argument reported unchanged.
    if (composerImpl.shouldExecute(dirtyAll and 1, (dirtyAll and 0x93) != 146)) {
        val emptyModifier = EmptyModifier.instance
        val rowModifier: Modifier = androidx.compose.foundation.layout.a.k(emptyModifier, 16.0f, 4.0f, 4.0f, 4.0f)
        val verticalAlignment = Alignments.centerVertically
        val measurePolicy = RowPolicies.rowMeasurePolicy(Arrangements.start, verticalAlignment, composerImpl, 48)
        val keyHash: Long = composerImpl.compoundKeyHash
        val compositeKeyHash: Int = (keyHash xor (keyHash ushr 32)).toInt()
        val localMap = composerImpl.currentLocalMap()
        val materializedModifier = ModifierMaterializer.materialize(composerImpl, rowModifier)
        val factory = UiNodeOps.nodeFactory
        composerImpl.startReusableNode()
        if (composerImpl.inserting) {
            composerImpl.createNode(factory)
        } else {
            composerImpl.useNode()
        }
        NodeUpdater.set(composerImpl, measurePolicy, UiNodeOps.setMeasurePolicy)
        NodeUpdater.set(composerImpl, localMap, UiNodeOps.setLocalMap)
        val setKeyHash = UiNodeOps.setCompositeKeyHash
        if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
            KeyHashHelper.updateKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setKeyHash)
        }
        NodeUpdater.set(composerImpl, materializedModifier, UiNodeOps.setModifier)
        Painting.image(
            Painting.painterOf(iconRes, composerImpl, dirtyAll and 0xe),
            null,
            androidx.compose.foundation.layout.d.h(
                androidx.compose.foundation.layout.a.l(emptyModifier, 0.0f, 0.0f, 14.0f, 0.0f, 11), 33.0f
            ),
            null,
            null,
            0.0f,
            null,
            composerImpl,
            432,
            120
        )
        // Title flags shift from the second slot into the first, and the weight element makes the
        // title take the row's remaining width between icon and close button.
        Texts.text(
            title,
            LayoutWeightElement(1.0f, true),
            ColorValue.withAlpha(0.8f, (composerImpl.consume(ThemeLocals.colorScheme) as ColorTheme).textColor()),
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
            (composerImpl.consume(TypeLocals.typography) as TypeStyles).titleStyle,
            composerImpl,
            (dirtyAll shr 3) and 0xe,
            0,
            65528
        )
        // onClose flags move from the third slot to the first.
        IconButtons.iconButton(onClose, null, false, CardIcons.close, composerImpl, ((dirtyAll shr 6) and 0xe) or 0x6000, 14)
        composerImpl.end(true)
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope: RestartScope? = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = HeaderRestarter(iconRes, title, onClose, changed)
    }
}

fun SuggestionCardMessage(message: String, composer: UiComposer, changed: Int) {
    val composerImpl = composer as UiComposerImpl
    composerImpl.startRestartGroup(1806223256)
    val dirty: Int = if ((changed and 6) == 0) {
        changed or if (composerImpl.changedValue(message)) 4 else 2
    } else {
        changed
    }
    // Single-argument form of the skip test: false only when bit 0 is clear and the message is
    // reported unchanged (bit 1 set).
    if (composerImpl.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
        // Message flags stay in the first slot; the second slot, for the padding modifier, is
        // passed with both bits set (0x30) rather than compared.
        Texts.text(
            message,
            androidx.compose.foundation.layout.a.l(EmptyModifier.instance, 16.0f, 0.0f, 16.0f, 10.0f, 2),
            ColorValue.withAlpha(0.8f, (composerImpl.consume(ThemeLocals.colorScheme) as ColorTheme).textColor()),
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
            (composerImpl.consume(TypeLocals.typography) as TypeStyles).bodyStyle,
            composerImpl,
            (dirty and 0xe) or 0x30,
            0,
            65528
        )
    } else {
        composerImpl.skipToGroupEnd()
    }
    val scope: RestartScope? = composerImpl.endRestartGroup()
    if (scope != null) {
        scope.updateBlock = TextRestarter(message, changed, 0.toByte())
    }
}
