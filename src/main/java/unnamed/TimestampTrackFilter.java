/*
 * Rewrites each track format before passing it to the base sample queue. It replaces the DRM data
 * with overrideFormat, or with a per-scheme entry from formatMap, and removes the first transport
 * stream timestamp private frame from the metadata. A new format is built only when either part
 * changed; otherwise the same object passes through.
 */
package unnamed;

import java.util.Map;

public final class TimestampTrackFilter extends TrackSampleQueue {
    public final Map formatMap;
    /**
     * When set, this is used in place of the format's own DRM data, and it is still subject to the
     * formatMap lookup.
     */
    public DrmData overrideFormat;

    public TimestampTrackFilter(ListOperationContext listOperationContext, DrmManager drmManager,
            DrmEventDispatcher eventDispatcher, Map map) {
        super(listOperationContext, drmManager, eventDispatcher);
        this.formatMap = map;
    }

    @Override
    public final TrackFormat applyTrackFilter(TrackFormat format) {
        DrmData drmData = this.overrideFormat;
        if (drmData == null) {
            drmData = format.drmData;
        }
        if (drmData != null) {
            // Looked up by schemeType; when there is no entry, the current DRM data is kept.
            DrmData mapped = (DrmData) this.formatMap.get(drmData.schemeType);
            if (mapped != null) {
                drmData = mapped;
            }
        }
        // Drops the transport stream timestamp private frame from the metadata.
        TrackMetadata metadata = format.metadata;
        if (metadata != null) {
            MetadataEntry[] entries = metadata.entries;
            int length = entries.length;
            int index = -1;
            for (int i = 0; i < length; i++) {
                MetadataEntry entry = entries[i];
                if (entry instanceof PrivateFrame
                        && "com.apple.streaming.transportStreamTimestamp".equals(((PrivateFrame) entry).owner)) {
                    index = i;
                    // Only the first matching frame is removed; later frames with the same owner
                    // stay.
                    break;
                }
            }
            if (index != -1) {
                TrackMetadata filtered = null;
                // If the timestamp frame was the only entry, metadata becomes null instead of an
                // empty container.
                if (length != 1) {
                    MetadataEntry[] remaining = new MetadataEntry[length - 1];
                    for (int i = 0; i < length; i++) {
                        if (i != index) {
                            // Example: with length 4 and index 1, entries 0, 2 and 3 go to slots
                            // 0, 1 and 2.
                            remaining[i < index ? i : i - 1] = entries[i];
                        }
                    }
                    filtered = new TrackMetadata(remaining);
                }
                metadata = filtered;
            }
        }
        // Reference comparison, so the builder copy is skipped whenever neither the DRM data nor
        // the metadata was replaced.
        if (drmData != format.drmData || metadata != format.metadata) {
            TrackFormatBuilder builder = format.buildUpon();
            builder.drmData = drmData;
            builder.metadata = metadata;
            format = new TrackFormat(builder);
        }
        return super.applyTrackFilter(format);
    }
}
