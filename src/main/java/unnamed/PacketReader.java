/*
 * Reassembles sections, which may span several payloads, in one buffer and hands each complete
 * section to the SampleOutput. consume reads a pointer field on payload-unit starts and skips
 * bytes until the first start after a reset or error. It then alternates between collecting a
 * 3-byte header and the rest of the section. A section with its CRC flag set is checked and
 * dropped on mismatch, and bindTrack and resetState both force a wait for the next start.
 */
package unnamed;

public final class PacketReader implements SampleSink {
   /**
    * sectionLength is the full section size including the 3 header bytes; bytesRead counts the
    * bytes of it already copied into scratch.
    */
   public int sectionLength;
   public int bytesRead;
   public boolean hasCrc;
   public boolean waitingForStart;
   public final SampleOutput output;
   public final ByteBuffer2 scratch;

   public PacketReader(SampleOutput output) {
      super();
      this.output = output;
      this.scratch = new ByteBuffer2(32);
   }

   @Override
   public void consume(int flags, ByteBuffer2 data) {
      // Bit 0 of flags marks a payload that begins a new section; only then is the first byte a
      // pointer to that start.
      boolean payloadUnitStart = (flags & 1) != 0;

      int payloadStart;
      if (payloadUnitStart) {
         int pointerField = data.readUnsignedByte();
         payloadStart = data.position + pointerField;
      } else {
         payloadStart = -1;
      }

      if (this.waitingForStart) {
         if (!payloadUnitStart) {
            return;
         }

         // After a wait, the bytes before the pointer belong to a section that was never
         // collected, so they are skipped. When not waiting, the pointer byte is still consumed
         // and the bytes before it finish the current section.
         this.waitingForStart = false;
         data.setPosition(payloadStart);
         this.bytesRead = 0;
      }

      while (data.remaining() > 0) {
         int bytesRead = this.bytesRead;
         ByteBuffer2 scratch = this.scratch;
         if (bytesRead < 3) {
            if (bytesRead == 0) {
               int tableId = data.readUnsignedByte();
               // Peeks at the table id by stepping back one byte, so the header copy below still
               // includes it.
               data.setPosition(data.position - 1);
               // 0xFF marks stuffing until the next section start
               if (tableId == 255) {
                  this.waitingForStart = true;
                  return;
               }
            }

            // Read the 3-byte section header
            int toRead = Math.min(data.remaining(), 3 - this.bytesRead);
            data.readBytes(scratch.data, this.bytesRead, toRead);
            if ((this.bytesRead += toRead) == 3) {
               scratch.setPosition(0);
               scratch.setLimit(3);
               scratch.skipBytes(1);
               int firstByte = scratch.readUnsignedByte();
               int secondByte = scratch.readUnsignedByte();
               this.hasCrc = (firstByte & 128) != 0;
               // The low 4 bits of the second byte and the third byte form a 12-bit length, e.g.
               // 0xB0 0x0D gives 13 + 3 = 16 with the CRC bit set; the largest is 4095 + 3 = 4098,
               // the growth cap below.
               int length = ((firstByte & 15) << 8 | secondByte) + 3;
               this.sectionLength = length;
               byte[] buffer = scratch.data;
               if (buffer.length < length) {
                  scratch.ensureCapacity(Math.min(4098, Math.max(length, buffer.length * 2)));
               }
            }
            continue;
         }

         int toRead = Math.min(data.remaining(), this.sectionLength - this.bytesRead);
         data.readBytes(scratch.data, this.bytesRead, toRead);
         int total = this.bytesRead += toRead;
         int sectionLength = this.sectionLength;
         if (total == sectionLength) {
            if (this.hasCrc) {
               // A nonzero MathUtil.crc32 over the whole section drops it and waits for the next
               // start; otherwise the limit hides the trailing 4 CRC bytes.
               if (MathUtil.crc32(0, sectionLength, -1, scratch.data) != 0) {
                  this.waitingForStart = true;
                  return;
               }

               scratch.setLimit(this.sectionLength - 4);
            } else {
               scratch.setLimit(sectionLength);
            }

            scratch.setPosition(0);
            this.output.consumePacket(scratch);
            // The reset lets the loop parse another section from the same payload.
            this.bytesRead = 0;
         }
      }
   }

   @Override
   public void bindTrack(y28 timestampAdjuster, qd2 extractorOutput, bb8 idGenerator) {
      this.output.bindTrack(timestampAdjuster, extractorOutput, idGenerator);
      this.waitingForStart = true;
   }

   @Override
   public void resetState() {
      this.waitingForStart = true;
   }
}
