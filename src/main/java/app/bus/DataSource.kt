package app.bus

/** Whether an arrival time is a live estimate or taken from the timetable. */
enum class DataSource {
    /**
     * A time is exactly one of these two; there is no unknown source.
     */
    REAL_TIME,
    ON_PAPER_SCHEDULE,
}
