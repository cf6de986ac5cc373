/*
 * Function reference to min(Int, Int) taking untyped arguments: both are cast to Number and
 * converted with toInt before the smaller is returned, so passing 2.9 and 3 yields 2.
 */
package unnamed

import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.math.min

class MinIntFunction(arity: Int, owner: Class<*>, name: String, signature: String, flags: Int) :
  FunctionReferenceImpl(arity, owner, name, signature, flags), Function2<Any?, Any?, Any?> {
  public override fun invoke(p1: Any?, p2: Any?): Any? {
    val x2 = (p1 as Number).toInt()
    return min(x2, (p2 as Number).toInt())
  }

  companion object {
    @JvmField
    val INSTANCE = MinIntFunction(2, MathFunctions::class.java, "min", "min(II)I", 1)
  }
}
