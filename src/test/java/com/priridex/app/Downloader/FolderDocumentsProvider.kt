/*
 * Serves a local folder as a document tree so that DocumentFile and DocumentsContract code can run
 * under Robolectric. query answers both single-document lookups and children listings, and call
 * carries out the create, rename and delete requests. openFile opens the file behind a document
 * for reading or writing. Document ids and files map both ways through file() and id(), so every
 * URI the provider returns can be fed back into it. The folder is a static value the test sets
 * before the provider is created.
 */
package com.priridex.app.Downloader

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.DocumentsContract.Document
import java.io.File

/**
 * Test helper: a documents provider over one folder of this machine, standing for the folder a
 * user picks in the system's folder picker (tree URIs, as DocumentFile reads them). Its root
 * document is "root", the others "root/<path in the folder>". A plain ContentProvider, since
 * Robolectric hands queries to a provider in the form DocumentsProvider refuses.
 */
class FolderDocumentsProvider : ContentProvider() {
    companion object {
        const val AUTHORITY = "test.documents"
        /**
         * Static, so a test sets it once before building the provider. Being lateinit, any call
         * made before it is set throws.
         */
        lateinit var folder: File
    }

    /**
     * Any id other than "root" is read as a path under the folder once the "root/" prefix is
     * removed.
     */
    private fun file(id: String) = if (id == "root") folder else File(folder, id.removePrefix("root/"))

    /**
     * The inverse of file(): for example, folder/101/a.mkv becomes root/101/a.mkv.
     */
    private fun id(file: File) = if (file == folder) "root" else "root/" + file.relativeTo(folder).path

    /**
     * Keeps the tree part of the given URI, so results stay inside the same tree.
     */
    private fun uri(tree: Uri, file: File) = DocumentsContract.buildDocumentUriUsingTree(tree, id(file))

    override fun onCreate() = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor {
        // With no projection, only document ids are returned.
        val columns = projection ?: arrayOf(Document.COLUMN_DOCUMENT_ID)
        val target = file(DocumentsContract.getDocumentId(uri))
        // A URI ending in "children" lists the target's entries, sorted for a stable order, and a
        // plain file or a missing folder yields an empty list. Any other URI describes the
        // document itself.
        val files = if (uri.lastPathSegment == "children") target.listFiles()?.sorted() ?: emptyList() else listOf(target)
        return MatrixCursor(columns).apply {
            // Documents that do not exist are filtered out, so a lookup of an absent file returns
            // an empty cursor.
            for (f in files.filter { it.exists() }) addRow(columns.map { column ->
                when (column) {
                    Document.COLUMN_DOCUMENT_ID -> id(f)
                    Document.COLUMN_DISPLAY_NAME -> f.name
                    Document.COLUMN_MIME_TYPE -> if (f.isDirectory) Document.MIME_TYPE_DIR else "application/octet-stream"
                    Document.COLUMN_SIZE -> f.length()
                    // Every document claims write, delete and rename support, and folders also
                    // claim child creation, so DocumentFile allows those calls.
                    Document.COLUMN_FLAGS -> Document.FLAG_SUPPORTS_WRITE or Document.FLAG_SUPPORTS_DELETE or
                        Document.FLAG_SUPPORTS_RENAME or (if (f.isDirectory) Document.FLAG_DIR_SUPPORTS_CREATE else 0)
                    else -> null
                }
            })
        }
    }

    /** DocumentsContract's create, rename and delete calls. */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // The target document's URI arrives in the extras under "uri", and the call throws if
        // either the extras or the URI is missing.
        val target = extras!!.getParcelable<Uri>("uri")!!
        val f = file(DocumentsContract.getDocumentId(target))
        return when (method) {
            "android:createDocument" -> {
                // The new document is placed inside the target, which is expected to be a folder.
                val made = File(f, extras.getString(Document.COLUMN_DISPLAY_NAME)!!)
                // createNewFile leaves an existing file as it is, and the call still returns that
                // file's URI.
                if (extras.getString(Document.COLUMN_MIME_TYPE) == Document.MIME_TYPE_DIR) made.mkdirs() else made.createNewFile()
                Bundle().apply { putParcelable("uri", uri(target, made)) }
            }
            "android:renameDocument" -> {
                // The rename stays within the same folder, and the returned URI carries the new
                // id.
                val to = File(f.parentFile, extras.getString(Document.COLUMN_DISPLAY_NAME)!!)
                f.renameTo(to)
                Bundle().apply { putParcelable("uri", uri(target, to)) }
            }
            "android:deleteDocument" -> {
                // deleteRecursively also removes a folder together with its contents.
                f.deleteRecursively()
                Bundle()
            }
            else -> null
        }
    }

    /**
     * The mode string is turned into ParcelFileDescriptor flags, so reads and writes go straight
     * to the real file.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode))

    /**
     * The remaining ContentProvider methods do nothing, returning null or 0.
     */
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
