package app.files

/**
 * Equality covers every field, so same fileId with different size differs.
 */
data class FileInfo(
    val fileId: Long,
    val uri: String,
    val type: Int,
    val name: String,
    val parentName: String,
    val size: Long,
    val lastModified: Long,
)
