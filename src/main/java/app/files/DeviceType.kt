package app.files

/** The kind of device the app runs on, as DeviceTypeDetector tells it. */
enum class DeviceType {
    PHONE,
    TABLET_OR_DESKTOP,
    ANDROID_TV,
    ANDROID_BOX,
}
