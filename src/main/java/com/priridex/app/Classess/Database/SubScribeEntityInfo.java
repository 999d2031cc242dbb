/*
 * Gives ObjectBox the schema of the SubScribe entity, entity id 7: a long id and one long field
 * named on. Field initializers and static blocks run top to bottom, so the static block builds
 * both Property objects only after __INSTANCE is assigned, as each Property needs its owning info.
 * Store code then reads the property list, the cursor factory and the id getter from the accessors
 * below.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class SubScribeEntityInfo implements EntityInfo<SubScribe> {

    public static final Property<SubScribe> on;

    public static final Property<SubScribe>[] __ALL_PROPERTIES;

    public static final Property<SubScribe> __ID_PROPERTY;

    public static final SubScribeEntityInfo __INSTANCE = new SubScribeEntityInfo();

    public static final SubScribeCursor.SubScribeCursorFactory __CURSOR_FACTORY = new SubScribeCursor.SubScribeCursorFactory();

    public static final SubScribeIdGetter __ID_GETTER = new SubScribeIdGetter();

    static {
        __ID_PROPERTY = new Property<SubScribe>(__INSTANCE, 0, 1, long.class, "id", true, "id");
        on = new Property<SubScribe>(__INSTANCE, 1, 2, long.class, "on");
        __ALL_PROPERTIES = new Property[]{
        __ID_PROPERTY,
        on
        };
    }

    @Override
    public Property<SubScribe>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<SubScribe> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<SubScribe> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<SubScribe> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "SubScribe";
    }

    @Override
    public Class<SubScribe> getEntityClass() {
        return SubScribe.class;
    }

    @Override
    public String getEntityName() {
        return "SubScribe";
    }

    @Override
    public int getEntityId() {
        // ObjectBox needs each entity id to be unique within the model, and the ones used here are
        // Like 5, LongKeyValue 3, StringKeyValue 4, SubScribe 7, WatchedTitle 9 and Watched 10.
        return 7;
    }

    public static final class SubScribeIdGetter implements IdGetter<SubScribe> {
        @Override
        public long getId(SubScribe object) {
            // Returns e() as the id, so a null argument throws NullPointerException.
            return object.e();
        }
    }
}
