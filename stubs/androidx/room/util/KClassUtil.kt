// Stand-in for androidx.room.util's KClassUtil (androidx.room:room-runtime; Google's repository can't
// be reached here): makes the database class's generated implementation, `<name>_Impl`.
@file:JvmName("KClassUtil")

package androidx.room.util

/**
 * A missing `_Impl` throws ClassNotFoundException here; Room wraps it in a RuntimeException.
 */
@JvmOverloads
fun <T, C> findAndInstantiateDatabaseImpl(klass: Class<C>, suffix: String = "_Impl"): T {
    @Suppress("UNCHECKED_CAST")
    return Class.forName(klass.name + suffix).getDeclaredConstructor().newInstance() as T
}
