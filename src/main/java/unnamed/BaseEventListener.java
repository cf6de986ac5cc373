/*
 * Marks listeners as TaskScheduler types without adding any members.
 */
package unnamed;

public interface BaseEventListener extends TaskScheduler {}
