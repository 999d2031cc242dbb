/*
 * Stores WatchedTitle entities. The factory builds a cursor for each transaction, getId reads the
 * key through WatchedTitleEntityInfo's id getter, and put writes s and e as strings and on as a
 * long in one native call, then sets the returned id on the entity.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a WatchedTitle through the native collect call; reading builds it with its all-properties
 * constructor.
 */
public final class WatchedTitleCursor extends Cursor<WatchedTitle> {

    public static final class WatchedTitleCursorFactory implements CursorFactory<WatchedTitle> {
        @Override
        public Cursor<WatchedTitle> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new WatchedTitleCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final int __ID_sProperty = WatchedTitleEntityInfo.sProperty.id;
    private static final int __ID_eProperty = WatchedTitleEntityInfo.eProperty.id;
    private static final int __ID_onProperty = WatchedTitleEntityInfo.onProperty.id;

    public WatchedTitleCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WatchedTitleEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public long getId(WatchedTitle entity) {
        return WatchedTitleEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(WatchedTitle entity) {
        String s = entity.getS();
        // A null s or e gets slot id 0 and is not written; on, a primitive long, is always
        // written.
        int __ids = s != null ? __ID_sProperty : 0;
        String e = entity.getE();
        int __ide = e != null ? __ID_eProperty : 0;

        // s and e fill the first two string slots and on fills the first long slot; the rest stay
        // at id 0.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __ids, s, __ide, e,
                0, null, 0, null,
                __ID_onProperty, entity.getOn(), 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
