/*
 * Drives the splash screen's decisions and picks a numbered step for runSplashStep. It either
 * waits on init results or checks a stored configuration against a server call. Branches check
 * splash.isStopped before acting, so a stopped splash gets no further steps. Every step call runs
 * on the main thread. A failed stored configuration is cleared on the IO dispatcher, and the hash
 * and timestamp in AppState are reset to 0.
 */
package app.ui.callbacks

import PModel.interfacess
import app.api.ApiClient
import app.api.HelloApi
import com.google.gson.Gson
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.oskol
import com.priridex.app.services.Interfaces
import com.priridex.app.ui.Activities.splash
import startup.CacheMaintainer as BoxProvider
import db.clearStoredConfig
import keys.StoredKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.await
import app.core.AppState

class SplashStartupCoroutine(private val splash: splash) {

    suspend fun checkInitAndStart() {
        // Object box init is awaited first, and native init is awaited only if that succeeded. A
        // failure of the first gives step 5, and a native failure gives step 6.
        val objectBoxInit = oskol._objectBoxInitComplete.await()
        if (!objectBoxInit){
            if (!splash.isStopped){
                withContext(Dispatchers.Main) {
                    runSplashStep(splash, 5)
                }
            }
        } else {
            val nativeInit = oskol._nativeInitComplete.await()
            if (!nativeInit){
                if (!splash.isStopped){
                    withContext(Dispatchers.Main) {
                        runSplashStep(splash, 6)
                    }
                }
            } else {
                if (!splash.isStopped){
                    splash.continueStartup()
                }
            }
        }
    }

    suspend fun startFromStoredConfig() {
        val preconfig  = BoxProvider.store.boxFor(BinKeyValue::class.java)
            .get(StoredKey.Estuff.id())
        if (preconfig != null) {
            try {
                val decoded = interfacess.ADAPTER.decode(preconfig.value)
                Gson().toJson(decoded)
                // The server is asked only after the stored record decodes and is processed. A
                // failure before this point drops to the outer catch and leads to step 2.
                Interfaces.Process(decoded, false)

                try {
                    val resp = ApiClient.retrofit()
                        .create(HelloApi::class.java).sayHello().await()

                    // A null reply also fails, since null never equals "true". This throw lands in
                    // the inner catch and leads to step 1.
                    if (resp?.lowercase() != "true") {
                        throw Exception("Invalid SayHello response: $resp")
                    }

                    if (!splash.isStopped){
                        withContext(Dispatchers.Main) {
                            runSplashStep(splash, 0)
                        }
                    }
                    return
                } catch (e: Exception) {
                    e.message

                    if (splash.isStopped) return
                    withContext(Dispatchers.IO) {
                        clearStoredConfig()
                    }
                }
                AppState.setHash(0)
                AppState.setTimeStamp(0)

                withContext(Dispatchers.Main) {
                    runSplashStep(splash, 1)
                }
                return
            } catch (e: Exception) {
                e.message

                if (splash.isStopped) return
                withContext(Dispatchers.IO) {
                    clearStoredConfig()
                }
            }
            AppState.setHash(0)
            AppState.setTimeStamp(0)

            withContext(Dispatchers.Main) {
                runSplashStep(splash, 2)
            }
            return
        }

        // No stored configuration yet
        if (!splash.isStopped){
            AppState.setHash(0)
            AppState.setTimeStamp(0)
            withContext(Dispatchers.Main) {
                runSplashStep(splash, 3)
            }
        }
    }

    suspend fun resumeIfAlive() {
        // Startup continues only while the splash is still running.
        if (!splash.isStopped) {
            splash.continueStartup()
        }
    }
}
