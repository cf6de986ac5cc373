/*
 * Final subclass of CoroutineRunner that adds no members of its own.
 */
package unnamed;

public final class CoroutineRunnerImpl extends CoroutineRunner {}
