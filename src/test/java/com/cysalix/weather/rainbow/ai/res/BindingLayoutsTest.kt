package com.cysalix.weather.rainbow.ai.res

import android.app.Application
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.cysalix.weather.rainbow.ai.R
import com.cysalix.weather.rainbow.ai.databinding.ActivityMainBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/** Every compiled ViewBinding inflates its layout with the app theme and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingLayoutsTest {

    @Test
    fun everyCompiledBindingInflatesItsLayout() {
        // An activity's inflater, as the app's screens have: FragmentContainerView needs one.
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        val context = controller.get().apply { setTheme(R.style.Theme_RainbowAI_Day) }
        controller.create()
        val inflater = context.layoutInflater
        val pkg = ActivityMainBinding::class.java.`package`!!.name
        val dir = File(javaClass.classLoader!!.getResource(pkg.replace('.', '/'))!!.toURI())
        val names = dir.list()!!.filter { it.endsWith("Binding.class") }.map { "$pkg.${it.removeSuffix(".class")}" }
        assertTrue(names.size > 50)
        // Views whose classes are still listed in not-in-build.txt may be missing; nothing else may fail.
        val notInBuild = generateSequence(File("").absoluteFile) { it.parentFile }
            .map { File(it, "not-in-build.txt") }.first { it.exists() }.readText()
        val failures = names.mapNotNull { name ->
            val binding = Class.forName(name)
            try {
                val inflate = binding.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 1 }
                val instance = inflate?.invoke(null, inflater)
                    ?: binding.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                binding.fields.forEach { assertNotNull("$name.${it.name}", it.get(instance)) }
                null
            } catch (e: Throwable) {
                val missing = generateSequence(e) { it.cause }.filterIsInstance<ClassNotFoundException>().firstOrNull()
                val root = generateSequence(e) { it.cause }.last()
                if (missing != null && "/${missing.message?.replace('.', '/')}." in notInBuild) null
                // Hilt views and the Hilt fragments that nav hosts start need a Hilt host, which this plain
                // activity is not; AppStart inflates those layouts in the app's own activities
                else if (root.message?.contains("Hilt view must be attached") == true ||
                    root.message?.contains("does not implement interface dagger.hilt.internal.GeneratedComponent") == true) null
                else "$name: ${generateSequence(e) { it.cause }.last()}"
            }
        }
        assertEquals("", failures.joinToString("\n"))
    }
}
