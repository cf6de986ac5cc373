/*
 * Bundles many small callbacks in one class: each interface method branches on $handlerId, set at
 * construction, to pick what to do with its argument, and a wrong id for a given argument type
 * ends in ClassCastException. Static helpers build and throw exceptions, including a checked
 * IOException thrown without a throws clause.
 */
package unnamed;

import android.graphics.ImageDecoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.firebase.sessions.FirebaseSessionsRegistrar;
import com.mapbox.common.location.GoogleDeviceLocationProvider;

import java.io.IOException;
import java.util.List;

public final class MultiDispatcher implements k31, ix2, jc1, ug5, rc3, xw2, sa1, u16
{
    public final byte $handlerId;

    public MultiDispatcher(byte $handlerId) {
        this.$handlerId = $handlerId;
    }

    /**
     * The first argument is not stored.
     */
    public MultiDispatcher(Object ignored, byte $handlerId) {
        this.$handlerId = $handlerId;
    }

    public static ImageDecoder asImageDecoder(Object obj) {
        return (ImageDecoder) obj;
    }

    public static void throwIoException(String str) {
        // rethrowUnchecked never returns; it rethrows the IOException itself, and the outer throw
        // only gives the caller a RuntimeException-typed statement to throw.
        try {
            throw new IOException(str);
        } catch (Throwable undeclared$ip) {
            throw rethrowUnchecked(undeclared$ip);
        }
    }

    public static void throwIoExceptionWithCode(int code, String str) {
        try {
            // The code follows the text: str "status " and code 500 give "status 500".
            throw new IOException(new StringBuilder(str).append(code).toString());
        } catch (Throwable undeclared$ip) {
            throw rethrowUnchecked(undeclared$ip);
        }
    }

    public static void throwIllegalArgument(int code, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(code).toString());
    }

    public static void throwIllegalArgumentDouble(String str, double value) {
        throw new IllegalArgumentException(new StringBuilder(str).append(value).toString());
    }

    public static void throwIllegalArgumentWithChar(Object obj, int i, String str) {
        // The message is str, then obj, then i as a char.
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).append((char) i).toString().toString());
    }

    public static void throwIllegalArgumentPair(Object obj1, Object obj2) {
        throw new IllegalArgumentException(("" + obj1 + obj2).toString());
    }

    public static void throwIllegalArgumentObject(Object obj, String str) {
        throw new IllegalArgumentException(new StringBuilder(str).append(obj).toString());
    }

    public static void throwRuntimeException(String str, Throwable th) {
        throw new RuntimeException(str, th);
    }

    public static void throwRuntime(Throwable th) {
        throw new RuntimeException(th);
    }

    @Override
    public void accept(Object t) {
        // Ids 23, 25 and 28 log an event name, a rate-limit flag and a fetched message count; any
        // other id treats t as a Throwable and logs its message as an error.
        int handlerId = this.$handlerId;
        if (handlerId != 23) {
            if (handlerId != 25) {
                if (handlerId != 28) {
                    Log2.error$default(new StringBuilder("Service fetch error: ").append(((Throwable) t).getMessage()).toString());
                    return;
                }
                FetchResult listFetchResult = (FetchResult) t;
                Log2.info$default(new StringBuilder("Successfully fetched ").append(listFetchResult.messages().size()).append(" messages from backend").toString());
                return;
            }
            Boolean bool = (Boolean) t;
            Log2.info$default(new StringBuilder("App foreground rate limited ? : ").append(bool).toString());
            return;
        }
        Log2.debug$default("Event Triggered: " + (String) t);
    }

    @Override
    public Object apply(Object obj) {
        switch (this.$handlerId) {
            case 4:
                return (Result) obj;
            case 14: {
                Session session = (Session) obj;
                session.open();
                // Opens the session first, then passes Tasks3.whenAll what zv8.X builds from
                // options.list and an Assertions handler.
                return Tasks3.whenAll(zv8.X(session.options.list, new Assertions((byte) 22)));
            }
            case 20:
                return ((kq0) obj).p();
            case 21: {
                List list = (List) obj;
                // A null list fails with the message source is null before qs4 is built.
                AppUtilities.requireNonNull(list, "source is null");
                return new qs4(list);
            }
            default:
                return ((hq0) obj).o();
        }
    }

    @Override
    public boolean b(int first, int second, int third, int fourth, int fifth) {
        // Always answers false, whatever the id.
        return false;
    }

    @Override
    public void k(Exception e) {
        int handlerId = this.$handlerId;
        // Ids 8 and 9 go to GoogleDeviceLocationProvider; every other id logs a geofence failure.
        if (handlerId == 8) {
            GoogleDeviceLocationProvider.d(e);
        } else if (handlerId != 9) {
            AppLog.INSTANCE.error("Failed to add geofences", e);
        } else {
            GoogleDeviceLocationProvider.f(e);
        }
    }

    @Override
    public Object m(Task task) throws IOException {
        String str = null;
        // getResult(IOException.class) rethrows an IOException the task failed with, unchanged.
        Bundle bundle = (Bundle) task.getResult(IOException.class);
        if (bundle == null) {
            throwIoException("SERVICE_NOT_AVAILABLE");
        } else {
            // Keys are checked in the order registration_id, unregistered, error; the first
            // present key wins, and only the first two give a return value.
            String string = bundle.getString("registration_id");
            if (string != null) {
                str = string;
            } else {
                String string2 = bundle.getString("unregistered");
                if (string2 != null) {
                    str = string2;
                } else {
                    String string3 = bundle.getString("error");
                    // An error of RST maps to INSTANCE_ID_RESET and any other error text becomes
                    // the message. A bundle with no error at all is logged with a stack trace and
                    // reported as SERVICE_NOT_AVAILABLE.
                    if ("RST".equals(string3)) {
                        throwIoException("INSTANCE_ID_RESET");
                    } else if (string3 != null) {
                        throwIoException(string3);
                    } else {
                        Log.w("FirebaseMessaging", "Unexpected response: " + bundle, new Throwable());
                        throwIoException("SERVICE_NOT_AVAILABLE");
                    }
                }
            }
        }
        // Reached with a non-null value only, since every other branch throws.
        return str;
    }

    @Override
    public Object w(yj container) {
        return FirebaseSessionsRegistrar.c(container);
    }

    @Override
    public boolean test(Object t) {
        switch (this.$handlerId) {
            case 26:
                return !((Boolean) t).booleanValue();
            default:
                PushData messageData = (PushData) t;
                // TextUtils.isEmpty counts null as empty, so a missing id or token value rejects
                // the message.
                if (TextUtils.isEmpty(messageData.id) || TextUtils.isEmpty(messageData.token.value)) {
                    return false;
                }
                return true;
        }
    }

    // Throws the given exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw (T) th;
    }
}
