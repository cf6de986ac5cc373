/*
 * Handles focus events for a host that embeds an Android view, in one of two modes. Kind 0 moves
 * focus into the view when neither it nor a descendant holds focus. Kind 1 runs when focus is
 * inside the view: it searches the attached view for the next focus target in the event's
 * direction. The event is marked canceled when focus lands on a view.
 */
package unnamed

import android.view.FocusFinder
import android.view.View
import android.view.ViewGroup

class FocusMoveHandler(
    private val host: FocusHost,
    private val kind: Byte,
) : (FocusEvent) -> Unit? {

    /**
     * Returns Unit normally, and null only after reporting that the attached view refused focus.
     */
    override fun invoke(event: FocusEvent): Unit? {
        return when (kind) {
            0.toByte() -> {
                Unit.let {
                    val view: View = FocusUtils.hostView(host)
                    // Acts only when focus is neither on nor inside the view; otherwise the event
                    // passes through untouched.
                    if (!view.isFocused && !view.hasFocus()) {
                        val root = (host.root() as ComposeOwnerView).focusOwner
                        val attachedView = host.attachedView()
                        val rect = FocusUtils.focusRect(root, attachedView, view)
                        if (!FocusDirections.requestFocusIn(
                                view,
                                FocusDirections.toAndroidDirection(event.focusDirection),
                                rect
                            )
                        ) {
                            event.canceled = true
                        }
                    }
                }
            }

            else -> {
                Unit.let {
                    val view = FocusUtils.hostView(host)
                    if (view.hasFocus()) {
                        val root = (host.root() as ComposeOwnerView).focusOwner
                        val attachedView = host.attachedView()
                        if (view is ViewGroup) {
                            val rect = FocusUtils.focusRect(root, attachedView, view)
                            // A direction that does not convert falls back to FOCUS_DOWN, so the
                            // search always has a direction.
                            var direction = FocusDirections.toAndroidDirection(event.focusDirection) ?: View.FOCUS_DOWN
                            val finder = FocusFinder.getInstance()
                            val lastFocused = host.lastFocusedView
                            // With a remembered last-focused view the search steps from that view;
                            // without one it starts from the host's focus rect.
                            val nextFocus =
                                if (lastFocused != null) {
                                    finder.findNextFocus(attachedView as ViewGroup, lastFocused, direction)
                                } else {
                                    finder.findNextFocusFromRect(
                                        attachedView as ViewGroup,
                                        rect,
                                        direction
                                    )
                                }
                            // If no candidate is found, or it lies outside the view, focus goes to
                            // the attached view itself rather than a child.
                            if (nextFocus == null || !FocusUtils.containsView(view, nextFocus)) {
                                if (!attachedView.requestFocus()) {
                                    Errors.report("host view did not take focus")
                                    return null
                                }
                            } else {
                                nextFocus.requestFocus(direction, rect)
                                event.canceled = true
                            }
                        } else if (!attachedView.requestFocus()) {
                            Errors.report("host view did not take focus")
                            return null
                        }
                    }
                }
            }
        }
    }
}
