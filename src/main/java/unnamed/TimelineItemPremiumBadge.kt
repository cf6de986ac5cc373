/*
 * Builds a composable row for a PremiumOption by driving the composer directly. It first checks
 * the change flags to decide whether to run or skip. It then sets up a row node with its measure
 * policy, locals, composite key and modifier. Inside the row it emits the option's title in
 * caption typography and, in a separate replace group, the premium icon. The group and node opened
 * in the body are closed by the two end calls at the bottom, so every path through it has to keep
 * them balanced.
 */
package unnamed

import com.cysalix.weather.rainbow.ai.R

// Emits a row with the option's title and, when the user lacks premium, a premium icon.
class TimelineItemPremiumBadge(
    val item: PremiumOption,
    val isPremium: Boolean
) : ComposableFunction3 {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val changedFlags = changed as Int
        val composerImpl = composer as UiComposerImpl
        // The second argument is true unless bits 0 and 4 of changed are exactly 16. Example:
        // changed = 16 gives 16 & 0x11 = 16, so false, with bit 0 being 0.
        if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
            val modifier = androidx.compose.foundation.layout.a.j(
                androidx.compose.foundation.layout.d.b, 8.0f, 0.0f, 2
            )
            val alignment = AlignmentDefaults.labelAlignment
            val measurePolicy = RowLayouts.measurePolicy(ArrangementDefaults.horizontal, alignment, composerImpl, 48)
            val compositeKey = composerImpl.compositeKey
            // Folds the high and low 32 bits of the composite key into a single Int.
            val keyHash = (compositeKey xor (compositeKey ushr 32)).toInt()
            val locals = composerImpl.currentLocals()
            val materialized = ModifierMaterializer.materialize(composerImpl, modifier)
            val nodeFactory = NodeUpdaters.createNode
            composerImpl.startReusableNode()
            // While inserting, a new node is created; otherwise the existing node is reused.
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            Updaters.set(composerImpl, measurePolicy, NodeUpdaters.setMeasurePolicy)
            Updaters.set(composerImpl, locals, NodeUpdaters.setLocals)
            val setCompositeKey = NodeUpdaters.setCompositeKey
            // The key is written only for a new node or when the remembered value differs, which
            // avoids redundant updates.
            if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                KeyHashUpdates.apply(keyHash, composerImpl, keyHash, setCompositeKey)
            }
            Updaters.set(composerImpl, materialized, NodeUpdaters.setModifier)

            val title = StringResources.stringFor(composerImpl, item.titleRes())
            val textColor = ColorValues.labelColor
            val typography = (composerImpl.consume(TypographyLocals.LocalTypography) as AppTypography).caption
            val baseModifier = EmptyModifier.instance
            TextComposables.text(
                title, baseModifier, textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                typography, composerImpl, 432, 0, 65528
            )

            // The icon needs both conditions: the user lacks premium and this option itself is
            // premium.
            if (!isPremium && item.isPremium()) {
                // The two branches open replace groups with different keys so composition can tell
                // which branch produced the content.
                composerImpl.startReplaceGroup(1315618000)
                val iconModifier = androidx.compose.foundation.layout.d.h(
                    androidx.compose.foundation.layout.a.l(baseModifier, 4.0f, 0.0f, 0.0f, 0.0f, 14),
                    16.0f
                )
                ImageComposables.image(
                    ImageComposables.painterResource(R.drawable.ic_premium, composerImpl, 0),
                    null, iconModifier, null, null, 0.0f, null, composerImpl, 432, 120
                )
            } else {
                composerImpl.startReplaceGroup(1312361450)
            }
            // The first end closes the replace group opened in either branch, and the second
            // closes the node begun at startReusableNode.
            composerImpl.end(false)
            composerImpl.end(true)
        } else {
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }
}
