/*
 * Declares no members of its own, so every behavior comes from BaseComponent.
 */
package unnamed;

public final class NoOpSubclass extends BaseComponent { }
