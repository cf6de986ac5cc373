/*
 * Abstract mutable collection whose size property is fixed to delegate to the subclass's count().
 */
package unnamed

import java.util.AbstractCollection

abstract class SizedCollection<E> : AbstractCollection<E>, MutableCollection<E> {
    constructor() : super()

    constructor(unused: Int) : super()

    final override val size: Int
        get() = count()

    abstract fun count(): Int
}
