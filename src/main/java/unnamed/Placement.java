/*
 * Four placement choices; NONE comes first, so its ordinal is 0.
 */
package unnamed;

public enum Placement {
   NONE,
   START,
   END,
   CENTER;
}
