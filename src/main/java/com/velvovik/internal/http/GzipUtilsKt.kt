/*
 * GZIP-compresses a byte array in memory.
 */
package com.velvovik.internal.http

import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream

/**
 * Compresses the byte array with GZIP.
 */
internal fun ByteArray.gzipCompress(): ByteArray {
    val byteStream = ByteArrayOutputStream(size)
    val zipStream = GZIPOutputStream(byteStream)
    zipStream.use {
        it.write(this)
    }
    // This is read only after use has closed the stream, which writes the GZIP trailer.
    return byteStream.toByteArray()
}
