/*
 * Wraps an array of ad groups, stored as given without copying, and answers lookups, equality,
 * hashing and a text dump over them. getAdGroup maps any negative index to the shared
 * PLACEHOLDER_GROUP, built once in the static block, and otherwise indexes adGroups directly.
 * equals and hashCode both use the element-wise Arrays helpers, so two states match only when they
 * hold equal groups in the same order. toString walks each group's states and durationsUs in
 * parallel, so a group's durations array must be at least as long as its states array.
 */
package unnamed;

import java.util.Arrays;

public final class AdPlaybackState {
    /**
     * EMPTY has no groups, so adGroupCount is 0 and toString yields "AdPlaybackState(adsId=null,
     * adResumePositionUs=0, adGroups=[])".
     */
    public static final AdPlaybackState EMPTY = new AdPlaybackState(new AdGroup[0]);
    public static final AdGroup PLACEHOLDER_GROUP;
    public final int adGroupCount;
    public final AdGroup[] adGroups;

    static {
        // The source group has empty states, items and durations, and each copy below uses a
        // capacity of max(0, length), here 0. Both fills therefore cover an empty range, and
        // PLACEHOLDER_GROUP ends with empty arrays and a first argument of 0 instead of -1.
        AdGroup placeholder = new AdGroup(-1, new int[0], new AdMediaItem[0], new long[0]);
        int[] states = placeholder.states;
        int stateCount = states.length;
        int stateCapacity = Math.max(0, stateCount);
        int[] copiedStates = Arrays.copyOf(states, stateCapacity);
        Arrays.fill(copiedStates, stateCount, stateCapacity, 0);
        long[] durations = placeholder.durationsUs;
        int durationCount = durations.length;
        int durationCapacity = Math.max(0, durationCount);
        long[] copiedDurations = Arrays.copyOf(durations, durationCapacity);
        // new slots are marked as unset durations
        Arrays.fill(copiedDurations, durationCount, durationCapacity, -9223372036854775807L);
        AdMediaItem[] copiedItems = Arrays.copyOf(placeholder.items, 0);
        PLACEHOLDER_GROUP = new AdGroup(0, copiedStates, copiedItems, copiedDurations);
        PlatformUtil.fieldKey(1);
        PlatformUtil.fieldKey(2);
        PlatformUtil.fieldKey(3);
        PlatformUtil.fieldKey(4);
    }

    public AdPlaybackState(AdGroup[] adGroups) {
        this.adGroupCount = adGroups.length;
        this.adGroups = adGroups;
    }

    public final AdGroup getAdGroup(int i) {
        // Any negative index gives PLACEHOLDER_GROUP, while an index at or above adGroupCount
        // throws ArrayIndexOutOfBoundsException.
        return i < 0 ? PLACEHOLDER_GROUP : this.adGroups[i];
    }

    public final boolean isLastAdGroup(int i) {
        if (i == this.adGroupCount - 1) {
            AdGroup adGroup = getAdGroup(i);
            int defaultValue = AdGroup.defaultValue;
            adGroup.getClass();
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj != null && AdPlaybackState.class == obj.getClass()) {
                AdPlaybackState other = (AdPlaybackState) obj;
                int sdkInt = PlatformUtil.sdkInt;
                // Arrays.equals compares the arrays slot by slot using each AdGroup's equals, so
                // the same groups in a different order are not equal.
                if (this.adGroupCount == other.adGroupCount && Arrays.equals(this.adGroups, other.adGroups)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // 29791 is 31 cubed and 961 is 31 squared. For EMPTY, the hash of an empty array is 1 and
        // adGroupCount is 0, giving 1 + 1 * 961 = 962.
        return Arrays.hashCode(this.adGroups) + ((this.adGroupCount * 29791) + 1) * 961;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AdPlaybackState(adsId=null, adResumePositionUs=0, adGroups=[");
        int i = 0;
        while (true) {
            AdGroup[] groups = this.adGroups;
            if (i < groups.length) {
                sb.append("adGroup(timeUs=0, ads=[");
                groups[i].getClass();
                for (int i2 = 0; i2 < groups[i].states.length; i2++) {
                    sb.append("ad(state=");
                    // State codes map to one character each: 0 '_', 1 'R', 2 'S', 3 'P', 4 '!',
                    // and anything else '?'. For example, states {0, 3} with durations {5, -1}
                    // print "ad(state=_, durationUs=5), ad(state=P, durationUs=-1)".
                    int i3 = groups[i].states[i2];
                    if (i3 != 0) {
                        if (i3 != 1) {
                            if (i3 != 2) {
                                if (i3 != 3) {
                                    if (i3 != 4) {
                                        sb.append('?');
                                    } else {
                                        sb.append('!');
                                    }
                                } else {
                                    sb.append('P');
                                }
                            } else {
                                sb.append('S');
                            }
                        } else {
                            sb.append('R');
                        }
                    } else {
                        sb.append('_');
                    }
                    sb.append(", durationUs=");
                    // Reads durationsUs at the same index as states, so a shorter durations array
                    // throws here.
                    sb.append(groups[i].durationsUs[i2]);
                    sb.append(')');
                    if (i2 < groups[i].states.length - 1) {
                        sb.append(", ");
                    }
                }
                sb.append("])");
                if (i < groups.length - 1) {
                    sb.append(", ");
                }
                i++;
            } else {
                sb.append("])");
                return sb.toString();
            }
        }
    }
}
