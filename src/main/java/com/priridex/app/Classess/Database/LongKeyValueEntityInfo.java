/*
 * Registers the LongKeyValue entity with ObjectBox as entity id 3, holding an id and a single long
 * value. Static fields are set in textual order, so __INSTANCE, the cursor factory and the id
 * getter exist before the static block builds the two Property descriptors that refer to
 * __INSTANCE. The EntityInfo methods return these shared singletons, which the store uses to map
 * fields, create cursors and read ids.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class LongKeyValueEntityInfo implements EntityInfo<LongKeyValue> {

    public static final Property<LongKeyValue> value;

    public static final Property<LongKeyValue>[] __ALL_PROPERTIES;

    public static final Property<LongKeyValue> __ID_PROPERTY;

    public static final LongKeyValueEntityInfo __INSTANCE = new LongKeyValueEntityInfo();

    public static final LongKeyValueCursor.LongKeyValueCursorFactory __CURSOR_FACTORY = new LongKeyValueCursor.LongKeyValueCursorFactory();

    public static final LongKeyValueIdGetter __ID_GETTER = new LongKeyValueIdGetter();

    static {
        __ID_PROPERTY = new Property<LongKeyValue>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        value = new Property<LongKeyValue>(__INSTANCE, 1, 2, long.class, "value");
        // Java forbids creating a generic array, so a raw Property array is filled in ordinal
        // order: index 0 is the id and index 1 is value.
        __ALL_PROPERTIES = new Property[]{
        __ID_PROPERTY,
        value
        };
    }

    @Override
    public Property<LongKeyValue>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<LongKeyValue> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<LongKeyValue> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<LongKeyValue> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "LongKeyValue";
    }

    @Override
    public Class<LongKeyValue> getEntityClass() {
        return LongKeyValue.class;
    }

    @Override
    public String getEntityName() {
        return "LongKeyValue";
    }

    @Override
    public int getEntityId() {
        return 3;
    }

    public static final class LongKeyValueIdGetter implements IdGetter<LongKeyValue> {
        @Override
        public long getId(LongKeyValue object) {
            // Returns e() as the object's id.
            return object.e();
        }
    }
}
