/*
 * Emits a clickable surface node in Compose from stored parameters. The variant set by the chosen
 * constructor picks a Material 3 path or a Material path. invoke receives the composer and the
 * changed flags as untyped arguments and decides whether to compose or skip. If it composes, it
 * builds a modifier chain from the stored color, size, shape, ripple, enabled and onClick values.
 * Both paths then start or reuse a layout node, set its measure policy, local map, key hash and
 * modifier in a fixed order, run content inside it and close it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.material3.MinimumInteractiveModifier
import androidx.compose.material3.internal.ChildSemanticsNodeElement
import androidx.compose.ui.Modifier

/**
 * All fields are final and set by one of the two constructors, so a given instance always takes
 * the same branch in invoke.
 */
class ContentLambda : (Any?, Any?) -> Any? {
    // 0 builds the Material 3 surface, anything else the Material surface.
    @JvmField
    val variant: Byte
    @JvmField
    val extraModifier: Modifier
    @JvmField
    val standardElevation: SurfaceShape
    @JvmField
    val colorValue: Long
    @JvmField
    val extraCornerRadius: Float
    @JvmField
    val standardIconSize: Float
    @JvmField
    val standardShape: InteractionSourceHandle
    @JvmField
    val enabled: Boolean
    @JvmField
    val onClick: () -> Unit
    @JvmField
    val content: ComposableContent

    /**
     * Both constructors take the same types and differ only in where standardIconSize sits, here
     * right after extraCornerRadius. That argument order is what selects variant 1, the Material
     * path.
     */
    constructor(
        extraModifier: Modifier,
        standardElevation: SurfaceShape,
        colorValue: Long,
        extraCornerRadius: Float,
        standardIconSize: Float,
        standardShape: InteractionSourceHandle,
        enabled: Boolean,
        onClick: () -> Unit,
        content: ComposableContent
    ) {
        variant = 1
        this.extraModifier = extraModifier
        this.standardElevation = standardElevation
        this.colorValue = colorValue
        this.extraCornerRadius = extraCornerRadius
        this.standardIconSize = standardIconSize
        this.standardShape = standardShape
        this.enabled = enabled
        this.onClick = onClick
        this.content = content
    }

    /**
     * Here standardIconSize comes after onClick, which selects variant 0, the Material 3 path.
     * Reordering the arguments switches to the other overload and so to the other surface.
     */
    constructor(
        extraModifier: Modifier,
        standardElevation: SurfaceShape,
        colorValue: Long,
        extraCornerRadius: Float,
        standardShape: InteractionSourceHandle,
        enabled: Boolean,
        onClick: () -> Unit,
        standardIconSize: Float,
        content: ComposableContent
    ) {
        variant = 0
        this.extraModifier = extraModifier
        this.standardElevation = standardElevation
        this.colorValue = colorValue
        this.extraCornerRadius = extraCornerRadius
        this.standardShape = standardShape
        this.enabled = enabled
        this.onClick = onClick
        this.standardIconSize = standardIconSize
        this.content = content
    }

    /**
     * o must be the composer and o1 a Number holding the changed flags; other types make the casts
     * throw.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                val composer = o as UiComposer
                val changed = (o1 as Number).toInt()
                // Example: changed = 2 has low bits 2, so shouldCompose is false; changed = 3
                // gives shouldCompose true and forceCompose 1. Both values go to shouldExecute,
                // which makes the decision.
                val shouldCompose = (changed and 3) != 2
                val forceCompose = changed and 1
                val composerImpl = composer as UiComposerImpl
                // When shouldExecute returns false, nothing is built and the group is skipped with
                // skipToGroupEnd in the else branch.
                if (composerImpl.shouldExecute(forceCompose, shouldCompose)) {
                    SurfaceLocals.holder
                    // The minimum interactive modifier is appended after extraModifier, so the
                    // caller's modifiers come first in the chain.
                    val modifier = extraModifier.then(MinimumInteractiveModifier)
                    val color = SurfaceHelpers.surfaceColorAtElevation(colorValue, extraCornerRadius, composerImpl)
                    // standardIconSize is converted to pixels using the density read from the
                    // composition locals. The surface modifier is then built from that value, the
                    // computed color and standardElevation.
                    val modifier1 = SurfaceHelpers.surfaceModifier(
                        (composerImpl.consume(CompositionLocals.density) as DensityScope).toPx(standardIconSize),
                        color,
                        standardElevation,
                        modifier
                    )
                    val ripple = RippleFactory.create(0.0f, 7)
                    val modifier2 = androidx.compose.foundation.d.a(modifier1, standardShape, ripple, enabled, null,
                        onClick, 24)
                    val semantics = SemanticsConfig(16.toByte())
                    val modifier3 = modifier2.then(ChildSemanticsNodeElement(semantics))
                    // Content is laid out in a box policy aligned to the top start.
                    val measurePolicy = BoxPolicies.create(Alignments.topStart, true)
                    // The key hash and local map are read before the node is started, and are
                    // written into it by the updaters below.
                    val compositeKeyHash = CompositeKeys.currentHash(composerImpl)
                    val localMap = composerImpl.currentLocalMap()
                    val modifier4 = PlatformSupport.materializeModifier(composerImpl, modifier3)
                    val factory = NodeUpdaters.nodeFactory
                    // The node is started first, then created on first composition or reused
                    // otherwise. The Updaters.set calls must follow this so that they target that
                    // node.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(composerImpl, measurePolicy, NodeUpdaters.setMeasurePolicy)
                    Updaters.set(composerImpl, localMap, NodeUpdaters.setLocalMap)
                    val keyHashSetter = NodeUpdaters.setCompositeKeyHash
                    // The key hash is written only on insert or when the remembered value differs,
                    // so an unchanged hash skips the update on recomposition.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        KeyHashUpdater.update(compositeKeyHash, composerImpl, compositeKeyHash, keyHashSetter)
                    }
                    Updaters.set(composerImpl, modifier4, NodeUpdaters.setModifier)
                    // content runs while this node is open with changed flags 0, so whatever it
                    // emits becomes a child of this layout.
                    content.invoke(composerImpl, 0)
                    // This closes the node opened by startReusableNode above; the two calls must
                    // stay paired.
                    composerImpl.endNode(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                // Both branches return Unit, whether they composed or skipped.
                return Unit
            }
            else -> {
                val composer = o as UiComposer
                val changed = (o1 as Number).toInt()
                val shouldCompose = (changed and 3) != 2
                val forceCompose = changed and 1
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(forceCompose, shouldCompose)) {
                    MaterialSurfaceLocals.holder
                    // Same composition steps as variant 0, but built from the Material libraries.
                    // The elevation overlay read from the composition locals may be null.
                    val modifier = extraModifier.then(androidx.compose.material.MinimumInteractiveModifier)
                    val color = ElevationColors.surfaceColor(
                        colorValue,
                        composerImpl.consume(MaterialLocals.elevationOverlay) as ElevationOverlayHandle?,
                        extraCornerRadius,
                        composerImpl
                    )
                    // Chain order: shadow from standardIconSize and standardElevation, then the
                    // marker element, then the call taking color and standardElevation, and
                    // finally clip with standardElevation.
                    val modifier1 = ClipModifiers.clip(
                        androidx.compose.foundation.a.b(
                            ShadowModifiers.shadow(modifier, standardIconSize, standardElevation)
                                .then(SurfaceElements.marker),
                            color,
                            standardElevation
                        ),
                        standardElevation
                    )
                    val ripple = MaterialRipples.create(7, 0L, false)
                    val modifier2 = androidx.compose.foundation.d.a(modifier1, standardShape, ripple, enabled, null,
                        onClick, 24)
                    // Unlike variant 0, no child semantics element is added; the clickable chain
                    // is materialized directly.
                    val measurePolicy = BoxPolicies.create(Alignments.topStart, true)
                    val compositeKeyHash = CompositeKeys.currentHash(composerImpl)
                    val localMap = composerImpl.currentLocalMap()
                    val modifier3 = PlatformSupport.materializeModifier(composerImpl, modifier2)
                    val factory = NodeUpdaters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    Updaters.set(composerImpl, measurePolicy, NodeUpdaters.setMeasurePolicy)
                    Updaters.set(composerImpl, localMap, NodeUpdaters.setLocalMap)
                    val keyHashSetter = NodeUpdaters.setCompositeKeyHash
                    if (composerImpl.inserting || composerImpl.rememberedValue() != compositeKeyHash) {
                        KeyHashUpdater.update(compositeKeyHash, composerImpl, compositeKeyHash, keyHashSetter)
                    }
                    Updaters.set(composerImpl, modifier3, NodeUpdaters.setModifier)
                    content.invoke(composerImpl, 0)
                    composerImpl.endNode(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
