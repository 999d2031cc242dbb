/*
 * Gives ObjectBox the LikeCategory entity's metadata: the id and title Property objects built in
 * the static block, the shared id getter and cursor factory that LikeCategoryCursor uses, and the
 * entity's name and model id.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LikeCategoryEntityInfo implements EntityInfo<LikeCategory> {

    public static final Property<LikeCategory> title;

    public static final Property<LikeCategory>[] __ALL_PROPERTIES;

    public static final Property<LikeCategory> __ID_PROPERTY;

    /**
     * Created before the static block so the Property objects below can reference it.
     */
    public static final LikeCategoryEntityInfo __INSTANCE = new LikeCategoryEntityInfo();

    public static final LikeCategoryCursor.LikeCategoryCursorFactory __CURSOR_FACTORY = new LikeCategoryCursor.LikeCategoryCursorFactory();

    public static final LikeCategoryIdGetter __ID_GETTER = new LikeCategoryIdGetter();

    static {
        // Ordinal 0 and property id 1, flagged as the id; LikeCategoryCursor passes the entity's
        // getId value as the key rather than as a tagged slot.
        __ID_PROPERTY = new Property<LikeCategory>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        // Ordinal 1 and property id 2; LikeCategoryCursor copies this id into __ID_title to tag
        // the title it writes.
        title = new Property<LikeCategory>(__INSTANCE, 1, 2, String.class, "title");
        __ALL_PROPERTIES = new Property[]{
        __ID_PROPERTY,
        title
        };
    }

    @Override
    public Property<LikeCategory>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LikeCategory> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LikeCategory> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LikeCategory> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LikeCategory";
    }

    @Override
    public Class<LikeCategory> getEntityClass() {
        return LikeCategory.class;
    }

    @Override
    public String getEntityName() {
        return "LikeCategory";
    }

    @Override
    public int getEntityId() {
        // The model entity id, numbered separately from the property ids.
        return 6;
    }

    /**
     * Shared by getIdGetter and by LikeCategoryCursor.getId, so both read the key the same way,
     * through getId.
     */
    public static final class LikeCategoryIdGetter implements IdGetter<LikeCategory> {
        @Override
        public long getId(LikeCategory object) {
            return object.getId();
        }
    }
}
