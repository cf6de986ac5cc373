/*
 * Describes a merge-paths shape whose content is built only when the drawable enables
 * FeatureFlag.MergePathsApi19.
 */
package unnamed;

import java.util.HashSet;

public final class MergePaths implements ContentModel {
    public final MergePathsMode mode;
    public final boolean enabled;

    public MergePaths(String name, MergePathsMode mode, boolean enabled) {
        this.mode = mode;
        this.enabled = enabled;
    }

    @Override
    public final Content toContent(LottieDrawable drawable, LottieComposition composition, BaseLayer layer) {
        FeatureFlag flag = FeatureFlag.MergePathsApi19;
        // With the flag off, a warning is logged and null is returned, so no content is created
        // for this shape.
        if (!((HashSet) drawable.featureFlags.enabledFlags).contains(flag)) {
            Logs.warning("Animation contains merge paths but they are disabled.");
            return null;
        }

        return new MergePathsContent(this);
    }

    @Override
    public final String toString() {
        return "MergePaths{mode=" + mode + "}";
    }
}
