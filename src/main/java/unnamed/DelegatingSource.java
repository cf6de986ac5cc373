/*
 * Hands its ic9 source to StateUpdaterBase and adds nothing else.
 */
package unnamed;

public final class DelegatingSource extends StateUpdaterBase
{
    public DelegatingSource(final ic9 source) {
        super(source);
    }
}
