/*
 * Stand-in for the transfer engine of the app's absent native library libexo. The library itself
 * is stood in by stubs/native/exo.c, which keeps com.dorbevia.interfaces' native handles and packs
 * the status buffer; it calls this class through JNI for the HTTP work: a segmented download with
 * Range requests into the destination file, resumable through the ".meta" file beside it.
 * Served destinations: a file path (storage mode DIRECT) and a document under a picked folder
 * (SAF: the folder's tree URI followed by the file's path in it), which is written through
 * SafFileHandler, the app's Java side of the library: the library hands it each piece and hears
 * back through its nativeOnWriteComplete. MediaStore modes report an error.
 */
package com.dorbevia;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import app.api.ApiClient;

import com.priridex.app.Classess.libs.SafFileHandler;
import com.priridex.app.oskol;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ExoTransfer {
    // Status flags, as com.dorbevia.app.classes.model.Status names them.
    static final int IDLE = 0, STARTING = 1, DOWNLOADING = 2, COMPLETED = 4, ERROR = 5, STOPPED = 10, DELETED = 50;
    private static final int MAX_SECTIONS = 50;
    private static final long MIN_PIECE = 64 * 1024;
    private static final int RETRIES = 3;

    private final String url;
    private final File dest;
    private final File meta;
    private final int threads;
    private final long maxSpeed;
    private final int storageMode;
    /** The destination and meta file are documents under a picked folder (storage mode SAF). */
    private final boolean saf;
    private final String destUri;
    private final String metaUri;
    private SafFileHandler safFile;

    private volatile int flag = IDLE;
    private volatile long total;
    private volatile boolean stopRequested;
    private volatile boolean deleteRequested;
    private Thread runner;

    /** Finished ranges [start, end), kept merged and sorted. */
    private final List<long[]> done = new ArrayList<>();
    /** Per worker: the range it is on, [start, position). */
    private final Map<Integer, long[]> current = new ConcurrentHashMap<>();

    private long startedAt;
    private long sampleTime;
    private long sampleBytes;
    private double speed;

    public ExoTransfer(String url, String dest, String meta, int threads, long maxSpeed, int storageMode) {
        this.url = url;
        this.dest = new File(dest);
        this.meta = new File(meta);
        this.threads = Math.max(1, Math.min(threads, 16));
        this.maxSpeed = maxSpeed;
        this.storageMode = storageMode;
        this.saf = storageMode == 1;
        this.destUri = dest;
        this.metaUri = meta;
    }

    /** Where a piece of the file is written. */
    private interface Sink {
        int write(ByteBuffer buffer, long position) throws IOException;
    }

    /** Hands the buffer to SafFileHandler.writeData and answers the bytes written, or -1. */
    private static native long safWrite(SafFileHandler file, ByteBuffer buffer, long position);

    public synchronized void start() {
        if (runner != null && runner.isAlive()) return;
        stopRequested = false;
        flag = STARTING;
        runner = new Thread(this::run, "exo-" + dest.getName());
        runner.start();
    }

    /** Ends the transfer; the status turns STOPPED once the workers have let go of the file. */
    public void stop() {
        stopRequested = true;
        Thread t = runner;
        if ((t == null || !t.isAlive()) && flag != COMPLETED && flag != DELETED) flag = STOPPED;
    }

    /** Stops and removes the file, its finished name and its meta file; the status turns DELETED. */
    public void delete() {
        deleteRequested = true;
        stopRequested = true;
        Thread t = runner;
        if (t == null || !t.isAlive()) removeFiles();
    }

    /** The handle is dropped: the transfer stops without a status change. */
    public void discard() {
        stopRequested = true;
    }

    /**
     * [total, downloaded, speed (double bits), remaining s, running s, flag, done count,
     * current count, then the done and current ranges as start, end pairs].
     */
    public synchronized long[] snapshot() {
        long downloaded = downloadedBytes();
        long now = System.currentTimeMillis();
        if (flag == DOWNLOADING) {
            if (sampleTime == 0) {
                sampleTime = now;
                sampleBytes = downloaded;
            } else if (now - sampleTime >= 500) {
                speed = (downloaded - sampleBytes) * 1000.0 / (now - sampleTime);
                sampleTime = now;
                sampleBytes = downloaded;
            }
        } else {
            speed = 0;
        }
        List<long[]> doneCopy;
        synchronized (done) {
            doneCopy = new ArrayList<>(done);
        }
        List<long[]> cur = new ArrayList<>();
        for (long[] c : current.values()) cur.add(new long[]{c[0], c[1]});
        int nDone = Math.min(doneCopy.size(), MAX_SECTIONS);
        int nCur = Math.min(cur.size(), MAX_SECTIONS);
        long[] out = new long[8 + 2 * (nDone + nCur)];
        out[0] = total;
        out[1] = downloaded;
        out[2] = Double.doubleToRawLongBits(speed);
        out[3] = speed > 0 ? (long) ((total - downloaded) / speed) : 0;
        out[4] = startedAt == 0 ? 0 : (now - startedAt) / 1000;
        out[5] = flag;
        out[6] = nDone;
        out[7] = nCur;
        int i = 8;
        for (int k = 0; k < nDone; k++) {
            out[i++] = doneCopy.get(k)[0];
            out[i++] = doneCopy.get(k)[1];
        }
        for (int k = 0; k < nCur; k++) {
            out[i++] = cur.get(k)[0];
            out[i++] = cur.get(k)[1];
        }
        return out;
    }

    private long downloadedBytes() {
        long sum = 0;
        synchronized (done) {
            for (long[] r : done) sum += r[1] - r[0];
        }
        for (long[] c : current.values()) sum += c[1] - c[0];
        return sum;
    }

    private void run() {
        startedAt = System.currentTimeMillis();
        try {
            boolean content = destUri.startsWith("content:");
            if (saf != content || (storageMode != 0 && !saf) || destUri.startsWith("ms:")) {
                throw new IOException("storage mode " + storageMode + " is not served by the stand-in for " + destUri);
            }
            URL source = resolve();
            probe(source);
            loadMeta();
            flag = DOWNLOADING;
            if (saf) {
                // the file's folders and the file itself are made in the picked folder as needed
                SafFileHandler file = new SafFileHandler(destUri, 0, total);
                if (!file.init(destUri, 0, total)) throw new IOException("cannot open " + destUri);
                safFile = file;
                try {
                    file.preallocate(total);
                    transfer(source, (buffer, position) -> {
                        long n = safWrite(file, buffer, position);
                        if (n < 0) throw new IOException("cannot write " + destUri);
                        buffer.position(buffer.position() + (int) n);
                        return (int) n;
                    });
                } finally {
                    file.close();
                }
            } else {
                File parent = dest.getAbsoluteFile().getParentFile();
                if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                    throw new IOException("cannot create " + parent);
                }
                try (RandomAccessFile file = new RandomAccessFile(dest, "rw")) {
                    if (total > 0) file.setLength(total);
                    FileChannel channel = file.getChannel();
                    transfer(source, channel::write);
                }
            }
            if (deleteRequested) {
                removeFiles();
            } else if (stopRequested) {
                saveMeta();
                flag = STOPPED;
            } else {
                finish();
            }
        } catch (Exception e) {
            Log.w("exo", "transfer of " + url + " ended: " + e.getMessage());
            if (deleteRequested) {
                removeFiles();
            } else {
                try {
                    saveMeta();
                } catch (IOException ignored) {
                }
                flag = stopRequested ? STOPPED : ERROR;
            }
        } finally {
            current.clear();
        }
    }

    /** A link without a scheme is a path on the backend: it is resolved against the apiUrl setting. */
    private URL resolve() throws IOException {
        if (url.startsWith("http://") || url.startsWith("https://")) return new URL(url);
        String base = ApiClient.getBaseUrl();
        if (base.isEmpty()) throw new IOException("no backend address (apiUrl) is set");
        return new URL(new URL(base), url.startsWith("/") ? url.substring(1) : url);
    }

    /** Learns the size from a one-byte Range request (or the whole body's length). */
    private void probe(URL source) throws IOException {
        HttpURLConnection c = (HttpURLConnection) source.openConnection();
        c.setRequestProperty("Range", "bytes=0-0");
        try {
            int code = c.getResponseCode();
            if (code == 206) {
                String range = c.getHeaderField("Content-Range");
                total = Long.parseLong(range.substring(range.lastIndexOf('/') + 1).trim());
            } else if (code == 200) {
                total = c.getContentLengthLong();
            } else {
                throw new IOException("HTTP " + code + " for " + source);
            }
        } finally {
            c.disconnect();
        }
        if (total <= 0) throw new IOException("unknown size for " + source);
    }

    private void transfer(URL source, Sink channel) throws Exception {
        ArrayDeque<long[]> pieces = new ArrayDeque<>();
        long missing = 0;
        for (long[] gap : gaps()) missing += gap[1] - gap[0];
        long pieceSize = Math.max(MIN_PIECE, (missing + threads - 1) / threads);
        for (long[] gap : gaps()) {
            for (long s = gap[0]; s < gap[1]; s += pieceSize) pieces.add(new long[]{s, Math.min(gap[1], s + pieceSize)});
        }
        int workers = Math.min(threads, Math.max(1, pieces.size()));
        Thread[] pool = new Thread[workers];
        Exception[] failure = new Exception[1];
        for (int w = 0; w < workers; w++) {
            final int id = w;
            pool[w] = new Thread(() -> {
                while (!stopRequested && failure[0] == null) {
                    long[] piece;
                    synchronized (pieces) {
                        piece = pieces.poll();
                    }
                    if (piece == null) return;
                    try {
                        fetch(source, channel, id, piece);
                    } catch (Exception e) {
                        synchronized (failure) {
                            if (failure[0] == null) failure[0] = e;
                        }
                    }
                }
            }, "exo-" + dest.getName() + "-" + w);
            pool[w].start();
        }
        for (Thread t : pool) t.join();
        if (failure[0] != null) throw failure[0];
    }

    /** Downloads one piece, retrying from where it stopped; what arrived is recorded as done. */
    private void fetch(URL source, Sink channel, int worker, long[] piece) throws IOException {
        long[] at = {piece[0], piece[0]};
        current.put(worker, at);
        IOException last = null;
        try {
            for (int attempt = 0; attempt < RETRIES && at[1] < piece[1] && !stopRequested; attempt++) {
                HttpURLConnection c = (HttpURLConnection) source.openConnection();
                c.setRequestProperty("Range", "bytes=" + at[1] + "-" + (piece[1] - 1));
                try {
                    int code = c.getResponseCode();
                    if (code != 206 && !(code == 200 && at[1] == 0)) throw new IOException("HTTP " + code + " for " + source);
                    try (InputStream in = c.getInputStream()) {
                        byte[] buf = new byte[16 * 1024];
                        int n;
                        while (at[1] < piece[1] && !stopRequested && (n = in.read(buf, 0, (int) Math.min(buf.length, piece[1] - at[1]))) > 0) {
                            ByteBuffer bb = ByteBuffer.wrap(buf, 0, n);
                            long pos = at[1];
                            while (bb.hasRemaining()) pos += channel.write(bb, pos);
                            at[1] = pos;
                            throttle();
                        }
                    }
                } catch (IOException e) {
                    last = e;
                } finally {
                    c.disconnect();
                }
            }
        } finally {
            current.remove(worker);
            addDone(at[0], at[1]);
        }
        if (at[1] < piece[1] && !stopRequested) throw last != null ? last : new IOException("short read from " + source);
    }

    /** With a speed limit (bytes/s, 0 = none) the workers wait while they are ahead of it. */
    private void throttle() {
        if (maxSpeed <= 0) return;
        long elapsed = System.currentTimeMillis() - startedAt;
        long due = downloadedBytes() * 1000 / maxSpeed;
        if (due > elapsed) {
            try {
                Thread.sleep(Math.min(due - elapsed, 1000));
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void addDone(long start, long end) {
        if (end <= start) return;
        synchronized (done) {
            done.add(new long[]{start, end});
            done.sort(Comparator.comparingLong(r -> r[0]));
            List<long[]> merged = new ArrayList<>();
            for (long[] r : done) {
                long[] lastRange = merged.isEmpty() ? null : merged.get(merged.size() - 1);
                if (lastRange != null && r[0] <= lastRange[1]) lastRange[1] = Math.max(lastRange[1], r[1]);
                else merged.add(new long[]{r[0], r[1]});
            }
            done.clear();
            done.addAll(merged);
        }
    }

    private List<long[]> gaps() {
        List<long[]> out = new ArrayList<>();
        long pos = 0;
        synchronized (done) {
            for (long[] r : done) {
                if (r[0] > pos) out.add(new long[]{pos, r[0]});
                pos = Math.max(pos, r[1]);
            }
        }
        if (pos < total) out.add(new long[]{pos, total});
        return out;
    }

    /** The meta file: the total size on the first line, then one finished range per line. */
    private void loadMeta() throws IOException {
        synchronized (done) {
            done.clear();
        }
        List<String> lines;
        if (saf) {
            DocumentFile metaDoc = findSaf(metaUri);
            byte[] bytes = metaDoc == null || findSaf(destUri) == null ? null : SafFileHandler.readFile(metaDoc.getUri().toString());
            if (bytes == null) return;
            lines = java.util.Arrays.asList(new String(bytes, StandardCharsets.UTF_8).split("\n"));
        } else {
            if (!meta.isFile() || !dest.isFile()) return;
            lines = Files.readAllLines(meta.toPath(), StandardCharsets.UTF_8);
        }
        if (lines.isEmpty() || Long.parseLong(lines.get(0).trim()) != total) return;
        for (int i = 1; i < lines.size(); i++) {
            String[] p = lines.get(i).trim().split(" ");
            if (p.length == 2) addDone(Long.parseLong(p[0]), Long.parseLong(p[1]));
        }
    }

    private void saveMeta() throws IOException {
        if (total <= 0) return;
        StringBuilder sb = new StringBuilder().append(total).append('\n');
        synchronized (done) {
            for (long[] r : done) sb.append(r[0]).append(' ').append(r[1]).append('\n');
        }
        byte[] bytes = sb.toString().getBytes(StandardCharsets.UTF_8);
        if (saf) {
            if (!SafFileHandler.writeFile(metaUri, bytes)) {
                // writeFile only writes a document that is there: it is made first
                SafFileHandler made = new SafFileHandler(metaUri, 0, 0);
                if (made.init(metaUri, 0, 0)) made.close();
                if (!SafFileHandler.writeFile(metaUri, bytes)) throw new IOException(SafFileHandler.getLastError());
            }
            return;
        }
        try (OutputStream out = new FileOutputStream(meta)) {
            out.write(bytes);
        }
    }

    /** The document a SAF destination names: the tree's root, then one path segment at a time. */
    private static DocumentFile findSaf(String uri) {
        Uri parsed = Uri.parse(uri);
        String path = parsed.getEncodedPath();
        int tree = path == null ? -1 : path.indexOf("/tree/");
        if (tree < 0) return null;
        String rest = path.substring(tree + 6);
        DocumentFile file = DocumentFile.fromTreeUri(oskol.getAppContext(), parsed);
        if (rest.indexOf('/') < 0) return file;
        for (String segment : Uri.decode(rest.substring(rest.indexOf('/') + 1)).split("/")) {
            if (segment.isEmpty()) continue;
            file = file == null ? null : file.findFile(segment);
        }
        return file;
    }

    /** All bytes are in: the meta file goes and a ".part" file takes its finished name. */
    private void finish() throws IOException {
        if (saf) {
            SafFileHandler.deleteFile(metaUri);
            if (destUri.endsWith(".part")) SafFileHandler.deleteFile(destUri.substring(0, destUri.length() - 5));
            // the handler renames the document to its name less ".part"
            if (!safFile.finalizeFile()) throw new IOException("cannot finish " + destUri);
            flag = COMPLETED;
            return;
        }
        meta.delete();
        String path = dest.getPath();
        if (path.endsWith(".part")) {
            File finished = new File(path.substring(0, path.length() - 5));
            if (finished.exists()) finished.delete();
            if (!dest.renameTo(finished)) throw new IOException("cannot rename " + dest + " to " + finished);
        }
        flag = COMPLETED;
    }

    private void removeFiles() {
        if (saf) {
            SafFileHandler.deleteFile(destUri);
            SafFileHandler.deleteFile(metaUri);
            if (destUri.endsWith(".part")) SafFileHandler.deleteFile(destUri.substring(0, destUri.length() - 5));
            flag = DELETED;
            return;
        }
        dest.delete();
        meta.delete();
        String path = dest.getPath();
        if (path.endsWith(".part")) new File(path.substring(0, path.length() - 5)).delete();
        flag = DELETED;
    }

    /**
     * CheckIOSaf: whether a file can be made, written and removed in the SAF tree. Returns null
     * when it can, else the reason.
     */
    public static String checkIOSaf(String treeUri) {
        try {
            Context context = oskol.getAppContext();
            DocumentFile tree = DocumentFile.fromTreeUri(context, Uri.parse(treeUri));
            if (tree == null || !tree.isDirectory()) return "not a folder: " + treeUri;
            if (!tree.canWrite()) return "not writable: " + treeUri;
            DocumentFile probe = tree.createFile("application/octet-stream", ".exo-io-check");
            if (probe == null) return "cannot create a file in " + treeUri;
            try (OutputStream out = context.getContentResolver().openOutputStream(probe.getUri())) {
                if (out == null) return "cannot open a file in " + treeUri;
                out.write(1);
            } finally {
                probe.delete();
            }
            return null;
        } catch (Exception e) {
            return String.valueOf(e.getMessage());
        }
    }
}
