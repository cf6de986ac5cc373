/*
 * Holds a single log tag, produced by LogManager.tagWithPrefix from a fixed name.
 */
package unnamed;

public abstract class WorkerTags {
    public static final String TAG = LogManager.tagWithPrefix("ConstraintTrkngWrkr");
}
