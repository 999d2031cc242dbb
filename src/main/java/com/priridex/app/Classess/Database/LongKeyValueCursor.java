/*
 * Stores LongKeyValue entities. The factory hands ObjectBox a cursor for each transaction, getId
 * reads the key through LongKeyValueEntityInfo's id getter, and put sends the single long value in
 * one native call and sets the returned id on the entity.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a LongKeyValue through the native collect call; reading builds it with its all-properties
 * constructor.
 */
public final class LongKeyValueCursor extends Cursor<LongKeyValue> {

    public static final class LongKeyValueCursorFactory implements CursorFactory<LongKeyValue> {
        @Override
        public Cursor<LongKeyValue> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LongKeyValueCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final int __ID_value = LongKeyValueEntityInfo.value.id;

    public LongKeyValueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LongKeyValueEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public long getId(LongKeyValue entity) {
        return LongKeyValueEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(LongKeyValue entity) {
        // The value takes the first long slot and every other slot has id 0; the single call is
        // both first and complete because every property fits in it.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                __ID_value, entity.getValue(), 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
