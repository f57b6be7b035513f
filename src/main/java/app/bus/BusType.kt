package app.bus

/** The deck type of an arriving bus (LTA's SD, DD and BD). */
enum class BusType {
    /**
     * busTypeIcon's exhaustive when needs a branch for every constant added here.
     */
    SINGLE_DECKER,
    DOUBLE_DECKER,
    BENDY,
}
