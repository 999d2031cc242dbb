/*
 * Describes the Like entity to the ObjectBox store as entity id 5, with three long properties: id,
 * category and on. Class loading builds every descriptor once as a static singleton, and the
 * accessors below hand back these shared objects. The static block runs after __INSTANCE is
 * assigned, because each Property is bound to it.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LikeEntityInfo implements EntityInfo<Like> {

    public static final Property<Like> category;
    public static final Property<Like> on;

    public static final Property<Like>[] __ALL_PROPERTIES;

    public static final Property<Like> __ID_PROPERTY;

    public static final LikeEntityInfo __INSTANCE = new LikeEntityInfo();

    public static final LikeCursor.LikeCursorFactory __CURSOR_FACTORY = new LikeCursor.LikeCursorFactory();

    public static final LikeIdGetter __ID_GETTER = new LikeIdGetter();

    static {
        // The arguments are the owning info, the ordinal (the slot in __ALL_PROPERTIES), the
        // property id, the Java type and the name, then the id flag and the database name.
        __ID_PROPERTY = new Property<Like>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        category = new Property<Like>(__INSTANCE, 1, 2, long.class, "category");
        on = new Property<Like>(__INSTANCE, 2, 3, long.class, "on");
        __ALL_PROPERTIES = new Property[]{
        __ID_PROPERTY,
        category,
        on
        };
    }

    @Override
    public Property<Like>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Like> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Like> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Like> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "Like";
    }

    @Override
    public Class<Like> getEntityClass() {
        return Like.class;
    }

    @Override
    public String getEntityName() {
        return "Like";
    }

    @Override
    public int getEntityId() {
        return 5;
    }

    public static final class LikeIdGetter implements IdGetter<Like> {
        @Override
        public long getId(Like object) {
            // Reads the id through g(), so a null Like throws NullPointerException here.
            return object.g();
        }
    }
}
