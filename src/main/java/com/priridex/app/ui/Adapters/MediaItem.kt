/*
 * Sealed, so a when over FileItem and GroupItem covers every row without an else branch.
 */
package com.priridex.app.ui.Adapters

import PModel.FileV2
import PModel.GroupInfoV2

/** One row of the title page's file browser: a file (or a marker row) or a nested group. */
sealed class MediaItem {
    class FileItem(val file: FileV2) : MediaItem()
    class GroupItem(val group: GroupInfoV2) : MediaItem()
}
