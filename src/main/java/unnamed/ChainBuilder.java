/*
 * Mutable settings holder. newBuilder starts with useFeatures true and code 0. build requires
 * execute, cast to ExecuteCallback, to be non-null, then copies features, flag and code into a
 * fresh instance.
 */
package unnamed;

public final class ChainBuilder {
    public Feature[] features;
    public boolean useFeatures;
    public short code;
    public Object execute;

    public static ChainBuilder newBuilder() {
        ChainBuilder builder = new ChainBuilder();
        builder.useFeatures = true;
        builder.code = 0;
        return builder;
    }

    public ChainBuilder build() {
        Checks.require("execute parameter required", (ExecuteCallback) execute != null);
        Feature[] features = this.features;
        boolean useFeatures = this.useFeatures;
        short code = this.code;
        ChainBuilder built = new ChainBuilder();
        built.execute = this;
        built.features = features;
        // The flag only holds when features were given.
        built.useFeatures = features != null && useFeatures;
        built.code = code;
        return built;
    }
}
