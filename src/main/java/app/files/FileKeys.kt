package app.files

/**
 * The file id as the first part of a file's name, "<id>-<name>", the way downloads are named
 * (startup.QueueJobFactory) and read back (FileUtils, ListFactory.parseId).
 */
object FileKeys {
    @JvmStatic
    fun encode(id: Long): String = id.toString()
}
