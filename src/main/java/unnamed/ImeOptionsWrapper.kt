/*
 * IME options value whose only varying part is hintLocales, which is fixed to HintLocales.DEFAULT;
 * every other option is constant and appears only in toString.
 */
package unnamed

class ImeOptionsWrapper {
    val hintLocales: HintLocales = HintLocales.DEFAULT

    /**
     * Two wrappers are equal exactly when their hintLocales are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImeOptionsWrapper) return false
        return hintLocales == other.hintLocales
    }

    // The constant accounts for the fixed option values.
    override fun hashCode(): Int = hintLocales.locales.hashCode() - 532689276

    override fun toString(): String =
        "ImeOptions(" +
                "singleLine=false, " +
                "capitalization=None, " +
                "autoCorrect=true, " +
                "keyboardType=Text, " +
                "imeAction=Default, " +
                "platformImeOptions=null, " +
                "hintLocales=$hintLocales" +
                ")"
}
