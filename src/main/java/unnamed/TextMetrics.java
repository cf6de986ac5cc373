/*
 * Mutable holder pairing a text string with a float scale.
 */
package unnamed;

public final class TextMetrics {
   public String text;
   public float scale;
}
