/*
 * Describes the StringKeyValue entity, entity id 4, to ObjectBox: a long id plus two String
 * properties, value and text. When the store saves or queries such objects, it takes the property
 * metadata, the cursor factory and the id getter from this single shared instance. Every field is
 * final and is set once when the class loads, and the order of the property array matches each
 * Property's ordinal.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class StringKeyValueEntityInfo implements EntityInfo<StringKeyValue> {

    public static final Property<StringKeyValue> value;
    public static final Property<StringKeyValue> text;

    public static final Property<StringKeyValue>[] __ALL_PROPERTIES;

    public static final Property<StringKeyValue> __ID_PROPERTY;

    public static final StringKeyValueEntityInfo __INSTANCE = new StringKeyValueEntityInfo();

    public static final StringKeyValueCursor.StringKeyValueCursorFactory __CURSOR_FACTORY = new StringKeyValueCursor.StringKeyValueCursorFactory();

    public static final StringKeyValueIdGetter __ID_GETTER = new StringKeyValueIdGetter();

    static {
        // Ordinal 0 and property id 1 mark the id, and the true flag tells ObjectBox that this
        // long is the primary key.
        __ID_PROPERTY = new Property<StringKeyValue>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        value = new Property<StringKeyValue>(__INSTANCE, 1, 2, String.class, "value");
        text = new Property<StringKeyValue>(__INSTANCE, 2, 3, String.class, "text");
        __ALL_PROPERTIES = new Property[]{
        __ID_PROPERTY,
        value,
        text
        };
    }

    @Override
    public Property<StringKeyValue>[] getAllProperties() {
        // Returns the shared static array itself, not a copy, so writing into it would change the
        // metadata for every caller.
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<StringKeyValue> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<StringKeyValue> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<StringKeyValue> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "StringKeyValue";
    }

    @Override
    public Class<StringKeyValue> getEntityClass() {
        return StringKeyValue.class;
    }

    @Override
    public String getEntityName() {
        return "StringKeyValue";
    }

    @Override
    public int getEntityId() {
        return 4;
    }

    public static final class StringKeyValueIdGetter implements IdGetter<StringKeyValue> {
        @Override
        public long getId(StringKeyValue object) {
            // The id comes from f().
            return object.f();
        }
    }
}
