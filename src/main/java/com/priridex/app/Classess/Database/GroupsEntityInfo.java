/*
 * Describes the Groups entity to ObjectBox. The static block builds one Property per stored field
 * against the shared __INSTANCE. The getters hand ObjectBox the property list, the id property,
 * the id getter and the cursor factory. The remaining getters give the entity's name and its model
 * id. All of this state is static and final, fixed once class initialization has run.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class GroupsEntityInfo implements EntityInfo<Groups> {

    public static final Property<Groups> name;
    public static final Property<Groups> isEnabled;
    public static final Property<Groups> defaultGroup;
    public static final Property<Groups> autoStart;
    public static final Property<Groups> fromMinute;
    public static final Property<Groups> toMinute;
    public static final Property<Groups> firstPath;
    public static final Property<Groups> secondPath;
    public static final Property<Groups> networkType;
    public static final Property<Groups> startMaxChunks;
    public static final Property<Groups> useSaf;

    /**
     * Ordered so that each property's position in the array equals the ordinal it was built with,
     * with the id first at ordinal 0.
     */
    public static final Property<Groups>[] __ALL_PROPERTIES;

    public static final Property<Groups> __ID_PROPERTY;

    /**
     * Created before the static block so the Property objects below can reference it.
     */
    public static final GroupsEntityInfo __INSTANCE = new GroupsEntityInfo();

    public static final GroupsCursor.GroupsCursorFactory __CURSOR_FACTORY = new GroupsCursor.GroupsCursorFactory();

    public static final GroupsIdGetter __ID_GETTER = new GroupsIdGetter();

    static {
        // The first number is the ordinal and the second the property id in the stored model; the
        // trailing true marks this as the id property, stored as gid.
        __ID_PROPERTY = new Property<Groups>(__INSTANCE, 0, 10, long.class, "gid", true, "gid");
        // Each Property carries the name stored in DatabaseSchema; the field name may differ.
        name = new Property<Groups>(__INSTANCE, 1, 2, String.class, "Name");
        isEnabled = new Property<Groups>(__INSTANCE, 2, 3, boolean.class, "Enable");
        defaultGroup = new Property<Groups>(__INSTANCE, 3, 4, boolean.class, "Default");
        autoStart = new Property<Groups>(__INSTANCE, 4, 5, boolean.class, "AutoStartOnQueue");
        // Ordinals and ids need not match: fromMinute is ordinal 5 but id 7, and a cursor tags a
        // value with the id, not the ordinal.
        fromMinute = new Property<Groups>(__INSTANCE, 5, 7, short.class, "ScheduleStartOn");
        toMinute = new Property<Groups>(__INSTANCE, 6, 8, short.class, "ScheduleStopOn");
        firstPath = new Property<Groups>(__INSTANCE, 7, 11, String.class, "Storage");
        secondPath = new Property<Groups>(__INSTANCE, 8, 13, String.class, "SafStorage");
        networkType = new Property<Groups>(__INSTANCE, 9, 9, byte.class, "DownloadOn");
        startMaxChunks = new Property<Groups>(__INSTANCE, 10, 12, byte.class, "MaxDownloadChunks");
        useSaf = new Property<Groups>(__INSTANCE, 11, 14, boolean.class, "OnlySaf");
        __ALL_PROPERTIES = new Property[]{
        __ID_PROPERTY,
        name,
        isEnabled,
        defaultGroup,
        autoStart,
        fromMinute,
        toMinute,
        firstPath,
        secondPath,
        networkType,
        startMaxChunks,
        useSaf
        };
    }

    @Override
    public Property<Groups>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<Groups> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<Groups> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<Groups> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "Groups";
    }

    @Override
    public Class<Groups> getEntityClass() {
        return Groups.class;
    }

    @Override
    public String getEntityName() {
        return "Groups";
    }

    @Override
    public int getEntityId() {
        // The entity's id in the model, numbered separately from the property ids above.
        return 12;
    }

    public static final class GroupsIdGetter implements IdGetter<Groups> {
        @Override
        public long getId(Groups object) {
            // Reads the key from the entity's own getId; ObjectBox treats 0 as a new object and
            // any other value as a stored one.
            return object.getId();
        }
    }
}
