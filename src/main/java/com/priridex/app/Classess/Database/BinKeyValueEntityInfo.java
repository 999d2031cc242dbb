/*
 * Describes the BinKeyValue entity to ObjectBox. The static Property objects give each field's
 * ordinal, model id, type and stored name. The overridden getters hand the store the property
 * list, the id property, the id getter and the cursor factory. The entity is stored under the name
 * BinKeyValue with entity id 2.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class BinKeyValueEntityInfo implements EntityInfo<BinKeyValue> {

    public static final Property<BinKeyValue> value;

    public static final Property<BinKeyValue>[] __ALL_PROPERTIES;

    public static final Property<BinKeyValue> __ID_PROPERTY;

    /**
     * Created before the static block so the Property objects below can reference it.
     */
    public static final BinKeyValueEntityInfo __INSTANCE = new BinKeyValueEntityInfo();

    public static final BinKeyValueCursor.BinKeyValueCursorFactory __CURSOR_FACTORY = new BinKeyValueCursor.BinKeyValueCursorFactory();

    public static final BinKeyValueIdGetter __ID_GETTER = new BinKeyValueIdGetter();

    static {
        // Ordinal 0 and model id 1, with long type; the true argument marks it as the id property,
        // stored under the name id.
        __ID_PROPERTY = new Property<BinKeyValue>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        // Ordinal 1, model id 2; BinKeyValueCursor takes its __ID_value from this object's id.
        value = new Property<BinKeyValue>(__INSTANCE, 1, 2, byte[].class, "value");
        // Ordered by ordinal, 0 then 1; getAllProperties returns this same array.
        __ALL_PROPERTIES = new Property[]{
        __ID_PROPERTY,
        value
        };
    }

    @Override
    public Property<BinKeyValue>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<BinKeyValue> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<BinKeyValue> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<BinKeyValue> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "BinKeyValue";
    }

    @Override
    public Class<BinKeyValue> getEntityClass() {
        return BinKeyValue.class;
    }

    @Override
    public String getEntityName() {
        return "BinKeyValue";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    public static final class BinKeyValueIdGetter implements IdGetter<BinKeyValue> {
        @Override
        public long getId(BinKeyValue object) {
            // Reads the id straight from the entity's getter, so it reports whatever put last
            // stored there.
            return object.getId();
        }
    }
}
