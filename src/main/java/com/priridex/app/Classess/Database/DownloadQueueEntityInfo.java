/*
 * Describes the DownloadQueue entity to ObjectBox. It defines nine value properties plus the fid
 * id property, each with an ordinal, a model id, a type and a stored name. The overridden getters
 * hand the store these properties, the id getter and the cursor factory. The entity is stored as
 * DownloadQueue with entity id 11.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

public final class DownloadQueueEntityInfo implements EntityInfo<DownloadQueue> {

    public static final Property<DownloadQueue> stopped;
    public static final Property<DownloadQueue> url;
    public static final Property<DownloadQueue> initSize;
    public static final Property<DownloadQueue> started;
    public static final Property<DownloadQueue> s;
    public static final Property<DownloadQueue> e;
    public static final Property<DownloadQueue> tid;
    public static final Property<DownloadQueue> queue;
    public static final Property<DownloadQueue> groupId;

    public static final Property<DownloadQueue>[] __ALL_PROPERTIES;

    public static final Property<DownloadQueue> __ID_PROPERTY;

    /**
     * Created before the static block so the Property objects below can reference it.
     */
    public static final DownloadQueueEntityInfo __INSTANCE = new DownloadQueueEntityInfo();

    public static final DownloadQueueCursor.DownloadQueueCursorFactory __CURSOR_FACTORY = new DownloadQueueCursor.DownloadQueueCursorFactory();

    public static final DownloadQueueIdGetter __ID_GETTER = new DownloadQueueIdGetter();

    static {
        // The Kotlin field is id, but the store names it fid.
        __ID_PROPERTY = new Property<DownloadQueue>(__INSTANCE, 0, 1, long.class, "fid", true, "fid");
        // Each Property carries the name stored in DatabaseSchema; the field name may differ.
        stopped = new Property<DownloadQueue>(__INSTANCE, 1, 11, boolean.class, "Stopped");
        // Ordinal follows field order while model id does not: stopped is ordinal 1 but model id
        // 11, url ordinal 2 and model id 2. Ordinals index __ALL_PROPERTIES; model ids are what
        // the cursor passes to collect.
        url = new Property<DownloadQueue>(__INSTANCE, 2, 2, String.class, "Path");
        initSize = new Property<DownloadQueue>(__INSTANCE, 3, 4, int.class, "initSize");
        started = new Property<DownloadQueue>(__INSTANCE, 4, 5, boolean.class, "Started");
        s = new Property<DownloadQueue>(__INSTANCE, 5, 8, String.class, "S");
        e = new Property<DownloadQueue>(__INSTANCE, 6, 9, String.class, "E");
        tid = new Property<DownloadQueue>(__INSTANCE, 7, 10, long.class, "Tid");
        // queue is stored under the name on, with model id 6.
        queue = new Property<DownloadQueue>(__INSTANCE, 8, 6, long.class, "on");
        // A byte stored as Group, so only -128 to 127 fit.
        groupId = new Property<DownloadQueue>(__INSTANCE, 9, 7, byte.class, "Group");
        // Listed in ordinal order 0 to 9; getAllProperties returns this same array.
        __ALL_PROPERTIES = new Property[]{
        __ID_PROPERTY,
        stopped,
        url,
        initSize,
        started,
        s,
        e,
        tid,
        queue,
        groupId
        };
    }

    @Override
    public Property<DownloadQueue>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<DownloadQueue> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<DownloadQueue> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<DownloadQueue> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    @Override
    public String getDbName() {
        return "DownloadQueue";
    }

    @Override
    public Class<DownloadQueue> getEntityClass() {
        return DownloadQueue.class;
    }

    @Override
    public String getEntityName() {
        return "DownloadQueue";
    }

    @Override
    public int getEntityId() {
        // 11 identifies DownloadQueue among the store's entities, next to BinKeyValue's 2.
        return 11;
    }

    public static final class DownloadQueueIdGetter implements IdGetter<DownloadQueue> {
        @Override
        public long getId(DownloadQueue object) {
            return object.getId();
        }
    }
}
