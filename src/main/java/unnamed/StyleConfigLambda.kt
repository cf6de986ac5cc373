/*
 * Composable function object whose type byte selects one of six bodies, each casting the three
 * stored arguments to what its callee expects and passing the Composer along. Types 0 to 4 forward
 * to other composable helpers; type 0 first asks the composer whether to run and otherwise skips
 * the group. Type 5 is a composable body in its own right: it remembers a coroutine scope, emits a
 * MapNode for a style config when the composer's applier is a MapApplier, and registers a copy of
 * itself as the restart block. Without a MapApplier it reports an illegal-state error instead.
 */
package unnamed

import com.mapbox.bindgen.Value
import kotlin.coroutines.EmptyCoroutineContext

class StyleConfigLambda(
    val location: Any?,
    val content: Any?,
    val util: Any?,
    @Suppress("UNUSED_PARAMETER") changed: Int,
    val type: Byte,
) : kotlin.Function2<Composer, Int, Unit> {

    /**
     * Builds the type 0 variant from a host view, context and content lambda, with changed set to
     * 0.
     */
    constructor(hostView: ComposeHostView, context: ComposeContext, block: ContentLambda) :
        this(hostView, context, block, 0, Type.TYPE_0)

    override fun invoke(p1: Composer, p2: Int) {
        when (type) {
            Type.TYPE_0 -> {
                val composer = p1 as ComposerImpl
                // The decision comes from the low bits of p2: p2 = 2 calls shouldExecute(0,
                // false), while p2 = 3 calls shouldExecute(1, true).
                if (composer.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                    LocalsProvider.provide(
                        location as ComposeHostView,
                        content as ComposeContext,
                        util as ContentLambda,
                        composer,
                        0,
                    )
                } else {
                    // When not running, the group's contents are skipped rather than composed
                    // again.
                    composer.skipToGroupEnd()
                }
            }

            Type.TYPE_1 -> {
                LocalsProvider.provide(
                    location as ComposeOwner,
                    content as ComposeContext,
                    util as ContentLambda,
                    p1,
                    ChangedFlags.update(1)
                )
            }

            Type.TYPE_2 -> {
                RuntimeFunctions.renderKeyed(
                    location,
                    content,
                    util as TriFunction,
                    p1,
                    1
                )
            }

            Type.TYPE_3 -> {
                LabeledComposables.render(
                    location as Function2<*, *, *>,
                    content as LabelStyle,
                    util as String,
                    p1,
                    385
                )
            }

            Type.TYPE_4 -> {
                SlotComposables.render(
                    location as SlotState,
                    content as String,
                    util as SlotContent,
                    p1,
                    9
                )
            }

            else -> {
                val id = location as String
                val configName = content as String
                val configValue = util as Value
                val composer = p1 as ComposerImpl
                // This restart group is closed below by endRestartGroup once the node has been
                // applied.
                composer.startRestartGroup(-809104639)
                val applier = composer.applier
                val isMapApplier = applier is MapApplier
                var applied = false
                val mapApplier = if (isMapApplier) applier as MapApplier else null
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                // The scope is created once per slot: on first composition the slot holds the
                // empty sentinel, so a new scope is stored, and later passes reuse the remembered
                // one.
                var rememberedValue = composer.rememberedValue()
                if (rememberedValue === RememberSentinel.EMPTY) {
                    val scope = RuntimeFunctions.createCompositionScope(EmptyCoroutineContext, composer)
                    val rememberedCoroutineScope = RememberedCoroutineScope(scope)
                    composer.updateRememberedValue(rememberedCoroutineScope)
                    rememberedValue = rememberedCoroutineScope
                }
                // Each end(false) closes one of the two replaceable groups opened above, innermost
                // first.
                composer.end(false)
                val coroutineScope = (rememberedValue as RememberedCoroutineScope).coroutineScope
                composer.end(false)
                if (mapApplier != null) {
                    val styleConfigNode = MapNode(id, configName, mapApplier, coroutineScope, 1)
                    composer.startReplaceableGroup(1886828752)
                    if (!isMapApplier) {
                        CrossAxisAlignment.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startNode()
                    // The factory creates the node only while inserting; on recomposition the
                    // existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(FactoryLambda(styleConfigNode, 15))
                    } else {
                        composer.useNode()
                    }
                    UpdaterFunctions.set(composer, configValue, ValueLambda(configValue, 13))
                    // end(true) closes the node opened by startNode, and the following end(false)
                    // closes the replaceable group.
                    composer.end(true)
                    composer.end(false)
                    applied = true
                }
                if (applied) {
                    val restartScope = composer.endRestartGroup()
                    if (restartScope != null) {
                        // Recompose with the same arguments when the scope is invalidated.
                        restartScope.updateBlock = StyleConfigLambda(id, configName, configValue, 513, Type.TYPE_5)
                    }
                } else {
                    // Reached only without a MapApplier, since applied is set only in the
                    // mapApplier branch.
                    Checks.illegalState("Illegal use of StyleConfig composable outside of MapboxMapComposable")
                }
            }
        }
    }

    private object Type {
        const val TYPE_0: Byte = 0
        const val TYPE_1: Byte = 1
        const val TYPE_2: Byte = 2
        const val TYPE_3: Byte = 3
        const val TYPE_4: Byte = 4
        const val TYPE_5: Byte = 5
    }
}
