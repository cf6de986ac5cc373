/*
 * Wraps another descriptor's data and a class into a SerialDescriptor that reports the wrapped
 * kind, element count, element descriptors, names, optionality and annotations unchanged. It
 * differs only in its serial name, which appends the class's simple name in angle brackets. It is
 * never inline or nullable, and two instances are equal only when both the wrapped data and the
 * class match.
 */
package unnamed

class ContextDescriptor(
    @JvmField val original: DescriptorData,
    @JvmField val kClass: KClass<*>
) : SerialDescriptor {

    /**
     * For a wrapped name "Foo" and class Bar this gives "Foo<Bar>"; a class without a simple name
     * gives "Foo<null>".
     */
    override val serialName: String = original.serialName + '<' + kClass.simpleName + '>'

    override val isInline: Boolean
        get() = false

    override val isNullable: Boolean
        get() = false

    override val kind: SerialKind
        get() = original.kind

    override val elementsCount: Int
        get() = original.elementsCount

    /**
     * Element lookups index straight into the wrapped data, so an index outside 0 until
     * elementsCount throws.
     */
    override fun getElementDescriptor(index: Int): SerialDescriptor = original.elementDescriptors[index]
    override fun isElementOptional(index: Int): Boolean = original.elementOptionality[index]
    override fun getElementName(index: Int): String = original.elementNames[index]
    override fun getElementIndex(name: String): Int = original.getElementIndex(name)
    override fun getElementAnnotations(index: Int): List<Annotation> = original.elementAnnotations[index]
    override val annotations: List<Annotation>
        get() = original.annotations

    override fun equals(other: Any?): Boolean {
        val descriptor = other as? ContextDescriptor ?: return false
        return original == descriptor.original && descriptor.kClass == kClass
    }

    /**
     * Computed as the class hash times 31 plus the derived serial name's hash.
     */
    override fun hashCode(): Int = kClass.hashCode() * 31 + serialName.hashCode()

    override fun toString(): String {
        return "ContextDescriptor(kClass: $kClass, original: $original)"
    }
}
