package com.priridex.app.Classess.Database

/**
 * A download group. Properties in model order (gid, Name, Enable, Default, AutoStartOnQueue,
 * ScheduleStartOn, ScheduleStopOn, Storage, SafStorage, DownloadOn, MaxDownloadChunks, OnlySaf).
 * fromMinute and toMinute are minutes since midnight, -1 when unset; firstPath is a file-system
 * folder, secondPath a SAF tree uri.
 */
class Groups(
    var id: Long,
    var name: String?,
    var isEnabled: Boolean,
    var defaultGroup: Boolean,
    var autoStart: Boolean,
    var fromMinute: Short,
    var toMinute: Short,
    var firstPath: String?,
    var secondPath: String?,
    var networkType: Byte,
    var startMaxChunks: Byte,
    var useSaf: Boolean,
)
