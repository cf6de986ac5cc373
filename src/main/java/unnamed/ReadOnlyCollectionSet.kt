package unnamed

/**
 * Combines Set and Collection for covariant, non-null elements, adding no members.
 */
interface ReadOnlyCollectionSet<out E : Any> : Set<E>, Collection<E>
