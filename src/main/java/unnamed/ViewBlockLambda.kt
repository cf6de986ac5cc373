/*
 * Zero-argument function object whose `kind` selects an action on the captured holder: invalidate
 * layout, re-run the update under snapshot observation, save view hierarchy state, release, reset,
 * or update the hosted view.
 */
package unnamed

import android.os.Parcelable
import android.util.SparseArray
import kotlin.jvm.internal.Lambda

class ViewBlockLambda(val viewHolder: ViewGroupHolder, val kind: Byte) : Lambda<Any>(0), Function0<Any> {
  public override fun invoke(): Any {
    when(kind.toInt()) {
      0 -> {
        viewHolder.layoutNode.invalidateLayout()
        return Unit
      }
      1 -> {
        // The update is observed only when updates are enabled, the holder is attached to a window
        // and the hosted view's parent is the holder itself.
        if (viewHolder.updateEnabled && viewHolder.isAttachedToWindow &&
            viewHolder.view.parent === viewHolder) {

          AppHelpers.snapshotObserverOf(viewHolder).observeReads(viewHolder,
              AppHelpers.updateCallback, viewHolder.update)
        }
        return Unit
      }
      2 -> {
        val sparseArray = SparseArray<Parcelable>()
        viewHolder.hostedView.saveHierarchyState(sparseArray)
        // Returns the filled `SparseArray` rather than Unit.
        return sparseArray
      }
      3 -> {
        val view = viewHolder.hostedView
        // The release block receives the view before `finishRelease` completes the release.
        viewHolder.releaseBlock.invoke(view)
        viewHolder.finishRelease()
        return Unit
      }
      4 -> {

        val view2 = viewHolder.hostedView
        viewHolder.resetBlock.invoke(view2)
        return Unit
      }
      else -> {
        // Any `kind` other than 0 to 4 runs the update block.
        val view = viewHolder.hostedView
        viewHolder.updateBlock.invoke(view)
        return Unit
      }
    }
  }
}
