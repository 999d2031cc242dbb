/*
 * Connects SubScribe to ObjectBox. The factory makes a cursor for each transaction, getId reads
 * the key through SubScribeEntityInfo's id getter, and put stores on as a long in a single native
 * call and gives the entity the id the store returns.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a SubScribe through the native collect call; reading builds it with its all-properties
 * constructor.
 */
public final class SubScribeCursor extends Cursor<SubScribe> {

    public static final class SubScribeCursorFactory implements CursorFactory<SubScribe> {
        @Override
        public Cursor<SubScribe> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new SubScribeCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * The model id of on, read once; put uses it to tag on's value in the first long slot.
     */
    private static final int __ID_on = SubScribeEntityInfo.on.id;

    public SubScribeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, SubScribeEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public long getId(SubScribe entity) {
        return SubScribeEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(SubScribe entity) {
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                __ID_on, entity.getOn(), 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        // Without this step a new entity would keep id 0 after being stored.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
