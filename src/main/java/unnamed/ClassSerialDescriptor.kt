/*
 * Describes a class structure whose child descriptors are built lazily on the first lookup, while
 * its equality, hash and text form depend only on the serial name and the element names.
 */
package unnamed

class ClassSerialDescriptor(
    name: String,
    elementsCount: Int
) : PluginSerialDescriptor(name, null, elementsCount) {

    override val kind: SerialKind = StructureKind.CLASS

    private val childDescriptors: Array<SerialDescriptor> by lazy(
        ElementDescriptorsInitializer(elementsCount, name, this)
    )

    /**
     * Any descriptor of CLASS kind with the same serial name and the same element names counts as
     * equal, whatever its child descriptors are.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is SerialDescriptor &&
                other.kind === StructureKind.CLASS &&
                serialName == other.serialName &&
                SerialNameCache.namesOf(this) == SerialNameCache.namesOf(other)

    override fun hashCode(): Int {
        // Folds the element names in order, starting from 1, and a null name counts as 0.
        return serialName.hashCode() * 31 + ElementNamesIterator(this).asSequence().fold(1) { acc, it ->
            31 * acc + (it?.hashCode() ?: 0)
        }
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor = childDescriptors[index]
    override fun toString(): String =
        ElementNamesIterable(this, 3).joinToString(", ", "$serialName(", ")")
}
