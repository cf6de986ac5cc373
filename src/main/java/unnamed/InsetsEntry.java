/*
 * Keeps the current insets and visibility of one window-insets type in observable state. update
 * copies both from a window-insets value, and the four side getters read fields of the stored kj3
 * while ignoring density and layout direction. Equality and hashing use the type alone, not the
 * name.
 */
package unnamed;

public final class InsetsEntry implements sr8
{
    public final ParcelableMutableState insets;
    public final String name;
    public final short type;
    public final ParcelableMutableState visible;
    
    public InsetsEntry(final int type, final String name) {
        this.type = (short)type;
        this.name = name;
        this.insets = AppHelpers2.createMutableState(kj3.e);
        this.visible = AppHelpers2.createMutableState(Boolean.TRUE);
    }
    
    @Override
    public final int a(final dt1 density) {
        return this.getInsets().b;
    }
    
    @Override
    public final int b(final dt1 density, final iw3 layoutDirection) {
        return this.getInsets().c;
    }
    
    @Override
    public final int c(final dt1 density) {
        return this.getInsets().d;
    }
    
    @Override
    public final int d(final dt1 density, final iw3 layoutDirection) {
        return this.getInsets().a;
    }
    
    @Override
    public final boolean equals(final Object o) {
        return this == o || (o instanceof InsetsEntry && this.type == ((InsetsEntry)o).type);
    }
    
    public final kj3 getInsets() {
        return (kj3)this.insets.getValue();
    }
    
    @Override
    public final int hashCode() {
        return this.type;
    }
    
    public final void update(final ms8 windowInsets, final int mask) {
        final short type = this.type;
        // A mask of 0 updates every entry; otherwise the mask must share a bit with type, so type
        // 8 updates for mask 12 but not for mask 3.
        if (mask != 0) {
            if ((mask & type) == 0x0) {
                return;
            }
        }
        this.insets.setValue(windowInsets.a.g(type));
        this.visible.setValue(windowInsets.a.q(type));
    }
    
    @Override
    public final String toString() {
        final StringBuilder sb = new StringBuilder(this.name);
        sb.append('(');
        // Prints fields a, b, c and d in that order.
        sb.append(this.getInsets().a);
        sb.append(", ");
        sb.append(this.getInsets().b);
        sb.append(", ");
        sb.append(this.getInsets().c);
        sb.append(", ");
        return AnalyticsTracker.appendAndClose(sb, this.getInsets().d, ')');
    }
}
