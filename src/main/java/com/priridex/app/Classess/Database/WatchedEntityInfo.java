/*
 * Describes the Watched entity, entity id 10, to ObjectBox: a long id plus tid, length, last and
 * on. Each Property carries two numbers. The ordinal gives its slot in __ALL_PROPERTIES, the
 * property id is the id the store uses for it, and here the two differ. The static block runs
 * after __INSTANCE is set, and every accessor returns the same shared objects.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WatchedEntityInfo implements EntityInfo<Watched> {

    public static final Property<Watched> tidProperty;
    public static final Property<Watched> lengthProperty;
    public static final Property<Watched> lastProperty;
    public static final Property<Watched> onProperty;

    public static final Property<Watched>[] __ALL_PROPERTIES;

    public static final Property<Watched> __ID_PROPERTY;

    public static final WatchedEntityInfo __INSTANCE = new WatchedEntityInfo();

    public static final WatchedCursor.WatchedCursorFactory __CURSOR_FACTORY = new WatchedCursor.WatchedCursorFactory();

    public static final WatchedIdGetter __ID_GETTER = new WatchedIdGetter();

    static {
        __ID_PROPERTY = new Property<Watched>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        // Ordinal and id do not line up here: tid is ordinal 1 with id 6, length is 2 with 4, last
        // is 3 with 7, and on is 4 with 5. So __ALL_PROPERTIES[2] is length, even though its id is
        // 4.
        tidProperty = new Property<Watched>(__INSTANCE, 1, 6, long.class, "tid");
        // length and last are int, unlike the long fields around them.
        lengthProperty = new Property<Watched>(__INSTANCE, 2, 4, int.class, "length");
        lastProperty = new Property<Watched>(__INSTANCE, 3, 7, int.class, "last");
        onProperty = new Property<Watched>(__INSTANCE, 4, 5, long.class, "on");
        __ALL_PROPERTIES = new Property[]{
        __ID_PROPERTY,
        tidProperty,
        lengthProperty,
        lastProperty,
        onProperty
        };
    }

    @Override
    public Property<Watched>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Watched> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Watched> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Watched> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "Watched";
    }

    @Override
    public Class<Watched> getEntityClass() {
        return Watched.class;
    }

    @Override
    public String getEntityName() {
        return "Watched";
    }

    @Override
    public int getEntityId() {
        return 10;
    }

    public static final class WatchedIdGetter implements IdGetter<Watched> {
        @Override
        public long getId(Watched object) {
            return object.h();
        }
    }
}
