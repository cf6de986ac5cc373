/*
 * Marker interface that extends ax2 and declares no members of its own.
 */
package unnamed;

public interface Listener extends ax2 {
}
