/*
 * Returns the one Result passed to its constructor for every request, whatever the request holds,
 * and describes itself by class name and that result.
 */
package unnamed;

public final class ResultHolder extends ResultProvider {
	public final Result result;

	public ResultHolder(Result result) { Checks.checkNotNull(result, "result"); this.result = result; }

	@Override
	public final Result get(ResultRequest request) {
		return result;
	}

	@Override
	public final String toString() {
		ObjectDescriber t = new ObjectDescriber(ResultHolder.class.getSimpleName());
		t.add(result, "result");
		return t.toString();
	}
}
