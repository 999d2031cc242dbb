/*
 * Persists Watched entities. The factory creates a cursor for each transaction, getId reads fileId
 * through WatchedEntityInfo's id getter, and put spreads the fields over typed slots of one native
 * call, then puts the returned id into fileId.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a Watched through the native collect call; reading builds it with its all-properties
 * constructor.
 */
public final class WatchedCursor extends Cursor<Watched> {

    public static final class WatchedCursorFactory implements CursorFactory<Watched> {
        @Override
        public Cursor<Watched> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WatchedCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final int __ID_tidProperty = WatchedEntityInfo.tidProperty.id;
    private static final int __ID_lengthProperty = WatchedEntityInfo.lengthProperty.id;
    private static final int __ID_lastProperty = WatchedEntityInfo.lastProperty.id;
    private static final int __ID_onProperty = WatchedEntityInfo.onProperty.id;

    public WatchedCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WatchedEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Watched entity) {
        return WatchedEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(Watched entity) {
        // Slots are filled by type: titleId and timestamp are longs in the first two long slots,
        // and duration and position are ints in the first two int slots. fileId is the key, so a
        // fileId of 0 gets a new id from the store.
        long __assignedId = collect313311(cursor, entity.getFileId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                __ID_tidProperty, entity.getTitleId(), __ID_onProperty, entity.getTimestamp(),
                0, 0, __ID_lengthProperty, entity.getDuration(),
                __ID_lastProperty, entity.getPosition(), 0, 0,
                0, 0, 0, 0);
        entity.setFileId(__assignedId);
        return __assignedId;
    }
}
