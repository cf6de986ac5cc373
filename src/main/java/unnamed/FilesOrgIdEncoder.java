/*
 * Encodes a file list payload into an encoder context as two named fields, "files" then "orgId",
 * through one stateless shared instance.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

public final class FilesOrgIdEncoder implements ValueEncoder {
   public static final FilesOrgIdEncoder INSTANCE = new FilesOrgIdEncoder();
   public static final FieldKey FILES_KEY = FieldKey.of("files");
   public static final FieldKey ORG_ID_KEY = FieldKey.of("orgId");

   @Override
   public final void encode(Object value, Object target) throws IOException {
      // The payload is cast down to its data type to reach the fields, so any other value type
      // fails with ClassCastException.
      FileListPayload payload = (FileListPayload)value;
      EncoderContext context = (EncoderContext)target;
      List files = ((FileListPayloadData)payload).files;
      context.add(FILES_KEY, files);
      String orgId = ((FileListPayloadData)payload).orgId;
      context.add(ORG_ID_KEY, orgId);
   }
}
