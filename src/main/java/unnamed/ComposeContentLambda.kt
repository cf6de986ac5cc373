/*
 * Holds eleven slot, state and style arguments, and when invoked with a composer forwards them
 * unchanged to ContentSlots.SlotContent.
 */
package unnamed

import androidx.compose.ui.Modifier

class ComposeContentLambda(
    val modifier: Modifier,
    val content: ComposeMapInitOptions,
    val titleSlot: ComposableSlot2,
    val textSlot: ComposableSlot2,
    val iconSlot: ComposableSlot2,
    val trailingSlot: ComposableSlot2,
    val state: MapCameraController,
    val colors: StyleColors,
    val shape: ColorScheme2,
    val style: ComposableSlot2,
    val layout: ComposableSlot,
    flags: Int,
    private val kind: Byte,
) : Function2<ComposerHandle, Int, Unit> {
    override fun invoke(
        composer: ComposerHandle,
        changed: Int
    ) {
        // titleSlot, textSlot, iconSlot, trailingSlot and style share the type ComposableSlot2, so
        // the compiler would not catch two of them being swapped; keep this order in line with
        // SlotContent's parameters.
        ContentSlots.SlotContent(
            modifier,
            content,
            titleSlot,
            textSlot,
            iconSlot,
            trailingSlot,
            state,
            colors,
            shape,
            style,
            layout,
            composer,
            224647
        )
    }
}
