/*
 * Worker that starts one download group on the download service. If the store holder is not
 * initialized, it first initializes the store, applies the saved settings, confirms the connection
 * and starts a CastReceiver held in oskol.vpnMonitor, which onStopped stops later. It then
 * resolves the group from the group_id input, skips inactive groups, retries until the network
 * type is allowed, and sends ACTION_START_GROUP to DownloadService.
 */
package com.priridex.app.Downloader.Workers

import startup.CacheMaintainer as ObjectBox
import G8.Keys
import H8.ConnectionApi
import app.api.ApiClient as RetrofitClient
import PModel.interfacess
import S8.ServiceStarter
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.priridex.app.Classess.Database.BinKeyValue
import com.priridex.app.Downloader.Framework
import com.priridex.app.Downloader.GroupChecker
import com.priridex.app.Downloader.Service.DownloadService
import com.priridex.app.oskol
import com.priridex.app.services.Interfaces
import r9.CastReceiver
import java.util.Objects

class DownloadWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    /**
     * Set only on the cold-start path, so onStopped stops only a monitor that this worker started.
     */
    var usesCastReceiver = false

    /**
     * Returns true only if a settings record exists, decodes and applies, and the check response's
     * a.q flag is true. A missing record or any exception returns false, so doWork retries.
     */
    private fun syncBinSettings(): Boolean {
        return try {
            initObjectBox()
            val box = ObjectBox.boxStore().boxFor(BinKeyValue::class.java)
            val item = box.get(Keys.Estuff.settingsId())
            if (item != null) {
                try {
                    val interfaces = interfacess.ADAPTER.e(item.data)
                    Gson().toJson(interfaces)
                    Interfaces.update(interfaces, false)
                } catch (e: Exception) {
                    e.message
                    return false
                }

                try {
                    val apiService = RetrofitClient.instance().b(ConnectionApi::class.java)
                    val response = apiService.check().execute()
                    if (response.a.q) {
                        Objects.toString(response.b)
                        return true
                    }
                    return false
                } catch (e: Exception) {
                    e.message
                    return false
                }
            }
            false
        } catch (e: Exception) {
            e.message
            false
        }
    }

    private fun initObjectBox() {
        ObjectBox.initialize(applicationContext)
    }

    private fun isStoreReady(): Boolean {
        return isStoreInitialized()
    }

    // Asks the store holder whether the store has been set.
    private fun isStoreInitialized(): Boolean {
        return try {
            ObjectBox.isInitialized()
        } catch (e: Exception) {
            e.message
            false
        }
    }

    override fun doWork(): Result {
        if (!isStoreReady()) {
            usesCastReceiver = true
            try {
                if (!syncBinSettings()) return Result.retry()
            } catch (e: Exception) {
                e.message
                return Result.retry()
            }
            val castHandler = CastReceiver(applicationContext)
            oskol.vpnMonitor = castHandler
            castHandler.start()
        }
        // The default of -1 marks a missing input, and that case fails permanently instead of
        // retrying.
        val groupId = inputData.getLong("group_id", -1)
        if (groupId < 0) return Result.failure()

        // The id is narrowed to Byte before the lookup, so only its low 8 bits count; for example,
        // 300 becomes 44.
        val group = Framework.getGroupInfo(groupId.toInt().toByte()) ?: return Result.failure()

        if (!group.isActive) return Result.success()

        // Returns retry rather than failure, so WorkManager runs the work again later.
        if (!GroupChecker.isNetworkAllowed(applicationContext, group.networkType)) {
            return Result.retry()
        }

        val intent = Intent(applicationContext, DownloadService::class.java).apply {
            action = "ACTION_START_GROUP"
            putExtra("group_id", groupId)
        }
        // From Android O onward the service is started through ServiceStarter; older versions call
        // startService directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ServiceStarter.start(applicationContext, intent)
        } else {
            applicationContext.startService(intent)
        }

        return Result.success()
    }

    override fun onStopped() {
        if (usesCastReceiver) {
            try {
                oskol.vpnMonitor.stop()
            } catch (e: Exception) {
            }
        }
        super.onStopped()
    }
}
