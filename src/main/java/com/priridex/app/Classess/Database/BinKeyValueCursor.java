/*
 * ObjectBox cursor for BinKeyValue. The factory makes one cursor per transaction handle, and getId
 * reads the id through BinKeyValueEntityInfo's id getter. put writes the entity in one native
 * collect call, then stores the returned id on the entity and returns it.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a BinKeyValue through the native collect call; reading builds it with its all-properties
 * constructor.
 */
public final class BinKeyValueCursor extends Cursor<BinKeyValue> {

    public static final class BinKeyValueCursorFactory implements CursorFactory<BinKeyValue> {
        @Override
        public Cursor<BinKeyValue> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new BinKeyValueCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The property id is read from BinKeyValueEntityInfo once, at class load.
     */
    private static final int __ID_value = BinKeyValueEntityInfo.value.id;

    public BinKeyValueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, BinKeyValueEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public long getId(BinKeyValue entity) {
        return BinKeyValueEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(BinKeyValue entity) {
        byte[] value = entity.getValue();
        // A null value passes property id 0, the same id every unused slot in the call carries, so
        // collect leaves value out of the row.
        int __idvalue = value != null ? __ID_value : 0;

        // With only one property, a single call does the whole write, so it carries both
        // PUT_FLAG_FIRST and PUT_FLAG_COMPLETE plus the entity's own id.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, __idvalue, value,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
