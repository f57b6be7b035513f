/*
 * A cache hit that wraps a single bus record, which may be null.
 */
package busdata

import app.bus.Bus

data class FoundSingleBusResult(val bus: Bus?) : CacheResult()
