/*
 * Final class whose equals returns true only for the same instance and false for other types, with
 * helper calls run in a static block when the class loads.
 */
package unnamed;

public final class EmptyPayload {
	static {
		IntCollections.of(0, 1, 2, 3, 4);
		MathUtil.valueOf(5);
		MathUtil.valueOf(6);
	}

	@Override
	public final boolean equals(Object o) {
		if (this != o) {
			if (o instanceof EmptyPayload) {
				throw null;
			} else {
				return false;
			}
		}

		return true;
	}
	@Override
	public final int hashCode() {
		throw null;
	}
}
