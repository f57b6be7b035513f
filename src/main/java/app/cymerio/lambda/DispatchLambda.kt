/*
 * Picks one of many small lambda bodies by the index fixed at construction and runs it on the
 * single argument it is invoked with. The bodies return constants, wrap a LatLng as a
 * SelectedLocation, convert between Offset and AnimationVector2D, register singletons in a Koin
 * Module, install hooks on a Ktor client plugin, or run SQLite statements on the bus_routes table.
 * Each branch casts the argument to the type it expects, so passing the wrong type throws
 * ClassCastException. Case 23 builds a DispatchLambda(24) and stores it in a config that case 25
 * later reads.
 */
package app.cymerio.lambda

import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.isSpecified
import androidx.sqlite.SQLiteConnection
import app.cymerio.alarm.AlarmFactory
import app.cymerio.connectivity.ConnectionState
import app.cymerio.connectivity.ToolsListProvider
import app.cymerio.dao.BusRouteDao
import app.cymerio.network.ConnectivityChecker
import app.busdata.BusApiCache
import app.busdata.BusRouteRepository
import app.cymerio.repository.FareRepository
import app.cymerio.storage.AppPreferenceStore
import app.cymerio.storage.LocationCache
import app.query.TransitRepository
import com.google.android.gms.maps.model.LatLng
import com.syleren.hongkongbusdata.CymeRioRoomDatabase
import io.ktor.client.plugins.api.ClientPluginBuilder
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.module.dsl.singleOf

class DispatchLambda(
  private val caseIndex: Int
) : Function1<Any?, Any?> {
  /**
   * The index never changes after construction. Any index not matched explicitly, including
   * negative ones and those above 28, falls through to the else branch. For example,
   * DispatchLambda(99) deletes every row from bus_routes.
   */
  override fun invoke(dispatchReceiver: Any?): Any? = when (caseIndex) {
    0 -> false
    1 -> Unit
    2 -> false
    3 -> Unit
    4 -> Unit
    5 -> Unit
    6 -> Unit
    7 -> Unit
    8 -> SelectedLocation(dispatchReceiver as LatLng)
    9 -> Unit
    10 -> {
      // Offset(3f, 4f) becomes AnimationVector2D(3f, 4f). Case 11 converts it back.
      val offset = dispatchReceiver as Offset
      // Unspecified offsets map to the shared unspecified vector
      if (offset.isSpecified) AnimationVector2D(offset.x, offset.y) else a0.J_2.a
    }
    11 -> {
      val vector = dispatchReceiver as AnimationVector2D
      // v1 becomes x and v2 becomes y, so AnimationVector2D(3f, 4f) gives Offset(3f, 4f).
      Offset(vector.v1, vector.v2)
    }
    12 -> Unit
    13 -> {
      val module = dispatchReceiver as Module
      // singleOf builds each class through its constructor reference, and Koin resolves the
      // constructor parameters from the container.
      module.singleOf(::TransitRepository)
      module.singleOf(::BusRouteRepository)
      module.singleOf(::FareRepository)
      module.singleOf(::BusApiCache)
      Unit
    }
    14 -> {
      val module = dispatchReceiver as Module
      // androidContext() needs the Android context to be registered with Koin, or resolving these
      // singletons fails.
      module.single { CymeRioRoomDatabase.getDatabase(androidContext()) }
      // The DAO comes from the database singleton instead of being built separately.
      module.single { get<CymeRioRoomDatabase>().busRouteDao() }
      module.single { AlarmFactory(androidContext()) }
      module.single { ConnectionState(androidContext()) }
      module.single { ConnectivityChecker(androidContext()) }
      // get() resolves the provider's constructor argument from the container.
      module.single { ToolsListProvider(get()) }
      Unit
    }
    15 -> {
      val module = dispatchReceiver as Module
      module.singleOf(::LocationCache)
      module.singleOf(::AppPreferenceStore)
      Unit
    }
    16 -> {
      val builder = dispatchReceiver as ClientPluginBuilder<*>
      val config = builder.pluginConfig as a9.b_2
      // Both hooks share the same list and set taken from the plugin config.
      val configList = config.b
      val configSet = config.a
      builder.on(Z8.g_2.C, a9.d_2(builder, configList, configSet, null))
      builder.on(Z8.g_2.D, P8.e0(builder, configList, configSet, null))
      Unit
    }
    17 -> {
      val entry = dispatchReceiver as a9.a_2
      entry.a.toString()
    }
    18 -> {
      k1.y_2.c(dispatchReceiver as k1.A_2, 0)
      Unit
    }
    19 -> true
    20 -> {
      val receiver = dispatchReceiver as k1.A_2
      receiver.a(k1.w_2.l_2, true)
      Unit
    }
    21 -> true
    22 -> Unit
    23 -> {
      val builder = dispatchReceiver as ClientPluginBuilder<*>
      val config = builder.pluginConfig as b9.o_2
      // When config.c is null, a default is built instead.
      val logger = config.c ?: app.flags.S0_2(4)
      val level = config.e
      val firstList = config.a
      val secondList = config.b
      // This comparison decides how each of the four hooks below behaves, and it also gates the
      // observer installation.
      val isOkHttp = config.d == b9.p_2.OkHttp
      val settings = config.f
      builder.on(app.streaming.I_2.D, b9.s(isOkHttp, logger, firstList, secondList, level, builder, settings, null))
      builder.on(app.streaming.I_2.B, b9.t_2(isOkHttp, logger, secondList, level, settings, null))
      builder.on(app.streaming.I_2.C, b9.u_2(isOkHttp, level, secondList, null))
      builder.on(app.streaming.I_2.A, b9.v_2(isOkHttp, level, null))
      // The response observer is only installed outside the OkHttp format and when the level flag is set
      if (!isOkHttp && level.B) {
        val plugin = c9.g_2.a
        val observerConfig = (plugin.A as Function0<*>).invoke() as c9.c_2
        // Case 24 becomes the observer's filter. Case 25 reads this same field b as its filter and
        // field a as its handler.
        observerConfig.b = DispatchLambda(24)
        observerConfig.a = Q8.o1_2(level, null, 15)
        plugin.a(
          Z8.d_2(plugin.C as q9.a_2, observerConfig, plugin.B as Function1<Any?, Any?>),
          builder.client
        )
      }
      Unit
    }
    24 -> {
      val call = (dispatchReceiver as T8.f_2)
      !Y8.m.b(call.d())
    }
    25 -> {
      val builder = dispatchReceiver as ClientPluginBuilder<*>
      val config = builder.pluginConfig as c9.c_2
      val handler = config.a
      val filter = config.b
      // The handler is called as a two-argument function, so config.a must hold a Function2.
      builder.on(c9.b_2.z, c9.f_2(filter, builder, handler as Function2<Any?, Any?, Any?>, null))
      Unit
    }
    26 -> {
      val connection = dispatchReceiver as SQLiteConnection
      // DISTINCT with ORDER BY returns each service number once, in sorted order. An empty table
      // gives an empty list.
      val statement = connection.prepare("SELECT DISTINCT(serviceNo) FROM bus_routes ORDER BY serviceNo")
      try {
        val result = ArrayList<String>()
        while (statement.step()) {
          result.add(statement.getText(0))
        }
        result
      } finally {
        statement.close()
      }
    }
    27 -> {
      val connection = dispatchReceiver as SQLiteConnection
      val statement = connection.prepare("DELETE FROM bus_routes")
      try {
        // One step runs the DELETE. On an empty table nothing changes and the branch still returns
        // Unit.
        statement.step()
      } finally {
        statement.close()
      }
      Unit
    }
    28 -> {
      val connection = dispatchReceiver as SQLiteConnection
      // Runs the same query as case 26 and returns the same result.
      val statement = connection.prepare("SELECT DISTINCT(serviceNo) FROM bus_routes ORDER BY serviceNo")
      try {
        val result = ArrayList<String>()
        while (statement.step()) {
          result.add(statement.getText(0))
        }
        result
      } finally {
        statement.close()
      }
    }
    else -> {
      val connection = dispatchReceiver as SQLiteConnection
      // The default branch deletes every row, the same as case 27.
      val statement = connection.prepare("DELETE FROM bus_routes")
      try {
        statement.step()
      } finally {
        statement.close()
      }
      Unit
    }
  }
}
