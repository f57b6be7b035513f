/*
 * A BusCacheResult case that carries a single nullable Bus.
 */
package app.zendaria.data

import app.bus.Bus

data class FoundSingleBusResult(
    val bus: Bus?
) : BusCacheResult()
