/*
 * Collects several groups of top-level helpers. A protocol-buffer wire-format reader handles
 * varints, fixed-width integers, length-delimited bytes, groups and nested or repeated messages,
 * and passes decoded values back through the shared as0 holder: field a for 32-bit values, b for
 * 64-bit values and c for objects. The varint, field and message readers return the offset just
 * past what they consumed, so callers chain reads by feeding each return value into the next call.
 * Compose-style functions make up a settings screen: SettingsRoute obtains a SettingsViewModel,
 * feeds its uiState to UiStateScreen and its effects to PermissionGate, and SettingsToggles draws
 * the location and notification rows. The rest are an rv6-to-SearchOptions converter, filter and
 * reduce helpers over f09, and small array, state, escaping and review helpers.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build

import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import com.google.android.gms.internal.measurement.zzji
import com.google.common.base.VerifyException
import com.mapbox.geojson.BoundingBox
import com.mapbox.geojson.Point
import com.mapbox.search.internal.bindgen.LonLatBBox
import com.mapbox.search.internal.bindgen.QueryType
import com.mapbox.search.internal.bindgen.SearchOptions
import com.cysalix.weather.rainbow.ai.R

import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Reflection

const val NO_FLAGS: Int = 0

/**
 * Decodes a base-128 varint of up to 64 bits, least significant seven-bit group first; the first
 * byte with its high bit clear (non-negative) ends the value, which goes to output.b, and the
 * offset after that byte is returned. For bytes 0xAC 0x02 the first byte is negative, so result
 * starts at 0x2C = 44, the second byte adds 2 shl 7 = 256, giving 300 and returning position + 2.
 */
fun readVarint64(
    data: ByteArray,
    position: Int,
    output: as0,
): Int {
    var currentPos: Int = position + 1
    var value: Long = data[position].toLong()
    var result: Long
    // Single-byte fast path: values 0 to 127 are stored unchanged.
    if (value >= 0L) {
        output.b = value
        return currentPos
    }

    result = value and 0x7fL
    var shift: Int = 7
    while (true) {
        value = data[currentPos].toLong()
        result = result or ((value and 0x7fL) shl shift)
        shift += 7
        currentPos += 1
        if (value >= 0L) {
            output.b = result
            return currentPos
        }
    }
}

/**
 * Reads eight bytes as a little-endian 64-bit value; each byte is masked with 0xff so sign
 * extension of negative bytes does not spill into higher bits. Bytes 01 00 00 00 00 00 00 80 give
 * 0x8000000000000001.
 */
fun readFixed64(data: ByteArray, position: Int): Long {
    val value1: Long = data[position].toLong()
    val value2: Long = data[position + 1].toLong()
    val value3: Long = data[position + 2].toLong()
    val value4: Long = data[position + 3].toLong()
    val value5: Long = data[position + 4].toLong()
    val value6: Long = data[position + 5].toLong()
    val value7: Long = data[position + 6].toLong()
    val value8: Long = data[position + 7].toLong()
    return (value2 and 0xffL shl 8) or (value1 and 0xffL) or
        (value3 and 0xffL shl 16) or (value4 and 0xffL shl 24) or
        (value5 and 0xffL shl 32) or (value6 and 0xffL shl 40) or
        (value7 and 0xffL shl 48) or (value8 and 0xffL shl 56)
}

/**
 * Hands state.content to fc6.c together with two callbacks built from onEvent, or calls composer.Q
 * instead when composer.N says not to run the body. dirty merges changed with 4 or 2 from
 * composer.f(state) and 32 or 16 from composer.h(onEvent). The second argument to composer.N is
 * false only when bits 2 and 16 are set and bit 1 is clear within mask 19.
 */
fun UiStateScreen(
    state: UiState2,
    onEvent: (Any?) -> Unit,
    rawComposer: w41,
    changed: Int,
) {
    val composer = rawComposer as e51
    composer.Z(129699538)
    val dirty: Int =
        (if (composer.f(state)) 4 else 2) or changed or (if (composer.h(onEvent)) 32 else 16)
    if (composer.N(dirty and 1, (dirty and 19) != 18)) {
        val content = state.content
        // True only when the onEvent bits of dirty are exactly 32, that is, composer.h(onEvent)
        // returned true and changed adds nothing else under mask 112. Both callbacks below are
        // rebuilt from the current onEvent in that case or when composer.K() returns v41.a.
        val onEventChanged: Boolean = (dirty and 112) == 32
        var value: Any? = composer.K()
        val current = v41.a
        if (onEventChanged || value === current) {
            value = b84(onEvent, 6.toByte())
            composer.h0(value)
        }
        val stateHolder = value as Function1<*, *>
        var dismiss: Any? = composer.K()
        if (onEventChanged || dismiss === current) {
            dismiss = nw(onEvent, 12.toByte())
            composer.h0(dismiss)
        }
        fc6.c(
            content,
            stateHolder,
            dismiss as Function0<*>,
            androidx.compose.foundation.layout.a.i(
                w15.a,
                24.0f,
                36.0f
            ),
            composer,
            0x0C00,
        )
    } else {
        composer.Q()
    }
    // Reached after both branches, so the yb built from the same changed, state and onEvent is
    // stored even when the body was skipped.
    composer.r()?.d = yb(
        14.toByte(),
        changed,
        state,
        onEvent
    )
}

/**
 * Builds an a69 once from the application context, or from context itself when applicationContext
 * is null. It then passes a qb built from requiredPermissions, context, onAllGranted and that a69
 * to qh1.f, keyed by the SettingsViewModel class. Unlike UiStateScreen, composer.h is consulted
 * for an argument only when the caller left its bits in changed at zero (masks 6 and 48).
 */
fun PermissionGate(
    requiredPermissions: wk2,
    onAllGranted: () -> Unit,
    rawComposer: w41,
    changed: Int,
) {
    val composer = rawComposer as e51
    composer.Z(-471123932)
    var dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (composer.h(requiredPermissions)) 4 else 2) or changed
    } else {
        dirty = changed
    }

    if ((changed and 48) == 0) {
        dirty = dirty or (if (composer.h(onAllGranted)) 32 else 16)
    }

    if (composer.N(dirty and 1, (dirty and 19) != 18)) {
        val context: Context =
            yj3.n(composer.j(AndroidCompositionLocals_androidKt.b) as Context)
        var value: Any? = composer.K()
        val current = v41.a
        // The a69 is built only when composer.K() returns v41.a; a later change of context does
        // not rebuild it, while the effect below does react to context.
        if (value === current) {
            val applicationContext: Context? = context.applicationContext
            val created = a69(qf9(applicationContext ?: context))
            composer.h0(created)
            value = created
        }

        val handle: a69 = value as a69
        val orCreateKotlinClass =
            Reflection.getOrCreateKotlinClass(SettingsViewModel::class.java)
        // The effect is rebuilt when composer.h reports requiredPermissions, handle or context as
        // changed, or when the onAllGranted bits of dirty equal 32.
        val changed2: Boolean =
            composer.h(requiredPermissions) or composer.h(handle) or composer.h(context) or
                ((dirty and 112) == 32)
        var effect: Any? = composer.K()
        if (changed2 || effect === current) {
            effect = qb(
                requiredPermissions,
                context,
                onAllGranted,
                handle,
                null,
                8.toByte(),
            )
            composer.h0(effect)
        }
        qh1.f(composer, orCreateKotlinClass, effect as Function2<*, *, *>)
    } else {
        composer.Q()
    }

    composer.r()?.d = ow(
        requiredPermissions,
        onAllGranted,
        changed,
        2.toByte()
    )
}

/**
 * Resolves a SettingsViewModel, either useVM or one obtained through je6.n from the owner returned
 * by s64.a. It reads the model's uiState into UiStateScreen, passes its effects and
 * onSystemSettings to PermissionGate, and hands a v26 for the model to qh1.d. dirty always carries
 * 16 for the view-model parameter, because its bits are never computed through composer.h here.
 */
fun SettingsRoute(
    onSystemSettings: () -> Unit,
    useVM: SettingsViewModel?,
    rawComposer: w41,
    changed: Int,
) {
    val composer = rawComposer as e51
    composer.Z(794003212)
    val dirty: Int =
        (if (composer.h(onSystemSettings)) 4 else 2) or changed or 16
    var viewModel: SettingsViewModel?
    if (composer.N(dirty and 1, (dirty and 19) != 18)) {
        composer.S()
        val dirtyAfterDefaults: Int
        // When bit 1 of changed is set and composer.x() is false, the supplied useVM is kept
        // instead of obtaining a new one.
        if ((changed and 1) != 0 && !composer.x()) {
            composer.Q()
            dirtyAfterDefaults = dirty and 112.inv()
            viewModel = useVM
        } else {
            val owner = s64.a(composer)
            // With no owner the function returns at once, before composer.q() and without storing
            // anything in composer.r()?.d.
            if (owner == null) {
                on.q("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                return
            }
            // Owners that are u33 supply their own defaultViewModelCreationExtras; any other owner
            // falls back to wf1.b.
            val extras: yf1 =
                if (owner is u33) owner.defaultViewModelCreationExtras else wf1.b
            viewModel = je6.n(
                Reflection.getOrCreateKotlinClass(SettingsViewModel::class.java),
                owner,
                null,
                null,
                extras,
                composer,
            ) as SettingsViewModel
            dirtyAfterDefaults = dirty and 112.inv()
        }
        composer.q()

        val uiState = ia6.g(viewModel!!.uiState, composer).getValue() as UiState2
        val h: Boolean = composer.h(viewModel)
        var onEvent: Any? = composer.K()
        val current = v41.a
        if (h || onEvent === current) {
            // qw wraps a reference to SettingsViewModel.onEvent, identified by name and JVM
            // descriptor; the descriptor shows it takes a BaseViewModel.ViewEvent and returns a
            // kotlinx.coroutines Job. It is rebuilt when composer.h reports a different viewModel,
            // so the callback targets the current instance.
            onEvent = qw(
                1,
                viewModel,
                SettingsViewModel::class.java,
                "onEvent",
                "onEvent(Lcom/cysalix/weather/rainbow/ai/presentation/base/BaseViewModel\$ViewEvent;)Lkotlinx/coroutines/Job;",
                8,
                5.toByte()
            )
            composer.h0(onEvent)
        }
        UiStateScreen(
            uiState,
            onEvent as (Any?) -> Unit,
            composer,
            0
        )
        // Shifting left by 3 and masking with 112 moves the onSystemSettings bits (2, 4, 8) into
        // the slot of PermissionGate's second argument. If composer.h(onSystemSettings) returned
        // true, dirty holds 4, which becomes 32. PermissionGate then skips its own composer.h
        // check for onAllGranted, because (changed and 48) is non-zero, and its (dirty and 112) ==
        // 32 test is true.
        PermissionGate(
            viewModel.effects,
            onSystemSettings,
            composer,
            dirtyAfterDefaults shl 3 and 112
        )
        val h1: Boolean = composer.h(viewModel)
        var disposable: Any? = composer.K()
        if (h1 || disposable === current) {
            disposable = v26(viewModel, 1.toByte())
            composer.h0(disposable)
        }
        // Keyed on Unit, so the key never changes; only the v26 passed in is rebuilt, when
        // composer.h reports a different viewModel.
        qh1.d(
            Unit,
            disposable as Function1<*, *>,
            composer,
        )
    } else {
        composer.Q()
        // On the skipped path useVM is recorded as the view model so the yb stored below receives
        // it.
        viewModel = useVM
    }

    composer.r()?.d = yb(
        13.toByte(),
        changed,
        onSystemSettings,
        viewModel
    )
}

/**
 * Emits a layout node holding a location row from p29.g and, when SDK_INT is at least 33, a p29.j
 * call followed by a notification row. The location row's color mixes the surface color with the
 * value of an animatable from sg3.a(0f), and a v17 built from vm and that animatable goes to
 * qh1.f. The skip check masks dirty with 1171 and compares it with 1170, the lower flags of ui,
 * vm, changed and changed1 (2, 16, 128, 1024) with bit 1 clear.
 */
fun SettingsToggles(
    ui: SettingsPermissionState,
    vm: z55,
    changed: () -> Unit,
    changed1: () -> Unit,
    rawComposer: w41,
    flags: Int,
) {
    val composer = rawComposer as e51
    composer.Z(370814796)
    val dirty: Int = flags or
        (if (composer.f(ui)) 4 else 2) or
        (if (composer.h(changed)) 256 else 128) or
        (if (composer.h(changed1)) 2048 else 1024)
    if (composer.N(dirty and 1, (dirty and 1171) != 1170)) {
        var value: Any? = composer.K()
        val current = v41.a
        if (value === current) {
            value = sg3.a(0f)
            composer.h0(value)
        }

        val animatable: rj = value as rj
        var value3: Any? = composer.K()
        if (value3 === current) {
            // Computed only when composer.K() returns v41.a; on later passes the stored Boolean is
            // reused.
            value3 = Build.VERSION.SDK_INT >= 33
            composer.h0(value3)
        }

        val showNotifications: Boolean = value3 as Boolean
        val animatableChanged: Boolean = composer.h(animatable)
        var effect: Any? = composer.K()
        // Rebuilt only when the animatable is reported changed, not when vm changes, so the v17
        // keeps the vm from the pass that built it.
        if (animatableChanged || effect === current) {
            effect = v17(
                vm,
                animatable,
                null
            )
            composer.h0(effect)
        }

        qh1.f(composer, Unit, effect as Function2<*, *, *>)
        val companion = w15.a
        val clipped: Modifier = a03.M(
            androidx.compose.foundation.layout.a.l(
                companion,
                0f,
                8f,
                0f,
                16f,
                5
            ),
            xn6.a(14f)
        )
        val colorsLocal = un.m0
        val background: Modifier = androidx.compose.foundation.a.b(
            clipped,
            (composer.j(colorsLocal) as tn).b(),
            a03.f
        )
        val measurePolicy = sz0.a(
            rs.b,
            t42.H,
            composer,
            0
        )
        // Folds the 64-bit compound key into 32 bits by xoring its high half into its low half; a
        // key of 0x0000000100000002 gives hash 3.
        val compoundKey: Long = composer.T
        val hash: Int = (compoundKey xor (compoundKey ushr 32)).toInt()
        val localMap = composer.l()
        val materialized: Modifier = mc1.s(composer, background)
        val constructor = r41.b
        composer.b0()
        // composer.S chooses between composer.k(constructor) and composer.k0(); in both cases the
        // f26.o calls below then receive measurePolicy, localMap and materialized.
        if (composer.S) {
            composer.k(constructor)
        } else {
            composer.k0()
        }

        f26.o(composer, measurePolicy, r41.g)
        f26.o(composer, localMap, r41.f)
        val setHash = r41.j
        // ed1.v runs only when composer.S is true or composer.K() differs from hash, so an
        // unchanged hash skips it.
        if (composer.S || composer.K() != hash) {
            ed1.v(
                hash,
                composer,
                hash,
                setHash
            )
        }

        f26.o(composer, materialized, r41.d)
        // The surface color and the animatable's current float go into g11.D with a fixed
        // constant, and ui5.e turns that into the row's Long color.
        val surfaceColor: Int = (composer.j(colorsLocal) as tn).b().toInt()
        val color: Long = ui5.e(
            g11.D(
                (animatable.d() as Number).toFloat(),
                surfaceColor,
                858745310
            )
        )
        // Without the notification row the location row keeps rounded bottom corners
        val bottomStart: Float = if (showNotifications) 0f else 14f
        val bottomEnd: Float = if (showNotifications) 0f else 14f
        // The flags argument dirty shr 3 and 112 moves the bits of the changed callback from
        // 128/256 down to 16/32; a changed reported as different (256) arrives as 32.
        p29.g(
            R.string.settings_location,
            changed,
            androidx.compose.foundation.a.b(
                companion,
                color,
                wn6(
                    xz1(14f),
                    xz1(14f),
                    xz1(bottomEnd),
                    xz1(bottomStart)
                )
            ),
            ui.location,
            composer,
            dirty shr 3 and 112,
            0
        )
        // Each branch calls composer.X with its own id, so the two layouts differ in that call;
        // the composer.p(false) below follows whichever branch ran.
        if (showNotifications) {
            composer.X(1413349966)
            p29.j(null, composer, 0, 1)
            // Shifting dirty by 6 here moves the changed1 bits from 1024/2048 down to 16/32 in the
            // same way.
            p29.g(
                R.string.settings_notification,
                changed1,
                null,
                ui.notification,
                composer,
                dirty shr 6 and 112,
                4
            )
        } else {
            composer.X(1409929612)
        }

        composer.p(false)
        composer.p(true)
    } else {
        composer.Q()
    }

    composer.r()?.d = rr0(
        ui,
        vm,
        changed,
        changed1,
        flags,
        5.toByte()
    )
}

/**
 * Returns a new hp7 built from a null argument on each call.
 */
fun emptyInstance(): hp7 {
    return hp7(null)
}

/**
 * Renders each byte of input as C-style escaped text: double quote, single quote and backslash get
 * a backslash prefix, bytes 7 to 13 use letter escapes, bytes 32 to 126 are copied, and all other
 * bytes become a backslash and three octal digits. The builder starts at input.size(), because
 * each byte yields at least one character.
 */
fun escapeBytes(input: vm0): String {
    val sb: StringBuilder =
        StringBuilder(input.size())
    var i: Int = 0
    while (i < input.size()) {
        val value: Byte = input.a(i)
        if ((value.toInt() != 34)) {
            if ((value.toInt() != 39)) {
                if ((value.toInt() != 92)) {
                    when (value.toInt()) {
                        7 -> sb.append("\\a")
                        8 -> sb.append("\\b")
                        9 -> sb.append("\\t")
                        10 -> sb.append("\\n")
                        11 -> sb.append("\\v")
                        12 -> sb.append("\\f")
                        13 -> sb.append("\\r")
                        else -> if (value >= 32 && value <= 126) {
                            sb.append(value.toInt().toChar())
                        } else {
                            // Three-digit octal escape
                            sb.append('\\')
                            // Bytes are signed, so 0xC8 reads as -56, but masking after each shift
                            // still gives the octal digits 3, 1 and 0, producing \310 (200); byte
                            // 0x01 gives \001.
                            sb.append(((value.toInt() ushr 6 and 3) + 48).toChar())
                            sb.append(((value.toInt() ushr 3 and 7) + 48).toChar())
                            sb.append(((value.toInt() and 7) + 48).toChar())
                        }
                    }
                } else {
                    sb.append("\\\\")
                }
            } else {
                sb.append("\\'")
            }
        } else {
            sb.append("\\\"")
        }
        i++
    }
    return sb.toString()
}

/**
 * Halves af5.c applied to yz6.d of ga7.e(outputSize) and ga7.c(outputSize); when size is true,
 * component.U(10f) is added after halving, so that part is not halved.
 */
fun computeHalfSize(
    component: dt1,
    size: Boolean,
    outputSize: Long,
): Float {
    var length: Float =
        af5.c(yz6.d(ga7.e(outputSize), ga7.c(outputSize))) / 2.0f
    if (size) {
        length += component.U(10f)
    }
    return length
}

/**
 * Returns the five-bit field starting at bit shift, in the range 0 to 31; for packed 352 (binary
 * 101100000) and shift 5 the result is 11.
 */
fun extractBits(packed: Int, shift: Int): Int {
    return packed shr shift and 31
}

/**
 * Returns a new array two slots longer than vector, with key at insertPos and value at insertPos +
 * 1; lt.h and lt.e receive vector and result with ranges split at insertPos.
 */
fun insertPair(
    vector: Array<Any?>,
    insertPos: Int,
    key: Any?,
    value: Any?,
): Array<Any?> {
    val result: Array<Any?> =
        arrayOfNulls<Any>(vector.size + 2)
    lt.h(0, insertPos, 6, vector, result)
    lt.e(insertPos + 2, insertPos, vector.size, vector, result)
    result.set(insertPos, key)
    result.set(insertPos + 1, value)
    return result
}

/**
 * Converts an rv6 into the Mapbox search SearchOptions. The bounding box becomes a LonLatBBox from
 * its southwest and northeast corners, sp3 and tp3 lists become lists of their d strings, p86
 * values become QueryType, a time amount becomes minutes, and the map becomes a HashMap. Absent
 * optional inputs stay null. It returns null only when options.E is present but its e is null.
 */
fun toSearchOptions(options: rv6): SearchOptions? {
    val sw: Point? = options.d
    val location: Point? = options.C
    val exclude: pv6? = options.D
    val country: String? = exclude?.d?.d
    val region: String? = exclude?.e?.d
    val boundingBox: BoundingBox? = options.e
    val boundingBox1: LonLatBBox? =
        if (boundingBox != null) LonLatBBox(boundingBox.southwest(), boundingBox.northeast()) else null
    val include = options.i
    val filterLevel: ArrayList<String>?
    if (include != null) {
        val iterable = include as Iterable<sp3>
        val arrayList: ArrayList<String> =
            ArrayList(ny0.k(iterable, 10))
        for (item in iterable) {
            arrayList.add(item.d)
        }
        filterLevel = arrayList
    } else {
        filterLevel = null
    }
    val filterLevel2: Boolean? = options.v
    val uiLanguage = options.w
    val maxDismissedSuggestions2: ArrayList<String>?
    if (uiLanguage != null) {
        val iterable = uiLanguage as Iterable<tp3>
        val arrayList1: ArrayList<String> =
            ArrayList(ny0.k(iterable, 10))
        for (item in iterable) {
            arrayList1.add(item.d)
        }
        maxDismissedSuggestions2 = arrayList1
    } else {
        maxDismissedSuggestions2 = null
    }
    val pinFocusDatapoints: Int? = options.x
    val iterator3 = options.y
    val routablePoints: ArrayList<QueryType>?
    if (iterator3 != null) {
        val iterable = iterator3 as Iterable<p86>
        val arrayList2: ArrayList<QueryType> =
            ArrayList(ny0.k(iterable, 10))
        for (item in iterable) {
            // Each p86 constant maps to the QueryType of the same name.
            val queryType: QueryType = when (item) {
                p86.COUNTRY -> QueryType.COUNTRY
                p86.REGION -> QueryType.REGION
                p86.POSTCODE -> QueryType.POSTCODE
                p86.DISTRICT -> QueryType.DISTRICT
                p86.PLACE -> QueryType.PLACE
                p86.LOCALITY -> QueryType.LOCALITY
                p86.NEIGHBORHOOD -> QueryType.NEIGHBORHOOD
                p86.STREET -> QueryType.STREET
                p86.ADDRESS -> QueryType.ADDRESS
                p86.POI -> QueryType.POI
                p86.CATEGORY -> QueryType.CATEGORY
            }
            arrayList2.add(queryType)
        }
        routablePoints = arrayList2
    } else {
        routablePoints = null
    }
    val filters: Boolean = options.G
    val highlightParkingGarageException: Double? = options.H
    val layersToInclude2: io6? = options.E
    val filterLists = layersToInclude2?.d
    val rectExclusionZone2: String? = layersToInclude2?.e?.i?.d
    val minute: Double?
    if (layersToInclude2 != null) {
        val deviation = layersToInclude2.e
        // A present E with a null e aborts the whole conversion: ba8.d receives a message built by
        // cv4.u, and the function returns null.
        if (deviation == null) {
            val deviationClass: Class<*> = (deviation as Any?)?.javaClass ?: Any::class.java
            ba8.d(
                cv4.u(
                    StringBuilder("Unknown Deviation subclass: "),
                    if (deviationClass.isAnonymousClass) deviationClass.name else deviationClass.simpleName,
                    '.'
                )
            )
            return null
        }
        val amount: Long = deviation.d
        val unit: TimeUnit = deviation.e
        // Converts amount to fractional minutes. Sub-minute units are divided by their count per
        // minute, so 90 SECONDS gives 1.5 and 30000 MILLISECONDS gives 0.5. MINUTES, HOURS and
        // DAYS go through TimeUnit.toMinutes, so 2 HOURS gives 120.0.
        minute = when (unit) {
            TimeUnit.NANOSECONDS -> amount / 6E10
            TimeUnit.MICROSECONDS -> amount / 6E07
            TimeUnit.MILLISECONDS -> amount / 60000.0
            TimeUnit.SECONDS -> amount / 60.0
            TimeUnit.MINUTES,
            TimeUnit.HOURS,
            TimeUnit.DAYS -> unit.toMinutes(amount).toDouble()
        }
    } else {
        minute = null
    }
    val map = options.F
    val iMap: HashMap<String, String>?
    if (map != null) {
        // An existing HashMap is passed through as the same object; any other map is copied into a
        // new HashMap.
        var hashMap: HashMap<String, String>? = map as? HashMap<String, String>
        if (hashMap == null) {
            hashMap = HashMap(map)
        }
        iMap = hashMap
    } else {
        iMap = null
    }
    return SearchOptions(
        sw,
        location,
        country,
        region,
        boundingBox1,
        null,
        filterLevel,
        filterLevel2,
        maxDismissedSuggestions2,
        pinFocusDatapoints,
        routablePoints,
        filters,
        highlightParkingGarageException,
        options.z,
        filterLists,
        rectExclusionZone2,
        minute,
        iMap,
        false,
        null,
        null,
        null,
    )
}

/**
 * Wraps value in an ap5 with the lt7.T policy.
 */
fun createMutableState(value: Any?): ap5 {
    val policy: lt7 = lt7.T
    return ap5(value, policy)
}

/**
 * Builds the ap5 holder only when composer.K() returns v41.a, then writes value into it on every
 * call, so the returned z55 holds the latest argument.
 */
fun rememberStateValue(value: Any?, flags: w41): z55 {
    val composer = flags as e51
    var value2: Any? = composer.K()
    val current = v41.a
    if (value2 === current) {
        value2 = createMutableState(value)
        composer.h0(value2)
    }

    val mutableState: z55 = value2 as z55
    mutableState.setValue(value)
    return mutableState
}

/**
 * Returns a new array two slots shorter than vector, dropping the pair at index and index + 1;
 * lt.h and lt.e receive ranges split around those two slots.
 */
fun removePair(index: Int, vector: Array<Any?>): Array<Any?> {
    val result: Array<Any?> =
        arrayOfNulls<Any>(vector.size - 2)
    lt.h(0, index, 6, vector, result)
    lt.e(index, index + 2, vector.size, vector, result)
    return result
}

/**
 * Same as removePair but one slot shorter, dropping only the element at index.
 */
fun removeElement(index: Int, vector: Array<Any?>): Array<Any?> {
    val result: Array<Any?> =
        arrayOfNulls<Any>(vector.size - 1)
    lt.h(0, index, 6, vector, result)
    lt.e(index, index + 1, vector.size, vector, result)
    return result
}

/**
 * Works in two steps with the a69 manager. ca6.o yields an am6 task, which is logged and then
 * passed with activity to ca6.m. An Exception in the first step is logged through g18.a.l and
 * returns without trying the second; an Exception in the second is logged and does not reach the
 * caller.
 */
suspend fun requestReview(
    manager: a69,
    activity: Activity,
) {
    val task: am6
    try {
        task = ca6.o(manager) as am6
    } catch (exception: Exception) {
        g18.a.l(exception, "Failed to request review")
        return
    }

    g18.a.a("Review info: $task")

    try {
        ca6.m(manager, activity, task)
    } catch (exception: Exception) {
        g18.a.l(exception, "Failed to launch review")
    }
}

/**
 * Does nothing when flags is true; otherwise throws Guava's VerifyException with a message built
 * by m46.m from info and o.
 */
fun checkState(
    o: Any?,
    info: String?,
    flags: Boolean,
) {
    if (flags) {
    } else {
        throw VerifyException(m46.m(info, o))
    }
}

/**
 * Reads a run of varints that share tag into the oh9 list. The first value starts at position;
 * after that, each pass reads the next tag and, only if it equals tag, the value that follows. On
 * a different tag it returns the offset before that tag, so the caller reads it again as the next
 * field.
 */
fun parseRepeatedVarint(
    tag: Int,
    data: ByteArray,
    position: Int,
    limit: Int,
    output: wh9,
    holder: as0,
): Int {
    val list: oh9 =
        output as oh9
    var i: Int = readVarint32(data, position, holder)
    list.c(holder.a)
    while (i < limit) {
        val temp: Int = readVarint32(data, i, holder)
        if ((tag != holder.a)) {
            break
        }
        i = readVarint32(data, temp, holder)
        list.c(holder.a)
    }
    return i
}

/**
 * Decodes one field whose tag is already read, chosen by the wire type in the tag's low three
 * bits. It passes tag plus the decoded value to output.c and returns the offset after the field. A
 * field number of zero (tag ushr 3) is rejected before anything is read.
 */
fun parseField(
    tag: Int,
    data: ByteArray,
    position: Int,
    limit: Int,
    output: sk9,
    holder: as0,
): Int {
    var pos: Int = position
    if ((tag ushr 3 == 0)) {
        throw zzji("Protocol message contained an invalid tag (zero).")
    }
    when (tag and 7) {
        0 -> {
            val next: Int = readVarint64(data, pos, holder)
            output.c(tag, holder.b)
            return next
        }

        // Wire type 1: a fixed 64-bit little-endian value, always eight bytes.
        1 -> {
            output.c(tag, readFixed64(data, pos))
            pos += 8
            return pos
        }

        // Wire type 2: length-delimited. A negative length or a length past the end of data
        // throws, and an empty payload uses nf9.i instead of calling nf9.d.
        2 -> {
            val start: Int = readVarint32(data, pos, holder)
            val length: Int = holder.a
            if ((length < 0)) {
                throw zzji.b()
            }
            if ((length > data.size - start)) {
                throw zzji.d()
            }
            if ((length == 0)) {
                output.c(tag, nf9.i)
            } else {
                output.c(tag, nf9.d(data, start, length))
            }
            return start + length
        }

        3 -> {
            // Start group: read nested fields until the matching end-group tag
            val builder: sk9 = sk9.e()
            // The end-group tag keeps the field number and replaces wire type 3 with 4; for field
            // 2 the start tag 19 gives end tag 20.
            val endTag: Int = tag and 7.inv() or 4
            var tag2: Int = 0
            while (pos < limit) {
                pos = readVarint32(data, pos, holder)
                tag2 = holder.a
                if (tag2 == endTag) {
                    break
                }
                pos = parseField(tag2, data, pos, limit, builder, holder)
            }

            // Reaching limit without the matching end tag, or passing limit, throws zzji.c().
            if (pos > limit || tag2 != endTag) {
                throw zzji.c()
            }
            output.c(tag, builder)
            return pos
        }

        // Wire type 5: a fixed 32-bit value, four bytes.
        5 -> {
            output.c(tag, readFixed32(data, pos))
            pos += 4
            return pos
        }

        else -> throw zzji("Protocol message contained an invalid tag (zero).")
    }
}

// Continues decoding a varint whose first byte had the continuation bit set
fun readVarint32Slow(
    tag: Int,
    data: ByteArray,
    position: Int,
    output: as0,
): Int {
    // tag is the first byte, already read; its low seven bits start the result, each later byte
    // adds seven more, and the first non-negative byte ends the value. For first byte 0xAC (-84)
    // and next byte 0x02 the result is 44 or 256 = 300, and the call returns position + 1.
    var result: Int = tag and 127
    val b0: Byte = data[position]
    if (b0 >= 0) {
        output.a = result or (b0.toInt() shl 7)
        return position + 1
    }
    result = result or (b0.toInt() and 127 shl 7)
    val b1: Byte = data[position + 1]
    if (b1 >= 0) {
        output.a = result or (b1.toInt() shl 14)
        return position + 2
    }
    result = result or (b1.toInt() and 127 shl 14)
    val b2: Byte = data[position + 2]
    if (b2 >= 0) {
        output.a = result or (b2.toInt() shl 21)
        return position + 3
    }
    result = result or (b2.toInt() and 127 shl 21)
    val b3: Byte = data[position + 3]
    if (b3 >= 0) {
        output.a = result or (b3.toInt() shl 28)
        return position + 4
    }
    // After five bytes the 32-bit result is full, and bits of the fifth byte above bit 31 are
    // shifted out. The loop then skips further continuation bytes without using them, so a
    // ten-byte encoding yields only its low 32 bits.
    result = result or (b3.toInt() and 127 shl 28)
    var currentPos: Int = position + 4
    while (true) {
        val next: Int = currentPos + 1
        if (data[currentPos] >= 0) {
            output.a = result
            return next
        }
        currentPos = next
    }
}

/**
 * Reads a length prefix, using a one-byte fast path or readVarint32Slow, and checks that the
 * length fits before limit. schema.a then decodes exactly the bytes from start to start + length
 * into target. target is left in output.c, and the offset after the message is returned.
 */
fun parseMessageField(
    target: Any?,
    schema: ik9,
    data: ByteArray,
    position: Int,
    limit: Int,
    output: as0,
): Int {
    var start: Int = position + 1
    var length: Int = data[position].toInt()
    if (length < 0) {
        start = readVarint32Slow(length, data, start, output)
        length = output.a
    }
    if ((length < 0 || length > limit - start)) {
        throw zzji.d()
    }
    val end: Int = start + length
    schema.a(target, data, start, end, output)
    output.c = target
    return end
}

/**
 * Parses a run of length-delimited messages sharing tag. Each element comes from subSchema.zza(),
 * is filled by parseMessageField, passed to subSchema.c, stored in holder.c and added to output.
 * The loop stops at the first different tag and returns the offset before it, as
 * parseRepeatedVarint does.
 */
fun parseRepeatedMessage(
    subSchema: ik9,
    tag: Int,
    data: ByteArray,
    position: Int,
    limit: Int,
    output: wh9,
    holder: as0,
): Int {
    val result = subSchema.zza()
    var i: Int =
        parseMessageField(result, subSchema, data, position, limit, holder)
    subSchema.c(result)
    holder.c = result
    output.add(result)
    while (i < limit) {
        val tag4: Int = readVarint32(data, i, holder)
        if ((tag != holder.a)) {
            break
        }
        val result3 = subSchema.zza()
        // tag4 is the offset just past the repeated tag, so parsing starts at the element's length
        // prefix.
        i = parseMessageField(result3, subSchema, data, tag4, limit, holder)
        subSchema.c(result3)
        holder.c = result3
        output.add(result3)
    }
    return i
}

/**
 * Applies the same length checks as wire type 2 in parseField, but the bytes go to output.c with
 * no tag; for an empty payload the returned offset equals start.
 */
fun readBytesField(
    data: ByteArray,
    position: Int,
    output: as0,
): Int {
    val start: Int = readVarint32(data, position, output)
    val length: Int = output.a
    if ((length < 0)) {
        throw zzji.b()
    }
    if ((length > data.size - start)) {
        throw zzji.d()
    }
    if ((length == 0)) {
        output.c = nf9.i
        return start
    }
    output.c = nf9.d(data, start, length)
    return start + length
}

/**
 * Walks the indexes from source.D() for which source.C(index) holds, calling callback with the
 * element, the index as an s09 and source. Iteration stops entirely at the first result whose i()
 * equals includeUndefined. When requiredValue is non-null, results whose i() differs are skipped.
 * Kept entries store the callback result at the same index, not the source element.
 */
fun filterArray(
    source: f09,
    context: as7,
    callback: o19,
    includeUndefined: Boolean?,
    requiredValue: Boolean?,
): f09 {
    val result: f09 = f09()
    val iterator = source.D()
    while (iterator.hasNext()) {
        val index: Int = iterator.next() as Int
        if (!source.C(index)) {
            continue
        }
        val value = callback.b(
            context,
            Arrays.asList(
                source.w(index),
                s09(index.toDouble()),
                source
            )
        )
        if (value.i() == includeUndefined) {
            break
        }
        if (requiredValue != null && value.i() != requiredValue) {
            continue
        }
        result.B(index, value)
    }
    return result
}

/**
 * Folds source with a callback evaluated from args[0], optionally seeded by args[1], walking
 * indexes upward when ascending and downward otherwise. Each error is reported through on.n or
 * on.q and returns null: a callback that is not a b19, an initial value or callback result that is
 * u09, or an empty source with no initial value.
 */
fun reduceArray(
    source: f09,
    context: as7,
    args: ArrayList<*>,
    ascending: Boolean,
): n19? {
    u76.z("reduce", 1, args)
    u76.C(2, "reduce", args)
    val callbackArg: n19 = args.get(0) as n19
    val result: n19? = (context.e as iu8)
        .O(context, callbackArg)
    if ((result !is b19)) {
        on.n("Callback should be a method")
        return null
    }
    var accumulator: n19?
    if (args.size == 2) {
        val initialArg: n19 = args.get(1) as n19
        accumulator = (context.e as iu8).O(context, initialArg)
        if (accumulator is u09) {
            on.n("Failed to parse initial value")
            return null
        }
    } else {
        if ((source.y() == 0)) {
            on.q("Empty array with no initial value error")
            return null
        }
        accumulator = null
    }
    val size: Int = source.y()
    var index: Int = if (ascending) 0 else size - 1
    val last: Int = if (ascending) size - 1 else 0
    val step: Int = if (ascending) 1 else -1
    // Without an initial value, the first element in walk order seeds the accumulator and is not
    // passed to the callback; for size 3 descending that is source.w(2), and the loop starts at 1.
    if (accumulator == null) {
        accumulator = source.w(index)
        index += step
    }
    // (last - index) * step stays non-negative while index is in range in either direction:
    // descending, index 1 gives 1, index 0 gives 0, and index -1 gives -1 and stops. Indexes where
    // source.C fails are skipped but still advance.
    while ((last - index) * step >= 0) {
        if (source.C(index)) {
            accumulator =
                result.b(context, Arrays.asList(accumulator, source.w(index), s09(index.toDouble()), source))
            if (accumulator is u09) {
                on.q("Reduce operation failed")
                return null
            }
        }
        index += step
    }
    return accumulator
}

/**
 * Reads four bytes little-endian, each masked with 255 so negative bytes do not sign-extend; bytes
 * 01 02 00 00 give 513.
 */
fun readFixed32(data: ByteArray, position: Int): Int {
    val value1: Int = data[position].toInt()
    val value2: Int = data[position + 1].toInt()
    val value3: Int = data[position + 2].toInt()
    val value4: Int = data[position + 3].toInt()
    return value2 and 255 shl 8 or (value1 and 255) or
        (value3 and 255 shl 16) or (value4 and 255 shl 24)
}

/**
 * Fast path for one-byte varints (0 to 127); a negative first byte means more bytes follow, so
 * decoding continues in readVarint32Slow with that byte.
 */
fun readVarint32(
    data: ByteArray,
    position: Int,
    output: as0,
): Int {
    val currentPos: Int = position + 1
    val value: Int = data[position].toInt()
    if ((data[position].toInt() >= 0)) {
        output.a = value
        return currentPos
    } else {
        return readVarint32Slow(value, data, currentPos, output)
    }
}
