/*
 * Writes and reads Like entities for ObjectBox. The factory creates a cursor for each transaction,
 * getId goes through LikeEntityInfo's id getter, and put stores category and on as long values in
 * one native call, then writes the resulting id into the entity.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a Like through the native collect call; reading builds it with its all-properties
 * constructor.
 */
public final class LikeCursor extends Cursor<Like> {

    public static final class LikeCursorFactory implements CursorFactory<Like> {
        @Override
        public Cursor<Like> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LikeCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final int __ID_category = LikeEntityInfo.category.id;
    private static final int __ID_on = LikeEntityInfo.on.id;

    public LikeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LikeEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Like entity) {
        return LikeEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(Like entity) {
        // category and on are primitive longs, so their slots always carry their ids and a value
        // of 0 is stored as 0; with a key of 0 the store assigns a new id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                __ID_category, entity.getCategory(), __ID_on, entity.getOn(),
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
