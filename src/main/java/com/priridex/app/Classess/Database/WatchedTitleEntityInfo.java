/*
 * Maps the WatchedTitle entity, entity id 9, to ObjectBox: a long id, two String fields named S
 * and E, and a long field named on. The store gets the property layout, the cursor factory and the
 * id getter from this class's static singletons. __INSTANCE is created before the static block
 * runs, so each Property can point back to it, and the array lists the properties in ordinal order
 * from 0 to 3.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class WatchedTitleEntityInfo implements EntityInfo<WatchedTitle> {

    public static final Property<WatchedTitle> sProperty;
    public static final Property<WatchedTitle> eProperty;
    public static final Property<WatchedTitle> onProperty;

    public static final Property<WatchedTitle>[] __ALL_PROPERTIES;

    public static final Property<WatchedTitle> __ID_PROPERTY;

    public static final WatchedTitleEntityInfo __INSTANCE = new WatchedTitleEntityInfo();

    public static final WatchedTitleCursor.WatchedTitleCursorFactory __CURSOR_FACTORY = new WatchedTitleCursor.WatchedTitleCursorFactory();

    public static final WatchedTitleIdGetter __ID_GETTER = new WatchedTitleIdGetter();

    static {
        __ID_PROPERTY = new Property<WatchedTitle>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        // The Java fields are called sProperty and eProperty, but the property names given to
        // ObjectBox are S and E.
        sProperty = new Property<WatchedTitle>(__INSTANCE, 1, 2, String.class, "S");
        eProperty = new Property<WatchedTitle>(__INSTANCE, 2, 3, String.class, "E");
        onProperty = new Property<WatchedTitle>(__INSTANCE, 3, 4, long.class, "on");
        __ALL_PROPERTIES = new Property[]{
        __ID_PROPERTY,
        sProperty,
        eProperty,
        onProperty
        };
    }

    @Override
    public Property<WatchedTitle>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<WatchedTitle> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<WatchedTitle> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<WatchedTitle> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "WatchedTitle";
    }

    @Override
    public Class<WatchedTitle> getEntityClass() {
        return WatchedTitle.class;
    }

    @Override
    public String getEntityName() {
        return "WatchedTitle";
    }

    @Override
    public int getEntityId() {
        return 9;
    }

    public static final class WatchedTitleIdGetter implements IdGetter<WatchedTitle> {
        @Override
        public long getId(WatchedTitle object) {
            // The id is whatever h() returns, so a null WatchedTitle throws NullPointerException.
            return object.h();
        }
    }
}
