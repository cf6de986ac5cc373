/*
 * A TextAnnotation carrying one string, with equality comparing that string's content.
 */
package unnamed

data class StringAnnotation(val value: String) : TextAnnotation
