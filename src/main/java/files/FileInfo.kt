package files

/**
 * Equality covers every field, so same Fid with different size differs.
 */
data class FileInfo(
    val Fid: Long,
    val uri: String,
    val type: Int,
    val name: String,
    val parentName: String,
    val size: Long,
    val lastModified: Long,
)
