/*
 * Single-method callback that is handed the new enabled state through onToggle.
 */
package unnamed;

public interface ToggleListener {
    void onToggle(boolean enabled);
}
