/*
 * Records, for one MediaTrackGroup, each track's support code and whether it is selected, plus
 * whether the group counts as adaptive. The constructor checks that both arrays match the group's
 * length and clones them, so later edits to the caller's arrays leave this object unchanged.
 * equals and hashCode both cover the group, the adaptive flag and the contents of both arrays.
 */
package unnamed;

import java.util.Arrays;

public final class TrackGroupStatus {
    public final boolean adaptive;
    public final MediaTrackGroup trackGroup;
    public final boolean[] trackSelected;
    public final int[] trackSupport;
    public final int length;

    static {
        PlatformUtil.fieldKey(0);
        PlatformUtil.fieldKey(1);
        PlatformUtil.fieldKey(3);
        PlatformUtil.fieldKey(4);
    }

    public TrackGroupStatus(MediaTrackGroup mediaTrackGroup, boolean z, int[] iArr, boolean[] zArr) {
        int i = mediaTrackGroup.length;
        this.length = i;
        boolean z2 = false;
        AppUtilities.checkArgument(i == iArr.length && i == zArr.length);
        this.trackGroup = mediaTrackGroup;
        // Both the flag and more than one track are required, so a group of length 1 is never
        // adaptive, even when z is true.
        if (z && i > 1) {
            z2 = true;
        }
        this.adaptive = z2;
        this.trackSupport = (int[]) iArr.clone();
        this.trackSelected = (boolean[]) zArr.clone();
    }

    public final boolean isTrackSupported(int i) {
        // Only a support code of exactly 4 counts, and an index outside the group throws
        // ArrayIndexOutOfBoundsException.
        return this.trackSupport[i] == 4;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && TrackGroupStatus.class == obj.getClass()) {
                TrackGroupStatus trackGroupStatus = (TrackGroupStatus) obj;
                if (this.adaptive == trackGroupStatus.adaptive && this.trackGroup.equals(trackGroupStatus.trackGroup) && Arrays.equals(this.trackSupport, trackGroupStatus.trackSupport) && Arrays.equals(this.trackSelected, trackGroupStatus.trackSelected)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the parts as ((groupHash * 31 + adaptive) * 31 + supportHash) * 31 +
        // selectedHash, with adaptive counted as 1 or 0.
        return Arrays.hashCode(this.trackSelected) + ((Arrays.hashCode(this.trackSupport) + (((this.trackGroup.hashCode() * 31) + (this.adaptive ? 1 : 0)) * 31)) * 31);
    }
}
