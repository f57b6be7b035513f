package talritix.data

/**
 * @param code is a combination of station codes separated by '/'
 * */
data class Station(val name: String, val code: String, val abbreviation: String, val latitude: String?, val longitude: String?) {
    val codeSegments: List<String>

    /**
     * Example: "NS1 / EW24" gives ["NS1", "EW24"]; a code without '/' gives one segment.
     */
    init {
        codeSegments = code.split("/").map {
            it.trim()
        }
    }
}
