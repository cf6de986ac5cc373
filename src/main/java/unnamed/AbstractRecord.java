/*
 * Abstract RecordBase that implements RecordContract and passes null to its base constructor.
 */
package unnamed;

public abstract class AbstractRecord extends RecordBase implements RecordContract {

    public static final int DEFAULT_FLAGS = 0;

    protected AbstractRecord() {
        super(null);
    }
}
