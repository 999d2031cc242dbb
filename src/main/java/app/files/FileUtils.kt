/*
 * Finds, filters and deletes files saved for groups stored in the ObjectBox Groups box, across
 * three kinds of location: the app's own filesDir/downloads folder, plain folders from each
 * group's secondPath, and Storage Access Framework tree URIs from each group's firstPath.
 * collectFiles walks all of them recursively into FileInfo records, keeps only names that start
 * with a dash-separated id, and keeps one file per id. findDownloads and findFilesForParent look
 * only inside folders named after one parent and return (type, uri) pairs, which buildOffsetMap
 * can then reduce to one list index per series. Type codes tell how a uri must be handled: 0 and 1
 * are file: URIs, 2 and 3 are SAF document URIs.
 */
package app.files

import android.net.Uri
import android.provider.DocumentsContract
import androidx.documentfile.provider.DocumentFile
import com.google.gson.Gson
import com.priridex.app.Classess.Database.GroupsEntityInfo as GroupProperties
import com.priridex.app.Classess.Database.Groups
import base.AppContext
import io.objectbox.Box
import startup.CacheMaintainer
import app.util.MathUtil
import app.lists.ListFactory
import java.io.File

object FileUtils {
    fun toFilePath(uri: String?): String? {
        if (uri == null) return null

        // Конвертируем tree URI в реальный путь
        return when {
            uri.contains("content://com.android.externalstorage.documents/tree/primary") -> {
                val decoded = Uri.decode(uri)
                // A tree URI may also carry a document part, e.g.
                // ".../tree/primary:Movies/document/primary:Movies/a.mp4"; cutting after the first
                // "primary:" would keep "Movies/document/primary:Movies/a.mp4", so the last
                // document id is used to give "/storage/emulated/0/Movies/a.mp4".
                if (decoded.contains("/document/primary:")) {
                    "/storage/emulated/0/" + decoded.substringAfter("/document/primary:")
                } else {
                    "/storage/emulated/0/" + decoded.substringAfter("primary:")
                }
            }
            uri.contains("content://com.android.externalstorage.documents/document/primary") -> {
                val decoded = Uri.decode(uri)
                "/storage/emulated/0/" + decoded.substringAfter("primary:")
            }
            // The primary-volume cases are tested first, so this branch sees only other volumes;
            // the commented example gives "/storage/ABCD-1234/Movies". If the document part has no
            // ":", both substring calls return the whole part, so volume and path are the same
            // text.
            uri.contains("/document/") && uri.contains("-") -> {
                // SD карта: content://com.android.externalstorage.documents/tree/ABCD-1234%3A/document/ABCD-1234%3AMovies
                val decoded = Uri.decode(uri)
                val uriPart = decoded.substringAfter("/document/")
                val volumeId = uriPart.substringBefore(":")
                val relativePath = uriPart.substringAfter(":")
                "/storage/$volumeId/$relativePath"
            }
            else -> {
                // Возвращаем декодированный URI
                Uri.decode(uri)
            }
        }
    }


    /**
     * Deletes by type code: 0 and 1 go through java.io.File, 3 through the documents provider, and
     * any other code returns false. Every exception is turned into false, so callers only see
     * success or failure.
     */
    fun deleteFile(fileInfo: FileInfo): Boolean {
        val uri = fileInfo.uri
        return try {
            when (fileInfo.type) {
                0, 1 -> {
                    // Uri.path decodes percent escapes, which turns the file: URI made by
                    // File.toURI in the scanners back into a usable path (e.g. "%20" back to a
                    // space).
                    val filePath = Uri.parse(uri).path
                    if (filePath != null) {
                        val file = File(filePath)
                        if (file.exists()) {
                            file.delete()
                        } else false
                    } else false
                }
                3 -> {
                    // SAF - удаляем через DocumentsContract.deleteDocument
                    val context = AppContext.getContext()
                    val documentUri = Uri.parse(uri)
                    // Only URIs accepted by MathUtil.isDocumentUri are passed to deleteDocument,
                    // whose own boolean result is returned.
                    if (MathUtil.isDocumentUri(context, documentUri)) {
                        try {
                            DocumentsContract.deleteDocument(context.contentResolver, documentUri)
                        } catch (e: Exception) {
                            false
                        }
                    } else {
                        false
                    }
                }
                else -> false
            }
        } catch (e: Exception) {
            false
        }
    }



    /**
     * Returns (type, uri) pairs for files under folders named after parent; a blank parent returns
     * an empty list without touching the database.
     */
    fun findDownloads(parent: String, extensions: List<String>): List<Pair<Int, String>> {
        if (parent.isBlank()) return emptyList()

        return try {

            val grf: Box<Groups> = CacheMaintainer.boxStore.boxFor(Groups::class.java)

            // Получаем пути из базы
            val primaryPathsStream = runCatching {
                // Each query is wrapped on its own, so if one path column fails to load the other
                // can still be searched with an empty list in its place.
                grf.query().notNull(GroupProperties.firstPath).build().find().mapNotNull { p -> p.firstPath }
            }.getOrDefault(emptyList())

            val secondaryPathsStream = runCatching {
                grf.query().notNull(GroupProperties.secondPath).build().find().mapNotNull { p -> p.secondPath }
            }.getOrDefault(emptyList())

            // Ищем файл во всех возможных папках
            runCatching {
                // Arguments go in the order findFilesForParent declares them: secondary paths
                // before primary ones.
                findFilesForParent(parent, secondaryPathsStream, primaryPathsStream, extensions)
            }.getOrDefault(emptyList())

        } catch (e: Exception) {

            emptyList()
        }
    }

    /**
     * Builds the full list of saved files, one per parsed id, sorted with FileInfoComparator(0).
     * All scanners append into the single files list, so its order is app folder first, then
     * secondary folders, then SAF trees.
     */
    fun collectFiles(
        extensions: List<String>
    ): List<FileInfo>  {
        // Matching is by substring, not suffix, so names such as "show.partial.mp4" or
        // "a.meta.bak" are skipped as well.
        val skipPatterns = listOf(".meta", ".part")
        val files = ArrayList<FileInfo>()

         val grf: Box<Groups> = CacheMaintainer.boxStore.boxFor(Groups::class.java)
        val primaryPaths = grf.query()
            .notNull(GroupProperties.firstPath)
            .build()
            .find()
            .mapNotNull { p -> p.firstPath }


        Gson().toJson(primaryPaths)

        val secondaryPaths =grf.query()
            .notNull(GroupProperties.secondPath)
            .build()
            .find().mapNotNull { p -> p.secondPath }

        Gson().toJson(secondaryPaths)

        val filesDirPath = AppContext.getContext().filesDir.absolutePath
        val defaultDownloadPath = File(filesDirPath, "downloads")

        Gson().toJson(filesDirPath)
        Gson().toJson(defaultDownloadPath.absolutePath)

        // 1. Сканируем app downloads (всегда!)
        scanDirectory(defaultDownloadPath, skipPatterns, 0, files)

        // 2. Сканируем дополнительные папки
        for (redPath in secondaryPaths) {
            try {
                // Files found here get type 1 and files in the app folder get type 0; a failing
                // folder is skipped without stopping the others.
                scanDirectory(File(redPath), skipPatterns,1, files)
            } catch (e: Exception) {
                // Path error - skip
            }
        }

        // 3. Сканируем папки SAF
        val ctx = AppContext.getContext()
        for (bluePath in primaryPaths) {
            try {
                if (bluePath == null) continue
                if (!bluePath.isEmpty()) {
                    val treeUri = Uri.parse(bluePath)
                    // If fromTreeUri returns null, the !! throws and the surrounding catch skips
                    // that tree.
                    val source = DocumentFile.fromTreeUri(ctx, treeUri)!!

                    scanDocumentTree(source, skipPatterns, files)
                }

            } catch (e: Exception) {

            }
        }

        // 4. Фильтруем ВСЕ файлы одним махом
        val filteredFiles = files.sortedWith(FileInfoComparator(1)).mapNotNull { f ->
            try {
                // Extensions are compared case-insensitively on the text after the last dot; an
                // empty extensions list keeps every file. Example: "123-ep1.MP4" with ["mp4"]
                // passes, and "123" is handed to ListFactory.parseId.
                val name = f.name

                if (extensions.isNotEmpty() && !extensions.any { ext -> name.substringAfterLast('.', "").lowercase() == ext.lowercase() }) {
                    return@mapNotNull null
                }

                // Парсим ID из части имени до дефиса
                if (!name.contains("-")) {
                    return@mapNotNull null // нет дефиса — пропускаем
                }

                // The id is everything before the first dash; names without a dash, or whose
                // prefix makes parseId throw, are dropped.
                val beforeDash = name.substring(0, name.indexOf("-"))

                val parsedId = ListFactory.parseId(beforeDash)

                val fileId = parsedId

                // Scanners store -1 as fileId; this copy replaces it with the parsed id and keeps
                // every other field.
                FileInfo(
                    fileId = fileId,
                    uri = f.uri,
                    type = f.type,
                    name = f.name,
                    parentName = f.parentName,
                    size = f.size,
                    lastModified = f.lastModified
                )
            } catch (e: Exception) {
                null
            }
        }

        // 5. Группируем по fileId
        val grouped = filteredFiles.groupBy { it.fileId }

        // 6. Выбираем лучший вариант для каждой группы
        val deduplicated = grouped.map { (_, fileList) ->
            // Приоритет (меньше — лучше): 1 > 2 > 0 > остальные
            fileList.minByOrNull {
                // Lower rank wins: a secondary-folder file (1) beats an app-folder file (0), which
                // beats a SAF file (3). minByOrNull returns the first element on ties, so among
                // equal types the order set by FileInfoComparator(1) decides. Example: a group
                // with types 3, 0, 1 yields the type-1 file.
                when (it.type) {
                    1 -> 0
                    2 -> 1
                    0 -> 2
                    else -> 3
                }
            } ?: fileList.first()
        }

        // Сортируем результат
        return deduplicated.sortedWith(FileInfoComparator(0))

    }


    /**
     * Recursively walks a plain directory depth-first and appends every non-skipped file with the
     * given sourceType and fileId -1. A missing path, a non-directory or a listing that cannot be
     * read ends that branch silently.
     */
    fun scanDirectory(
        dir: File,
        skipPatterns: List<String>,
        sourceType: Int, // 0 = папка приложения, 1 = дополнительная папка
        files: ArrayList<FileInfo>
    ) {

        if (!dir.exists()) {

            return
        }

        if (!dir.isDirectory) {

            return
        }

        // listFiles returns null when the directory cannot be read, for example on a permission or
        // I/O error.
        val entries = dir.listFiles() ?: run {

            return
        }


        for (entry in entries) {
            if (entry.isDirectory) {
                entry.name
                scanDirectory(entry, skipPatterns, sourceType, files)
            } else if (entry.isFile) {
                entry.name

                // Пропускаем .meta и .part файлы
                val shouldSkip = skipPatterns.any { pattern ->
                    entry.name.contains(pattern)
                }

                if (!shouldSkip) {

                    // The file: URI is percent-encoded, which is the form deleteFile expects for
                    // types 0 and 1.
                    val uri: String = entry.toURI().toString()

                    files.add(
                        FileInfo( -1L, uri, sourceType, entry.name,
                            entry.parentFile?.name ?:"", entry.length(), entry.lastModified())
                    )

                }

            }
        }
    }


    /**
     * Same walk for a SAF tree: every kept file gets type 3 and fileId -1, and parentName is taken
     * from child.parentFile, or "" if there is none.
     */
    fun scanDocumentTree(
        dir: DocumentFile,
        skipPatterns: List<String>,
        files: ArrayList<FileInfo>
    ) {
        if (!dir.isDirectory) return

        val children : Array<DocumentFile> = dir.listFiles()
        for (child in children) {

            if (child.isDirectory) {
                // Папка — рекурсивно
                scanDocumentTree(child, skipPatterns, files)

            } else if (child.isFile) {
                // Файл
                val name = child.name

                // A document without a display name cannot be filtered or parsed later, so it is
                // left out.
                if (name == null) continue

                // Пропускаем .meta и .part файлы
                var shouldSkip = false
                for (pattern in skipPatterns) {
                    if (name.contains(pattern)) {
                        shouldSkip = true
                        break
                    }
                }

                if (shouldSkip) continue

                val ur : String = child.uri.toString()
                files.add(
                    FileInfo(-1L, ur, 3, name,
                        child.parentFile?.name ?:"", child.length(), child.lastModified())
                )

            }
        }
    }



    /**
     * Maps each series id to one index in extraParams and removes redundant SAF entries from that
     * same list, so the caller's list is changed. Example: [(2,".../7-a"), (0,".../7-b"),
     * (1,".../9-c")] gives series 7 the non-SAF index 1 and drops index 0; series 9 keeps index 2.
     * After removal and shifting, the result is {7→0, 9→1}.
     */
    fun buildOffsetMap(extraParams: ArrayList<Pair<Int, String>>): LinkedHashMap<Long, Int> {
        val offsetMap = LinkedHashMap<Long, Int>()
        val seriesGroups = LinkedHashMap<Long, MutableList<Pair<Int, Int>>>()
        val offsetsToRemove = LinkedHashSet<Int>()

        // 1️⃣ Группировать по seriesId
        extraParams.forEachIndexed { index, param ->
            try {
                val fileType =  param.first
                val filePath = param.second
                // Each pair is stored as (type, original index); the index is what later becomes
                // the offset.
                val fileName = getOrElse(fileType,filePath)




                if (fileName.contains("-")) {
                    val beforeDash = fileName.substring(0, fileName.indexOf("-"))

                    val parsedId = ListFactory.parseId(beforeDash)


                    // LinkedHashMap keeps series in first-seen order, and the returned map follows
                    // that order.
                    seriesGroups.getOrPut(parsedId) { mutableListOf() }.add(
                        Pair(fileType, index))
                }
            } catch (e: Exception) {

            }
        }

        // 2️⃣ Обработать каждую серию
        seriesGroups.forEach { (seriesId, files) ->
            // Проверяем есть ли SAF файлы в серии
            val hasSafFiles = files.any { it.first == 2 || it.first == 3 }
            // SAF means types 2 and 3; a series is only reduced when it mixes SAF and non-SAF
            // entries.
            val hasNonSafFiles = files.any { it.first != 2 && it.first != 3 }

            if (hasSafFiles && hasNonSafFiles) {
                // Множественная серия — назначить offset не-SAF файла, удалить SAF файлы

                val safOffsets = files.filter { it.first == 2 || it.first==3 }.map { it.second }
                val offsetToKeep = files.first { it.first != 2 && it.first !=3 }.second

                offsetMap[seriesId] = offsetToKeep
                offsetsToRemove.addAll(safOffsets)
            } else {
                // Одна серия — назначить offset первого файла
                offsetMap[seriesId] = files.first().second
            }
        }

        // 3️⃣ Удалить SAF файлы и вычесть offset

        val sortedOffsets = offsetsToRemove.sortedDescending()
        // Removing from the highest index down keeps the lower indices still waiting to be removed
        // valid.
        sortedOffsets.forEach { offset ->
            extraParams.removeAt(offset)
        }

        // 4️⃣ Пере вычислить offsets с учётом сдвига индексов
        val finalOffsetMap = LinkedHashMap<Long, Int>()
        offsetMap.forEach { (seriesId, originalOffset) ->
            val shift = offsetsToRemove.count { it < originalOffset }
            // Each kept index moves down by the number of removed indices below it; in the
            // example, index 2 becomes 1 because index 0 was removed.
            val newOffset = originalOffset - shift
            if (newOffset >= 0 && !offsetsToRemove.contains(originalOffset)) {
                // Не добавлять seriesId если его файл был удалён
                finalOffsetMap[seriesId] = newOffset
            }
        }

        return finalOffsetMap
    }


    /**
     * Returns the text after the last "/". SAF URIs are decoded first because their document ids
     * encode "/" as "%2F", e.g. "...primary%3AMovies%2F12-x.mp4" gives "12-x.mp4"; file paths are
     * cut as they are.
     */
    private fun getOrElse(fileType: Int, filePath: String): String {
         val name: String = when (fileType) {
            2, 3 -> {
                val decoded = Uri.decode(filePath)
                decoded.substring(decoded.lastIndexOf("/") + 1)
            }

            else -> filePath.substring(filePath.lastIndexOf("/") + 1)
        }
        return name
    }


    // Ищет файлы для одного parent во всех папках
    fun findFilesForParent(
        parentName: String,
        secondaryPaths: List<String>,
        primaryPaths: List<String>,
        extensions: List<String>
    ): ArrayList<Pair<Int, String>> {

        val result = ArrayList<Pair<Int, String>>()
        // Turns " MP4" or "mp4." into "mp4", the lower-case form that matchesExtension compares
        // against.
        val normalizedExtensions = extensions.map { it.lowercase().trim().removeSuffix(".") }
        val downloadsDir = File(AppContext.getContext().filesDir.absolutePath, "downloads")
        // Only these two app-folder locations are checked, and only their direct children are
        // read; matches get type 0.
        val searchLocations = listOf(
            File(downloadsDir, parentName),
            File(downloadsDir, "download/$parentName")
        )


        // 1️⃣ Папки загрузок приложения
        for (folder in searchLocations) {
            if (folder.exists() && folder.isDirectory) {
                val files = folder.listFiles() ?: emptyArray()
                for (file in files) {
                    if (file.isFile && !file.name.contains(".part") && !file.name.contains(".meta") && matchesExtension(file.name, normalizedExtensions)) {
                        val entry = Pair(0, file.toURI().toString())
                        result.add(entry)
                    }
                }
            }
        }

        // 2️⃣ Дополнительные папки (файловые пути)
        for (redPath in secondaryPaths) {
            // For each secondary path only <path>/<parentName> is read, one level deep; matches
            // get type 1.
            val folder = File(redPath, parentName)
            if (folder.exists() && folder.isDirectory) {

                Gson().toJson(folder)
                val files = folder.listFiles() ?: continue
                for (file in files) {
                    Gson().toJson(file)
                    if (file.isFile &&
                        !file.name.contains(".part") &&
                        !file.name.contains(".meta") &&
                        matchesExtension(file.name, normalizedExtensions)
                    ) {
                        result.add(Pair(1, file.toURI().toString()))
                    }
                }
            }
        }

        // 3️⃣ Папки SAF (tree URI)
        for (bluePath in primaryPaths) {
            if (bluePath == null) continue
            if (bluePath.isNullOrBlank()) continue

            try {
                val treeUri = Uri.parse(bluePath)
                val ctx = AppContext.getContext()

                // Only content: URIs can be opened as document trees, so other schemes are
                // skipped.
                if (treeUri.scheme != "content") {
                    continue
                }

                // getTreeDocumentId throws IllegalArgumentException for a URI that is not a tree
                // URI, and the catch then moves on to the next path.
                DocumentsContract.getTreeDocumentId(treeUri)

                val currentDocument = DocumentFile.fromTreeUri(ctx, treeUri)
                if (currentDocument != null && currentDocument.exists()) {
                    // Unlike the file folders, the whole tree is searched for folders named
                    // parentName at any depth; matches get type 2.
                    scanDocumentFolder(currentDocument, parentName, result, normalizedExtensions)
                }
            } catch (e: Exception) {
                continue
            }
        }
        return result
    }







    /**
     * Adds the direct files of every folder in the tree whose name equals targetFolderName, then
     * keeps recursing into all subfolders, including those of a matching folder, so nested folders
     * with the same name are collected too.
     */
    fun scanDocumentFolder(parentDoc: DocumentFile, targetFolderName: String, result: ArrayList<Pair<Int, String>>, normalizedExtensions: List<String>) {
        if (parentDoc.name == targetFolderName) {
            val children = parentDoc.listFiles()
            for (child in children) {
                // A child with no name makes !! throw; findFilesForParent's catch then stops this
                // tree but keeps the entries already added.
                if (child.isFile && !child.name!!.contains(".part") && !child.name!!.contains(".meta") && matchesExtension(child.name!!, normalizedExtensions)) {
                    val entry = Pair(2, child.uri.toString())
                    result.add(entry)
                }
            }
        }

        val children = parentDoc.listFiles()
            for (child in children) {
                if (child.isDirectory) scanDocumentFolder(child, targetFolderName, result, normalizedExtensions)
            }

    }

    /**
     * A null or empty list accepts any name; otherwise the lower-cased text after the last dot
     * must be in the list exactly, e.g. "Clip.MKV" gives "mkv".
     */
    fun matchesExtension(fileName: String, extensions: List<String>?): Boolean {
        if (extensions.isNullOrEmpty()) return true
        val ext = fileName.substringAfterLast('.', "").lowercase()
        return ext in extensions
    }
}
