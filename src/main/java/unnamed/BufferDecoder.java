/*
 * Decodes a byte buffer in one of two ways chosen by kind: kind 0 walks a bit-packed table of
 * entries and gathers index/string pairs, and any other kind reads a single EventRecord. The table
 * path nests three loops: entries, then blocks inside each entry, then strings inside a type-2
 * block. The entry and block loops each jump to their recorded end, so bytes left unread are
 * skipped.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

public final class BufferDecoder extends StringResources {
   public final byte kind;

   public BufferDecoder(byte kind) {
      this.kind = kind;
   }

   /**
    * Reads two strings, then two longs, then copies every byte from the reader's position up to
    * its limit as the payload; a null string fails at getClass.
    */
   public static EventRecord readRecord(ByteBuffer2 reader) {
      String key = reader.readString();
      key.getClass();
      String value = reader.readString();
      value.getClass();
      long created = reader.readLong();
      long expires = reader.readLong();
      byte[] data = Arrays.copyOfRange(reader.data, reader.position, reader.limit);
      return new EventRecord(key, value, created, expires, data);
   }

   @Override
   public DecodedEntries decode(DecoderInput session, ByteBuffer buffer) {
      switch(this.kind) {
         case 0:
            // Only tables with id 0x74 are handled
            if (buffer.get() != 116) {
               return null;
            }
            byte[] data = buffer.array();
            int limit = buffer.limit();
            BitReader payload = new BitReader(data, limit);
            payload.skipBits(12);
            int len = payload.readBits(12);
            // The entry loop stops at the 12-bit length plus the current byte position, minus 4;
            // for example, a length of 100 read when the reader is at byte 3 stops the loop at
            // byte 99.
            int offset = len + payload.getBytePosition() - 4;
            payload.skipBits(44);
            int i1 = payload.readBits(12);
            payload.skipBytes(i1);
            payload.skipBits(16);
            ArrayList<UrlEntry> attachments = new ArrayList<>();

            while(payload.getBytePosition() < offset) {
               payload.skipBits(48);
               int index = payload.readBits(8);
               payload.skipBits(4);
               int len2 = payload.readBits(12);
               int chunkEnd = payload.getBytePosition() + len2;
               String mime = null;
               String description = null;

               while(payload.getBytePosition() < chunkEnd) {
                  int blockId = payload.readBits(8);
                  int blockLen = payload.readBits(8);
                  int blockEnd = payload.getBytePosition() + blockLen;
                  if (blockId == 2) {
                     int secondByte = payload.readBits(16);
                     payload.skipBits(8);
                     if (secondByte == 3) {
                        // Several length-prefixed strings may follow and only the last one is
                        // kept; after each comes a counted list of length-prefixed items, which
                        // are skipped.
                        while(payload.getBytePosition() < blockEnd) {
                           int valueLen = payload.readBits(8);
                           Charset ascii = TextEncodings.DEFAULT;
                           byte[] value = new byte[valueLen];
                           payload.readBytes(value, valueLen);
                           mime = new String(value, ascii);
                           int extraLen = payload.readBits(8);

                           for(int k = 0; k < extraLen; ++k) {
                              int extraByte = payload.readBits(8);
                              payload.skipBytes(extraByte);
                           }
                        }
                     }
                  } else if (blockId == 21) {
                     Charset ascii = TextEncodings.DEFAULT;
                     byte[] value = new byte[blockLen];
                     payload.readBytes(value, blockLen);
                     description = new String(value, ascii);
                  }

                  // Jumping to blockEnd, given in bits, keeps the reader aligned even when a block
                  // is only partly read or has an id other than 2 or 21.
                  payload.setPosition(blockEnd * 8);
               }

               payload.setPosition(chunkEnd * 8);
               // An entry counts only when both strings were found; for example, "a" and "b" give
               // the value "ab" under this entry's index.
               if (mime != null && description != null) {
                  String value = mime.concat(description);
                  UrlEntry attachment = new UrlEntry(index, value);
                  attachments.add(attachment);
               }
            }

            // Null, not an empty result, signals that no entry was complete.
            return attachments.isEmpty() ? null : new DecodedEntries(attachments);
      }

      EventRecord record = readRecord(new ByteBuffer2(buffer.array(), buffer.limit()));
      DecodedEntries result = new DecodedEntries(new DecodedEntry[]{record});
      return result;
   }
}
