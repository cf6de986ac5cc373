/*
 * Contract that tests whether a Target is accepted and applies a boolean flag to it.
 */
package unnamed;

public interface FlagHandler {
   void applyFlag(Target target, boolean value);

   boolean accepts(Target target);
}
