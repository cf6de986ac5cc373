/*
 * A marker interface that adds no members to BaseComponent.
 */
package unnamed;

public interface SettingsSource extends BaseComponent {
}
