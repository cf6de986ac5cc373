/*
 * One bottom-sheet callback serves three targets, chosen by the kind byte. Kinds 0 and 1 treat the
 * target as a MapFragment and any other kind as a SheetDialog. State changes are acted on only
 * when the sheet becomes hidden, and only kind 0 adjusts a margin.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.cysalix.weather.rainbow.ai.presentation.map.MapFragment

class MultiTypeViewCallback(
  private val target: Any,
  private val kind: Byte
) : SheetStateCallback() {

  override fun onSlideStateChanged(bottomSheet: View, newState: Int) {
    when (kind) {
      0.toByte() -> if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        (target as MapFragment).deselectAll()
      }

      1.toByte() -> if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        val fragment: Fragment = target as MapFragment
        // A fragment transaction after state is saved throws IllegalStateException, so both
        // conditions are checked first, and the catch still logs the exception if it is thrown
        // anyway.
        if (!fragment.isStateSaved && fragment.isAdded) {
          try {
            val shareFragment = fragment.j()
              .findByTag("ShareStormFragment")
            if (shareFragment != null) {
              val transaction = PendingTransaction(fragment.j())
              transaction.remove(shareFragment)
              transaction.commit(false)
            }
          } catch (e: IllegalStateException) {
            AppLog.instance.error(e, "(!isStateSaved && isAdded) doesn't help")
          }
        }
      }

      else -> if (newState == BottomSheetBehavior.STATE_HIDDEN) {
        (target as SheetDialog).cancel()
      }
    }
  }

  // Adjusts margins when slide offset changes
  override fun adjustBottomMargin(bottomSheet: View) {
    when (kind) {
      0.toByte() -> {
        ((target as MapFragment).viewBinding as MapScreenBinding?)?.apply {
          val params = sheetAnchoredView.layoutParams as ViewGroup.MarginLayoutParams
          // For example, a sheet 600 px tall whose top is at 200 px gives a 400 px bottom margin.
          params.bottomMargin = bottomSheet.height - bottomSheet.top
          sheetAnchoredView.layoutParams = params
        }
      }

      else -> {}
    }
  }

  private fun onViewDetached(view: View) {}

  private fun onViewAttached(view: View) {}
}
