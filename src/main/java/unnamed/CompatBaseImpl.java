/*
 * One abstract class serves several unrelated roles, chosen by the byte id, and keeps each role's
 * state in the untyped arg field. Each method casts arg to the type its role needs, so calling it
 * on an instance built for another role fails with a ClassCastException. The byte-only constructor
 * creates arg for the list, identity-set, Gson, concurrent-map and bounded-deque roles. The other
 * constructors take arg from the caller: a Flags holder for the service accessors, or a
 * NotificationBuilder for the icon-drawing methods. Typeface helpers and abstract font hooks sit
 * beside these for subclasses to complete.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import androidx.core.graphics.drawable.IconCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mapbox.geojson.Point;
import com.mapbox.maps.MapboxMap;
import com.cysalix.weather.rainbow.ai.R;

import j$.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import kotlin.Unit;

public abstract class CompatBaseImpl implements ValueList, ProducerFactory, ServiceHost {
    public final byte id;
    /**
     * Its runtime type depends on id and on which constructor ran. Id 5 leaves it null.
     */
    public Object arg;

    public CompatBaseImpl(byte b) {
        this.id = b;
        // Any id not listed falls to the default branch, which creates a deque with initial
        // capacity 20, the same cap that enqueue enforces.
        switch (b) {
            case 2:
                this.arg = new ArrayList();
                return;
            case 4:
                // Membership is by reference, not equals, so two equal but distinct objects count
                // as separate members in updateMember.
                this.arg = Collections.newSetFromMap(new IdentityHashMap());
                return;
            case 5:
                return;
            case 6:
                GsonBuilder gsonBuilder = new GsonBuilder();
                // nullSafe makes null Points serialize as JSON null and makes JSON null read back
                // as null, without calling the adapter.
                gsonBuilder.registerTypeAdapter(Point.class, new PointTypeAdapter().nullSafe());
                Gson gson = gsonBuilder.create();
                // Dereferences gson, so a null result fails here with a NullPointerException
                // before it is stored.
                gson.getClass();
                this.arg = gson;
                return;
            case 10:
                this.arg = new ConcurrentHashMap();
                return;
            default:
                this.arg = new ArrayDeque(20);
                return;
        }
    }

    /**
     * Used for roles whose state already exists, such as the NotificationBuilder read by the icon
     * methods or the FileResourceAdapter read by create.
     */
    public CompatBaseImpl(Object obj, byte b) {
        this.id = b;
        this.arg = obj;
    }

    public CompatBaseImpl(Flags flags) {
        this.id = 11;
        // The check runs before the store, so a null Flags is rejected rather than kept as arg.
        Checks.checkNotNull(flags);
        this.arg = flags;
    }

    // Picks the font closest to the requested weight (bold = 700) and italic flag.
    public static FontEntry selectBestFont(FontEntry[] fonts, int style) {
        // Bit 1 of style requests bold (weight 700) and bit 2 requests italic. For example, a bold
        // italic request (style 3) targets 700 italic.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean italic = (style & 2) != 0;
        FontEntry best = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontEntry font : fonts) {
            // The weight gap is doubled, and an italic mismatch adds only 1. For target 700
            // italic, a 600 italic font scores 200 and a 700 upright font scores 1, so weight
            // dominates.
            int score = (italic != font.italic ? 1 : 0) + (Math.abs(font.weight - targetWeight) * 2);
            // The comparison is strict, so on a tie the earlier font wins. An empty array returns
            // null.
            if (best == null || bestScore > score) {
                best = font;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Reads the platform's private native handle by reflection. It returns 0 for a null typeface
     * or when the field is missing or inaccessible, logging the failure.
     */
    public static long getNativeInstance(Typeface typeface) {
        if (typeface == null) {
            return 0L;
        }
        try {
            Field declaredField = Typeface.class.getDeclaredField("native_instance");
            declaredField.setAccessible(true);
            Object obj = declaredField.get(typeface);
            return ((Number) obj).longValue();
        } catch (IllegalAccessException e) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
            return 0L;
        } catch (NoSuchFieldException e2) {
            Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e2);
            return 0L;
        }
    }

    /**
     * Empties the builder in place, so its buffer can be reused without allocating a new one.
     */
    public static void clearBuilder(StringBuilder sb) {
        sb.delete(0, sb.length());
    }

    /**
     * Deque role. When 20 entries are already held, the entry is dropped without notice, so the
     * pool never grows past 20.
     */
    public void enqueue(PooledEntry entry) {
        ArrayDeque arrayDeque = (ArrayDeque) this.arg;
        if (arrayDeque.size() < 20) {
            arrayDeque.offer(entry);
        }
    }

    /**
     * Composes StatefulContent, then runs an effect keyed on the constant Unit, so its key never
     * changes between recompositions. If the composer returns a restart handle, its block is set
     * to re-invoke Content with the same map and flags.
     */
    public void Content(MapboxMap mapboxMap, UiComposer composer, int i) {
        mapboxMap.getClass();
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(134101520);
        StatefulContent(mapboxMap, composerImpl, i & 112 | 520);
        Effects.runEffect(Unit.INSTANCE, new MapEffectLambda(this, mapboxMap, (byte) 7), composerImpl);
        RecomposeHandle r = composerImpl.endRestartGroup();
        if (r != null) {
            r.block = new MapComposableLambda((byte) 0, i, this, mapboxMap);
        }
    }

    public void applyStyle(CompatNotificationBuilder builder) {
        // Below API 24 the platform builder keeps whatever style it had.
        if (Build.VERSION.SDK_INT >= 24) {
            builder.platformBuilder.setStyle(PlatformStyles.newStyle());
        }
    }

    /**
     * The base version always throws, so this path works only where a subclass overrides it.
     */
    public Typeface createFallbackTypeface(int i, Context context, List list) {
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    /**
     * Copies resource i into a temp file and loads the typeface from that file's path. It returns
     * null when no temp file is available, when the copy fails, or when loading throws a
     * RuntimeException.
     */
    public Typeface createFromResource(Context context, Resources resources, int i, String str, int i2) {
        File tempFile;
        Typeface typeface = null;
        if ((tempFile = ParcelWriter.getTempFile(context)) != null) {
            try {
                try {
                    if (ParcelWriter.copyToFile(tempFile, resources, i)) {
                        typeface = Typeface.createFromFile(tempFile.getPath());
                    }
                } catch (RuntimeException e) {
                    return null;
                }
            } finally {
                // Runs on every exit, including the early null return in the catch, so the temp
                // file never outlives the call.
                tempFile.delete();
            }
        }
        return typeface;
    }

    public abstract Typeface createFromFontInfo(Context context, FontEntry[] fonts, int i);

    public abstract Typeface createFromResourcesFamily(Context context, FontFamilyFiles familyFiles, Resources resources, int i);

    /**
     * Draws the shared notification icon background at size i, tinted with i3 (0 means untinted in
     * loadIconBitmap). It then paints drawable resource size centred on it as an i2-wide square
     * recoloured white.
     */
    public Bitmap createBadgeBitmap(int size, int i, int i2, int i3) {
        int i4;
        if (i3 == 0) {
            i4 = 0;
        } else {
            i4 = i3;
        }
        NotificationBuilder relationInfo = (NotificationBuilder) this.arg;
        PorterDuff.Mode mode = IconCompat.DEFAULT_TINT_MODE;
        Context context = relationInfo.context;
        context.getClass();
        int drawable = R.drawable.notification_icon_background;
        Resources resources = context.getResources();
        String packageName = context.getPackageName();
        int drawable2 = drawable;
        Bitmap loadIconBitmap = loadIconBitmap(IconCompat.createWithResource(resources, packageName, drawable2), i4, i);
        Canvas canvas = new Canvas(loadIconBitmap);
        Drawable drawable3 = ((NotificationBuilder) this.arg).context.getResources().getDrawable(size).mutate();
        drawable3.setFilterBitmap(true);
        // Centring offset. For example, with i = 64 and i2 = 40 the offset is 12, so the bounds
        // run from 12 to 52.
        int i5 = (i - i2) / 2;
        drawable3.setBounds(i5, i5, i2 + i5, i2 + i5);
        // -1 is opaque white in ARGB. SRC_ATOP paints every drawn pixel white while keeping the
        // drawable's own alpha.
        drawable3.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP));
        drawable3.draw(canvas);
        return loadIconBitmap;
    }

    public Typeface createStyledTypeface(Context context, Typeface typeface, int i, boolean z) {
        return Typeface.create(typeface, i, z);
    }

    public abstract FontLookupResult createFromFontInfoList(List list);

    public abstract FontLookupResult findFont(String str);

    public RemoteViews getBigContentView() {
        return null;
    }

    public String getStyleClassName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    public void onReset() {
    }

    /**
     * Set role. The onFirstAdded callback fires only when the set was empty before the add. The
     * onLastRemoved callback fires only when a removal succeeded and the set held exactly one
     * element, so duplicate adds and removals of absent objects trigger nothing.
     */
    public void updateMember(Object obj, boolean z) {
        Set set = (Set) this.arg;
        int size = set.size();
        if (z) {
            set.add(obj);
            if (size != 0) {
                return;
            }
            onFirstAdded();
        } else if (set.remove(obj) && size == 1) {
            onLastRemoved();
        }
    }

    @Override
    public Producer create(ButtonLayer buttonLayer) {
        // The buttonLayer argument is not used; the producer wraps the FileResourceAdapter held in
        // arg.
        return new AdapterProducer((FileResourceAdapter) this.arg, (byte) 2);
    }

    public CompatBaseImpl self() {
        return this;
    }

    @Override
    public EventLog getEventLog() {
        // Flags role. The accessors for the event log, worker, writer and stored state pass the
        // component through checkStarted or checkCreated first. The clock, context and diagnostics
        // accessors return their fields directly.
        EventLog eventLog = ((Flags) this.arg).eventLog;
        Flags.checkStarted(eventLog);
        return eventLog;
    }

    @Override
    public BackgroundWorker getWorker() {
        BackgroundWorker worker = ((Flags) this.arg).worker;
        Flags.checkStarted(worker);
        return worker;
    }

    @Override
    public TimeProvider getClock() {
        return ((Flags) this.arg).clock;
    }

    public void flush() {
        BackgroundWorker worker = ((Flags) this.arg).worker;
        Flags.checkStarted(worker);
        // The check runs before the flush, so flushing never reaches a worker that fails
        // checkStarted.
        worker.flush();
    }

    public ReportWriter getWriter() {
        ReportWriter writer = ((Flags) this.arg).writer;
        Flags.checkCreated(writer);
        return writer;
    }

    public StoredState getStateRef() {
        StoredState storedState = ((Flags) this.arg).storedState;
        Flags.checkCreated(storedState);
        return storedState;
    }

    @Override
    public boolean isTrivial() {
        List values = (List) this.arg;
        // An empty list counts as trivial, and one element defers to that element. Two or more
        // elements are never trivial.
        if (values.isEmpty()) {
            return true;
        }
        if (values.size() != 1) {
            return false;
        }
        return ((ValueNode) values.get(0)).isTrivial();
    }

    @Override
    public List getValues() {
        return (List) this.arg;
    }

    public RemoteViews getContentView() {
        return null;
    }

    @Override
    public Context getContext() {
        return ((Flags) this.arg).context;
    }

    @Override
    public Diagnostics getDiagnostics() {
        return ((Flags) this.arg).diagnostics;
    }

    public abstract void onFirstAdded();

    public abstract void onLastRemoved();

    /**
     * Keeps a single StateRef across recompositions, then runs an effect keyed on the ArrayList in
     * arg with that ref and the map. The effect is therefore re-keyed by that list object and
     * needs arg to hold an ArrayList (id 2).
     */
    public void StatefulContent(MapboxMap mapboxMap, UiComposer composer, int i) {
        mapboxMap.getClass();
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        composerImpl.startRestartGroup(-934899378);
        composerImpl.startReplaceableGroup(-492369756);
        Object remembered = composerImpl.rememberedValue();
        // On the first composition the slot holds the EMPTY sentinel, so a new StateRef is created
        // and stored. Later passes reuse the stored one.
        if (remembered == ComposeEmpty.EMPTY) {
            remembered = new StateRef();
            composerImpl.updateRememberedValue(remembered);
        }
        composerImpl.endGroup(false);
        StateRef stateRef = (StateRef) remembered;
        Effects.runEffect((ArrayList) this.arg, new MapStateLambda(this, stateRef, mapboxMap, (byte) 2), composerImpl);
        RecomposeHandle r = composerImpl.endRestartGroup();
        if (r != null) {
            r.block = new MapComposableLambda((byte) 1, i, this, mapboxMap);
        }
    }

    public Bitmap loadIconBitmap(IconCompat iconCompat, int i, int i2) {
        Context context = ((NotificationBuilder) this.arg).context;
        // For resource icons whose stored text is package:type/name, the id is looked up again by
        // name in the owning package's resources. For example, pkg:drawable/icon splits into
        // package pkg, type drawable and name icon.
        if (iconCompat.mType == 2 && iconCompat.mObj1 != null && ((String) iconCompat.mObj1).contains(":")) {
            String[] split = ((String) iconCompat.mObj1).split(":", -1);
            String[] split2 = split[1].split("/", -1);
            String str = split2[0];
            String str2 = split2[1];
            String str3 = split[0];
            // This one reserved name is left alone, and its id is not looked up again.
            if ("0_resource_name_obfuscated".equals(str2)) {
                Log.i("IconCompat", "Found obfuscated resource, not trying to update resource id for it");
            } else {
                String resPackage = iconCompat.getResPackage();
                Resources resources = null;
                // Framework icons resolve against the system resources. Other packages go through
                // the package manager, and a missing package only logs, leaving resources null.
                if ("android".equals(resPackage)) {
                    resources = Resources.getSystem();
                } else {
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        ApplicationInfo applicationInfo = packageManager.getApplicationInfo(resPackage, 8192);
                        if (applicationInfo != null) {
                            resources = packageManager.getResourcesForApplication(applicationInfo);
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Log.e("IconCompat", "Unable to find pkg=" + resPackage + " for icon", e);
                    }
                }
                // Without resources the current id is kept. Otherwise the looked-up id replaces
                // mInt1 whenever it differs.
                int identifier = resources == null ? iconCompat.mInt1 : resources.getIdentifier(str2, str, str3);
                if (iconCompat.mInt1 != identifier) {
                    Log.i("IconCompat", "Id has changed for " + resPackage + " " + ((String) iconCompat.mObj1));
                    iconCompat.mInt1 = identifier;
                }
            }
        }
        Drawable loadDrawable = FragmentScopes.toIcon(iconCompat, context).loadDrawable(context);
        int intrinsicWidth;
        // A size of 0 means the drawable's intrinsic width and height are used. Any other value
        // makes a square, so i2 = 48 gives a 48 by 48 bitmap.
        if (i2 == 0) {
            intrinsicWidth = loadDrawable.getIntrinsicWidth();
        } else {
            intrinsicWidth = i2;
        }
        if (i2 == 0) {
            i2 = loadDrawable.getIntrinsicHeight();
        }
        Bitmap createBitmap = Bitmap.createBitmap(intrinsicWidth, i2, Bitmap.Config.ARGB_8888);
        loadDrawable.setBounds(0, 0, intrinsicWidth, i2);
        // A tint of 0 means no tint. Otherwise SRC_IN recolours the drawn pixels and keeps their
        // alpha, and mutate keeps the filter off drawables that share this one's state.
        if (i != 0) {
            loadDrawable.mutate().setColorFilter(new PorterDuffColorFilter(i, PorterDuff.Mode.SRC_IN));
        }
        loadDrawable.draw(new Canvas(createBitmap));
        return createBitmap;
    }

    @Override
    public String toString() {
        // Only id 0 has custom text: values= followed by the list contents, or an empty string
        // when the list is empty.
        switch (this.id) {
            case 0:
                StringBuilder sb = new StringBuilder();
                if (!((List) this.arg).isEmpty()) {
                    sb.append("values=");
                    sb.append(Arrays.toString(((List) this.arg).toArray()));
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }
}
