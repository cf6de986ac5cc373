package com.cysalix.weather.rainbow.ai

import org.junit.runner.notification.RunListener
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.AndroidSandbox
import org.robolectric.internal.bytecode.Sandbox
import java.lang.reflect.Method

/**
 * Robolectric as the app's host: like Android, it installs the merged manifest's content providers
 * (FirebaseInitProvider, androidx.startup) before Application.onCreate. Robolectric leaves that off by default.
 * Each test's app starts as a new process does, with only the default handler for uncaught exceptions: the
 * handlers that earlier tests' apps chained on (Crashlytics, AppLovin) would reach into their torn-down contexts.
 */
class HostTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        Thread.setDefaultUncaughtExceptionHandler(UncaughtExceptionsPrinted.handler)
        val environment = (sandbox as AndroidSandbox).testEnvironment
        environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
            .invoke(environment, true)
        super.beforeTest(sandbox, method, bootstrappedMethod)
    }
}

/**
 * Android always has a default handler for uncaught exceptions; a JVM has none, and then Crashlytics' handler, which
 * hands on to the default one, ends the whole test JVM with System.exit(1). Surefire starts this before any test.
 */
class UncaughtExceptionsPrinted : RunListener() {
    init {
        Thread.setDefaultUncaughtExceptionHandler(handler)
    }

    companion object {
        val handler = Thread.UncaughtExceptionHandler { thread, e ->
            System.err.println("Uncaught exception in thread ${thread.name}:")
            e.printStackTrace()
        }
    }
}
