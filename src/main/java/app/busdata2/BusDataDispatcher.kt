/*
 * Dispatches one Function1 over a fixed integer selector: each instance keeps the get_arity it was
 * built with, and every invoke call runs the matching branch of a single when on its argument. The
 * branches fall into groups. Some run SQL queries and deletes on the bus_routes, bus_stop_details
 * and bus_stop_bus_numbers_details tables through a passed-in b3.a_2. Some build class-keyed
 * singleton definitions into a passed-in lb.a_2, and the rest do URL encoding or make short calls
 * on k1, z and I0 objects. No state lives between calls beyond the selector, so an instance can be
 * invoked any number of times, provided the argument has the type the chosen branch casts it to.
 */
package app.busdata2

import alerts.AlertRepository
import api.EmtApi
import api.WeatherApi
import app.alarm.AlarmFactory
import app.di.modules.DataModule
import app.di.modules.DefinitionLambda
import app.di.modules.ServiceModule
import app.di.modules.ViewModelModule
import app.zendaria.data.BusApiCache
import app.zendaria.data.BusDataSource
import app.zendaria.data.WeatherFetcher
import com.syleren.madridbusdata.ZendaRiaRoomDatabase
import db.BusStop
import db.DatabaseDaoF
import di.bootstrap.DefinitionFactory
import di.bootstrap.NetworkModule
import di.bootstrap.PrefsModule
import di.bootstrap.StorageModule
import effects.DisposeActions
import prefs.BusPreferences
import repository.BusStopRepository
import shared.SharedLambdas
import valritor.modules.BusRoutesModule
import valritor.modules.BusServicesModule
import valritor.modules.BusStopsModule
import java.net.URLEncoder
import kotlin.reflect.KClass

// Runs one of several function bodies, chosen by get_arity.
class BusDataDispatcher(val get_arity: Int) : Function1<Any?, Any?> {
        /**
         * Returns whatever the selected branch produces: a list for the queries, a new object for
         * branches 9, 10, 15 and 28, and Unit for everything else. Every branch except 10, 20, 23
         * and 24 casts select2 before doing anything with it, so a null or wrongly typed argument
         * throws at that cast.
         */
        override fun invoke(select2: Any?): Any? {
            // The selector is fixed at construction, so one instance always takes the same branch;
            // any value outside 0 to 28 falls through to the else branch.
            when (get_arity) {
                0 -> {
                    var _result: java.util.ArrayList<kotlin.String>
                    val _connection: b3.a_2 = select2 as b3.a_2
                    // DISTINCT with ORDER BY makes each serviceNo appear once and in sorted order,
                    // so rows holding 27, 5 and 27 give a two-element list, not three.
                    val _stmt: b3.c_2 = _connection.T0("SELECT DISTINCT(serviceNo) FROM bus_routes ORDER BY serviceNo")
                    // Closing the statement in finally releases it even when reading a row throws;
                    // the exception then propagates and no partial list is returned.
                    try {
                        _result = java.util.ArrayList<kotlin.String>()
                        // Loops while L0 returns true and reads column 0 of each row as a String;
                        // an empty table yields an empty list, never null.
                        while (_stmt.L0()) {
                            val _item: kotlin.String
                            val _tmp: kotlin.String
                            _tmp = _stmt.n0(0)
                            _item = _tmp
                            _result.add(_item)
                        }
                    } finally {
                        _stmt.close()
                    }
                    return _result
                }
                1 -> {
                    val _connection: b3.a_2 = select2 as b3.a_2
                    // Has no WHERE clause, so every row of bus_routes goes; L0 is called once, its
                    // return value is ignored, and the branch returns Unit rather than a row
                    // count.
                    val _stmt: b3.c_2 = _connection.T0("DELETE FROM bus_routes")
                    try {
                        _stmt.L0()
                    } finally {
                        _stmt.close()
                    }
                    return Unit
                }
                2 -> {
                    var _result: java.util.ArrayList<BusStop>
                    val _connection: b3.a_2 = select2 as b3.a_2
                    // Branches 5 and 7 run this same query with the same row mapping, so a change
                    // to the bus_stop_details columns has to be made in all three.
                    val _stmt: b3.c_2 = _connection.T0("SELECT * FROM bus_stop_details")
                    try {
                        // Column positions are looked up by name once, before the loop, and every
                        // row read below uses these stored indices instead of fixed positions, so
                        // the query does not rely on the table's column order.
                        val _columnIndexOfCode: kotlin.Int = a.a_2.u(_stmt, "code")
                        val _columnIndexOfName: kotlin.Int = a.a_2.u(_stmt, "name")
                        val _columnIndexOfRoad: kotlin.Int = a.a_2.u(_stmt, "road")
                        val _columnIndexOfLocalizedName: kotlin.Int = a.a_2.u(_stmt, "localizedName")
                        val _columnIndexOfLocalizedRoad: kotlin.Int = a.a_2.u(_stmt, "localizedRoad")
                        val _columnIndexOfLatitude: kotlin.Int = a.a_2.u(_stmt, "latitude")
                        val _columnIndexOfLongitude: kotlin.Int = a.a_2.u(_stmt, "longitude")
                        _result = java.util.ArrayList<BusStop>()
                        while (_stmt.L0()) {
                            val _item: BusStop
                            val _tmpCode: kotlin.String
                            _tmpCode = _stmt.n0(_columnIndexOfCode)
                            val _tmpName: kotlin.String
                            _tmpName = _stmt.n0(_columnIndexOfName)
                            val _tmpRoad: kotlin.String
                            _tmpRoad = _stmt.n0(_columnIndexOfRoad)
                            val _tmpLocalizedName: kotlin.String
                            _tmpLocalizedName = _stmt.n0(_columnIndexOfLocalizedName)
                            val _tmpLocalizedRoad: kotlin.String
                            _tmpLocalizedRoad = _stmt.n0(_columnIndexOfLocalizedRoad)
                            // Only latitude and longitude are read as Double; the other five
                            // columns are read as String.
                            val _tmpLatitude: kotlin.Double
                            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                            val _tmpLongitude: kotlin.Double
                            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                            // Arguments go to BusStop in the order code, name, road,
                            // localizedName, localizedRoad, latitude, longitude, so reordering
                            // them here swaps fields without any type error for the five Strings.
                            _item = BusStop(_tmpCode,_tmpName,_tmpRoad,_tmpLocalizedName,_tmpLocalizedRoad,_tmpLatitude,_tmpLongitude)
                            _result.add(_item)
                        }
                    } finally {
                        _stmt.close()
                    }
                    return _result
                }
                3 -> {
                    val _connection: b3.a_2 = select2 as b3.a_2
                    // Unconditional delete of all bus_stop_details rows, the same statement that
                    // branches 6 and 8 run.
                    val _stmt: b3.c_2 = _connection.T0("DELETE FROM bus_stop_details")
                    try {
                        _stmt.L0()
                    } finally {
                        _stmt.close()
                    }
                    return Unit
                }
                4 -> {
                    val _connection: b3.a_2 = select2 as b3.a_2
                    // Only this branch touches bus_stop_bus_numbers_details; it clears the whole
                    // table and returns Unit.
                    val _stmt: b3.c_2 = _connection.T0("DELETE FROM bus_stop_bus_numbers_details")
                    try {
                        _stmt.L0()
                    } finally {
                        _stmt.close()
                    }
                    return Unit
                }
                5 -> {
                    var _result: java.util.ArrayList<BusStop>
                    val _connection: b3.a_2 = select2 as b3.a_2
                    // Same query and mapping as branch 2; each call builds and returns a fresh
                    // list.
                    val _stmt: b3.c_2 = _connection.T0("SELECT * FROM bus_stop_details")
                    try {
                        val _columnIndexOfCode: kotlin.Int = a.a_2.u(_stmt, "code")
                        val _columnIndexOfName: kotlin.Int = a.a_2.u(_stmt, "name")
                        val _columnIndexOfRoad: kotlin.Int = a.a_2.u(_stmt, "road")
                        val _columnIndexOfLocalizedName: kotlin.Int = a.a_2.u(_stmt, "localizedName")
                        val _columnIndexOfLocalizedRoad: kotlin.Int = a.a_2.u(_stmt, "localizedRoad")
                        val _columnIndexOfLatitude: kotlin.Int = a.a_2.u(_stmt, "latitude")
                        val _columnIndexOfLongitude: kotlin.Int = a.a_2.u(_stmt, "longitude")
                        _result = java.util.ArrayList<BusStop>()
                        while (_stmt.L0()) {
                            val _item: BusStop
                            val _tmpCode: kotlin.String
                            _tmpCode = _stmt.n0(_columnIndexOfCode)
                            val _tmpName: kotlin.String
                            _tmpName = _stmt.n0(_columnIndexOfName)
                            val _tmpRoad: kotlin.String
                            _tmpRoad = _stmt.n0(_columnIndexOfRoad)
                            val _tmpLocalizedName: kotlin.String
                            _tmpLocalizedName = _stmt.n0(_columnIndexOfLocalizedName)
                            val _tmpLocalizedRoad: kotlin.String
                            _tmpLocalizedRoad = _stmt.n0(_columnIndexOfLocalizedRoad)
                            val _tmpLatitude: kotlin.Double
                            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                            val _tmpLongitude: kotlin.Double
                            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                            _item = BusStop(_tmpCode,_tmpName,_tmpRoad,_tmpLocalizedName,_tmpLocalizedRoad,_tmpLatitude,_tmpLongitude)
                            _result.add(_item)
                        }
                    } finally {
                        _stmt.close()
                    }
                    return _result
                }
                6 -> {
                    val _connection: b3.a_2 = select2 as b3.a_2
                    // Same full delete of bus_stop_details as branch 3.
                    val _stmt: b3.c_2 = _connection.T0("DELETE FROM bus_stop_details")
                    try {
                        _stmt.L0()
                    } finally {
                        _stmt.close()
                    }
                    return Unit
                }
                7 -> {
                    var _result: java.util.ArrayList<BusStop>
                    val _connection: b3.a_2 = select2 as b3.a_2
                    // Same query and mapping as branches 2 and 5.
                    val _stmt: b3.c_2 = _connection.T0("SELECT * FROM bus_stop_details")
                    try {
                        val _columnIndexOfCode: kotlin.Int = a.a_2.u(_stmt, "code")
                        val _columnIndexOfName: kotlin.Int = a.a_2.u(_stmt, "name")
                        val _columnIndexOfRoad: kotlin.Int = a.a_2.u(_stmt, "road")
                        val _columnIndexOfLocalizedName: kotlin.Int = a.a_2.u(_stmt, "localizedName")
                        val _columnIndexOfLocalizedRoad: kotlin.Int = a.a_2.u(_stmt, "localizedRoad")
                        val _columnIndexOfLatitude: kotlin.Int = a.a_2.u(_stmt, "latitude")
                        val _columnIndexOfLongitude: kotlin.Int = a.a_2.u(_stmt, "longitude")
                        _result = java.util.ArrayList<BusStop>()
                        while (_stmt.L0()) {
                            val _item: BusStop
                            val _tmpCode: kotlin.String
                            _tmpCode = _stmt.n0(_columnIndexOfCode)
                            val _tmpName: kotlin.String
                            _tmpName = _stmt.n0(_columnIndexOfName)
                            val _tmpRoad: kotlin.String
                            _tmpRoad = _stmt.n0(_columnIndexOfRoad)
                            val _tmpLocalizedName: kotlin.String
                            _tmpLocalizedName = _stmt.n0(_columnIndexOfLocalizedName)
                            val _tmpLocalizedRoad: kotlin.String
                            _tmpLocalizedRoad = _stmt.n0(_columnIndexOfLocalizedRoad)
                            val _tmpLatitude: kotlin.Double
                            _tmpLatitude = _stmt.getDouble(_columnIndexOfLatitude)
                            val _tmpLongitude: kotlin.Double
                            _tmpLongitude = _stmt.getDouble(_columnIndexOfLongitude)
                            _item = BusStop(_tmpCode,_tmpName,_tmpRoad,_tmpLocalizedName,_tmpLocalizedRoad,_tmpLatitude,_tmpLongitude)
                            _result.add(_item)
                        }
                    } finally {
                        _stmt.close()
                    }
                    return _result
                }
                8 -> {
                    val _connection: b3.a_2 = select2 as b3.a_2
                    // Same full delete of bus_stop_details as branches 3 and 6.
                    val _stmt: b3.c_2 = _connection.T0("DELETE FROM bus_stop_details")
                    try {
                        _stmt.L0()
                    } finally {
                        _stmt.close()
                    }
                    return Unit
                }
                9 -> {
                    // Encodes with UTF-8 in form style, so a space becomes a plus sign: "Plaza
                    // Mayor" turns into "Plaza+Mayor".
                    return URLEncoder.encode(select2 as String, "UTF-8")
                }
                10 -> {
                    // Ignores select2 entirely and returns a new DisposeActions built with 2 on
                    // every call.
                    return DisposeActions(2)
                }
                11 -> {
                    val module = select2 as lb.a_2
                    // Each of the four definitions pairs a class with one of DefinitionFactory 0
                    // to 3 and hb.b_2.Singleton, passes null and an empty list for the remaining
                    // slots, then goes through Ab.b_2.m and hb.c_2 into E5.b_2.x along with the
                    // same module.
                    val _definition13 = hb.a_2(qb.a_2.e,BusStopRepository::class, null,DefinitionFactory(0),hb.b_2.Singleton,emptyList())
                    E5.b_2.x(hb.c_2(module,Ab.b_2.m(_definition13,module)),null)
                    val _definition14 = hb.a_2(qb.a_2.e,WeatherFetcher::class, null,DefinitionFactory(1),hb.b_2.Singleton,emptyList())
                    E5.b_2.x(hb.c_2(module,Ab.b_2.m(_definition14,module)),null)
                    val _definition15 = hb.a_2(qb.a_2.e,BusApiCache::class, null,DefinitionFactory(2),hb.b_2.Singleton,emptyList())
                    E5.b_2.x(hb.c_2(module,Ab.b_2.m(_definition15,module)),null)
                    val _definition17 = hb.a_2(qb.a_2.e,BusDataSource::class, null,DefinitionFactory(3),hb.b_2.Singleton,emptyList())
                    E5.b_2.x(hb.c_2(module,Ab.b_2.m(_definition17,module)),null)
                    return Unit
                }
                12 -> {
                    val module = select2 as lb.a_2
                    // This branch takes a different route from branches 11, 13 and 14: each
                    // definition is wrapped by jb.d_2 and handed straight to module.a, using
                    // DefinitionLambda 9 to 13 rather than DefinitionFactory.
                    val _definition3 = hb.a_2(qb.a_2.e,ZendaRiaRoomDatabase::class, null,DefinitionLambda(9),hb.b_2.Singleton,emptyList())
                    module.a(jb.d_2(_definition3))
                    val _definition4 = hb.a_2(qb.a_2.e,BusPreferences::class, null,DefinitionLambda(10),hb.b_2.Singleton,emptyList())
                    module.a(jb.d_2(_definition4))
                    val _definition5 = hb.a_2(qb.a_2.e,AlarmFactory::class, null,DefinitionLambda(11),hb.b_2.Singleton,emptyList())
                    module.a(jb.d_2(_definition5))
                    val _definition6 = hb.a_2(qb.a_2.e,DatabaseDaoF::class, null,DefinitionLambda(12),hb.b_2.Singleton,emptyList())
                    module.a(jb.d_2(_definition6))
                    // BusDataStore is used without an import, so it is resolved in this file's own
                    // package, app.busdata2.
                    val _definition7 = hb.a_2(qb.a_2.e,BusDataStore::class, null,DefinitionLambda(13),hb.b_2.Singleton,emptyList())
                    module.a(jb.d_2(_definition7))
                    return Unit
                }
                13 -> {
                    val module = select2 as lb.a_2
                    // Uses DefinitionFactory 4 and 5, so together with branch 11 the factory
                    // indices 0 to 5 each appear exactly once in this file.
                    val _definition11 = hb.a_2(qb.a_2.e,EmtApi::class, null,DefinitionFactory(4),hb.b_2.Singleton,emptyList())
                    E5.b_2.x(hb.c_2(module,Ab.b_2.m(_definition11,module)),null)
                    val _definition12 = hb.a_2(qb.a_2.e,WeatherApi::class, null,DefinitionFactory(5),hb.b_2.Singleton,emptyList())
                    E5.b_2.x(hb.c_2(module,Ab.b_2.m(_definition12,module)),null)
                    return Unit
                }
                14 -> {
                    val module = select2 as lb.a_2
                    // Appends the nine listed modules to module.e in the order given, then adds
                    // one AlertRepository definition through the same E5.b_2.x path as branch 11.
                    module.e.addAll(jb.c_2.b(arrayOf<lb.a_2>(BusStopsModule.module,BusServicesModule.module,BusRoutesModule.module,ViewModelModule.module,ServiceModule.module,DataModule.module,NetworkModule.module,StorageModule.module,PrefsModule.module)))
                    val _definition16 = hb.a_2(qb.a_2.e,AlertRepository::class, null,SharedLambdas(24),hb.b_2.Singleton,emptyList())
                    E5.b_2.x(hb.c_2(module,Ab.b_2.m(_definition16,module)),null)
                    return Unit
                }
                15 -> {
                    // The argument must be a KClass; whatever ub.a_2.a returns for it is passed
                    // back unchanged.
                    return ub.a_2.a(select2 as KClass<*>)
                }
                16 -> {
                    // Branches 16 and 19 make this identical call with 0, and branch 17 makes it
                    // with 1.
                    k1.y_2.c(select2 as k1.A_2, 0)
                    return Unit
                }
                17 -> {
                    k1.y_2.c(select2 as k1.A_2, 1)
                    return Unit
                }
                18 -> {
                    // Branches 18, 25 and 26 all make this same single call on the cast argument.
                    k1.y_2.f(select2 as k1.A_2)
                    return Unit
                }
                19 -> {
                    k1.y_2.c(select2 as k1.A_2, 0)
                    return Unit
                }
                20 -> {
                    // Ignores its argument and returns Unit without casting, as do branches 23 and
                    // 24, so any value, null included, is accepted here.
                    return Unit
                }
                // Sets the field a to 6000, then adds eight pairs of an integer and a float. The
                // float climbs by 90 across each 300-unit gap starting at 0, 1500, 3000 and 4500,
                // and holds for each 1200-unit stretch after it. For example, 1800 and 3000 both
                // carry 180.0. The last pair ends at 6000 with 360.0, matching the value given to
                // a, and only the first pair gets its b set to l0.C_2.b.
                21 -> {
                    (select2 as z.I_2).a = 6000
                    (select2 as z.I_2).a(300, 90.0f).b = l0.C_2.b
                    (select2 as z.I_2).a(1500, 90.0f)
                    (select2 as z.I_2).a(1800, 180.0f)
                    (select2 as z.I_2).a(3000, 180.0f)
                    (select2 as z.I_2).a(3300, 270.0f)
                    (select2 as z.I_2).a(4500, 270.0f)
                    (select2 as z.I_2).a(4800, 360.0f)
                    (select2 as z.I_2).a(6000, 360.0f)
                    // Returns Unit after the calls; any change to the total in the first call
                    // should keep the last pair's integer equal to it.
                    return Unit
                }
                // Casts the argument to k1.A_2 and calls its a with k1.w_2.l_2 and true.
                22 -> {
                    (select2 as k1.A_2).a(k1.w_2.l_2, true)
                    return Unit
                }
                23 -> {
                    return Unit
                }
                24 -> {
                    return Unit
                }
                25 -> {
                    k1.y_2.f(select2 as k1.A_2)
                    return Unit
                }
                26 -> {
                    k1.y_2.f(select2 as k1.A_2)
                    return Unit
                }
                // Like branch 22, but passes k1.w_2.e together with Unit instead of a Boolean.
                27 -> {
                    (select2 as k1.A_2).a(k1.w_2.e, Unit)
                    return Unit
                }
                28 -> {
                    // Expects a list whose first three elements are an Int, an Int and a Boolean
                    // in that order. A shorter list throws on indexing, a wrong element type
                    // throws on the cast, and any elements past the third are ignored.
                    return i0.O2_2((select2 as kotlin.collections.List<*>)[0] as kotlin.Int, (select2 as kotlin.collections.List<*>)[1] as kotlin.Int, (select2 as kotlin.collections.List<*>)[2] as kotlin.Boolean)
                }
                else -> {
                    (select2 as I0.Q_2).k(1)
                    // Reached for every selector not listed above, including negatives and values
                    // above 28, after casting the argument to I0.Q_2 and calling its k with 1.
                    return Unit
                }
            }
        }
    }
