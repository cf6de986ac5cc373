/*
 * JSONObject subclass with no added members; it behaves as a plain JSONObject.
 */
package unnamed;

import org.json.JSONObject;

public final class JsonPayload extends JSONObject {}
