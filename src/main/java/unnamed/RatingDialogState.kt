/*
 * Screen state wrapping one rating holder; equals and hashCode delegate to it, so two states
 * compare equal exactly when their holders do.
 */
package unnamed

class RatingDialogState(val ratingState: StateHolder2): ScreenState {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingDialogState) return false

        if (ratingState != other.ratingState) return false

        return true
    }

    override fun hashCode(): Int {
        return ratingState.hashCode()
    }

    override fun toString(): String {
        return "State(ratingState=$ratingState)"
    }
}
