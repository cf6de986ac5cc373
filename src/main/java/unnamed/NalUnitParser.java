/*
 * Per-stream state for scanning NAL units: int-keyed SPS and PPS tables, current and previous
 * slice headers, and a 128-byte scratch buffer with a bit reader. It also holds timing and
 * keyframe flags and the TrackSink for output. finalizeCurrentSlice folds the current unit into
 * sampleIsKeyframe, and allowTruncated decides how its intra test is made.
 */
package unnamed;

import android.util.SparseArray;

public final class NalUnitParser {

    public int nalUnitType;
    public boolean hasSlice;

    public final TrackSink input;
    public final SparseArray spsArray;
    public final SparseArray ppsArray;
    public final BitArrayReader bitReader;

    public SliceHeader currentSlice;
    public SliceHeader previousSlice;

    public final boolean allowTruncated;

    public final boolean allowSkip;

    public long position;
    public long limit;
    public byte[] scratch;
    public int sliceType;
    public long timeUnits;
    public long lastTimeUnits;
    public boolean sampleIsKeyframe;

    public boolean seenSps;
    public boolean seenPps;

    public NalUnitParser(TrackSink input, boolean allowTruncated, boolean allowSkip) {
        this.input = input;
        this.allowTruncated = allowTruncated;
        this.allowSkip = allowSkip;
        this.spsArray = new SparseArray<>();
        this.ppsArray = new SparseArray<>();
        this.currentSlice = new SliceHeader();
        this.previousSlice = new SliceHeader();

        this.scratch = new byte[128];
        this.bitReader = new BitArrayReader(scratch, 0, 0);
        seenSps = false;
        seenPps = false;
        previousSlice.hasSliceType = false;
        previousSlice.complete = false;
    }

    /** Marks the sample as a keyframe for type 5 units, and for type 1 units whose slice type is 2 or 7. */
    public final void finalizeCurrentSlice() {
        boolean isIntraSlice;
        // With allowTruncated, previousSlice's slice type counts only when hasSliceType is set;
        // otherwise hasSlice alone decides the intra test.
        if (allowTruncated) {
            isIntraSlice = previousSlice.hasSliceType
                    && (previousSlice.sliceType == 7 || previousSlice.sliceType == 2);
        } else {
            isIntraSlice = hasSlice;
        }
        // OR-assignment, so once true the flag stays true here. Example: nalUnitType 1 with
        // hasSliceType true and sliceType 7 sets it.
        sampleIsKeyframe |= nalUnitType == 5 || (isIntraSlice && nalUnitType == 1);
    }
}
