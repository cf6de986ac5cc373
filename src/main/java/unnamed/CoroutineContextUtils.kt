/*
 * Helps build coroutine contexts and locate probe frames. mergeContexts joins two contexts so that
 * an interceptor on the right replaces one on the left. newCoroutineContext merges a scope's
 * context with an extra one and adds Dispatchers.Default when no interceptor remains.
 * findCoroutineStackFrame walks a continuation's caller frames up to the first ProbeFrame and
 * probes it with the given state.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public object CoroutineContextUtils {
    /**
     * Combines [leftContext] and [rightContext]; if either contains a matching element, they are folded first.
     */
    public fun mergeContexts(
        leftContext: CoroutineContext,
        rightContext: CoroutineContext,
        respectInterceptors: Boolean,
    ): CoroutineContext {
        // Each side is folded once to learn whether it carries any ContinuationInterceptor.
        val leftInterceptor = leftContext.fold(
            false,
            ({ found, element -> found || element is ContinuationInterceptor }),
        )
        val rightInterceptor = rightContext.fold(
            false,
            ({ found, element -> found || element is ContinuationInterceptor }),
        )
        if (!leftInterceptor && !rightInterceptor) {
            return leftContext + rightContext
        }

        var reducedRight = rightContext;
        // The left interceptor is dropped only when the right side has one. If only the left
        // had one, it is kept.
        val merged = leftContext.fold<CoroutineContext>(EmptyCoroutineContext) { accumulator, element ->
            if (element is ContinuationInterceptor && rightInterceptor) {
                return@fold accumulator
            }
            return@fold accumulator + element
        }

        if (rightInterceptor) {
            reducedRight = reducedRight.fold<CoroutineContext>(EmptyCoroutineContext) { accumulator, element ->
                accumulator + element
            }
        }

        return merged + reducedRight
    }

    public fun newCoroutineContext(
        scope: CoroutineScope,
        context: CoroutineContext,
    ): CoroutineContext {
        ///
        /// Мердж нового контекста в текущий
        val merged = mergeContexts(scope.coroutineContext, context, true);
        // Example: a scope holding only a Job, merged with a CoroutineName, has no interceptor, so
        // Dispatchers.Default is appended.
        if (merged !== Dispatchers.Default && merged[ContinuationInterceptor] == null) {
            return merged + Dispatchers.Default
        }
        return merged;
    }


    public fun findCoroutineStackFrame(
        continuation: CoroutineContinuation<*>,
        context: CoroutineContext,
        state: Any?,
    ): ProbeFrame? {

        var probe: ProbeFrame? = null

        // The walk runs only when the continuation is itself a StackFrame and the context has a
        // FrameContext element; otherwise the result is null.
        if (continuation is StackFrame && context[FrameContext] != null) {
            var frame: StackFrame = continuation

            /// Подъём по вызывающим фреймам до граничного фрейма
            while (frame !is ProbeBoundary) {
                frame = frame.callerFrame ?: break
                if (frame is ProbeFrame) {
                    probe = frame
                    break
                }
            }

            probe?.probeWith(
                context = context,
                result = state,
            )
            return probe
        }
        return probe
    }
}
