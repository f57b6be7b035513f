package app.model

/** How arrival times show in live alerts: as the clock time of arrival or as minutes to go. */
enum class LiveAlertsDisplayMode(val value: Int) {
    /**
     * value equals the ordinal here, 0 and 1.
     */
    SHOW_EXACT_TIME(0),
    SHOW_MINUTES(1);
}
