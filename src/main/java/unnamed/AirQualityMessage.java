/*
 * A lite message holding two string fields and a bit field, whose behaviour is reached through one
 * dispatch method keyed by an ordinal. The static block registers a shared default instance, which
 * the builder, message-info and default-instance cases are built around.
 */
package unnamed;

public final class AirQualityMessage extends LiteMessage {

   private static volatile MessageParser PARSER;
   private static final AirQualityMessage DEFAULT_INSTANCE = new AirQualityMessage();
   private int bitField0;
   private String primaryText_ = "";
   private String secondaryText_ = "";


   static {
      registerDefaultInstance(AirQualityMessage.class, DEFAULT_INSTANCE);
   }

   @Override
   public final Object dynamicMethod(int method) {
      // The argument is one-based, so it is shifted down by one before the lookup; case 7 returns
      // null.
      switch (DynamicMethodMap.METHOD_ORDINALS[method - 1]) {
         case 1:
            return new AirQualityMessage();
         case 2:
            return new BuilderWrapper(DEFAULT_INSTANCE);
         case 3: {
            Object[] fieldInfo = {"", "", ""};
            return new RawMessageInfo2(DEFAULT_INSTANCE, "", fieldInfo);
         }
         case 4:
            return DEFAULT_INSTANCE;
         case 5: {
            // Double-checked locking: the volatile read skips the lock once a parser exists, and
            // the second read inside the lock keeps two threads from each creating one.
            MessageParser parser = PARSER;
            if (parser == null) {
               MessageParser created;
               synchronized (AirQualityMessage.class) {
                  created = PARSER;
                  if (created == null) {
                     created = new ParserImpl();
                     PARSER = created;
                  }
               }
               return created;
            }
            return parser;
         }
         case 6:
            return (byte) 1;
         case 7:
            break;
         default:
            Checks.unreachable();
            break;
      }
      return null;
   }
}
