/*
 * Describes a named structure: a kind, an element count, and per-element names, descriptors,
 * annotations and optional flags, all taken from the builder's lists at construction. Lookups by
 * index read straight from these arrays, and lookup by name goes through a name-to-index map.
 * Equality and the lazily cached hash use the same fields: serial name, type parameter
 * descriptors, and each element descriptor's a() and e() results. Element names, annotations and
 * optional flags take no part in either.
 */
package unnamed

import java.util.HashSet

class GeneratedSerialDescriptor(
    @JvmField val serialName: String,
    @JvmField val kind: b26,
    @JvmField val elementsCount: Int,
    typeParameters: List<gz6>,
    builder: uv0
) : gz6, vn0 {

    @JvmField
    val annotations = builder.b

    @JvmField
    val elementNames: HashSet<String> = builder.c.toHashSet()

    @JvmField
    val names: Array<String> = builder.c.toTypedArray()

    @JvmField
    val elementDescriptors: Array<gz6> = fl0.m(builder.e)

    @JvmField
    val elementAnnotations = builder.f.toTypedArray()

    @JvmField
    val elementOptional: BooleanArray = builder.g.toBooleanArray()

    /**
     * toMap keeps the last pair for a repeated key, so names ["x", "y", "x"] give x -> 2.
     */
    @JvmField
    val elementIndices: Map<String, Int> = names.withIndex().map { it.value to it.index }.toMap()

    @JvmField
    val typeParameterDescriptors: Array<gz6> = fl0.m(typeParameters)

    /**
     * Computed on first use and then cached, so the descriptors must not change afterwards.
     */
    @JvmField
    val hashCodeValue: Lazy<Int> = lazy {
        var result = serialName.hashCode()
        result = 31 * result + typeParameterDescriptors.contentHashCode()
        // Reads elementsCount entries, so elementDescriptors must hold at least that many or this
        // throws.
        for (index in 0 until elementsCount) {
            result = 31 * result + elementDescriptors[index].a().hashCode()
            result = 31 * result + elementDescriptors[index].e().hashCode()
        }
        result
    }

    override fun a(): String = serialName

    override fun b(): Set<String> = elementNames

    override fun c(): Boolean = false

    /**
     * Unknown names give -3 instead of throwing.
     */
    override fun d(name: String): Int = elementIndices[name] ?: -3

    override fun e(): b26 = kind

    override fun f(): Int = elementsCount

    override fun g(index: Int): String = names[index]

    override fun getAnnotations(): List<*> = annotations

    override fun h(index: Int): List<*> = elementAnnotations[index]

    override fun hashCode(): Int = hashCodeValue.value

    override fun i(index: Int): gz6 = elementDescriptors[index]

    override fun isInline() = false

    override fun j(index: Int): Boolean = elementOptional[index]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        if (this.serialName != (other as gz6).a()) return false
        if (!typeParameterDescriptors.contentEquals(other.typeParameterDescriptors)) return false
        if (this.elementsCount != other.f()) return false
        for (index in 0 until elementsCount) {
            if (elementDescriptors[index].a() != other.i(index).a()) return false
            if (elementDescriptors[index].e() != other.i(index).e()) return false
        }
        return true
    }

    /**
     * For serial name "P" and elements "x" and "y" whose descriptors' a() return "A" and "B", this
     * yields "P(x: A, y: B)".
     */
    override fun toString(): String {
        return (0 until elementsCount).joinToString(", ", prefix = "$serialName(", postfix = ")") {
            "${g(it)}: ${i(it).a()}"
        }
    }
}
