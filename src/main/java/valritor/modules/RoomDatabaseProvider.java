/*
 * Stateless Function0 singleton whose invoke asks Room's KClassUtil to find and instantiate the
 * generated implementation of the database class, returning it as a RoomDatabase.
 */
package valritor.modules;

import androidx.room.RoomDatabase;

import androidx.room.util.KClassUtil;

import com.syleren.singaporebusdata.ValriTorRoomDatabase;

import kotlin.jvm.functions.Function0;

public final class RoomDatabaseProvider implements Function0 {
    public static final RoomDatabaseProvider INSTANCE = new RoomDatabaseProvider();

    @Override
    public final Object invoke() {
        return (RoomDatabase) KClassUtil.findAndInstantiateDatabaseImpl(ValriTorRoomDatabase.class);
    }
}
