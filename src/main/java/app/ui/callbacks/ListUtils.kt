package app.ui.callbacks

import PModel.FileV2
import PModel.GroupInfoV2

/** Searches a title's file tree. */
object ListUtils {
    /** The file with id [fileId] anywhere under [root], or null. */
    @JvmStatic
    fun findFile(root: GroupInfoV2?, fileId: Long): FileV2? =
        findGroupOfFile(root, fileId)?.Files?.firstOrNull { it.id == fileId }

    /** The group that directly holds the file [fileId], or null. */
    @JvmStatic
    fun findGroupOfFile(root: GroupInfoV2?, fileId: Long): GroupInfoV2? {
        if (root == null) return null
        if (root.Files.any { it.id == fileId }) return root
        return root.Child.firstNotNullOfOrNull { findGroupOfFile(it, fileId) }
    }
}
