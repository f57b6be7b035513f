package valritor.modules;

import storage.ThreadPool;

import support.TextFieldRenderer;

import com.syleren.singaporebusdata.ValriTorRoomDatabase;

import kotlin.jvm.functions.Function0;

public final class RoomDatabaseProvider implements Function0 {
    public static final RoomDatabaseProvider INSTANCE = new RoomDatabaseProvider();

    @Override
    public final Object invoke() {
        return (ThreadPool) TextFieldRenderer.forClass(ValriTorRoomDatabase.class);
    }
}
