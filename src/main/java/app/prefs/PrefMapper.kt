/*
 * Turns each value from an upstream flow into a typed preference value and passes it to a
 * downstream collector, with the mapping picked by the fixed step number. Most steps read one key
 * from a Preferences snapshot and use a default when the key is absent. Step 2 parses a place from
 * JSON, step 18 builds a weekday map, step 19 splits a list and step 25 reads a city's initial
 * stop code through a further flow and emits its digits. Each mapping runs inside a frame
 * continuation made for its step, so a mapping that suspends can later be resumed with its result.
 */
package app.prefs

import androidx.datastore.preferences.core.Preferences
import kotlinx.datetime.DayOfWeek
import kotlinx.datetime.isoDayNumber
import app.model.AppLanguage
import app.model.City
import places.DirectionsPlace
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Applies one mapping per instance: keys supplies the preference keys and the data store, and step
 * chooses which branch of map runs for every emitted value.
 */
class PrefMapper(
    val downstream: FlowCollector<Any?>,
    val keys: PreferenceStore,
    val step: Int,
) : FlowCollector<Any?> {

    /**
     * Hands the caller's continuation to the two-argument emit; if the mapping finishes without
     * suspending its result comes back at once, otherwise the caller stays suspended until a frame
     * resumes it.
     */
    override suspend fun emit(value: Any?) {
        suspendCoroutineUninterceptedOrReturn<Any?> { emit(value, it) }
    }

    /**
     * [emit] in the form its steps' saved states resume it by: a call maps [value] with a frame of the step
     * (ResumeContinuationA to T, ResumeCacheContinuation for step 25, which waits twice) as the mapping's
     * completion; once the value is emitted the frame calls back here with itself, and its result is handed on.
     * Which step each frame was made for is not in the tree: they are given out in step order.
     */
    @JvmName("emitResuming")
    fun emit(value: Any?, continuation: Continuation<Any?>): Any? {
        // A frame passed back in marks a resumption, so its stored Result is unwrapped (a failure
        // is rethrown) and no new mapping is started.
        @Suppress("UNCHECKED_CAST")
        when (continuation) {
            is ResumeContinuationA -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationC -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationD -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationF -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationG -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationI -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationK -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationL -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationM -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationP -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationQ -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationS -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeContinuationT -> return (continuation.result as Result<Any?>).getOrThrow()
            is ResumeCacheContinuation -> return (continuation.result as Result<Any?>).getOrThrow()
        }
        // For a fresh call, step 25 gets the cache frame and every other step picks by step % 13;
        // for example, step 14 gives 14 % 13 = 1, so ResumeContinuationC, and step 12 falls to the
        // else branch, so ResumeContinuationT.
        val frame: Continuation<Any?> = if (step == 25) ResumeCacheContinuation(this, continuation) else when (step % 13) {
            0 -> ResumeContinuationA(this, continuation)
            1 -> ResumeContinuationC(this, continuation)
            2 -> ResumeContinuationD(this, continuation)
            3 -> ResumeContinuationF(this, continuation)
            4 -> ResumeContinuationG(this, continuation)
            5 -> ResumeContinuationI(this, continuation)
            6 -> ResumeContinuationK(this, continuation)
            7 -> ResumeContinuationL(this, continuation)
            8 -> ResumeContinuationM(this, continuation)
            9 -> ResumeContinuationP(this, continuation)
            10 -> ResumeContinuationQ(this, continuation)
            11 -> ResumeContinuationS(this, continuation)
            else -> ResumeContinuationT(this, continuation)
        }
        // Runs map(value) as a coroutine completed by frame and returns either its result or the
        // suspension marker to the caller.
        return suspend { map(value) }.startCoroutineUninterceptedOrReturn(frame)
    }

    /**
     * Every branch casts value to Preferences except step 2 (String?) and step 25 (City), so an
     * upstream value of another type throws ClassCastException.
     */
    private suspend fun map(value: Any?) {
        when (this.step) {
            // Steps 0, 10 and 26 read the same key with the same default of 0.
            0 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.noOfTimesBusStopOpenedKey) as Int? ?: 0
                )
            }

            // The stored value is passed on as is, so null reaches downstream when the key is
            // absent; steps 9, 14, 16, 20 and 24 behave the same way.
            1 -> {
                downstream.emit((value as Preferences).get(key = this.keys.destinationRoutePointKey))
            }

            2 -> {
                // A null value falls back to a fixed JSON literal after getMapRegionValue is
                // called.
                val stringValue = (value as String?) ?: run {
                    this.keys.getMapRegionValue()
                    "{\"latitude\":1.3045795,\"longitude\":103.8340621,\"placeId\":\"ChIJ6xFibZIZ2jERlMTu3Bo6a9c\",\"primaryText\":\"Lucky Plaza, Orchard Road\",\"secondaryText\":\"Singapore\"}"
                }

                // Whichever string was chosen, the given one or the fallback, is parsed by
                // DirectionsPlace.fromJson.
                downstream.emit(DirectionsPlace.fromJson(stringValue))
            }

            3 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.swipeFavoritesTutorialKey) as Boolean? ?: false
                )
            }

            // An absent key yields 2 here; steps 5 to 8 read their own keys with defaults 1, 0, 6
            // and 0.
            4 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.expandFavoritesKey) as Int? ?: 2
                )
            }

            5 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.busHundredPrefKey) as Int? ?: 1
                )
            }

            6 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.busTensPrefKey) as Int? ?: 0
                )
            }

            7 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.busUnitsPrefKey) as Int? ?: 6
                )
            }

            8 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.busSpecialPrefKey) as Int? ?: 0
                )
            }

            9 -> {
                downstream.emit((value as Preferences).get(key = this.keys.userAccentColorKey))
            }

            10 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.noOfTimesBusStopOpenedKey) as Int? ?: 0
                )
            }

            // Steps 11 to 13 each read a separate initial stop code key and fall back to a
            // five-character default.
            11 -> {
                downstream.emit((value as Preferences).get(key = this.keys.sgInitialStopKey) as String? ?: "11261")
            }

            12 -> {
                downstream.emit((value as Preferences).get(key = this.keys.mdInitialStopKey) as String? ?: "00056")
            }

            13 -> {
                downstream.emit((value as Preferences).get(key = this.keys.hkInitialStopKey) as String? ?: "01131")
            }

            14 -> {
                downstream.emit((value as Preferences).get(key = this.keys.initialSetupCompletedKey))
            }

            15 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.mrtMapsInstalledKey) as Boolean? ?: false
                )
            }

            16 -> {
                downstream.emit((value as Preferences).get(key = this.keys.liveAlertsDisplayModeKey))
            }

            17 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.swipeLiveAlertsTutorialKey) as Boolean? ?: false
                )
            }

            18 -> {
                // The index is isoDayNumber % 7, so Sunday (7) reads index 0 and Monday to
                // Saturday read indexes 1 to 6; with the default "01111111", Sunday is false and
                // the other six days are true, and the eighth character is never read. A stored
                // string shorter than seven characters throws StringIndexOutOfBoundsException.
                val string = (value as Preferences).get(key = this.keys.liveAlertsWeekdaysKey) as String? ?: "01111111"
                // Each weekday reads its enabled flag ('1') from the stored string
                val pairs = arrayOf<Pair<DayOfWeek, Boolean>>(
                    Pair(DayOfWeek.SUNDAY, string[DayOfWeek.SUNDAY.isoDayNumber % 7] == '1'),
                    Pair(DayOfWeek.MONDAY, string[DayOfWeek.MONDAY.isoDayNumber % 7] == '1'),
                    Pair(DayOfWeek.TUESDAY, string[DayOfWeek.TUESDAY.isoDayNumber % 7] == '1'),
                    Pair(DayOfWeek.WEDNESDAY, string[DayOfWeek.WEDNESDAY.isoDayNumber % 7] == '1'),
                    Pair(DayOfWeek.THURSDAY, string[DayOfWeek.THURSDAY.isoDayNumber % 7] == '1'),
                    Pair(DayOfWeek.FRIDAY, string[DayOfWeek.FRIDAY.isoDayNumber % 7] == '1'),
                    Pair(DayOfWeek.SATURDAY, string[DayOfWeek.SATURDAY.isoDayNumber % 7] == '1')
                )
                // The seven day keys are distinct, so the map always holds seven entries, and any
                // character other than '1' reads as false.
                downstream.emit(mapOf(*pairs))
            }

            // An absent key gives an empty list; otherwise blank pieces are dropped after
            // splitting, so "a,,b, " becomes ["a", "b"].
            19 -> {
                val string = (value as Preferences).get(key = this.keys.searchHistoryKey) as String?
                downstream.emit(string?.split(",")?.filterNot { it.isBlank() } ?: emptyList<String>())
            }

            20 -> {
                downstream.emit((value as Preferences).get(key = this.keys.countryKey))
            }

            21 -> {
                // The raw Int? is passed to AppLanguage.fromId, null included when the key is
                // unset.
                downstream.emit(AppLanguage.fromId((value as Preferences).get(key = this.keys.languagePrefKey) as Int?))
            }

            22 -> {
                // Unlike the other Boolean flags except the two chip flags, an absent key here
                // yields true.
                downstream.emit(
                    (value as Preferences).get(key = this.keys.lastUpdateCounterKey) as Boolean? ?: true
                )
            }

            23 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.showDestinationNameKey) as Boolean? ?: false
                )
            }

            24 -> {
                downstream.emit((value as Preferences).get(key = this.keys.sortFavoriteKey))
            }

            25 -> {
                // The City ordinal chooses index 10, 11 or 12 for an IndexedFlowOperator over the
                // data store's data, and first() waits for its first value, cast to String. Any
                // ordinal above 2 throws NoWhenBranchMatchedException. Only the first five
                // characters are used, reversed: "11261" emits [1, 6, 2, 1, 1]. A shorter string
                // throws StringIndexOutOfBoundsException, and a non-digit character throws in
                // digitToInt.
                val string: String = when ((value as City).ordinal) {
                    0 -> {
                        IndexedFlowOperator(this.keys.dataStore.data, this.keys, 10).first() as String
                    }

                    1 -> {
                        IndexedFlowOperator(this.keys.dataStore.data, this.keys, 11).first() as String
                    }

                    2 -> {
                        IndexedFlowOperator(this.keys.dataStore.data, this.keys, 12).first() as String
                    }
                    else -> throw kotlin.NoWhenBranchMatchedException()
                }
                // Digits of the initial stop code, last digit first
                downstream.emit(listOf<Int>(
                    string[4].digitToInt(),
                    string[3].digitToInt(),
                    string[2].digitToInt(),
                    string[1].digitToInt(),
                    string[0].digitToInt()
                ))
            }

            // Step 26 matches steps 0 and 10.
            26 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.noOfTimesBusStopOpenedKey) as Int? ?: 0
                )
            }

            // The stop code chip flag defaults to true when absent, as does the name chip flag in
            // step 28.
            27 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.busStopCodeChipKey) as Boolean? ?: true
                )
            }

            28 -> {
                downstream.emit(
                    (value as Preferences).get(key = this.keys.busStopNameChipKey) as Boolean? ?: true
                )
            }

            else -> {
                // Step 29 and any other step not listed above read the road chip flag, which
                // defaults to false.
                downstream.emit(
                    (value as Preferences).get(key = this.keys.busStopRoadChipKey) as Boolean? ?: false
                )
            }
        }
    }
}
