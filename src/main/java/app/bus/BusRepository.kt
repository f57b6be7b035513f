/*
 * Declares the suspend operations for saving, fetching, renaming and deleting buses and stop data,
 * plus two nullable observable properties; implementers supply all behaviour and callers must run
 * these from a coroutine.
 */
package app.bus

import app.alarm.PageEntity
import app.data.FavoriteEntry
import ba.U_2
import ba.i_2

/**
 * A repository of bus.
 */
public interface BusRepository {
    public suspend fun saveBus(busNumber: String, bus: Bus)
    /**
     * Returns a list of buses for the given stop code.
     */
    public suspend fun fetchBusStop(busStopCode: String): List<Bus>
    /**
     * Returns the list of buses for one page number.
     */
    public suspend fun fetchArrivalsPage(page: Int): List<Bus>
    public suspend fun observeBusUpdate(updateInterval: FavoriteEntry)
    /**
     * Nullable, so callers must handle an absent value before use.
     */
    public val databaseFlow: U_2?
    public suspend fun deleteBus(busNumber: String)
    public suspend fun setBusStopName(busStopCode: String, busStopName: String)
    /**
     * Returns null when no bus is found for the number.
     */
    public suspend fun getBus(busNumber: String): Bus?
    public suspend fun updateBusSettings(busStopCode: FavoriteEntry)
    /**
     * Also nullable, like databaseFlow.
     */
    public val observeBuses: i_2?
    public suspend fun removeBus(fetchBusStop: String)
    public suspend fun sendRequest(
        requestType: PageEntity,
    )
    public suspend fun scheduleAlarm(delayMillis: Long)
    /**
     * Returns a Long from the insert.
     */
    public suspend fun insertRecord(): Long
    /**
     * The visit number may be passed as null.
     */
    public suspend fun updateVisitNumber(busStopCode: String, busServiceVisitNumber: Int?)
    public suspend fun deleteByCode(status: String)
    public suspend fun applyFilter()
    public suspend fun renameBus(busNumber: String)
    /**
     * Direction is an Int, matching the Bus field that defaults to 1.
     */
    public suspend fun setDirection(busNumber: String, direction: Int)
    /**
     * Reports whether a bus with this number exists.
     */
    public suspend fun hasBus(busNumber: String): Boolean
    public suspend fun updateStopInfo(busStopCode: String, selectedBusStopCode: String, currentNoteContent: Int?)
    public suspend fun setVisitNumber(entity: String, issueId: Int)
}
