/*
 * Single-method interface creating a SourceHandle from a SourceSpec.
 */
package unnamed;

public interface SourceFactory {
    SourceHandle create(SourceSpec file);
}
