/*
 * Implements many small interfaces in one class, and the kind byte set by each constructor picks
 * the branch in createExecutor and createLoader. Static helpers build button and text models from
 * specs, where a missing color makes the result null. Other static helpers build a one-segment
 * Path and the argument Bundle for the precipitation screen. toBytes and parseCode turn status
 * codes into ASCII digits and back. logResult names profile-install results and logs them.
 */
package unnamed;

import android.graphics.Path;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Pair;

public final class ModelHelper implements Sized, ByteEncoder, TypeChecker, ExecutorFactory, ExecutorCloser, LengthProvider, FormatSupport, PriorityProvider, ProfileLogger, LoaderFactory, SubtitleParserFactory, Cursor {

    /**
     * Only 1 (DefaultResource executor) and 21 (file-descriptor loader) have their own branch; any
     * other value, including the 18 and 19 that the constructors set, takes the default branch.
     */
    public final byte kind;

    @Override
    public boolean checkType(Object value) {

        ((Token) value).getClass();
        // The cast above throws ClassCastException for a non-Token and NullPointerException for
        // null, so only Tokens get here.
        return true;
    }

    @Override
    public byte[] toBytes(Object Type) {

        TaskCallback ChecknsendData = (TaskCallback) Type;

        Outcome status = ChecknsendData.code;

        Outcome resource = Outcome.OK;

        // The code is written as ASCII digits, the form that parseCode reads back.
        byte[] returnstatus = status.asciiBytes();

        return returnstatus;
    }


    @Override
    public int getPriority(Object command) {

        ((Token) command).getClass();
        // Every Token gets the same fixed priority.
        return 5;
    }

    public static Session newSession(Component component,
                                     Host sessionCallbacks, Bundle intent,
                                     LifecycleState transitionState,
                                     Callback sessionContextCallback) {
        // A fresh random UUID string gives each session its own id.
        String qpid = UUID.randomUUID().toString();
        return new Session(
                component,
                sessionCallbacks,
                intent,
                transitionState,
                sessionContextCallback,
                qpid,
                null);
    }

    public static ButtonModel buildButton(ButtonSpec buttonProto, ButtonContent buttonContentProto) {
        ButtonDraft buttonBuilder = newButtonBuilder(buttonProto);

        // If button content is passed, then style is required
        if (!buttonContentProto.equals(ButtonContent.getDefaultInstance())) {
            // Add text body; a text without a color aborts the button
            TextModel text = null;
            // Text is optional in the spec, but the check at the end still requires it for a
            // styled button.
            if (buttonContentProto.hasText()) {
                text = buildText(buttonContentProto.getText());
                if (text == null) {
                    return null;
                }
            }

            // An empty color string is treated as absent.
            String color = TextUtils.isEmpty(buttonContentProto.getColor())
                    ? null : buttonContentProto.getColor();
            if (TextUtils.isEmpty(color)) {
                Errors.logError("Button model must have a color");
                return null;
            }

            // A styled button needs both a color and text, otherwise null is returned.
            if (text == null) {
                Errors.logError("Button model must have text");
                return null;
            }

            // Add button style which is required
            ButtonStyle buttonStyle = new ButtonStyle(text, color);
            buttonBuilder.style = buttonStyle;
        }

        // When the content equals the default instance, style is never assigned and only the label
        // is used.
        return new ButtonModel((String) buttonBuilder.label, (ButtonStyle) buttonBuilder.style);
    }

    public static TextModel buildText(TextSpec textProto) {
        // Add color for the text which is required
        String color = TextUtils.isEmpty(textProto.getColor())
                ? null : textProto.getColor();

        // Add font for the text
        String font =
                TextUtils.isEmpty(textProto.getFont())
                        ? null : textProto.getFont();

        // Font may stay null, but without a color no TextModel is built.
        if (TextUtils.isEmpty(color)) {
            Errors.logError("Text model must have a color");
            return null;
        }

        TextModel textModel = new TextModel(font, color);
        return textModel;
    }

    public static ButtonDraft newButtonBuilder(ButtonSpec buttonProto) {
        ButtonDraft builder = new ButtonDraft();

        // Set label string
        if (!TextUtils.isEmpty(buttonProto.getLabel())) {
            String labelString = buttonProto.getLabel();
            if (!TextUtils.isEmpty(labelString)) {
                builder.label = (String) labelString;
            }
        }
        return (ButtonDraft) builder;
    }

    public static Path createLine(float startX, float startY, float endX, float endY) {
        // The path holds one straight segment from the start point to the end point.
        Path segment = new Path();
        segment.moveTo(startX, startY);
        segment.lineTo(endX, endY);
        return segment;
    }

    // Builds the arguments for the precipitation screen. Each set bit of mask
    // (2, 4, 8, 0x10) replaces the matching optional argument with null.
    public static Bundle createPrecipitationArgs(
            String mode,
            Double Longitude,
            Double Latitude, String mode1,
            int mask
    ) {
        // Bit 2 drops the fixed "live_activity" kind key, for example mask 6 clears the kind key
        // and Longitude.
        String kindKey = (mask & 2) != 0 ? null : "live_activity";
        if ((mask & 4) != 0) {
            Longitude = null;
        }
        if ((mask & 8) != 0) {
            Latitude = null;
        }
        String attachment = (mask & 0x10) != 0 ? null : mode1;
        Bundle bundle = ContextUtils.bundleOf(
                new Pair<>("ARG_KEY_TYPE", "MAIN_FRAGMENT_PRECIPITATION"),
                new Pair<>("ARG_KEY_NOTIFICATION_TYPE", mode),
                new Pair<>("ARG_KEY_KIND_KEY", kindKey),
                new Pair<>("ARG_KEY_ATTACHMENT", attachment)
        );

        // Coordinates are added only on API 29 and up when both survive the mask; mask 8 drops
        // Latitude, so Longitude is also left out.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (Longitude != null) && (Latitude != null)) {
            bundle.putDouble("ARG_KEY_LONGITUDE", Longitude.doubleValue());
            bundle.putDouble("ARG_KEY_LATITUDE", Latitude.doubleValue());
        }
        return bundle;
    }

    @Override
    public int getSupportType(TrackFormat format) {
        // Every format gets the same support type, while supportsFormat and createParser reject
        // all formats.
        return 1;
    }

    @Override
    public void close(Object object) {
        // Expects an ExecutorService such as the cached pool from createExecutor; shutdown lets
        // queued tasks finish but takes no new ones.
        Executor instance = (Executor) object;
        ((ExecutorService) instance).shutdown();
    }

    @Override
    public boolean next() {

        // The cursor is always empty.
        return false;
    }

    @Override
    public boolean supportsFormat(TrackFormat format) {
        return false;
    }

    @Override
    public Object createExecutor() {
        switch (this.kind) {
            case 1: {
                DefaultResource resource = new DefaultResource();
                return resource;
            }
            default:
                // Threads come from a factory given the "grpc-okhttp-%d" name pattern; idle pooled
                // threads are reused.
                return Executors.newCachedThreadPool(ThreadFactoryUtil.newThreadFactory("grpc-okhttp-%d"));
        }
    }

    @Override
    public Object identity(String time) {
        return time;
    }

    @Override
    public long getSize() {

        // No size is available, so any caller gets NoSuchElementException.
        throw new NoSuchElementException();
    }

    @Override
    public long getLength() {

        throw new NoSuchElementException();
    }

    @Override
    public void logCompressedProfile() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void logResult(int result, Object exception) {

        // Codes without a case, such as 9, are logged with an empty name.
        String resultName = "";

        switch (result) {
            case 5:
                resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 1:
                resultName = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                resultName = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                resultName = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                resultName = "RESULT_NOT_WRITABLE";
                break;
            case 7:
                resultName = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                resultName = "RESULT_PARSE_EXCEPTION";
                break;
            case 11:
                resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            case 10:
                resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
        }

        // Failures carry a Throwable and are logged as errors
        if ((result == 6) || (result == 7) || (result == 8)) {
            // For example, result 7 logs "RESULT_IO_EXCEPTION" at error level with the Throwable,
            // and result 1 logs at debug level.
            Log.e("ProfileInstaller", resultName, (Throwable) exception);
        } else {
            Log.d("ProfileInstaller", resultName);
        }
    }

    // Parses a one- or two-digit ASCII status code.
    @Override
    public Object parseCode(byte[] serializedData) {
        // A single '0' maps straight to OK.
        if (serializedData.length == 1 && serializedData[0] == '0') {
            return TaskCallback.OK;
        } else {
            int i = 0;
            int tens = 0;
            if (serializedData.length != 1) {
                // Any length other than 1 or 2, including an empty array, gives UNKNOWN with the
                // raw bytes in the description.
                if (serializedData.length != 2) {
                    return TaskCallback.UNKNOWN
                            .withDescription(
                                    "Unknown code " +
                                            new String(
                                                    serializedData,
                                                    CharsetConstants.DEFAULT_CHARSET
                                            )
                            );
                }

                // 48 to 57 are the ASCII digits '0' to '9'; a non-digit first byte gives UNKNOWN.
                if (serializedData[0] < 48 ||
                        serializedData[0] > 57) {

                    return TaskCallback.UNKNOWN
                            .withDescription(
                                    "Unknown code " +
                                            new String(
                                                    serializedData,
                                                    CharsetConstants.DEFAULT_CHARSET
                                            )
                            );
                }

                // For "14", tens becomes 10 and i moves to 1, so the last digit adds 4 to give
                // index 14.
                tens = (serializedData[0] - 48) * 10;
                i = 1;
            }

            // The last digit must be ASCII and the index must lie inside STATUS_LIST; for example
            // "5" looks up index 5, and an index past the list end gives UNKNOWN.
            return
                    serializedData[i] >= 48 &&
                            serializedData[i] <= 57 &&
                            tens + serializedData[i] + -48 < TaskCallback.STATUS_LIST.size() ?

                            (TaskCallback) TaskCallback.STATUS_LIST.get(tens + serializedData[i] + -48) :

                            TaskCallback.UNKNOWN
                                    .withDescription(
                                            "Unknown code " +
                                                    new String(
                                                            serializedData,
                                                            CharsetConstants.DEFAULT_CHARSET
                                                    )
                                    );
        }
    }

    @Override
    public String asString(Object obj) {

        return (String) obj;
    }

    @Override
    public DataLoader createLoader(ModelRegistry multiFactory) {

        switch (kind) {
            case 21:
                // Kind 21 builds the loader from a Uri-to-ParcelFileDescriptor model loader; every
                // other kind builds from a Model-to-InputStream loader.
                return new FileDescriptorLoader(multiFactory.build(Uri.class, ParcelFileDescriptor.class), (byte) 0);
            default:

                return new StreamLoader(multiFactory.build(Model.class, InputStream.class));
        }
    }

    @Override
    public TextTrackParser createParser(TrackFormat format) {

        throw new IllegalStateException(
                "This SubtitleParser.Factory doesn't support any formats.");
    }

    public ModelHelper(Dependency1 context, Dependency1 service1, Dependency1 service2, Dependency1 service3, Dependency1 service4) {
        // The arguments are not stored; only kind is set.
        this.kind = 18;

    }

    public ModelHelper(View rootView) {
        this.kind = 19;
        // The tracker or wrapper built for rootView is not kept in any field here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { // Android 11 and up
            new ViewTracker(rootView, (byte) 20).view = rootView;
        } else { // Lower than Android 11
            new DataWrapper(rootView, (byte) 20);
        }
    }

    public ModelHelper(byte kind) {
        this.kind = kind;
    }

}
