/*
 * Checks two Timber trees under Robolectric. The production tree must pass an error that carries a
 * throwable through the Crashlytics wrapper until Crashlytics stores it as an event file. The
 * debug tree must append tagged lines to the log file that DebugFileWriter exposes. Each test
 * plants its own tree, and the After hook uproots every tree.
 */
package com.cysalix.weather.rainbow.ai.analytics

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.cysalix.weather.rainbow.ai.data.debug.DebugFileWriter
import com.cysalix.weather.rainbow.ai.data.logging.DebugTree
import com.cysalix.weather.rainbow.ai.data.logging.FirebaseCrashlyticsWrapper
import com.cysalix.weather.rainbow.ai.data.logging.ProductionReportingTree
import com.google.firebase.FirebaseApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoggingJobsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Timber's forest is global to the process, so without uprooting a tree planted in one test
     * would keep receiving the next test's logs.
     */
    @After
    fun uproot() = Timber.uprootAll()

    @Test
    fun errorWithThrowableReachesCrashlytics() {
        // Any FirebaseApp left by an earlier test is cleared first, so the wrapper below reaches a
        // freshly initialized default app.
        FirebaseApp.clearInstancesForTest()
        FirebaseApp.initializeApp(context)
        val wrapper = FirebaseCrashlyticsWrapper()
        wrapper.enableCrashCollection(true)
        Timber.plant(ProductionReportingTree(wrapper))
        Timber.e(IllegalStateException("forecast parse failed"))
        // Crashlytics writes the non-fatal as an event of the open session, off the calling thread.
        val deadline = System.currentTimeMillis() + 10_000
        // Matches any file under .crashlytics.v3 whose name starts with event and whose text holds
        // the message. The loop below checks every 50 ms for at most 10 s.
        fun recorded() = File(context.filesDir, ".crashlytics.v3").walkTopDown()
            .any { it.isFile && it.name.startsWith("event") && it.readText().contains("forecast parse failed") }
        while (!recorded() && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertTrue(recorded())
    }

    @Test
    fun debugTreeWritesTheSharedLogFile() {
        Timber.plant(DebugTree(DebugFileWriter(context)))
        Timber.tag("Main").w("no location yet")
        val logFile = DebugFileWriter.getLogFile(context)
        // The shared file lives at files/debug_dir/logs.txt under the app's data directory.
        assertTrue(logFile.path.endsWith("files/debug_dir/logs.txt"))
        // The tree writes the tag and the message as "Main: no location yet", and this read checks
        // that format.
        assertTrue(logFile.readText().contains("Main: no location yet"))
    }
}
