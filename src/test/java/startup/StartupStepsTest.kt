/*
 * Runs the Application's start-up under Robolectric and checks what its steps leave behind. After
 * openStoreUnlessArm, it waits up to 20 seconds for oskol.initJob to complete and for
 * _nativeInitComplete to be set. It then checks the default locale, the titleText setting, the
 * device id, both init flags, AppState.port and checkReady.
 */
package startup

import android.content.Context
import android.os.Looper
import app.core.AppState
import app.store.openStoreUnlessArm
import com.priridex.app.oskol
import com.priridex.app.services.MyFirebaseMessagingService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Locale

/** The Application's start-up steps, as they run when the app starts. */
@RunWith(RobolectricTestRunner::class)
class StartupStepsTest {
  @Test
  fun theStepsRunInOrder() {
    openStoreUnlessArm()
    val app = RuntimeEnvironment.getApplication()
    // The !! fails the test at once if start-up set no initJob.
    val job = oskol.initJob!!
    val end = System.currentTimeMillis() + 20_000
    // the locale step hands its configuration to the main thread
    while ((!job.isCompleted || oskol._nativeInitComplete.value == null) && System.currentTimeMillis() < end) {
      // Work posted to the main looper runs here only when the test idles it, so each turn idles
      // 50 ms of looper time and sleeps 10 ms.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
      Thread.sleep(10)
    }

    // This fails when the 20-second limit ran out first.
    assertTrue(job.isCompleted)
    assertEquals(Locale("en", "US"), Locale.getDefault())
    // step 1 writes a missing "titleText" once, as false
    val settings = app.getSharedPreferences("app_settings", Context.MODE_PRIVATE)
    assertTrue(settings.contains("titleText"))
    assertFalse(oskol.titleText)
    // step 2 keeps the push token that sign-in sends as the device id
    assertTrue(MyFirebaseMessagingService.deviceId(app).isNotEmpty())
    assertEquals(true, oskol._objectBoxInitComplete.value)
    // native init started the local proxy: the app's local address answers from the backend
    assertEquals(true, oskol._nativeInitComplete.value)
    assertNotEquals(8080, AppState.port)
    assertTrue(oskol.checkReady(app as oskol))
  }
}
