/*
 * Stores StringKeyValue entities. The factory builds a cursor for each transaction, getId reads
 * the key through StringKeyValueEntityInfo's id getter, and put writes value and text as strings
 * in one native call, then stores the returned id back in the entity.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a StringKeyValue through the native collect call; reading builds it with its all-properties
 * constructor.
 */
public final class StringKeyValueCursor extends Cursor<StringKeyValue> {

    public static final class StringKeyValueCursorFactory implements CursorFactory<StringKeyValue> {
        @Override
        public Cursor<StringKeyValue> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new StringKeyValueCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final int __ID_value = StringKeyValueEntityInfo.value.id;
    private static final int __ID_text = StringKeyValueEntityInfo.text.id;

    public StringKeyValueCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, StringKeyValueEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public long getId(StringKeyValue entity) {
        return StringKeyValueEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(StringKeyValue entity) {
        String value = entity.getValue();
        // Each null string is dropped by giving its slot id 0; for example, value "a" with a null
        // text writes only value.
        int __idvalue = value != null ? __ID_value : 0;
        String text = entity.getText();
        int __idtext = text != null ? __ID_text : 0;

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __idvalue, value, __idtext, text,
                0, null, 0, null,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        // Writing the id back means a second put of the same object updates its record instead of
        // adding another.
        entity.setId(__assignedId);
        return __assignedId;
    }
}
