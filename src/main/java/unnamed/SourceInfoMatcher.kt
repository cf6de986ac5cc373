package unnamed

abstract class SourceInfoMatcher {
    val items: ArrayList<Any> = ArrayList<Any>()

    fun clearSource(source: SourceInfo, value: Any?) {
    }

    // A source without children matches anything; otherwise one of its children must hold the value.
    fun containsValue(source: SourceInfo, targetValue: Any?): Boolean {
        // An empty children list skips the loop and returns false.
        val children = source.children ?: return true
        for (item in children) {
            if (item is Character) {
                // equals on a Character is false for any non-Character target.
                if ((item as Character).equals(targetValue)) return true
            } else if (item is SourceInfo) {
                if (containsValue(item, targetValue)) return true
            } else {
                // An unexpected child ends the search with false, even if later children would
                // match.
                Utilities.reportError(item, "Unexpected child source info ")
                return false
            }
        }

        return false
    }

}
