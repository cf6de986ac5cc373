/*
 * Copies bytes out of a linked chain of pooled memory segments addressed by absolute stream
 * offsets, and manages how those segments are taken from and returned to a shared pool.
 * writeToBuffer and writeToArray walk from a cursor chunk to the chunk covering the offset, copy
 * across chunk boundaries, and return the chunk where copying stopped so the caller can pass it
 * back as the next cursor. readSampleData chains such copies to parse an optional encryption
 * header and an optional size prefix before the payload. preallocate, discardTo and recycleChain
 * take or give back segments under the lock of the pool held in header, while build hands the same
 * Object fields to a RemoteConfigContainer.
 */
package unnamed;

import android.media.MediaCodec;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SampleBufferChain {
    /**
     * preallocate compares this with the end of the chunk in tags, so there it acts as the
     * absolute write offset; build passes it through as a long.
     */
    public long size;
    /**
     * recycleChain, discardTo and preallocate cast this to Node and use it both as the segment
     * pool and as the lock guarding it; build casts it to JSONObject instead.
     */
    public Object header;
    public Object extras;
    /**
     * discardTo treats this as the first chunk of the chain, the one released chunks are removed
     * from; build casts it to Date.
     */
    public Object timestamp;
    /**
     * discardTo treats this as a chunk that must never sit before the first chunk; build casts it
     * to JSONArray.
     */
    public Object pending;
    /**
     * preallocate treats this as the last chunk of the chain, the one a new segment is attached
     * to; build casts it to JSONArray.
     */
    public Object tags;

    /**
     * Copies length bytes starting at absolute offset sourceOffset into destination at its current
     * position. The first loop skips every chunk whose end is at or below the offset, so cursor
     * must be at or before the covering chunk and the chain must reach it. Each pass copies
     * min(remaining, bytes left in the chunk): for a chunk spanning 0 to 65536, offset 65530 and
     * length 10 copy 6 bytes here and 4 from the next chunk. Returns the chunk holding the next
     * unread byte.
     */
    public static BufferChunk writeToBuffer(BufferChunk cursor, long sourceOffset, ByteBuffer destination, int length) {
        BufferChunk location = cursor;
        while (sourceOffset >= location.end) {
            location = (BufferChunk) location.next;
        }

        int remaining = length;
        while (remaining > 0) {
            int countBytes = Math.min(remaining, (int) (location.end - sourceOffset));
            Segment allocation = (Segment) location.data;
            // The segment's own offset plus the distance from the chunk's start maps the absolute
            // stream offset into the backing byte array.
            destination.put(allocation.bytes, allocation.offset + (int) (sourceOffset - location.start), countBytes);
            remaining -= countBytes;
            sourceOffset += countBytes;
            // Moving on only once a chunk is fully consumed makes the returned cursor the next
            // chunk when copying ends exactly on a boundary, and the same chunk otherwise.
            if (sourceOffset == location.end) {
                location = (BufferChunk) location.next;
            }
        }
        return location;
    }

    /**
     * Same walk and split as writeToBuffer, but fills a byte array from index 0; length -
     * remaining is the destination index, so after 6 of 10 bytes the next copy lands at index 6.
     * destination must hold at least length bytes.
     */
    public static BufferChunk writeToArray(BufferChunk cursor, long sourceOffset, byte[] destination, int length) {

        BufferChunk location = cursor;
        while (sourceOffset >= location.end) {
            location = (BufferChunk) location.next;
        }

        int remaining = length;
        while (remaining > 0) {
            int countBytes = Math.min(remaining, (int) (location.end - sourceOffset));
            final Segment allocation = (Segment) location.data;
            System.arraycopy(
                allocation.bytes,
                allocation.offset + (int) (sourceOffset - location.start),
                destination,
                length - remaining,
                countBytes);
            remaining -= countBytes;
            sourceOffset += countBytes;
            if (sourceOffset == location.end) {
                location = (BufferChunk) location.next;
            }
        }
        return location;
    }

    /**
     * Reads one sample whose bytes begin at response.position into sample's crypto info, its main
     * buffer and possibly its scratch buffer. Each header part consumed moves response.position
     * forward and response.remaining down by the same amount, so the pair keeps describing the
     * unread part. Returns the chunk after the last byte read, for use as the next cursor.
     */
    public static BufferChunk readSampleData(
        BufferChunk cursor, SampleHolder sample, BackendResponse response, ByteBuffer2 scratch) {
        BufferChunk location = cursor;

        // Encrypted sample: read the IV and the subsample layout first.
        if (sample.hasFlag(1073741824)) {
            long offset = response.position;
            scratch.reserve(1);
            location = writeToArray(location, offset, scratch.data, 1);
            offset += 1;
            // The first byte packs a flag in its top bit and the IV length in its low seven bits;
            // for example 0x88 means subsample data follows and the IV is 8 bytes long.
            final byte b = scratch.data[0];
            boolean subsampleCryptoInfoAvailable = (b & 0x80) != 0;
            int ivSize = b & 0x7F;

            CryptoData cryptoInfo = sample.cryptoInfo;
            
            // A reused IV is zeroed because ivSize may be under 16, and otherwise stale bytes from
            // an earlier sample would remain past the new IV.
            if (cryptoInfo.iv == null) {
                cryptoInfo.iv = new byte[16];
            } else {
                Arrays.fill(cryptoInfo.iv, (byte) 0);
            }
            location = writeToArray(location, offset, cryptoInfo.iv, ivSize);
            offset += ivSize;

            // Without a subsample table the whole rest of the sample counts as one subsample.
            int subsampleCount = 1;
            if (subsampleCryptoInfoAvailable) {
                scratch.reserve(2);
                location = writeToArray(location, offset, scratch.data, 2);
                offset += 2;
                subsampleCount = scratch.readUnsignedShort();
            }

            int[] clearDataSizes = cryptoInfo.clearBytes;
            // Arrays that are already long enough are reused, so entries past subsampleCount may
            // hold old values and readers must go by subSampleCount.
            if (clearDataSizes == null || clearDataSizes.length < subsampleCount) {
                clearDataSizes = new int[subsampleCount];
            }
            int[] encryptedDataSizes = cryptoInfo.encryptedBytes;
            if (encryptedDataSizes == null || encryptedDataSizes.length < subsampleCount) {
                encryptedDataSizes = new int[subsampleCount];
            }
            if (subsampleCryptoInfoAvailable) {
                // Each table entry is 6 bytes, a 2-byte clear count followed by a 4-byte encrypted
                // count, read in that order below; 3 subsamples take 18 bytes.
                int subsampleDataLength = 6 * subsampleCount;
                scratch.reserve(subsampleDataLength);
                location = writeToArray(location, offset, scratch.data, subsampleDataLength);
                offset += subsampleDataLength;
                scratch.setPosition(0);
                for (int i = 0; i < subsampleCount; i++) {
                    clearDataSizes[i] = scratch.readUnsignedShort();
                    encryptedDataSizes[i] = scratch.readUnsignedInt();
                }
            } else {
                clearDataSizes[0] = 0;
                // Everything after the header is encrypted: remaining minus the header bytes read
                // so far, so remaining 1000 with a 1-byte flag and an 8-byte IV gives 991.
                encryptedDataSizes[0] = response.remaining - (int) (offset - response.position);
            }

            TrackEncryption encryptionBox = (TrackEncryption) response.encryption;
            int sdkInt = MathUtil.sdkInt;
            byte[] keyId = encryptionBox.key;
            int cryptoMode = encryptionBox.cipherMode;
            MediaCodec.CryptoInfo frameworkCryptoInfo = cryptoInfo.frameworkInfo;

            // The holder's fields and the MediaCodec.CryptoInfo are given the same array objects,
            // so both describe the layout identically.
            cryptoInfo.subSampleCount = subsampleCount;
            cryptoInfo.clearBytes = clearDataSizes;
            cryptoInfo.encryptedBytes = encryptedDataSizes;
            cryptoInfo.key = keyId;
            cryptoInfo.iv = cryptoInfo.iv;
            cryptoInfo.mode = cryptoMode;
            cryptoInfo.encryptBlocks = encryptionBox.encryptBlocks;
            cryptoInfo.skipBlocks = encryptionBox.skipBlocks;

            frameworkCryptoInfo.numSubSamples = subsampleCount;
            frameworkCryptoInfo.numBytesOfClearData = clearDataSizes;
            frameworkCryptoInfo.numBytesOfEncryptedData = encryptedDataSizes;
            frameworkCryptoInfo.key = keyId;
            frameworkCryptoInfo.iv = cryptoInfo.iv;
            frameworkCryptoInfo.mode = cryptoMode;
            // The block pattern is set only when sdkInt is 24 or higher.
            if (MathUtil.sdkInt >= 24) {
                CryptoPattern pattern = cryptoInfo.pattern;
                pattern.getClass();
                pattern.set(encryptionBox.encryptBlocks, encryptionBox.skipBlocks);
            }

            // Advance past the encryption data.
            int consumed = (int) (offset - response.position);
            // Moving past the header here lets the steps below treat the payload as starting at
            // response.position.
            response.position += consumed;
            response.remaining -= consumed;
        }

        if (sample.hasFlag(268435456)) {
            // The sample data is prefixed with its size; whatever follows it goes to the scratch buffer.
            scratch.reserve(4);
            location = writeToArray(
                location, response.position, scratch.data, 4);
            // The 4-byte size prefix is taken off position and remaining before the payload is
            // copied.
            response.position += 4;
            response.remaining -= 4;
            int size = scratch.readUnsignedInt();
            sample.ensureSize(size);

            // The first size bytes fill the main buffer; whatever remains of the sample after them
            // is copied whole into the scratch buffer below.
            location = writeToBuffer(location, response.position, sample.buffer, size);
            response.position += size;
            response.remaining -= size;

            // Reuse the scratch buffer if it is large enough, else allocate a new one.
            sample.scratch = sample.scratch != null && sample.scratch.capacity() >= response.remaining
                ? sample.scratch
                : ByteBuffer.allocate(response.remaining);
            ((Buffer) sample.scratch).clear();
            location = writeToBuffer(
                location, response.position, sample.scratch, response.remaining);
        } else {
            // Read the sample data directly into the ByteBuffer.
            sample.ensureSize(response.remaining);
            location = writeToBuffer(location, response.position, sample.buffer, response.remaining);
        }

        return location;
    }

    /**
     * Casts each field to the type RemoteConfigContainer expects; a field holding another type
     * makes this throw ClassCastException.
     */
    public RemoteConfigContainer build()
        throws JSONException {
        return new RemoteConfigContainer(
            (JSONObject) this.header,
            (Date) this.timestamp,
            (JSONArray) this.pending,
            (JSONObject) this.extras,
            this.size,
            (JSONArray) this.tags);
    }

    /**
     * Gives back to the pool each segment from firstChunk up to the first chunk that is missing or
     * has no data, then detaches firstChunk; a firstChunk without data returns at once. Under the
     * pool lock each segment is stored at index count, count rises and allocated falls by one per
     * segment, and notifyAll wakes threads waiting on the pool.
     */
    public void recycleChain(BufferChunk firstChunk) {
        if (((Segment) firstChunk.data) == null) {
            return;
        }
        Node allocator = (Node) this.header;
        synchronized (allocator) {
            BufferChunk lastChunk = firstChunk;
            while (lastChunk != null) {
                final Segment[] handles = (Segment[]) allocator.items;
                final int indexAvailable = allocator.count++;
                final Segment segment = (Segment) lastChunk.data;
                segment.getClass();
                handles[indexAvailable] = segment;
                allocator.allocated--;
                lastChunk = (BufferChunk) lastChunk.next;
                // The walk ends by setting lastChunk to null as soon as the next chunk is missing
                // or has no segment.
                if (lastChunk != null
                && ((Segment) lastChunk.data) != null) {
                    continue;
                }
                lastChunk = null;
            }
            allocator.notifyAll();
        }
        // Only firstChunk is cleared here; later chunks keep their data and next references.
        firstChunk.data = null;
        firstChunk.next = null;
    }

    /**
     * Releases every chunk lying wholly before position and moves timestamp to the first chunk
     * whose end exceeds it; -1 means nothing to discard. With chunks covering 0 to 65536 and 65536
     * to 131072, position 65536 releases only the first, since it equals that chunk's end. The
     * chain must extend past position, or the loop reaches a null chunk. Each segment is returned
     * to the pool under its lock, one at a time.
     */
    public void discardTo(long position) {
        if (position == -1) {
            return;
        }
        while (position >= ((BufferChunk) this.timestamp).end) {
            Segment removed = (Segment) ((BufferChunk) this.timestamp).data;
            Node allocator = (Node) this.header;
            synchronized (allocator) {
                ((Segment[]) allocator.items)[allocator.count++] = removed;
                allocator.allocated--;
                allocator.notifyAll();
            }
            BufferChunk oldFirstChunk = (BufferChunk) this.timestamp;
            this.timestamp = oldFirstChunk.next;
            oldFirstChunk.data = null;
            oldFirstChunk.next = null;
        }
        // If pending starts before the new first chunk it is moved onto that chunk, so it never
        // refers to a released one.
        if (((BufferChunk) this.pending).start < ((BufferChunk) this.timestamp).start) {
            this.pending = (BufferChunk) this.timestamp;
        }
    }

    /**
     * Makes sure the chunk in tags has a segment, then returns how many of requiredSize bytes fit
     * between size and that chunk's end. A free segment is popped from the top of the pool if any
     * exist; otherwise a new 65536-byte segment is made and items doubles in length once allocated
     * exceeds it. The chunk then gets a successor starting at its end. With end 131072, size
     * 130000 and requiredSize 4096 the result is 1072.
     */
    public int preallocate(int requiredSize) {
        BufferChunk lastChunk = (BufferChunk) this.tags;
        if (((Segment) lastChunk.data) == null) {
            Node allocator = (Node) this.header;
            Segment nextAllocation;
            synchronized (allocator) {
                allocator.allocated++;
                if (allocator.count > 0) {
                    // The popped slot is cleared so the pool array no longer refers to a segment
                    // now in use.
                    nextAllocation = ((Segment[]) allocator.items)[--allocator.count];
                    Segment segment = (Segment) nextAllocation;
                    segment.getClass();
                    ((Segment[]) allocator.items)[allocator.count] = null;
                } else {
                    nextAllocation = new Segment(new byte[65536], 0);
                    Segment[] allocations = (Segment[]) allocator.items;
                    if (allocator.allocated > allocations.length) {
                        allocator.items =
                            (Segment[]) Arrays.copyOf(allocations, allocations.length * 2);
                    }
                }
            }
            // The new chunk is built from the current chunk's end, so it starts where this one
            // stops.
            BufferChunk newLastChunk = new BufferChunk(
                ((BufferChunk) this.tags).end);
            lastChunk.data = (Segment) nextAllocation;
            lastChunk.next = newLastChunk;
        }
        return Math.min(requiredSize, (int) (((BufferChunk) this.tags).end - this.size));
    }
}
