/*
 * ObjectBox cursor for Groups. The factory makes one cursor per transaction handle, and getId
 * reads through GroupsEntityInfo's id getter. put spreads the entity's three strings and eight
 * numeric or boolean fields over three native collect calls, then stores the id the last call
 * returns on the entity.
 */
package com.priridex.app.Classess.Database;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes a Groups through the native collect call; reading builds it with its all-properties
 * constructor.
 */
public final class GroupsCursor extends Cursor<Groups> {

    public static final class GroupsCursorFactory implements CursorFactory<Groups> {
        @Override
        public Cursor<Groups> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new GroupsCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    /**
     * Model ids are read once from GroupsEntityInfo at class load; every collect call uses these,
     * not ordinals.
     */
    private static final int __ID_name = GroupsEntityInfo.name.id;
    private static final int __ID_isEnabled = GroupsEntityInfo.isEnabled.id;
    private static final int __ID_defaultGroup = GroupsEntityInfo.defaultGroup.id;
    private static final int __ID_autoStart = GroupsEntityInfo.autoStart.id;
    private static final int __ID_fromMinute = GroupsEntityInfo.fromMinute.id;
    private static final int __ID_toMinute = GroupsEntityInfo.toMinute.id;
    private static final int __ID_firstPath = GroupsEntityInfo.firstPath.id;
    private static final int __ID_secondPath = GroupsEntityInfo.secondPath.id;
    private static final int __ID_networkType = GroupsEntityInfo.networkType.id;
    private static final int __ID_startMaxChunks = GroupsEntityInfo.startMaxChunks.id;
    private static final int __ID_useSaf = GroupsEntityInfo.useSaf.id;

    public GroupsCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, GroupsEntityInfo.__INSTANCE, boxStore);
    }

    @Override
    public long getId(Groups entity) {
        return GroupsEntityInfo.__ID_GETTER.getId(entity);
    }

    @Override
    public long put(Groups entity) {
        String name = entity.getName();
        // A null string passes property id 0, so collect leaves that property out of the row.
        int __idname = name != null ? __ID_name : 0;
        String firstPath = entity.getFirstPath();
        int __idfirstPath = firstPath != null ? __ID_firstPath : 0;
        String secondPath = entity.getSecondPath();
        int __idsecondPath = secondPath != null ? __ID_secondPath : 0;

        // First call, PUT_FLAG_FIRST with id 0: name, firstPath, secondPath, and isEnabled,
        // defaultGroup and autoStart written as 1 or 0.
        collect313311(cursor, 0, PUT_FLAG_FIRST,
                __idname, name, __idfirstPath, firstPath,
                __idsecondPath, secondPath, 0, null,
                0, 0, 0, 0,
                0, 0, __ID_isEnabled, entity.isEnabled() ? 1 : 0,
                __ID_defaultGroup, entity.getDefaultGroup() ? 1 : 0, __ID_autoStart, entity.getAutoStart() ? 1 : 0,
                0, 0, 0, 0);
        // Middle call has flags 0, neither first nor complete. It carries fromMinute, toMinute and
        // networkType widened to ints, so a 480 for 8:00 is written as 480 and an unset -1 stays
        // -1.
        collect313311(cursor, 0, 0,
                0, null, 0, null,
                0, null, 0, null,
                0, 0, 0, 0,
                0, 0, __ID_fromMinute, entity.getFromMinute(),
                __ID_toMinute, entity.getToMinute(), __ID_networkType, entity.getNetworkType(),
                0, 0, 0, 0);
        // Last call, PUT_FLAG_COMPLETE with the entity's id, adds startMaxChunks and useSaf as 1
        // or 0. Only its result is the assigned id, which put stores on the entity and returns.
        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_COMPLETE,
                0, null, 0, null,
                0, null, 0, null,
                0, 0, 0, 0,
                0, 0, __ID_startMaxChunks, entity.getStartMaxChunks(),
                __ID_useSaf, entity.getUseSaf() ? 1 : 0, 0, 0,
                0, 0, 0, 0);
        entity.setId(__assignedId);
        return __assignedId;
    }
}
