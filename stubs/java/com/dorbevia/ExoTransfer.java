/*
 * Stand-in for the transfer engine of the app's absent native library libexo. The library itself
 * is stood in by stubs/native/exo.c, which keeps com.dorbevia.interfaces' native handles and packs
 * the status buffer; it calls this class through JNI for the HTTP work: a segmented download with
 * Range requests into the destination file, resumable through the ".meta" file beside it.
 * Only file-path destinations (storage mode DIRECT) are served; other modes report an error.
 */
package com.dorbevia;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import androidx.documentfile.provider.DocumentFile;

import app.api.ApiClient;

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
    }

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
            if (storageMode != 0 || dest.getPath().startsWith("content:") || dest.getPath().startsWith("ms:")) {
                throw new IOException("storage mode " + storageMode + " is not served by the stand-in");
            }
            URL source = resolve();
            probe(source);
            loadMeta();
            File parent = dest.getAbsoluteFile().getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            flag = DOWNLOADING;
            try (RandomAccessFile file = new RandomAccessFile(dest, "rw")) {
                if (total > 0) file.setLength(total);
                transfer(source, file.getChannel());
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

    private void transfer(URL source, FileChannel channel) throws Exception {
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
    private void fetch(URL source, FileChannel channel, int worker, long[] piece) throws IOException {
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
        if (!meta.isFile() || !dest.isFile()) return;
        List<String> lines = Files.readAllLines(meta.toPath(), StandardCharsets.UTF_8);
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
        try (OutputStream out = new FileOutputStream(meta)) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** All bytes are in: the meta file goes and a ".part" file takes its finished name. */
    private void finish() throws IOException {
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
