/*
 * ObjectBox cursor for DownloadQueue. The factory makes one cursor per transaction handle, and
 * getId goes through DownloadQueueEntityInfo's id getter. put writes the entity in two native
 * collect calls, the first opening the write and the second completing it.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a DownloadQueue through the native collect call; reading builds it with its all-properties
 * constructor.
 */
public final class DownloadQueueCursor extends Cursor<DownloadQueue> {

    public static final class DownloadQueueCursorFactory implements CursorFactory<DownloadQueue> {
        @Override
        public Cursor<DownloadQueue> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new DownloadQueueCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Property ids are read from DownloadQueueEntityInfo once, at class load; collect expects
     * these model ids, not ordinals.
     */
    private static final int __ID_stopped = DownloadQueueEntityInfo.stopped.id;
    private static final int __ID_url = DownloadQueueEntityInfo.url.id;
    private static final int __ID_initSize = DownloadQueueEntityInfo.initSize.id;
    private static final int __ID_started = DownloadQueueEntityInfo.started.id;
    private static final int __ID_s = DownloadQueueEntityInfo.s.id;
    private static final int __ID_e = DownloadQueueEntityInfo.e.id;
    private static final int __ID_tid = DownloadQueueEntityInfo.tid.id;
    private static final int __ID_queue = DownloadQueueEntityInfo.queue.id;
    private static final int __ID_groupId = DownloadQueueEntityInfo.groupId.id;

    public DownloadQueueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, DownloadQueueEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public long getId(DownloadQueue entity) {
        return DownloadQueueEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(DownloadQueue entity) {
        String url = entity.getUrl();
        // Each nullable string passes property id 0 when null, so collect leaves that property out
        // of the row rather than storing it.
        int __idurl = url != null ? __ID_url : 0;
        String s = entity.getS();
        int __ids = s != null ? __ID_s : 0;
        String e = entity.getE();
        int __ide = e != null ? __ID_e : 0;

        // First call, flagged PUT_FLAG_FIRST with id 0, carries the three strings and tid and
        // queue in long slots. stopped, initSize and started go in int slots, with each boolean
        // written as 1 or 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __idurl, url, __ids, s,
                __ide, e, 0, null,
                __ID_tid, entity.getTid(), __ID_queue, entity.getQueue(),
                0, 0, __ID_stopped, entity.getStopped() ? 1 : 0,
                __ID_initSize, entity.getInitSize(), __ID_started, entity.getStarted() ? 1 : 0,
                0, 0, 0, 0);
        // Second call, flagged PUT_FLAG_COMPLETE, passes the entity's id and only groupId. Its
        // result is the id the store kept or assigned, which put writes back and returns.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                0, 0, 0, 0,
                0, 0, __ID_groupId, entity.getGroupId(),
                0, 0, 0, 0,
                0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
