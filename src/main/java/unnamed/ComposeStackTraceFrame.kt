/*
 * Represents a stack frame by its group offset alone, because the source information passed to the
 * constructor is not stored. Two frames with the same offset compare equal, and two frames with
 * null offsets also compare equal.
 */
package unnamed

class ComposeStackTraceFrame(
    sourceInformation: NotificationSettingsUtil?,
    val groupOffset: Int?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ComposeStackTraceFrame) return false
        if (groupOffset != other.groupOffset) return false
        return true
    }

    override fun hashCode(): Int {
        // The source information is not kept, so only groupOffset is hashed.
        return groupOffset?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ComposeStackTraceFrame(sourceInfo=null, groupOffset=$groupOffset)"
    }
}
