/*
 * Property that can also be called, and exposes its delegate and its getter.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface DelegateGetter extends KProperty, Function0 {
    Object getDelegate();

    PropertyGetter getGetter();
}
