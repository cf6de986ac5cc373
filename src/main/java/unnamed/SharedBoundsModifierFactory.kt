/*
 * Builds a shared-bounds modifier during composition. It finds or creates the SharedElementEntry
 * for the key, turns visibility into a boolean transition and derives a child transition from it.
 * A BoundsAnimationHolder and a SharedStateNode are remembered across passes. Visibility comes
 * from the parentKey predicate: it is applied to a parent TransitionRef's states when one is
 * given, or to Unit with a remembered BooleanTransitionState when none is. The node is refreshed
 * on every pass and appended to the incoming modifier. Each start*Group call is closed by an
 * endGroup in reverse order, so any new branch must keep that nesting balanced.
 */
package unnamed

import androidx.compose.animation.SharedBoundsNodeElement
import androidx.compose.ui.Modifier

class SharedBoundsModifierFactory(
    @JvmField val key: SharedKeyHolder,
    @JvmField val state: TransitionRef?,
    @JvmField val parentKey: (Any?) -> Boolean,
    @JvmField val holder: SharedScopeHolder,
    @JvmField val params: OverlayParams,
    @JvmField val boundsConfig: BoundsConfig,
) : ComposedModifierFactory {

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        val modifier = o as Modifier
        val composer = o1 as RuntimeComposer
        composer.startReplaceGroup(-1843478929)
        val keyHolder = key
        val sharedKey = keyHolder.key
        // Keying this movable group by the shared key lets remembered state follow the key rather
        // than the call position.
        composer.startMovableGroup(-2056718552, sharedKey)
        var entryValue = composer.rememberedValue()
        val scopeHolder = holder
        val empty = ComposerDefaults.EMPTY
        // The entry comes from the holder's shared table when one exists, so modifiers with the
        // same key and holder share one SharedElementEntry. Only the first one creates and stores
        // it.
        if (entryValue === empty) {
            val entries = scopeHolder.entries
            var existing = entries.lookup(sharedKey) as SharedElementEntry?
            if (existing == null) {
                existing = SharedElementEntry(sharedKey, scopeHolder)
                entries.store(sharedKey, existing)
            }
            entryValue = existing
            composer.updateRememberedValue(entryValue)
        }
        val entry = entryValue as SharedElementEntry
        val transitionState = state
        composer.startMovableGroup(-2056714740, transitionState)
        val visibility = parentKey
        val transition: TransitionRef
        if (transitionState != null) {
            composer.startReplaceGroup(666402505)
            val label = sharedKey.toString()
            val stateChanged = composer.changedInstance(transitionState)
            var current = composer.rememberedValue()
            // The snapshot of the parent's current state is refreshed only when a different
            // TransitionRef instance arrives.
            if (stateChanged || current === empty) {
                current = transitionState.currentState()
                composer.updateRememberedValue(current)
            }
            // While the parent runs, its live current state is used. Otherwise the remembered
            // snapshot is the starting state.
            val initial = if (transitionState.isRunning()) transitionState.currentState() else current
            composer.startReplaceGroup(1329676753)
            // Both ends go through the same predicate. For example, a predicate true only for B,
            // on a parent moving from A to B, gives initialVisible false and targetVisible true,
            // so the child animates in.
            val initialVisible = visibility(initial)
            composer.endGroup(false)
            val target = transitionState.targetStateHolder.value
            composer.startReplaceGroup(1329676753)
            val targetVisible = visibility(target)
            composer.endGroup(false)
            transition = TransitionFactory.childTransition(
                transitionState, initialVisible, targetVisible, label, composer, 0,
            )
            composer.endGroup(false)
        } else {
            composer.startReplaceGroup(666654225)
            var initiallyVisible = true
            val visible = visibility(Unit)
            var seed = composer.rememberedValue()
            if (seed === empty) {
                // a fresh entry starts at the target; a shared one starts from the opposite side
                if (entry.states.isEmpty()) {
                    initiallyVisible = visible
                } else if (visible) {
                    initiallyVisible = false
                }
                seed = BooleanTransitionState(initiallyVisible)
                composer.updateRememberedValue(seed)
            }
            val visibleState = seed as BooleanTransitionState
            // The seed is chosen once, but its target is rewritten on every pass so that later
            // visibility changes drive the transition.
            visibleState.targetState.value = visible
            transition = TransitionFactory.fromState(visibleState, null, composer, 0, 2)
            composer.endGroup(false)
        }
        // This group is keyed by whether the scope is active, so a change in that flag gives the
        // derived transition a fresh group.
        composer.startMovableGroup(-2056651003, scopeHolder.isActive())
        val childTransition = TransitionFactory.derive(
            transition, SharedDefaults.CHILD_STATE_SELECTOR, null, composer, 0, 2,
        )
        composer.endGroup(false)
        val transitionChanged = composer.changedInstance(transition)
        var boundsValue = composer.rememberedValue()
        val config = boundsConfig
        // The holder is rebuilt only when the transition instance changes. Otherwise the same
        // holder is kept and only receives the latest config below.
        if (transitionChanged || boundsValue === empty) {
            boundsValue = BoundsAnimationHolder(scopeHolder, transition, childTransition, config)
            composer.updateRememberedValue(boundsValue)
        }
        val boundsAnimation = boundsValue as BoundsAnimationHolder
        // A new child transition invalidates any animation in progress, so the running animation
        // is cleared and the phase reset to INITIAL.
        if (boundsAnimation.childTransition.value != childTransition) {
            boundsAnimation.childTransition.value = childTransition
            boundsAnimation.runningAnimation.value = null
            boundsAnimation.phase = BoundsDefaults.INITIAL
        }
        boundsAnimation.config.value = config
        composer.endGroup(false)
        var nodeValue = composer.rememberedValue()
        val overlay = params
        // The node is created once per slot. Its state fields are rewritten below on every pass,
        // so new inputs reach the existing node without recreating it.
        if (nodeValue === empty) {
            nodeValue = SharedStateNode(entry, boundsAnimation, overlay, keyHolder)
            composer.updateRememberedValue(nodeValue)
        }
        val node = nodeValue as SharedStateNode
        keyHolder.nodeState.value = node
        node.entry.value = entry
        node.overlayFlag.value = false
        node.boundsAnimation.value = boundsAnimation
        node.resizeMode.value = ResizeModes.DEFAULT
        node.overlayParams.value = overlay
        node.zIndex.setFloatValue(0.0f)
        node.enabledFlag.value = true
        node.keyHolder.value = keyHolder
        composer.endGroup(false)
        val result = modifier.then(SharedBoundsNodeElement(node))
        composer.endGroup(false)
        return result
    }
}
