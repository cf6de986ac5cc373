/*
 * Base for named resolvers turning a registry and context into fragment scopes.
 */
package unnamed;

public abstract class BaseResolver {

    public abstract FragmentScopes resolve(ComponentRegistry registry, ResolverContext extras);

    public abstract String getName();
}
