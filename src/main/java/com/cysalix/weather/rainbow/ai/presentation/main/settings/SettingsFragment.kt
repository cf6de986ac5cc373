/*
 * Shows the settings screen as a Compose view under a full-screen theme overlay, backed by a
 * dependency component reached through xr. On attach the fragment wraps its context once and reads
 * an analytics manager and a settings store from the bi1 component. View models and a permission
 * manager are created lazily on first use. renderContent turns the v37 items flow into state tied
 * to the owner lifecycle with a STARTED minimum. It then lays out an outer box holding a column
 * with the header row and the scrolling list, plus a message host pinned near the bottom.
 * requestLocationPermission either launches a request or updates the permission flags directly.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.settings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.d
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.ComposeView
import com.cysalix.weather.rainbow.ai.R
import java.util.Arrays
import kotlin.coroutines.g
import unnamed.a26
import unnamed.a37
import unnamed.ae
import unnamed.ay3
import unnamed.b37
import unnamed.bi1
import unnamed.cb6
import unnamed.dt1
import unnamed.e04
import unnamed.e51
import unnamed.ed1
import unnamed.ee7
import unnamed.ej0
import unnamed.f26
import unnamed.f95
import unnamed.g18
import unnamed.gj0
import unnamed.i7
import unnamed.ia6
import unnamed.j95
import unnamed.jc6
import unnamed.jm5
import unnamed.jy7
import unnamed.k29
import unnamed.kg8
import unnamed.m04
import unnamed.mb
import unnamed.mc1
import unnamed.nr
import unnamed.ns
import unnamed.o64
import unnamed.oc7
import unnamed.om6
import unnamed.or
import unnamed.ot2
import unnamed.ow5
import unnamed.p14
import unnamed.p29
import unnamed.p61
import unnamed.po6
import unnamed.ps
import unnamed.q31
import unnamed.q36
import unnamed.q77
import unnamed.qb
import unnamed.qg
import unnamed.qh1
import unnamed.r27
import unnamed.r41
import unnamed.r94
import unnamed.rh1
import unnamed.ri0
import unnamed.rs
import unnamed.rx2
import unnamed.s27
import unnamed.sa
import unnamed.sg3
import unnamed.sz0
import unnamed.t27
import unnamed.t42
import unnamed.td1
import unnamed.ti0
import unnamed.tn
import unnamed.tu8
import unnamed.un
import unnamed.us5
import unnamed.v37
import unnamed.v41
import unnamed.vk8
import unnamed.vl8
import unnamed.w15
import unnamed.w41
import unnamed.xn6
import unnamed.xr
import unnamed.y3
import unnamed.y30
import unnamed.y36
import unnamed.yj3
import unnamed.z04
import unnamed.z27
import unnamed.z55
import unnamed.zh5
import unnamed.zk8

class SettingsFragment : ri0(), rx2 {

    /**
     * Each read goes through settingsViewModelLazy, so the first read, here or from renderContent,
     * creates the v37 instance.
     */
    val settingsViewModel: v37
        get() = settingsViewModelLazy.value as v37

// =============================================================================================

    @Volatile
    @JvmField
    var componentManager: xr? = null

    @JvmField
    var componentContext: vk8? = null

    /**
     * Assigned in initProviders during onAttach; reading it before attach throws
     * UninitializedPropertyAccessException, as does reading settingsStore.
     */
    lateinit var analyticsManager: mb

    lateinit var settingsStore: ow5

    /**
     * Stays false until updatePermissionState runs; it records that a check happened, not its
     * outcome.
     */
    @JvmField
    var permissionChecked: Boolean = false

    /**
     * Holds the value passed to updatePermissionState when that was non-null, otherwise the result
     * of yj3.D at that time.
     */
    @JvmField
    var locationPermissionGranted: Boolean = false

    /**
     * Result of yj3.G called with an empty string array at the last update.
     */
    @JvmField
    var permissionsGranted: Boolean = false

    @JvmField
    var listener: Function1<*, *>? = null

    @JvmField
    var contextInjected: Boolean = false

    @JvmField
    val componentLock: Any = Any()

    /**
     * Guards initProviders so the component lookup runs once per instance.
     */
    @JvmField
    var injected = false

    @JvmField
    val analyticsScreen = sa.SETTINGS

    /**
     * Built on first use by requestLocationPermission, then reused for later requests.
     */
    @JvmField
    val permissionManagerLazy = ay3.b(om6(9.toByte()))

    /**
     * Both launchers are registered in field initializers because AndroidX requires
     * registerForActivityResult to be called before the fragment is created. Each pairs an i7
     * contract with an s27 callback, chosen by selector 0 or 1.
     */
    @JvmField
    val permissionRequestLauncher = registerForActivityResult(i7(0.toByte()), s27(this, 0.toByte())) as ot2

    @JvmField
    val settingsRequestLauncher = registerForActivityResult(i7(1.toByte()), s27(this, 1.toByte())) as ot2

    /**
     * ownerLazy resolves the owner from z27(this, 3) once and shares it between the two y30
     * producers and the ae producer handed to ti0.p, so all three see the same owner.
     */
    @JvmField
    val settingsViewModelLazy = run {
        val ownerProducer = z27(this, 3.toByte())
        val ownerLazy = ay3.a(m04.NONE, zh5(ownerProducer, 9.toByte()))
        ti0.p(
            this,
            v37::class,
            y30(ownerLazy, 12.toByte()),
            y30(ownerLazy, 13.toByte()),
            ae(this, ownerLazy, 20.toByte())
        )
    }

    /**
     * Uses the same ti0.p helper for q77, with all three producers taken from z27 variants 0 to 2
     * on this fragment.
     */
    @JvmField
    val sharedViewModelLazy = ti0.p(
        this,
        q77::class,
        z27(this, 0.toByte()),
        z27(this, 1.toByte()),
        z27(this, 2.toByte())
    )

    @JvmField
    val secondaryViewModelLazy = tu8(a37::class, r94(this, 5.toByte()))

    @JvmField
    var firstLoad: Boolean = true

// =============================================================================================

    override fun getDefaultViewModelProviderFactory(): vl8 =
        jc6.C(this, super.getDefaultViewModelProviderFactory())

    override fun getTheme(): Int =
        R.style.ThemeOverlay_RainbowAI_ModalBottomSheetDialogFullScreen

// =============================================================================================

    /** Compose content of the settings sheet: header, settings list and message host. */
    fun renderContent(composer: w41, changed: Int) {
        val composerImpl = composer as e51
        composerImpl.Z(-116971680)
        // Adds 4 when h(this) reports a change and 2 otherwise. With changed = 0 and no change,
        // dirty = 2, so (dirty and 3) == 2 and N gets false. If h(this) is true, dirty = 4, 4 and
        // 3 = 0, and N gets true.
        val dirty = changed or (if (composerImpl.h(this)) 4 else 2)
        // When N returns false, the whole layout is skipped and Q() runs in the else branch
        // instead.
        if (composerImpl.N(dirty and 1, (dirty and 3) != 2)) {
            val itemsFlow = settingsViewModel.I
            val localLifecycleOwner = o64.a
            val lifecycleOwner = composerImpl.j(localLifecycleOwner) as p14
            val minActiveState = z04.STARTED
            val effectContext = g.d
            // The flow's current value seeds the items state created below.
            val initialItems = itemsFlow.d.value
            val ownerLifecycle = lifecycleOwner.lifecycle
            val keys = arrayOf<Any?>(itemsFlow, ownerLifecycle, minActiveState, effectContext)
            val producerChanged = composerImpl.h(ownerLifecycle) or composerImpl.d(minActiveState.ordinal) or
                composerImpl.h(effectContext) or composerImpl.h(itemsFlow)
            // This pattern repeats throughout: the value from K() is reused unless a key check
            // reports a change or the value is the empty marker. In either of those cases a fresh
            // object is built and stored with h0.
            var producer = composerImpl.K()
            val empty = v41.a
            if (producerChanged || producer === empty) {
                // The producer is rebuilt whenever the lifecycle, the minimum-state ordinal, the
                // effect context or the flow changes.
                val created = y3(ownerLifecycle, minActiveState, effectContext, itemsFlow, null, 2.toByte())
                composerImpl.h0(created)
                producer = created
            }
            val producerFunction = producer as Function2<Any?, Any?, Any?>
            var itemsStateValue = composerImpl.K()
            if (itemsStateValue === empty) {
                // Created only once, from initialItems; itemsState then goes to ee7 together with
                // the producer.
                itemsStateValue = cb6.k(initialItems)
                composerImpl.h0(itemsStateValue)
            }
            val itemsState = itemsStateValue as z55
            // A copy of the four keys (flow, lifecycle, minimum state, context) is passed with the
            // effect to qh1.h.
            val effectKeys = Arrays.copyOf(keys, 4)
            val producerFunctionChanged = composerImpl.h(producerFunction)
            var producerEffect = composerImpl.K()
            if (producerFunctionChanged || producerEffect === empty) {
                producerEffect = ee7(producerFunction, itemsState, null, 2.toByte())
                composerImpl.h0(producerEffect)
            }
            qh1.h(effectKeys, producerEffect as Function2<Any?, Any?, Any?>, composerImpl)
            var scopeValue = composerImpl.K()
            if (scopeValue === empty) {
                // The scope is created once from effectContext and stored; it is later passed to
                // gj0 for the list content.
                scopeValue = qh1.r(effectContext, composerImpl)
                composerImpl.h0(scopeValue)
            }
            val coroutineScope = scopeValue as td1
            var hostStateValue = composerImpl.K()
            if (hostStateValue === empty) {
                // A single oc7 instance survives recompositions; the list content and the bottom
                // host both receive this same object.
                hostStateValue = oc7()
                composerImpl.h0(hostStateValue)
            }
            val snackbarHostState = hostStateValue as oc7
            val listState = e04.a(composerImpl)
            var flagStateValue = composerImpl.K()
            if (flagStateValue === empty) {
                // flagState starts false and is shared by the qb items effect and the gj0 list
                // content.
                flagStateValue = cb6.k(false)
                composerImpl.h0(flagStateValue)
            }
            val flagState = flagStateValue as z55
            // lifecycleState comes from ia6.g applied to the owner lifecycle's c(); its current
            // value is the key passed with the qg block to qh1.f.
            val lifecycleState = ia6.g((composerImpl.j(localLifecycleOwner) as p14).lifecycle.c(), composerImpl)
            val contextTools = yj3.n(composerImpl.j(AndroidCompositionLocals_androidKt.b) as Context)
            val currentLifecycleState = lifecycleState.value as z04
            val lifecycleEffectChanged = composerImpl.f(lifecycleState) or composerImpl.h(this)
            var lifecycleEffect = composerImpl.K()
            if (lifecycleEffectChanged || lifecycleEffect === empty) {
                lifecycleEffect = qg(13.toByte(), null, this, lifecycleState)
                composerImpl.h0(lifecycleEffect)
            }
            qh1.f(composerImpl, currentLifecycleState, lifecycleEffect as Function2<Any?, Any?, Any?>)
            val items = itemsState.value as List<*>
            val itemsEffectChanged = composerImpl.f(itemsState) or composerImpl.h(this) or composerImpl.f(listState)
            var itemsEffect = composerImpl.K()
            if (itemsEffectChanged || itemsEffect === empty) {
                // Rebuilt when itemsState, this fragment or listState changes, then handed to
                // qh1.f with the current items list as its key.
                val created = qb(this, listState, flagState, itemsState, null, 10.toByte())
                composerImpl.h0(created)
                itemsEffect = created
            }
            qh1.f(composerImpl, items, itemsEffect as Function2<Any?, Any?, Any?>)

            // Outer box
            val fillMaxSize = d.c
            val localColors = un.m0
            // Fills the screen, paints the background with the a() color of the un.m0 local, and
            // clips with a shape whose two radii both come from R.dimen.bottom_sheet_radius.
            val boxModifier = androidx.compose.foundation.a.b(
                fillMaxSize,
                (composerImpl.j(localColors) as tn).a(),
                xn6.b(
                    q36.f(composerImpl, R.dimen.bottom_sheet_radius),
                    q36.f(composerImpl, R.dimen.bottom_sheet_radius),
                    12
                )
            )
            val topStart = t42.e
            val boxPolicy = ej0.c(topStart, false)
            val boxKeyHashLong = composerImpl.T
            // Folds the 64-bit T into an Int by xoring the high half into the low half; for T =
            // 0x0000000100000002 the result is 1 xor 2 = 3.
            val boxKeyHash = (boxKeyHashLong xor (boxKeyHashLong ushr 32)).toInt()
            val boxLocals = composerImpl.l()
            val boxMaterialized = mc1.s(composerImpl, boxModifier)
            val nodeConstructor = r41.b
            composerImpl.b0()
            // Box, column, row and host each follow the same node sequence: b0, then k or k0
            // depending on S, then measure policy, locals, key hash and modifier.
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.k0()
            }
            val setMeasurePolicy = r41.g
            f26.o(composerImpl, boxPolicy, setMeasurePolicy)
            val setLocals = r41.f
            f26.o(composerImpl, boxLocals, setLocals)
            val setKeyHash = r41.j
            // The key hash is written only when S is true or the stored value differs from it.
            if (composerImpl.S || composerImpl.K() != boxKeyHash) {
                ed1.v(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
            }
            val setModifier = r41.d
            f26.o(composerImpl, boxMaterialized, setModifier)

            // Column
            val columnPolicy = sz0.a(rs.b, t42.H, composerImpl, 0)
            val columnKeyHashLong = composerImpl.T
            val columnKeyHash = (columnKeyHashLong xor (columnKeyHashLong ushr 32)).toInt()
            val columnLocals = composerImpl.l()
            val modifierCompanion = w15.a
            val columnMaterialized = mc1.s(composerImpl, modifierCompanion)
            composerImpl.b0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.k0()
            }
            f26.o(composerImpl, columnPolicy, setMeasurePolicy)
            f26.o(composerImpl, columnLocals, setLocals)
            if (composerImpl.S || composerImpl.K() != columnKeyHash) {
                ed1.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            f26.o(composerImpl, columnMaterialized, setModifier)

            // Header row
            val headerPadding = androidx.compose.foundation.layout.a.l(modifierCompanion, 0.0f, 18.0f, 0.0f, 0.0f, 13)
            // The whole header row is clickable through r27(this, 1), separately from the
            // r27(this, 2) action of the button inside it.
            val headerClickChanged = composerImpl.h(this)
            var headerClick = composerImpl.K()
            if (headerClickChanged || headerClick === empty) {
                headerClick = r27(this, 1.toByte())
                composerImpl.h0(headerClick)
            }
            val headerModifier = mc1.t(headerPadding, headerClick as Function0<Unit>)
            val centerVertically = t42.F
            val rowPolicy = po6.a(rs.a, centerVertically, composerImpl, 48)
            val rowKeyHashLong = composerImpl.T
            val rowKeyHash = (rowKeyHashLong xor (rowKeyHashLong ushr 32)).toInt()
            val rowLocals = composerImpl.l()
            val rowMaterialized = mc1.s(composerImpl, headerModifier)
            composerImpl.b0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.k0()
            }
            f26.o(composerImpl, rowPolicy, setMeasurePolicy)
            f26.o(composerImpl, rowLocals, setLocals)
            if (composerImpl.S || composerImpl.K() != rowKeyHash) {
                ed1.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            f26.o(composerImpl, rowMaterialized, setModifier)
            val closeClickChanged = composerImpl.h(this)
            var closeClick = composerImpl.K()
            if (closeClickChanged || closeClick === empty) {
                closeClick = r27(this, 2.toByte())
                composerImpl.h0(closeClick)
            }
            rh1.b(
                closeClick as Function0<Unit>,
                androidx.compose.foundation.layout.a.l(modifierCompanion, 2.0f, 0.0f, 0.0f, 0.0f, 14),
                false,
                sg3.j,
                composerImpl,
                24624,
                12
            )
            val title = y36.t(composerImpl, R.string.settings_tab_title)
            val titleStyle = (composerImpl.j(or.d) as nr).k
            val titleColor = (composerImpl.j(localColors) as tn).h()
            // The title fills the remaining row width and takes its style from the or.d local and
            // its color from the un.m0 local.
            jy7.b(
                title,
                androidx.compose.foundation.layout.a.l(d.b(modifierCompanion, 1.0f), 18.0f, 0.0f, 0.0f, 0.0f, 14),
                titleColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle,
                composerImpl, 48, 0, 65528
            )
            // Each p(true) closes the most recent node opened with b0: this one closes the header
            // row, and the later ones close the column, the message host and the outer box.
            composerImpl.p(true)

            // Settings list
            val listModifier = androidx.compose.foundation.layout.a.l(
                d.b(modifierCompanion, 1.0f).then(LayoutWeightElement(1.0f, true)),
                0.0f, 12.0f, 0.0f, 0.0f, 13
            )
            val hostView = composerImpl.j(AndroidCompositionLocals_androidKt.f) as View
            val keyboardController = composerImpl.j(p61.s) as zk8
            val connectionChanged = composerImpl.f(hostView) or composerImpl.f(keyboardController)
            var connection = composerImpl.K()
            // When the host view or the keyboard controller changes, keyboardController.c() runs
            // before a new j95 connection is built; that connection drives the list's
            // nested-scroll modifier.
            if (connectionChanged || connection === empty) {
                keyboardController.c()
                connection = j95(hostView)
                composerImpl.h0(connection)
            }
            val scrollModifier = androidx.compose.ui.input.nestedscroll.a.a(listModifier, connection as f95, null)
            val topPadding = q36.f(composerImpl, R.dimen.setting_scroll_content_top_padding)
            val navigationInsets = a26.e(composerImpl).e
            val density = composerImpl.j(p61.h) as dt1
            // Bottom padding is the navigationInsets value converted through density, plus 16; an
            // inset that converts to 24 gives 40.
            val bottomPadding = density.J(navigationInsets.c(density)) + 16.0f
            val contentPadding = jm5(16.0f, topPadding, 16.0f, bottomPadding)
            val spacingAlignment = ns(0.toByte())
            // Items are spaced 8 apart using the ns(0) alignment.
            val spacing = ps(8.0f, true, spacingAlignment)
            val itemsContentChanged = composerImpl.f(itemsState) or composerImpl.h(this) or
                composerImpl.h(contextTools) or composerImpl.h(coroutineScope)
            var itemsContent = composerImpl.K()
            if (itemsContentChanged || itemsContent === empty) {
                // gj0 receives the items, this fragment, the context tools, the flag, the scope
                // and the host state. It is rebuilt when the items, this fragment, contextTools or
                // the scope change, but the flag and host state are stored once and never trigger
                // a rebuild.
                itemsContent = gj0(itemsState, this, contextTools, flagState, coroutineScope, snackbarHostState, 2.toByte())
                composerImpl.h0(itemsContent)
            }
            jc6.g(
                24576, 488, null, spacing, composerImpl, null, listState, null, contentPadding,
                scrollModifier, itemsContent as Function1<Any?, Unit>, false
            )
            composerImpl.p(true)

            // Message host at the bottom
            val bottomCenter = t42.C
            // The host box is a sibling of the column inside the outer box, aligned bottom-centre
            // and lifted 60 from the bottom edge.
            val hostModifier = androidx.compose.foundation.layout.a.l(
                b.a.a(modifierCompanion, bottomCenter), 0.0f, 0.0f, 0.0f, 60.0f, 7
            )
            val hostPolicy = ej0.c(topStart, false)
            val hostKeyHashLong = composerImpl.T
            val hostKeyHash = (hostKeyHashLong xor (hostKeyHashLong ushr 32)).toInt()
            val hostLocals = composerImpl.l()
            val hostMaterialized = mc1.s(composerImpl, hostModifier)
            composerImpl.b0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.k0()
            }
            f26.o(composerImpl, hostPolicy, setMeasurePolicy)
            f26.o(composerImpl, hostLocals, setLocals)
            if (composerImpl.S || composerImpl.K() != hostKeyHash) {
                ed1.v(hostKeyHash, composerImpl, hostKeyHash, setKeyHash)
            }
            f26.o(composerImpl, hostMaterialized, setModifier)
            // Draws the host for snackbarHostState, the same instance that the list content
            // receives.
            kg8.c(snackbarHostState, null, sg3.k, composerImpl, 390, 2)
            composerImpl.p(true)
            composerImpl.p(true)
        } else {
            composerImpl.Q()
        }
        // When a scope is returned, its d is set to a t27 built from the caller's changed value
        // rather than dirty.
        val scope = composerImpl.r()
        if (scope != null) {
            scope.d = t27(this, changed)
        }
    }

// =============================================================================================

    fun requestLocationPermission() {
        g18.a.a("requestLocationPermission")
        // If yj3.D reports false, the request goes through the permission manager with
        // permissionRequestLauncher and the flags are left untouched here; otherwise they are
        // updated at once with granted = true.
        if (!yj3.D(requireContext())) {
            (permissionManagerLazy.value as us5).a(permissionRequestLauncher)
            return
        }
        updatePermissionState(true)
    }

    fun updatePermissionState(granted: Boolean?) {
        // A null argument means the value is re-read with yj3.D; a non-null value is taken as
        // given.
        locationPermissionGranted = granted ?: yj3.D(requireContext())
        permissionsGranted = yj3.G(requireContext(), emptyArray<String>())
        // All three flags are written before k29.R(this), so that call sees the updated values.
        permissionChecked = true
        k29.R(this)
    }

// =============================================================================================

    override fun a(): Any {
        // The lock is taken only while componentManager is null, and the inner check keeps two
        // threads from creating two xr instances.
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = xr(this)
                }
            }
        }
        return componentManager!!.a()
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        // Fails when an existing wrapped context belongs, according to xr.d, to a different
        // activity than the one attaching.
        p29.u(
            componentContext == null || xr.d(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be" +
                " retained."
        )
        initContext() // may re-set the contextInjected flag
        initProviders()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both onAttach overloads may run for one attach; the guards in initContext and
        // initProviders limit each to one pass.
        initContext() // may re-set the contextInjected flag
        initProviders()
    }

    override fun getContext(): Context? {
        // Returns null only when there is neither a host context nor the injected flag; otherwise
        // it returns the vk8 wrapper, created on demand, instead of the plain host context.
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initContext() // may re-set the contextInjected flag
        return componentContext
    }

    fun initContext() {
        // Wraps only once; later calls keep the first wrapper and the contextInjected value
        // computed with it.
        if (componentContext == null) {
            componentContext = vk8(super.getContext(), this)
            contextInjected = p29.G(super.getContext())
        }
    }

    fun initProviders() {
        if (injected) return
        // The flag is set before the lookup, so a failing lookup is not retried on a later attach.
        injected = true
        // Both values are fetched eagerly from the component's providers here, whereas the view
        // models wait for first access.
        val component = ((a() as b37) as bi1).a
        analyticsManager = component.l.get() as mb
        settingsStore = component.B.get() as ow5
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent(q31(-619532369, true, t27(this@SettingsFragment, 0.toByte())))
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this fragment use a clone bound to a vk8 wrapper around the
        // original inflater.
        return inflater.cloneInContext(vk8(inflater, this))
    }

}
