package start

// The start command's harness (`mvn -B -Pstart test`): runs the program in its host,
// Robolectric. It starts the stand-in backend on a free loopback port, points the app's apiUrl
// setting at it, installs the manifest's content providers (as Android does, and Robolectric
// doesn't), launches the manifest's launcher activity and lets the main looper run; each
// activity the app starts is launched in turn until the home screen shows. A PNG of every screen
// reached is saved under target/screens/.

import android.app.Activity
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.priridex.app.oskol
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import server.StandInServer
import java.io.File
import java.time.Duration

/**
 * The app, with its apiUrl setting pointed at the stand-in server before it starts. As Android
 * does before the Application's onCreate (Robolectric doesn't), the manifest's content providers
 * are installed: androidx.startup's InitializationProvider, which initialises WorkManager.
 */
class StartApplication : oskol() {
    override fun onCreate() {
        getSharedPreferences("app_settings", MODE_PRIVATE).edit().putString("apiUrl", Start.server.url).commit()
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers?.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(application = StartApplication::class, qualifiers = "w411dp-h891dp-xxhdpi")
class Start {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic
        fun startServer() {
            server = StandInServer().start()
            println("stand-in backend at ${server.url}")
        }

        @AfterClass @JvmStatic
        fun stopServer() = server.close()

        val homeScreens = setOf("HomeActivity", "HomeActivityTV")
    }

    private fun save(activity: Activity, index: Int) {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File("target/screens/$index-${activity.javaClass.simpleName}.png")
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen ${activity.javaClass.simpleName}: $file")
    }

    /** A phone. */
    @Test
    fun run() = launch()

    /** A TV: `mvn -B -Pstart test -Dtest=start.Start#tv`. */
    @Test
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun tv() = launch()

    private fun launch() {
        val app = oskol.instance
        // native graphics look up their NIO classes once, on the first thread that needs them; a
        // worker thread (the image loaders' decoders) can't, so the main thread does it first
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4))
        var intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var index = 0
        val deadline = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < deadline) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            if (type.simpleName in homeScreens) {
                // let the home screen load its first page from the backend
                val settle = System.currentTimeMillis() + 3_000
                while (System.currentTimeMillis() < settle) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                    Thread.sleep(20)
                }
                save(activity, index)
                return
            }
            var next: Intent? = null
            while (next == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
                next = shadowOf(app).nextStartedActivity
                if (next == null) Thread.sleep(20)
            }
            save(activity, index++)
            intent = next ?: break
        }
        error("the home screen did not show")
    }
}
