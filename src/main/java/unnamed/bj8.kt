/*
 * Wraps one verbatim string as a text annotation with value equality: two instances are equal, and
 * hash alike, exactly when their strings match.
 */
package unnamed

public class VerbatimTtsAnnotation(public val verbatim: String) : TextAnnotation {

    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VerbatimTtsAnnotation) return false

        if (verbatim != other.verbatim) return false

        return true
    }

    override fun hashCode(): Int {
        return verbatim.hashCode()
    }

    override fun toString(): String {
        return "VerbatimTtsAnnotation(verbatim=${verbatim})"
    }

}
