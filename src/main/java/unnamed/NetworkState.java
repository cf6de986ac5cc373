/*
 * Immutable record of four connectivity flags. It is compared field by field, hashed, and printed
 * as a name-and-value list.
 */
package unnamed;

public final class NetworkState {
    public final boolean isConnected;
    public final boolean isValidated;
    public final boolean isMetered;
    public final boolean isNotRoaming;

    public NetworkState(boolean isConnected, boolean isValidated, boolean isMetered, boolean isNotRoaming) {
        this.isConnected = isConnected;
        this.isValidated = isValidated;
        this.isMetered = isMetered;
        this.isNotRoaming = isNotRoaming;
    }

    @Override
    public final boolean equals(Object obj) {
        // All four flags must match in the order declared. The first difference returns false.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NetworkState)) {
            return false;
        }
        NetworkState networkState = (NetworkState) obj;
        if (this.isConnected != networkState.isConnected) {
            return false;
        }
        if (this.isValidated != networkState.isValidated) {
            return false;
        }
        if (this.isMetered != networkState.isMetered) {
            return false;
        }
        return this.isNotRoaming == networkState.isNotRoaming;
    }

    @Override
    public final int hashCode() {
        // Each flag counts as 0 or 1 and is folded in with a multiplier of 31. With all four true
        // this gives 31, then 992, then 30783, and finally 30784.
        int i3 = (this.isConnected ? 1 : 0) * 31;
        int i4 = (i3 + (this.isValidated ? 1 : 0)) * 31;
        int i5 = (i4 + (this.isMetered ? 1 : 0)) * 31;
        return i5 + (this.isNotRoaming ? 1 : 0);
    }

    @Override
    public final String toString() {
        return IteratorUtils.appendLast(new StringBuilder("NetworkState(isConnected=").append(this.isConnected).append(", isValidated=").append(this.isValidated).append(", isMetered=").append(this.isMetered).append(", isNotRoaming="), this.isNotRoaming, ')');
    }
}
