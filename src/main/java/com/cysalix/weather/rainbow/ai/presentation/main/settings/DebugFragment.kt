/*
 * Builds a Compose view from nk1 after binding this fragment to a dependency component. Attaching
 * wraps the context once in vk8, asserts that the fragment is not re-attached to another activity,
 * and copies four fz1 providers out of the bi1 component once. getContext, the layout inflater and
 * the view-model factory all hand out wrapped versions.
 */
package com.cysalix.weather.rainbow.ai.presentation.main.settings

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import unnamed.bi1
import unnamed.fz1
import unnamed.jc6
import unnamed.nk1
import unnamed.p29
import unnamed.q31
import unnamed.qk1
import unnamed.rx2
import unnamed.vk8
import unnamed.vl8
import unnamed.xr

class DebugFragment : Fragment(), rx2 {

    @Volatile
    @JvmField
    var componentManager: xr? = null

    @JvmField
    var componentContext: vk8? = null

    @JvmField
    var contextInjected: Boolean = false
    @JvmField
    val componentLock = Any()

    /**
     * Double-checked locking: the volatile read skips the lock once componentManager is set, and
     * the second null check inside the lock keeps two threads from each creating an xr.
     */
    override fun a(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = xr(this)
                }
            }
        }
        return componentManager!!.a()
    }

    public override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val componentContext = componentContext
        // Fails with the message when this fragment already holds a wrapped context whose
        // activity, as returned by xr.d, is not the one now attaching.
        p29.u(
            componentContext == null || xr.d(componentContext) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        )
        initContext()    // may re-set the contextInjected flag
        initProviders()
    }

    /**
     * Both onAttach overloads can run during one attach, so initContext and initProviders rely on
     * their own guards to do their work once.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()    // may re-set the contextInjected flag
        initProviders()
    }

    override fun getContext(): Context? {
        if (super.getContext() == null && !contextInjected) {
            return null
        }
        initContext()    // may re-set the contextInjected flag
        return componentContext
    }

    fun initContext() {
        if (componentContext == null) {
            componentContext = vk8(super.getContext(), this)
            contextInjected = p29.G(super.getContext())
        }
    }

    fun initProviders() {
        // The flag is set before the lookup, so the providers are fetched at most once per
        // instance, even if the lookup fails.
        if (injected) {
            return
        }
        injected = true
        val component = ((a() as qk1) as bi1).a
        mainDataProvider = fz1.a(component.m)
        networkProvider = fz1.a(component.h)
        cacheProvider = fz1.a(component.i)
        analyticsProvider = fz1.a(component.E)
    }

    @JvmField
    var mainDataProvider: fz1? = null
    @JvmField
    var networkProvider: fz1? = null
    @JvmField
    var cacheProvider: fz1? = null
    @JvmField
    var analyticsProvider: fz1? = null
    @JvmField
    var injected = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setContent(q31(-84890661, true, nk1(this@DebugFragment, 0.toByte())))
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // Views inflated through this fragment get a clone of the inflater bound to a vk8 wrapper
        // around the original inflater.
        return inflater.cloneInContext(vk8(inflater, this))
    }

    override fun getDefaultViewModelProviderFactory(): vl8 =
        jc6.C(this, super.getDefaultViewModelProviderFactory())

}
