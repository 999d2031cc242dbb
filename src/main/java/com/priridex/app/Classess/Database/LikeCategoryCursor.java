/*
 * Binds LikeCategory to ObjectBox. The nested factory builds a cursor for each transaction and
 * cursor handle, getId delegates to LikeCategoryEntityInfo's id getter, and put writes the title
 * in a single native call and copies the stored id back into the entity.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a LikeCategory through the native collect call; reading builds it with its all-properties
 * constructor.
 */
public final class LikeCategoryCursor extends Cursor<LikeCategory> {

    public static final class LikeCategoryCursorFactory implements CursorFactory<LikeCategory> {
        @Override
        public Cursor<LikeCategory> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new LikeCategoryCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Looked up once from the property definition, so put tags the title with its model id.
     */
    private static final int __ID_title = LikeCategoryEntityInfo.title.id;

    public LikeCategoryCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, LikeCategoryEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public long getId(LikeCategory entity) {
        return LikeCategoryEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(LikeCategory entity) {
        String title = entity.getTitle();
        // A null title gets slot id 0, which leaves the slot unused, so nothing is written for it.
        int __idtitle = title != null ? __ID_title : 0;

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __idtitle, title, 0, null,
                0, null, 0, null,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0,
                0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
