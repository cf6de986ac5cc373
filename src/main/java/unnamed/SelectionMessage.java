/*
 * Message type with two ProtoField slots and a mode, where static setters assign a value and set
 * its bit in presenceBits. j answers the runtime's numbered requests with the default instance, a
 * new instance, a builder or the message info.
 */
package unnamed;

public final class SelectionMessage extends GeneratedMessageLite {
    private static final SelectionMessage DEFAULT_INSTANCE = new SelectionMessage();
    /**
     * Bit 1 marks the primary field, 2 the secondary field and 4 the mode.
     */
    private int presenceBits;
    private ProtoField primaryField;
    private ProtoField secondaryField;
    private int mode;

    static {
        GeneratedMessageLite.registerDefaultInstance(SelectionMessage.class, DEFAULT_INSTANCE);
    }

    public static SelectionMessageBuilder newBuilder() {
        return (SelectionMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static void setPrimaryField(SelectionMessage message, ProtoField field) {
        message.primaryField = field;
        message.presenceBits |= 1;
    }

    public static void setSecondaryField(SelectionMessage message, ProtoField field) {
        message.secondaryField = field;
        message.presenceBits |= 2;
    }

    public static void setMode(SelectionMessage message, int offset) {
        // Stored one below the argument, so setMode(message, 3) keeps 2.
        message.mode = offset - 1;
        message.presenceBits |= 4;
    }

    @Override
    public final Object j(int methodToInvoke) {
        // After subtracting one: 0 gives byte 1, 2 the message info, 3 a fresh message, 4 a
        // builder and 5 the default instance; any other value throws NullPointerException.
        int i2 = methodToInvoke - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            throw null;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new SelectionMessageBuilder(DEFAULT_INSTANCE);
                }
                return new SelectionMessage();
            }
            // The object table handed to RawMessageInfo ends with ModeVerifier.INSTANCE.
            Object[] objects = {"", "", "", "", ModeVerifier.INSTANCE};
            SelectionMessage selectionMessage = DEFAULT_INSTANCE;
            return new RawMessageInfo(selectionMessage,
                    "",
                    objects);
        }
        return (byte) 1;
    }
}
