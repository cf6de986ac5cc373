/*
 * Holds two long limits and a set of flags in final fields. equals and hashCode both cover all
 * three fields, so two instances with the same values count as equal as map keys or set members,
 * as long as the flags set is not changed afterwards.
 */
package unnamed;

import java.util.Set;

public final class ConfigValue {
    public final long delta;
    public final Set flags;
    public final long maxAllowedDelay;

    public ConfigValue(long delta, long maxAllowedDelay, Set flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof ConfigValue) {
            ConfigValue other = (ConfigValue) obj;
            // flags is used without a null check, so a null flags set throws NullPointerException
            // here and in hashCode.
            if (this.delta == other.delta && this.maxAllowedDelay == other.maxAllowedDelay && this.flags.equals(other.flags)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long delta = this.delta;
        long maxDelay = this.maxAllowedDelay;
        // Each long is folded to an int by xoring its high and low 32 bits, then mixed with the
        // 1000003 multiplier, and the flags hash is xored in last.
        return this.flags.hashCode() ^ ((((int) (delta ^ (delta >>> 32))) ^ 1000003) * 1000003 ^ ((int) (maxDelay ^ (maxDelay >>> 32)))) * 1000003;
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ConfigValue{delta=");
        stringBuilder.append(this.delta);
        stringBuilder.append(", maxAllowedDelay=");
        stringBuilder.append(this.maxAllowedDelay);
        stringBuilder.append(", flags=");
        stringBuilder.append(this.flags);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
