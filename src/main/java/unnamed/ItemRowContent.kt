/*
 * Renders one InfoItem, taken from items at the position argument, inside an item scope. Tag 0
 * delegates to InfoItemViews.renderItem. Any other tag builds a column node by hand, with the
 * item's title above an auto-sized value. The hand-built path follows the composer's node
 * protocol: start a reusable node, create or reuse it, set measure policy, locals, key hash and
 * modifier, emit the children, then end the node.
 */
package unnamed

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier

class ItemRowContent(
  val items: SliderItems,
  val enum0: Byte
) : IndexedContent {

  override fun invoke(
    scope: Any?,
    position: Any?,
    composerArg: Any?,
    changed: Any?
  ): Any? {
    when (enum0.toInt()) {

      0 -> {
        scope as ItemScope
        val index = position as Int
        val composer = composerArg as UiComposer
        changed as Int
        InfoItemViews.renderItem(items.get(index) as InfoItem, composer, 0)
        return Unit
      }

      else -> {
        scope as ItemScope
        val index = position as Int
        val composer = composerArg as UiComposer
        changed as Int
        val item = items.get(index) as InfoItem
        // The fourth value is 8 for the last item and 16 for all others; with 5 items, only index
        // 4 gets 8.
        val modifier: Modifier = androidx.compose.foundation.layout.a.l(
          androidx.compose.foundation.layout.d.c,
          0.0f,
          8.0f,
          if (index == items.size - 1) 8.0f else 16.0f,
          8.0f,
          1
        )

        val columnMeasurePolicy = ColumnPolicies.create(
          SpacedArrangement(8.0f, false, ArrangementAlign(1.toByte())),
          Alignments.start,
          composer,
          6
        )

        val composerImpl = composer as UiComposerImpl
        val hash = composerImpl.compoundKeyHash
        val keyHash = (hash xor (hash ushr 32)).toInt()
        val locals = composerImpl.currentLocals()
        val materialized = ModifierMaterializer.materialize(composer, modifier)
        val factory = NodeSetters.nodeFactory
        composerImpl.startReusableNode()

        // A node is created only while the composer is inserting; on recomposition the existing
        // node is reused.
        if (composerImpl.inserting) {
          composerImpl.createNode(factory)
        } else {
          composerImpl.useNode()
        }

        NodeUpdater.set(composer, columnMeasurePolicy, NodeSetters.setMeasurePolicy)
        NodeUpdater.set(composer, locals, NodeSetters.setLocals)
        val setKeyHash = NodeSetters.setCompositeKeyHash
        // The key hash is written on insertion or when it differs from the remembered value, which
        // skips redundant updates.
        if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
          OutlinedCalls.setCompositeHash(keyHash, composerImpl, keyHash, setKeyHash)
        }
        NodeUpdater.set(composer, materialized, NodeSetters.setModifier)

        val title = item.title
        val titleColor = RowStyles.titleColor
        val typographyKey = Typographies.local
        Texts.text(
          title, null, titleColor, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null,
          TextStyleSpec.copyWith(
            (composerImpl.consume(typographyKey) as TypographySet).titleStyle,
            0L, 0L, null, null, 0L, RowStyles.titleFontWeight, 0L, null, null, 16769023
          ),
          composer, 384, 3120, 55290
        )

        val value = item.value
        val weight = LayoutWeightElement(1.0f, false)
        val valueStyle = (composerImpl.consume(typographyKey) as TypographySet).valueStyle
        // The behaviour is stored in the slot table on first composition and read back afterwards,
        // so one instance is reused across recompositions.
        var remembered = composerImpl.rememberedValue()
        if (remembered === Composers.empty) {
          remembered = TextBehaviours.DEFAULT
          composerImpl.updateRememberedValue(remembered)
        }
        val behaviour = remembered as TextBehaviour
        // The value text gets a size range of 10 to 14 sp with a step of 0.25.
        val minSize = TextUnits.sp(10)
        val maxSize = TextUnits.sp(14)
        val step = TextUnitFactory.ofDouble(0.25)
        AutoSizeTexts.text(
          value, weight, valueStyle, null, 2, false, 0, 0, behaviour,
          AutoSizeRange(minSize, maxSize, step), composer, 24576, 232
        )

        // Closes the node begun with startReusableNode; the two calls must stay paired.
        composerImpl.end(true)
        return Unit
      }
    }
  }
}
