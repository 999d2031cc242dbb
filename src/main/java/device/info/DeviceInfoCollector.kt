/*
 * Gathers device facts and appends an entry to the list held in cache, through addEntry, for each
 * fact it finds. The facts are CPU name, build fields, a version-spoofing check, RAM rounded to a
 * marketed size, available memory, internal and external storage, Bluetooth version and system
 * features. The same object also acts as a type cache that resolves serializers through soft
 * references, and as a key hasher that memoizes hex digests in a KeyCache. Both fields are untyped
 * and cast on every use, so each method only works when the constructor or caller has stored the
 * matching types. One-time check results (version spoofing, memory cap, chip id, CPU name) persist
 * in the DeviceState singleton, so later calls reuse them instead of probing again.
 */
package device.info

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import app.callbacks.DispatchingListener
import caching.CacheEntry
import caching.SoftHolder
import caching.SoftValueMap
import caching.TypeCache
import callbacks.BooleanCallback
import com.priridex.app.ui.Activities.splash
import core.CpuInfo
import core.TypeKey
import disk.DiskKey
import download.media.DownloadDelegate
import hardware.DeviceProbe
import keys.HexChars
import keys.KeyCache
import metadata.MetadataParser
import pools.ImeViews
import profile.DeviceState
import serial.TypeSerializer
import sizes.SizeFormatter
import task.Operation
import task.OperationFactory
import task.OperationResult
import java.lang.ref.SoftReference
import java.util.ArrayList
import java.util.Collections

/**
 * Serves TypeCache through isReady, accepts and resolve, and Operation through apply and cancel.
 */
class DeviceInfoCollector : TypeCache, Operation {
    /**
     * Cast per method to BooleanCallback (resolve), splash (collectDeviceInfo), OperationFactory
     * (apply) or KeyCache (hashKey), so it must hold the type the called method expects.
     */
    @JvmField
    var context: Any? = null

    /**
     * Cast to SoftValueMap in resolve, ArrayList in addEntry and ImeViews in hashKey; whoever sets
     * it decides which of these methods can run.
     */
    @JvmField
    var cache: Any? = null

    /**
     * The callback builds serializers on a cache miss in resolve, and the fresh SoftValueMap
     * supplies one holder per key class.
     */
    constructor(context: BooleanCallback) {
        this.context = context
        cache = SoftValueMap()
    }

    /**
     * Leaves context and cache null, so both must be assigned before any method that casts them.
     */
    constructor()

    /**
     * Always reports ready, with no setup step required.
     */
    override fun isReady(): Boolean = true

    /**
     * Accepts every listener unconditionally.
     */
    override fun accepts(r: DispatchingListener) = true

    /**
     * Uses double-checked locking: a lock-free read of the soft reference first, then a locked
     * recheck, so only a cleared or empty reference pays for building a serializer.
     */
    override fun resolve(r: TypeKey): TypeSerializer? {
        val ref = (cache as SoftValueMap).get(MetadataParser.javaClassOf(r)) as SoftHolder
        var sr: Any? = ref.reference.get()
        // Locking on the per-class holder lets different key classes resolve in parallel; the
        // recheck catches a value that another thread stored while this one waited.
        if (sr == null) synchronized(ref) {
            sr = ref.reference.get()
            if (sr == null) {
                // Wrapping in CacheEntry lets a null serializer be cached as well, since a
                // non-null entry holding null differs from a collected reference.
                sr = CacheEntry((context as BooleanCallback).invoke(r) as TypeSerializer?)
                // The garbage collector may clear this under memory pressure, and the next resolve
                // then rebuilds the entry through the callback.
                ref.reference = SoftReference(sr)
            }
        }
        return (sr as CacheEntry).value
    }

    /**
     * Every call appends one new DownloadDelegate(29) to cache, cast to ArrayList, so the list
     * grows by one per reported fact.
     */
    fun addEntry() {
        (cache as ArrayList<Any?>).add(DownloadDelegate(29))
    }

    // Bluetooth version known for a chip id, or null
    private fun bluetoothVersionFor(p: Int): String? {
        // Ranges are inclusive and the first matching branch wins; for example chip id 9158 falls
        // in 9155..9163 and gives "4.2", while an id outside every list, including the unset -1,
        // gives null.
        return when (p) {
            9145, 9146, 9147, 9148, 9149, 9150, 9151 -> "4.0"
            9076, in 9044..9051, 9079, 9080, 9081, 9083, 9099, 9100, 9101, in 9106..9112,
            9152, 9153, 9154 -> "4.1"
            in 8132..8136, in 9155..9163 -> "4.2"
            8112, 8113, 8114, 8122, 8124, 8130, 8131, 8137, 8138, 8139, 8158, 8223, 9077, 9082,
            9102, 9103, 9104, 9113, 9115, 9116, 9118, 9119, 9120, 9126, 9127, 9128, 9131, 9132,
            9133, in 9135..9139, in 9164..9173, 9201, 9202, 9223, 13035, 13040, 13041, 13046,
            13047, 13048, 13050, 13052, 13054 -> "5.0"
            8159, 8160, 8161, 8162, 8166, 8167, 8171, 8172, 8187, 8188, 8193, 9085, 9087, 9088,
            9090, 9114, 9121, 9123, 9124, 9129, 9134, 9144, 9174, 9175, 9181, 9182, 9186 -> "5.1"
            6049, 6050, 8140, in 8144..8147, 8149, 8163, 8164, 8165, 8168, 8169, 8170,
            in 8173..8176, 8178, 8179, 8181, 8185, 8186, in 8194..8202, 8294, 8297,
            in 9140..9143, 9122, 9125, 9177, 9178, 9179, 9180, 9183, 9184, 9187, 9193, 9195,
            9206, 9224, 13039, 13056, 18002 -> "5.2"
            6051, in 8189..8192, in 8203..8212, in 8224..8227, 8301, 8305, 8306, 9188, 9189,
            9191, 9196, 9197, 9207, 9215, 9216, 18003 -> "5.3"
            8177, 8182, 8183, 8184, in 8213..8215, 8218, 8222, 8228, 8229, 8302, 8303, 9185,
            9192, 9194, 9198, 9203 -> "5.4"
            8230, 8231, 8232, 9190, 9199, 9200, 9204 -> "6.0"
            else -> null
        }
    }

    /**
     * Requires context to be a splash activity and runs its probes top to bottom, each adding
     * entries only when its value is present.
     */
    fun collectDeviceInfo() {
        val activity = context as splash
        val deviceState = DeviceState.getInstance()
        // The CPU name is read once and cached in DeviceState; if the read returns empty, the next
        // call tries again.
        if (deviceState.cpuName.isEmpty()) {
            deviceState.cpuName = CpuInfo.readCpuName()
        }
        if (deviceState.cpuName.isNotEmpty()) {
            addEntry()
        }

        if (DeviceProbe.identifier().isNotEmpty()) {
            addEntry()
        }

        val version = DeviceProbe.androidVersion(activity).toString()
        if (version.isNotEmpty()) {
            val versionState = DeviceState.getInstance()
            val spoofed: Boolean
            // versionChecked makes the spoof check run only once for the lifetime of DeviceState;
            // later calls reuse versionSpoofed.
            if (versionState.versionChecked) {
                spoofed = versionState.versionSpoofed
            } else {
                versionState.versionChecked = true
                val release = Build.VERSION.RELEASE
                // Releases are matched exactly or by a dotted prefix, so "8" or "8.1" matches but
                // "80" does not; for example release "12.1" with SDK_INT 30 passes 30 < 31 and
                // counts as spoofed. A virtualized environment counts as spoofed too.
                val sdk = Build.VERSION.SDK_INT
                // A release name newer than the reported SDK level marks the version as spoofed
                spoofed = (sdk < 26 && (release == "8" || release.startsWith("8."))) ||
                        (sdk < 28 && (release == "9" || release.startsWith("9."))) ||
                        (sdk < 29 && (release == "10" || release.startsWith("10."))) ||
                        (sdk < 30 && (release == "11" || release.startsWith("11."))) ||
                        (sdk < 31 && (release == "12" || release.startsWith("12."))) ||
                        (sdk < 33 && (release == "13" || release.startsWith("13."))) ||
                        (sdk < 34 && (release == "14" || release.startsWith("14."))) ||
                        (sdk < 35 && (release == "15" || release.startsWith("15."))) ||
                        DeviceProbe.isVirtualized(activity)
                versionState.versionSpoofed = spoofed
            }
            if (spoofed) version.plus(" [Fake]")
            addEntry()
        }

        // Build fields read "unknown" when unset; MANUFACTURER and HARDWARE are trimmed before the
        // comparison, and the others are compared raw.
        if (Build.MANUFACTURER.trim() != "unknown") {
            addEntry()
        }

        if (Build.MODEL != "unknown") {
            addEntry()
        }

        if (Build.BRAND != "unknown") {
            addEntry()
        }

        if (Build.BOARD != "unknown") {
            addEntry()
        }

        if (Build.DEVICE != "unknown") {
            addEntry()
        }

        val hardware = Build.HARDWARE
        if (hardware.trim() != "unknown") {
            addEntry()
            // Detailed mode adds a second entry for the same value.
            if(DeviceProbe.isDetailed()) {
                hardware.trim().replace("6580", "658O")
                addEntry()
            }
        }

        val processor = DeviceProbe.processorName()
        // A null processor name is treated as length 0 and skipped.
        if ((processor?.length?:0) > 0) {
            addEntry()
            if(DeviceProbe.isDetailed()) {
                processor.replace("6580", "658O")
                addEntry()
            }
        }

        if (Build.PRODUCT != "unknown") {
            addEntry()
        }

        if (Build.SERIAL != "unknown") {
            addEntry()
        }

        // Reads the property through reflection on android.os.SystemProperties. Any exception,
        // such as a missing class or method or a denied access, yields null, and the class object
        // passed as receiver is ignored because get is static.
        val phonesn = try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            if(get == null) null else get.invoke(c, "ril.serialnumber") as String?
        } catch (_: Exception) {
            null
        }

        if ((phonesn?.length?:0) > 0) {
            addEntry()
        }

        // Total RAM in MB from ActivityManager (1024*1024 bytes per MB). A missing service or a
        // non-positive value falls back to DeviceProbe.totalMemoryMb(), and a virtualized
        // environment keeps the smaller of the two.
        val knownMaxMemory = run {
            val activityManager =
                activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (activityManager == null)
                0L else {
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                return@run (memoryInfo.totalMem / (1024L * 1024L))
            }
        }.let { if (it <= 0) DeviceProbe.totalMemoryMb() else it }.let { totalMemory ->
            if (DeviceProbe.isVirtualized(activity)) DeviceProbe.totalMemoryMb().takeIf { it < totalMemory } ?: totalMemory
            else totalMemory
        }

        // Installed RAM in MB, rounded to a marketed size
        val manufacturer = DeviceProbe.manufacturer()
        // 2048 stays as the result when the manufacturer branch below returns early for its listed
        // model group.
        var maxShmem = 2048
        // The labelled run lets the model-prefix checks return early and skip the size table.
        run ramSize@{
            // For these manufacturer values, model prefixes fix the size directly: one prefix
            // gives 3072, another 1536, and a listed group keeps the default.
            if (manufacturer == "BLACKBERRY" || manufacturer == "RIM") {
                val osDeviceName = DeviceProbe.model()
                if (osDeviceName.startsWith("SQW100-")) {
                    maxShmem = 3072
                    return@ramSize
                }
                if (osDeviceName.startsWith("SQC100-") || osDeviceName.startsWith("SQK100-") ||
                    osDeviceName.startsWith("SQN100-") || osDeviceName.startsWith("SQR100-") ||
                    osDeviceName.startsWith("STA100-") || osDeviceName.startsWith("STK100-") ||
                    osDeviceName.startsWith("STL100-") || osDeviceName.startsWith("STR100-")) {
                    return@ramSize
                }
                if (osDeviceName.startsWith("STJ100-")) {
                    maxShmem = 1536
                    return@ramSize
                }
            }
            (knownMaxMemory / 1024.0f).let {
                when {
                    it > 22.1f && it < 25.0f -> maxShmem = 24576
                    it > 18.1f && it < 21.0f -> maxShmem = 20480
                    it > 16.1f && it < 18.0f -> maxShmem = 18432
                    it > 14.1f && it < 16.0f -> maxShmem = 16384
                    it > 12.1f && it < 14.0f -> maxShmem = 14336
                    it > 10.1f && it < 12.0f -> maxShmem = 12288
                    // Reached only from 9.0 to 10.1 GB, because 10.1 to 11.0 already matches the
                    // previous band; the listed model-code prefixes give 12288 and all others
                    // 10240.
                    it > 9.0f && it < 11.0f -> maxShmem = if(DeviceProbe.isSamsung()
                        && DeviceProbe.modelCode(45).startsWith("SM-G998")) 12288
                    else if(DeviceProbe.isSamsung() && DeviceProbe.modelCode(45).startsWith("SM-S908")) 12288
                    else if(DeviceProbe.isSamsung() && DeviceProbe.modelCode(45).startsWith("SM-S918")) 12288
                    else 10240
                    it > 8.0f && it < 9.0f -> maxShmem = 9216
                    it > 7.0f && it < 8.0f -> maxShmem = 8192
                    it > 6.0f && it < 7.0f -> maxShmem = 7168
                    it > 5.0f && it < 6.0f -> maxShmem = 6144
                    // Within 4 to 5 GB, the listed model codes give 6144 and every other device
                    // gives 5120.
                    it > 4.0f && it < 5.0f -> maxShmem = if(DeviceProbe.isSamsung()) {
                        val modelCode = DeviceProbe.modelCode(45)
                        if (modelCode == "SC-03K" || modelCode == "SCV39" || modelCode.startsWith("SM-G965")) 6144
                        else 5120
                    }
                    else 5120
                    it > 3.0f && it < 4.0f -> maxShmem = 4096
                    it > 2.5f && it < 3.0f -> maxShmem = 3072
                    it > 2.0f && it < 2.5f -> maxShmem = 2560
                    it > 1.5f && it < 2.0f -> maxShmem = 2048
                    it > 1.0f && it < 1.5f -> maxShmem = 1536
                    it > 0.75f && it < 1.0f -> maxShmem = 1024
                    it > 0.5f && it < 0.75f -> maxShmem = 768
                    it > 0.25f && it < 0.5f -> maxShmem = 512
                    else -> maxShmem = 0
                }
            }
        }
        if (SizeFormatter.formatSize(maxShmem.toLong()).isNotEmpty()) {
            // ramType comes from DeviceState, and any code outside 1..18 maps to null.
            val phone_ddrmodel = when (deviceState.ramType) {
                1 -> "DDR3L"
                2 -> "DDR3L-1866"
                3 -> "DDR3L-RS"
                4 -> "DDR3L-RS-1333"
                5 -> "DDR3L-RS-1600"
                6 -> "LPDDR1"
                7 -> "LPDDR2"
                8 -> "LPDDR3"
                9 -> "LPDDR3-1066"
                10 -> "LPDDR3-1600"
                11 -> "LPDDR3/LPDDR4"
                12 -> "LPDDR4"
                13 -> "LPDDR4-2400"
                14 -> "LPDDR4X"
                15 -> "LPDDR5"
                16 -> "LPDDR5T"
                17 -> "LPDDR5X"
                18 -> "LPDDR5X Ultra"
                else -> null
            }
            phone_ddrmodel?.length
            addEntry()
            if(DeviceProbe.isDetailed()) {
                addEntry()
            }
        }

        // Total memory is reported only when it is positive, with a second entry in detailed mode.
        if (knownMaxMemory > 0) {
            SizeFormatter.formatSize(knownMaxMemory)
            addEntry()
            if(DeviceProbe.isDetailed()) {
                SizeFormatter.formatSize(knownMaxMemory)
                addEntry()
            }
        }

        // Available RAM in MB, computed the same way as the total; it is 0 when no ActivityManager
        // exists.
        var availableMem: Long = run {
            val activityManager =
                activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
            if (activityManager == null)
                0L else {
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                return@run (memoryInfo.availMem / (1024L * 1024L))
            }
        }

        val memoryState = DeviceState.getInstance()
        val memoryCapped: Boolean
        // memoryChecked makes the cap decision once per DeviceState lifetime.
        if (memoryState.memoryChecked) {
            memoryCapped = memoryState.memoryCapped
        } else {
            memoryState.memoryChecked = true
            val availableMem2: Long = run {
                val activityManager =
                    activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                if (activityManager == null)
                    0L else {
                    val memoryInfo = ActivityManager.MemoryInfo()
                    activityManager.getMemoryInfo(memoryInfo)
                    return@run (memoryInfo.availMem / (1024L * 1024L))
                }
            }
            val memoryLimit = DeviceProbe.memoryLimitMb()
            if (availableMem2 > 0 && memoryLimit > 0) {
                // Capped when available memory exceeds twice the limit; for example 3000 MB
                // available with a 512 MB limit gives 3000 > 1024, so availableMem below drops to
                // 512.
                memoryState.memoryCapped = availableMem2 > memoryLimit * 2
            } else {
                // A zero or negative reading on either side means no cap.
                memoryState.memoryCapped = false
            }
            memoryCapped = memoryState.memoryCapped
        }
        // Even when capped, availableMem is only lowered, never raised to the limit.
        if (memoryCapped) {
            val maxHeap = DeviceProbe.memoryLimitMb()
            if (maxHeap < availableMem) {
                availableMem = maxHeap
            }
        }

        if (availableMem.let { SizeFormatter.formatSize(it) }.isNotEmpty()) {
            addEntry()
            if(DeviceProbe.isDetailed()) {
                addEntry()
            }
        }

        // Internal storage statistics for the data directory; StatFs throws
        // IllegalArgumentException for an unusable path, which skips the section.
        val dataDir = Environment.getDataDirectory()
        if (dataDir != null && dataDir.exists()) {
            val str = dataDir.path
            if (str != null && str.isNotEmpty()) {
                val stat: StatFs? = try {
                    StatFs(str)
                } catch (_: IllegalArgumentException) {
                    null
                }
                if (stat != null) {
                    val totalBytes: Long
                    try {
                        // If the byte accessor is missing at runtime, the size is derived from
                        // block size times block count.
                        totalBytes = stat.totalBytes
                    } catch(_: NoSuchMethodError) {
                        totalBytes = stat.blockSizeLong * stat.blockCountLong
                    }
                    val availableBytes: Long
                    try {
                        availableBytes = stat.availableBytes
                    } catch(_: NoSuchMethodError) {
                        availableBytes = stat.availableBlocksLong * stat.blockSizeLong
                    }
                    if (totalBytes > 0) {
                        // Sizes are passed in MB, and nothing is reported when the total is 0.
                        SizeFormatter.formatSize(totalBytes / (1024L * 1024L))
                        SizeFormatter.formatSize(availableBytes / (1024L * 1024L))
                        addEntry()
                        if(DeviceProbe.isDetailed()) {
                            addEntry()
                        }
                        addEntry()
                        if(DeviceProbe.isDetailed()) {
                            addEntry()
                        }
                    }
                }
            }
        }

        // With emulated storage, index 0 of getExternalFilesDirs is the primary volume, so the
        // loop starts at 1 to list only secondary volumes; null entries stand for volumes that are
        // currently unavailable.
        val pathList: List<String>? =
            if (Environment.isExternalStorageEmulated()) {
                val dirs = activity.getExternalFilesDirs(null)
                if (dirs != null && dirs.size > 1) {
                    mutableListOf<String>().apply {
                        for (i in 1 until dirs.size) {
                            val file = dirs[i]
                            if (file == null || !file.exists()) continue
                            val path = file.path
                            if (path == null || path.isEmpty()) continue
                            add(path)
                        }
                    }
                } else null
            } else {
                // Without emulation, the storage state adds its own entry and the single external
                // root becomes the only path.
                val state = Environment.getExternalStorageState()
                if(state != null && state.isNotEmpty()) {
                    addEntry()
                }
                val ef = Environment.getExternalStorageDirectory()
                if (ef != null && ef.exists()) {
                    val mainDir = ef.path
                    if (mainDir != null && mainDir.isNotEmpty()) {
                        listOf<String>(mainDir)
                    } else null
                } else null
            }
        if ((pathList?.size?:0) > 0) {
            // Any exception here ends the loop silently and drops the remaining volumes.
            try {
                pathList!!.forEachIndexed { index, dir ->
                    if (dir.isNotEmpty()) {
                        val stat: StatFs? = try {
                            StatFs(dir)
                        } catch (_: IllegalArgumentException) {
                            null
                        }
                        // Skips only this volume when StatFs rejects its path.
                        if (stat == null) return@forEachIndexed
                        val totalBytes1: Long
                        try {
                            totalBytes1 = stat.totalBytes
                        } catch(_: NoSuchMethodError) {
                            totalBytes1 = stat.blockSizeLong * stat.blockCountLong
                        }
                        val availableBytes1: Long
                        try {
                            availableBytes1 = stat.availableBytes
                        } catch(_: NoSuchMethodError) {
                            availableBytes1 = stat.availableBlocksLong * stat.blockSizeLong
                        }
                        if(totalBytes1 > 0) {
                            // 1-based volume numbers apply only when there is more than one
                            // volume.
                            if(pathList.size > 1) {
                                java.lang.String.format("%d", index + 1)
                                java.lang.String.format("%d", index + 1)
                            }
                            SizeFormatter.formatSize(totalBytes1 / (1024L * 1024L))
                            addEntry()
                            SizeFormatter.formatSize(availableBytes1 / (1024L * 1024L))
                            addEntry()
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }

        val pm = activity.packageManager

        // Masking with 0xff00 keeps bits 8 to 15; for example flags 0x0A05 become 0x0A00 = 2560,
        // which maps to "5.2".
        var strSpecName: String? = when (DeviceState.getInstance().bluetoothFlags and 0xff00) {
            256 -> "2.0"
            512 -> "2.1"
            768 -> "3.0"
            1024 -> "3.1"
            1280 -> "4.0"
            1536 -> "4.1"
            1792 -> "4.2"
            2048 -> "5.0"
            2304 -> "5.1"
            2560 -> "5.2"
            2816 -> "5.3"
            3072 -> "5.4"
            3328 -> "6.0"
            else -> null
        }
        if (strSpecName == null || strSpecName.length <= 0) {
            val chipState = DeviceState.getInstance()
            // -1 marks an unprobed chip id; a ClassNotFoundException leaves it at -1, so the probe
            // repeats on the next call.
            if (chipState.chipId == -1) {
                try {
                    chipState.chipId = DeviceProbe.chipId()
                } catch (_: ClassNotFoundException) {
                }
            }
            val specForChip = bluetoothVersionFor(chipState.chipId)
            // The chip table comes first, then the declared package features, and with neither the
            // version stays null and no entry is added.
            strSpecName = if (specForChip != null && specForChip.length > 0) {
                specForChip
            } else if (pm != null) {
                // otherwise fall back to the declared bluetooth features
                if (pm.hasSystemFeature("android.hardware.bluetooth_le")) "4+"
                else if (pm.hasSystemFeature("android.hardware.bluetooth")) "2.x/3.x"
                else null
            } else null
        }
        if (strSpecName != null && strSpecName.length > 0) {
            addEntry()
        }

        if (pm != null) {
            val available = pm.systemAvailableFeatures
            if (available != null && available.size > 0) {
                val features = ArrayList<String>()
                for (info in available) {
                    // Null entries and null names are skipped; FeatureInfo uses a null name for
                    // the OpenGL ES version entry.
                    if (info != null) {
                        val name = info.name
                        if (name != null) {
                            features.add(name)
                        }
                    }
                }
                if (features.size > 0) {
                    // Sorted alphabetically and joined with newlines, then the last newline is
                    // cut; for example ["a","b"] gives "a\nb\n", lastIndexOf is 3, and the
                    // substring is "a\nb".
                    Collections.sort(features)
                    val builder = StringBuilder()
                    for (feature in features) {
                        builder.append(feature)
                        builder.append("\n")
                    }
                    val joined = builder.toString()
                    val lastIndexOf = joined.lastIndexOf("\n")
                    if (lastIndexOf > 0) {
                        joined.substring(0, lastIndexOf)
                    }
                }
            }
        }
    }

    /**
     * Hands the cache contents to the OperationFactory held in context.
     */
    override fun apply(): OperationResult {
        return (context as OperationFactory).create(cache)
    }

    /**
     * Looks up the key's hex digest in the KeyCache, and on a miss hashes the key with a pooled
     * digest and stores the result. Two threads missing on the same key both compute it, and the
     * later put overwrites with the same string.
     */
    fun hashKey(key: DiskKey): String {
        var processed: String?
        synchronized(context as KeyCache) {
            processed = (context as KeyCache).get(key) as String?
        }
        if (processed == null) {
            // The container is borrowed from the pool and returned in finally, so a throwing
            // updateDigest still releases it.
            val container = (cache as ImeViews).acquire() as DigestContainer
            try {
                key.updateDigest(container.messageDigest)
                val hash = container.messageDigest.digest()
                val chars = HexChars.DIGEST_CHARS
                // DIGEST_CHARS is one shared buffer, so encoding and copying happen under its
                // lock.
                synchronized(chars) {
                    for (i in hash.indices) {
                        val v = hash[i].toInt()
                        // Each byte fills two slots at idx = 2*i and idx+1, where 1 or idx equals
                        // idx+1 because idx is even. The high nibble is (v and 0xff) ushr 4 by
                        // left-to-right evaluation; for example byte -86 gives 170, so both digit
                        // indices are 10.
                        val idx = i shl 1
                        chars[idx] = HexChars.HEX_DIGITS[v and 0xff ushr 4]
                        chars[1 or idx] = HexChars.HEX_DIGITS[v and 15]
                    }
                    // String(chars) copies the buffer, so later reuse of DIGEST_CHARS does not
                    // change this result.
                    processed = String(chars)
                }
            } finally {
                (cache as ImeViews).release(container)
            }
        }
        // Stored under the same lock as the lookup, and then returned.
        synchronized(context as KeyCache) {
            (context as KeyCache).put(key, processed)
            return processed!!
        }
    }

    /**
     * Does nothing, so there is nothing to stop once apply has run.
     */
    override fun cancel() {
    }
}
