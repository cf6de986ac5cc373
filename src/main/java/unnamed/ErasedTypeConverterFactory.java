/*
 * Picks body converters by type. Request types assignable to RequestPayload pass through.
 * Responses of exactly ResponsePayload, Void or, when enabled, Unit get fixed converters. Null
 * means this factory has no converter for the type.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import kotlin.Unit;

public final class ErasedTypeConverterFactory extends ConverterFactory {
    /**
     * False by default, so the Unit check is skipped until something sets it; a
     * NoClassDefFoundError turns it back off.
     */
    public boolean checkForUnit;

    @Override
    public final BodyConverter requestConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, ServiceConfig config) {
        if (RequestPayload.class.isAssignableFrom(TypeUtils.getRawType(type))) {
            return PassThroughConverters.REQUEST;
        }
        return null;
    }

    @Override
    public final BodyConverter responseConverter(Type type, Annotation[] annotations, ServiceConfig config) {
        // An identity check, so subclasses of ResponsePayload or parameterized types built on it
        // fall through.
        if (type == ResponsePayload.class) {
            if (TypeUtils.hasAnnotation(annotations, Streamed.class)) {
                return StreamConverters.STREAMED;
            }
            return ResponseConverters.BUFFERED;
        }
        if (type == Void.class) {
            return PassThroughConverters.VOID;
        }
        if (checkForUnit) {
            try {
                if (type == Unit.class) {
                    return ResponseConverters.UNIT;
                }
            } catch (NoClassDefFoundError e) {
                // Unit is not available at runtime, so stop checking for it
                checkForUnit = false;
            }
        }
        return null;
    }
}
