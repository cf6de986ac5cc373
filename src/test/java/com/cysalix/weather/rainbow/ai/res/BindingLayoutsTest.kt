/*
 * One test lists every compiled Binding class in ActivityMainBinding's package and inflates each
 * with MainActivity's themed inflater. It then checks that every public field of the binding is
 * non-null. A failure is tolerated only when its cause chain holds a ClassNotFoundException for a
 * class named in not-in-build.txt. Every other failure is collected, and the list is compared with
 * an empty string so the assertion message names them all.
 */
package com.cysalix.weather.rainbow.ai.res

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cysalix.weather.rainbow.ai.HostTestRunner
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.presentation.MainActivity
import com.cysalix.weather.rainbow.ai.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import java.io.File

/** Every compiled ViewBinding inflates its layout in the app's own activity and finds each view it binds. */
@RunWith(HostTestRunner::class)
class BindingLayoutsTest {

    @Test
    fun everyCompiledBindingInflatesItsLayout() {
        // The app's own activity inflates: Hilt views and nav hosts' Hilt fragments need a Hilt host.
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        // The theme is set before create, so the inflater styles each layout with the app's day
        // theme.
        val context = controller.get().apply { setTheme(R.style.Theme_RainbowAI_Day) }
        controller.create()
        val inflater = context.layoutInflater
        val pkg = ActivityMainBinding::class.java.`package`!!.name
        // The package is found as a directory of class files; classes packed in a jar would not
        // list this way.
        val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { "$pkg.${it.removeSuffix(".class")}" }
        // More than 50 bindings guards against the test passing on an empty or wrong directory.
        assertTrue(names.size > 50)
        // Views whose classes are still listed in not-in-build.txt may be missing; nothing else may fail.
        val notInBuild = generateSequence(File("").absoluteFile) { it.parentFile }
            .map { File(it, "not-in-build.txt") }.first { it.exists() }.readText()
        val failures = names.mapNotNull { name ->
            val binding = Class.forName(name)
            try {
                // Ordinary layouts have a one argument inflate; merge layouts only offer inflate
                // with a parent, so those get a FrameLayout.
                val inflate = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 1 }
                val instance = inflate?.invoke(null, inflater)
                    ?: binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                binding.fields.forEach { assertNotNull("$name.${it.name}", it.get(instance)) }
                null
            } catch (e: Throwable) {
                val missing = generateSequence(e) { it.cause }.filterIsInstance<ClassNotFoundException>().firstOrNull()
                // The class name becomes a path with a leading slash and a trailing dot, so it
                // matches a whole entry and not a prefix of a longer name.
                if (missing != null && "/${missing.message?.replace('.', '/')}." in notInBuild) null
                else "$name: ${generateSequence(e) { it.cause }.last()}"
            }
        }
        // Each failure reports its root cause.
        assertEquals("", failures.joinToString("\n"))
    }
}
