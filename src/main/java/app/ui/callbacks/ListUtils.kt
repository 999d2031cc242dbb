/*
 * findGroupOfFile walks the group tree depth-first, checking a group's own files before its
 * children in order, and returns the first group listing the id; findFile reuses that group to
 * pick the file. The two button lambdas are fixed composable contents built once.
 */
package app.ui.callbacks

import PModel.FileV2
import PModel.GroupInfoV2
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** Searches a title's file tree; also holds the faces of ItemContent2's step cards. */
object ListUtils {
    /** Lowers the lower bound by 1 (IncrementRangeAction kind 1; see StepArrow). */
    @JvmField
    val decreaseButtonContent: @Composable BoxScope.() -> Unit = { StepArrow(false) }

    /** Raises the upper bound by 1 (IncrementRangeAction kind 0). */
    @JvmField
    val increaseButtonContent: @Composable BoxScope.() -> Unit = { StepArrow(true) }

    /** The file with id [fileId] anywhere under [root], or null. */
    @JvmStatic
    fun findFile(root: GroupInfoV2?, fileId: Long): FileV2? =
        findGroupOfFile(root, fileId)?.Files?.firstOrNull { it.id == fileId }

    /** The group that directly holds the file [fileId], or null. */
    @JvmStatic
    fun findGroupOfFile(root: GroupInfoV2?, fileId: Long): GroupInfoV2? {
        if (root == null) return null
        // Own files are checked before recursing, so for a duplicated id the first match in
        // pre-order wins.
        if (root.Files.any { it.id == fileId }) return root
        return root.Child.firstNotNullOfOrNull { findGroupOfFile(it, fileId) }
    }
}
