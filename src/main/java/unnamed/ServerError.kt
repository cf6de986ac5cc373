/*
 * An API error carrying a numeric status code and an optional description, with value equality
 * over both fields.
 */
package unnamed

class ServerError(@JvmField val statusCode: Int, @JvmField val description: String?) : ApiError() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ServerError) {
            return false
        }

        if (statusCode != other.statusCode) {
            return false
        }
        if (description != other.description) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = statusCode
        // The hash is 31 times the status code plus the description's hash, or plus 0 when it is
        // null; status 2 with no description gives 62.
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ServerError(status=$statusCode, description=$description)"
    }
}
