package app.files

/**
 * R8-merged comparators of FileUtils.collectFiles' file lists, by kind. Kind 1 orders the scanned
 * files before one is kept per file id: the larger copy first, so of two copies from the same
 * kind of folder the fuller one is kept. Kind 0 orders the result: the newest first.
 */
class FileInfoComparator(private val kind: Int) : Comparator<FileInfo> {
    override fun compare(a: FileInfo, b: FileInfo): Int = when (kind) {
        1 -> b.size.compareTo(a.size)
        else -> b.lastModified.compareTo(a.lastModified)
    }
}
