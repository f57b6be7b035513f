/*
 * Runs one of many small blocks, picked by mode, on an untyped argument. Most blocks cast it to a
 * builder, change it and return Unit, while mode 3 returns a string, modes 9 to 11 return a list
 * of reminders read through a connection, and mode 26 returns whatever l2.d0 returns. Some blocks
 * create instances of this class with another mode and pass them on as nested blocks. This links
 * mode 0 to mode 2, and modes 15, 16 and 20 to 25, into chains. A wrong argument type fails at the
 * first cast with ClassCastException.
 */
package app.net.plugins

import app.reminders.Reminder
import java.io.File
import kotlin.jvm.functions.Function1

/**
 * Configuration blocks for the HTTP client, JSON, database queries, date-time
 * formats and navigation arguments; [mode] picks the block that [invoke] runs.
 */
class PluginConfigurator(val mode: Int) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? =
        when (mode) {
            0 -> {
                // Registers JSON content negotiation
                val config = p1 as a9.b_2
                // Mode 2 is passed as the block that sets three flags on the JSON builder before
                // the converter is made from it.
                val json = Q8.b1_2.g(PluginConfigurator(2))
                val contentType = j9.b_2.a
                val converter = o9.h_2(json)
                val matcher: j9.f_2 =
                    if (contentType.z(contentType)) a9.i_2.z else Y.t_2(contentType, 6)
                // The registration is appended to config.b, after any that are already there.
                config.b.add(a9.a_2(converter, contentType, matcher))
                Unit
            }

            1 -> {
                // Logging of requests and responses
                val config = p1 as b9.o_2
                config.c = app.flags.S0_2(4)
                config.e = b9.k_2.BODY
                Unit
            }

            2 -> {
                val builder = p1 as ya.i_2
                builder.e = true
                builder.d = true
                builder.c = true
                Unit
            }

            3 -> {
                val pair = p1 as Pair<*, *>
                val key = pair.first as String?
                val value = pair.second
                // A null value drops the '=' part: ("page", 2) gives "page=2", ("debug", null)
                // gives "debug", and a null key with a null value gives null.
                if (value != null) "$key=$value" else key
            }

            4, 5, 6 -> {
                // Only checks the argument type and changes nothing.
                p1 as k1.A_2
                Unit
            }

            7, 8 -> {
                if ((p1 as c1.G0_2?) == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type androidx.compose.material3.internal.ParentSemanticsNode"
                    )
                }
                // The node is never a ParentSemanticsNode, so the cast always fails
                throw ClassCastException()
            }

            9, 10, 11 -> {
                val connection = p1 as b3.a_2
                val statement = connection.T0("SELECT * FROM reminders")
                try {
                    // Column positions are looked up by name once, before the row loop, so the
                    // query's column order does not matter.
                    val busNumberIndex = a.a_2.u(statement, "busNumber")
                    val busStopCodeIndex = a.a_2.u(statement, "busStopCode")
                    val busStopNameIndex = a.a_2.u(statement, "busStopName")
                    val fromMinOfDayIndex = a.a_2.u(statement, "fromMinOfDay")
                    val toMinOfDayIndex = a.a_2.u(statement, "toMinOfDay")
                    val idIndex = a.a_2.u(statement, "id")
                    val list = ArrayList<Reminder>()
                    while (statement.L0()) {
                        val busNumber = statement.n0(busNumberIndex)
                        val busStopCode = statement.n0(busStopCodeIndex)
                        val busStopName = statement.n0(busStopNameIndex)
                        // Minute values are read as Long and narrowed with toInt, which keeps only
                        // the low 32 bits.
                        val fromMinOfDay = statement.getLong(fromMinOfDayIndex).toInt()
                        val toMinOfDay = statement.getLong(toMinOfDayIndex).toInt()
                        val reminder = Reminder(fromMinOfDay, toMinOfDay, busNumber, busStopCode, busStopName)
                        // The id is not a constructor argument, so it is set after the Reminder is
                        // built.
                        reminder.id = statement.getLong(idIndex)
                        list.add(reminder)
                    }
                    list
                } finally {
                    // Closing in finally releases the statement even when a column lookup or a row
                    // read throws.
                    statement.close()
                }
            }

            12 -> {
                val builder = p1 as ka.A_2
                // Modes 12 and 13 differ only in the character passed to O.
                M4.g_2.O(builder, 't')
                Unit
            }

            13 -> {
                val builder = p1 as ka.A_2
                M4.g_2.O(builder, 'T')
                Unit
            }

            14 -> {
                p1 as ka.m
                Unit
            }

            15 -> {
                val builder = p1 as ka.m
                M4.g_2.O(builder, ':')
                val padding = ka.O_2.ZERO
                val formatBuilder = builder as ka.d_2
                formatBuilder.g(ma.c_2(ka.P_2(padding)))
                // Mode 16 is handed to c0 as a nested block, together with an empty string.
                M4.g_2.c0(builder, "", PluginConfigurator(16))
                Unit
            }

            16 -> {
                val builder = p1 as ka.m
                M4.g_2.O(builder, '.')
                val formatBuilder = builder as ka.d_2
                formatBuilder.g(ma.c_2(ka.q_2()))
                Unit
            }

            17 -> {
                val builder = p1 as ka.Z_2
                M4.g_2.O(builder, ':')
                ka.Z_2.l(builder)
                Unit
            }

            18 -> {
                val builder = p1 as ka.Z_2
                ka.Z_2.l(builder)
                Unit
            }

            19, 21 -> {
                val builder: ka.o_2 = p1 as ka.Z_2
                builder.a("z")
                Unit
            }

            20 -> {
                val builder = p1 as ka.Z_2
                // Mode 20 chains to 23 and then 17, which put ':' between the j, k and l steps.
                // Mode 22 chains to 24, 25 and 18, which run the same steps with no ':'.
                M4.g_2.c0(builder, "Z", PluginConfigurator(23))
                Unit
            }

            22 -> {
                val builder = p1 as ka.Z_2
                M4.g_2.c0(builder, "Z", PluginConfigurator(24))
                Unit
            }

            23 -> {
                val builder = p1 as ka.Z_2
                ka.Z_2.j(builder)
                M4.g_2.O(builder, ':')
                ka.Z_2.k(builder)
                M4.g_2.c0(builder, "", PluginConfigurator(17))
                Unit
            }

            24 -> {
                val builder = p1 as ka.Z_2
                ka.Z_2.j(builder)
                M4.g_2.c0(builder, "", PluginConfigurator(25))
                Unit
            }

            25 -> {
                val builder = p1 as ka.Z_2
                ka.Z_2.k(builder)
                M4.g_2.c0(builder, "", PluginConfigurator(18))
                Unit
            }

            26 -> {
                val file = p1 as File
                val absolutePath = file.canonicalFile.absolutePath
                // canonicalFile resolves '.' and '..' segments and may throw IOException. Its
                // absolute path goes to l2.d0, whose result is returned.
                l2.d0(absolutePath)
            }

            27, 28 -> {
                val argumentBuilder = p1 as E2.j_2
                argumentBuilder.a.B = E2.Q_2.i
                Unit
            }

            else -> {
                // Every mode not listed above, including negative ones, lands here.
                val argumentBuilder = p1 as E2.j_2
                argumentBuilder.a.B = E2.Q_2.a
                Unit
            }
        }
}
