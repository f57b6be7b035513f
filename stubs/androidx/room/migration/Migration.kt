// Stand-in for androidx.room.migration (androidx.room:room-runtime; Google's repository can't be
// reached here): the types a generated `_Impl` names; the stand-in runs no migrations.
package androidx.room.migration

abstract class Migration(val startVersion: Int, val endVersion: Int)

interface AutoMigrationSpec
