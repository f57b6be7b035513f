package app.bus

/** How full an arriving bus is (LTA's SEA, SDA and LSD loads). */
enum class Occupancy {
    /**
     * occupancyIndicator's exhaustive when needs a colour and label for every constant added here.
     */
    LOW,
    MEDIUM,
    HIGH,
}
