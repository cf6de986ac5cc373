/*
 * Implements a one-argument function whose behaviour is picked by caseId. Each call casts captured
 * and the argument to the types that branch expects, then runs one of twenty-one unrelated
 * actions: collecting traversal data, recording state reads, shutting down a runner, clamping
 * scroll deltas, defaulting link styles, building serializer descriptors, refreshing adapters or
 * inflating widget previews. Results vary by case: Unit, Boolean, the adjusted value, or a new
 * object. If captured does not match the type its caseId expects, the cast throws
 * ClassCastException.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.cysalix.weather.rainbow.ai.presentation.main.tempLocation.TempForecastBSDialogFragment
import com.cysalix.weather.rainbow.ai.R
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.TypeReference
import kotlin.reflect.KTypeProjection

/** Shared function object; [caseId] selects the action applied with the [captured] value. */
class ActionLambda(
    val captured: Any?,
    val caseId: Byte
) : (Any?) -> Any? {

    /**
     * Runs under e.lock and needs a current map and scope to be set, since both are read with !!.
     * The first read in a scope creates its ReadTokenMap and registers it in scopeToValues; later
     * reads reuse it through currentScopeReads.
     */
    private fun recordStateRead(value: Any?): Any {
        val e = captured as StateReadObserver
        synchronized(e.lock) {
            val scopeMap = e.currentMap!!
            val scope = scopeMap.currentScope!!
            val token = scopeMap.currentToken
            var reads = scopeMap.currentScopeReads
            if (reads == null) {
                reads = ReadTokenMap()
                scopeMap.currentScopeReads = reads
                scopeMap.scopeToValues.set(scope, reads)
            }
            scopeMap.recordRead(value, token, scope, reads)
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (caseId.toInt()) {
        // Appends each visited node's nodeInfo to the shared list and creates the list on the
        // first call. Returning SkipSubtreeAndContinueTraversal means a node's descendants are
        // never visited.
        0 -> {
            val e = captured as Ref.ObjectRef<MutableList<Any?>?>
            val ez = (p1 as TraversalNodeImpl).nodeInfo
            var element = e.element
            if (element != null) {
                element.add(ez)
            } else {
                element = mutableListOf<Any?>(ez)
            }
            e.element = element
            TraversalResult.SkipSubtreeAndContinueTraversal
        }

        1 -> DisposableAction(captured as SettingsViewModel, 13)

        2 -> {
            (captured as ValueConsumerImpl).consume(p1)
            Unit
        }

        // Wraps the incoming throwable, which may be null, as the cause of a
        // CancellationException. With a live job the runner goes to ShuttingDown and waits for the
        // completion callback. With no job it records the cause and moves straight to ShutDown.
        3 -> {
            val e = captured as CompositionRunner
            val e1 = p1 as Throwable?
            val e2 = CancellationException("Recomposer effect job completed")
            e2.initCause(e1)
            synchronized(e.lock) {
                val job = e.runnerJob
                if (job != null) {
                    e.stateFlow.emitState(RunnerState.ShuttingDown)
                    job.cancel(e2)
                    e.pendingWork = null
                    job.invokeOnCompletion(RunnerCallback(e, e1, 27))
                } else {
                    e.closeCause = e2
                    e.stateFlow.emitState(RunnerState.ShutDown)
                }
            }
            Unit
        }

        4 -> {
            val condition = (captured as ConditionalNode).condition
            // A node without a condition accepts every value.
            if (condition != null) condition.evaluate(p1) else true
        }

        5 -> {
            val e = captured as PreviewFragment
            val bitmap = p1 as Bitmap
            val xq = e.viewModel()
            xq.bitmap = bitmap
            // The view model always gets the bitmap. The overlay fade runs over the platform long
            // animation time and is skipped when the binding is null.
            val binding = e.binding as PreviewBinding?
            if (binding != null) {
                binding.overlay.animate()
                    ?.alpha(0.0f)
                    ?.setDuration(e.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
                    ?.setListener(FadeOutListener(e, 10))
                    ?.start()
            }
            Unit
        }

        // Moves the stored integer value by the float delta, keeps it within 0..max, and carries
        // the fractional remainder in accumulator. For example, with value 10, accumulator 0.3,
        // delta 2.5 and max 12: f=12.8 clamps to 12, f1=2.0, value becomes 12, accumulator 0, and
        // it returns 2.0. Inside the range it returns the delta itself, unchanged.
        6 -> {
            val e = captured as ScrollPosition
            val floatValue = p1 as Float
            val a = e.valueState
            val f = a.read() + floatValue + e.accumulator
            val c = f.coerceIn(0.0f, e.maxValueState.read().toFloat())
            val z2 = f == c
            val f1 = c - a.read()
            val round = Math.round(f1)
            a.write(a.read() + round)
            e.accumulator = f1 - round
            if (!z2) f1 else floatValue
        }

        7 -> {
            val e = captured as ScrollableHost
            val hw = p1 as NodeCoordinates?
            val a0 = e.contentInView
            a0.focusedChild = hw
            // The visibility check and animation run only while tracking is set. Tracking is
            // cleared after every call.
            if (a0.trackingFocusedChild) {
                val ie = a0.focusedChildBounds()
                if (ie != null && !a0.isFullyVisible(ie, a0.viewportSize)) {
                    a0.animationPending = true
                    a0.launchAnimation()
                }
            }
            a0.trackingFocusedChild = false
            Unit
        }

        8 -> {
            val e = captured as ScrollController
            val af = p1 as ScrollOffset
            // Scrolls using the last stored scope and source, and wraps the packed result back
            // into a ScrollOffset.
            val c = e.performScroll(e.latestScrollScope, af.packedValue, e.latestScrollSource)
            ScrollOffset(c)
        }

        9 -> {
            val e = captured as StructureDescriptor
            val intValue = p1 as Int
            // Produces "name: serialName" for the element at that index. An index outside the
            // arrays throws.
            e.elementNames[intValue] + ": " + e.elementDescriptors[intValue].serialName()
        }

        10 -> {
            val e = captured as EntryKey?
            (p1 as KeyedEntry).key == e
        }

        11 -> {
            val e = captured as ScopeSet
            if (p1 is FlaggedScope) {
                // The flag is added before insertion, so a FlaggedScope is stored with it already
                // set.
                p1.addFlags(4)
            }
            e.add(p1)
            Unit
        }

        12 -> recordStateRead(p1)

        13 -> {
            val e = captured as TempForecastBSDialogFragment
            val iu = e.binding as TempForecastBinding?
            if (iu != null) {
                iu.overlay.animate()
                    ?.alpha(0.0f)
                    ?.setDuration(e.resources.getInteger(android.R.integer.config_longAnimTime).toLong())
                    ?.setListener(FadeOutListener(e, 13))
                    ?.start()
            }
            Unit
        }

        14 -> {
            val e = captured as TextLinkStyles
            var taggedRange = p1 as TaggedRange
            val a = taggedRange.item
            // Only annotations with no styles get the captured styles. Ones that already have
            // styles, and items of any other type, pass through unchanged.
            if (a is UrlLinkAnnotation) {
                if (a.styles == null) {
                    taggedRange = taggedRange.copy(
                        item = UrlLinkAnnotation(a.url, e, a.linkInteractionListener)
                    )
                }
            }
            if (a is ClickableLinkAnnotation) {
                if (a.styles == null) {
                    taggedRange = taggedRange.copy(
                        item = ClickableLinkAnnotation(
                            tag = a.tag,
                            styles = e,
                            linkInteractionListener = a.linkInteractionListener
                        )
                    )
                }
            }
            taggedRange
        }

        15 -> {
            val e = captured as TripleSerializerImpl
            val uv = p1 as DescriptorBuilder
            // Elements are declared in the order first, second, third.
            uv.element("first", e.firstSerializer.descriptor())
            uv.element("second", e.secondSerializer.descriptor())
            uv.element("third", e.thirdSerializer.descriptor())
            Unit
        }

        16 -> TypeReference.a(captured as TypeReference, p1 as KTypeProjection)

        17 -> {
            val e = captured as Array<Category>
            val xf = p1 as CategorizedItem
            // An empty category array acts as no filter and accepts every item.
            e.isEmpty() || e.contains(xf.category())
        }

        18 -> {
            val e = captured as WeekForecastState

            val view: View = p1 as ConstraintLayout

            // The adapter holder is stored as a view tag keyed by the layout id. If no holder is
            // there, nothing is submitted.
            val holder = view.getTag(R.layout.holder_week_forecast) as? ContentImpl

            if (holder != null) {
                (holder.weekAdapter.value as WeekForecastAdapter).submit(e.items)
            }

            Unit
        }

        19 -> {
            val e = captured as WidgetPreviewType
            val context = p1 as Context

            val inflater = LayoutInflater.from(context)
            // Picks a preview layout by enum position. An unknown position calls noBranchMatched,
            // and if that returns, the result is null and nothing is inflated.
            val layoutId = when (e.ordinal) {
                0 -> R.layout.widget_5x2_preview
                1 -> R.layout.widget_2x2_free_preview
                2 -> R.layout.widget_2x2_mono_preview
                3 -> R.layout.widget_2x2_blue_preview
                else -> {
                    BranchErrors.noBranchMatched()
                    null
                }
            }
            // Inflates with a null parent, so the view is returned unattached.
            if (layoutId != null) inflater.inflate(layoutId, null) else null
        }

        else -> DisposableAction(captured as ScreenViewModel, 15)
    }
}
