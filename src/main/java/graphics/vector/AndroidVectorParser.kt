/*
 * Reads attributes from an Android vector drawable's XML. It keeps the XML parser, a Compose
 * PathParser for path data, and a running bitmask of the configuration changes that can affect any
 * attribute read so far. getNamedFloat returns the TypedArray value when the current element
 * declares the named attribute and the caller's default otherwise. In both cases it ORs the
 * array's changing configurations into config.
 */
package graphics.vector

import android.content.res.TypedArray
import android.content.res.XmlResourceParser
import androidx.compose.ui.graphics.vector.PathParser
import androidx.core.content.res.TypedArrayUtils
import org.xmlpull.v1.XmlPullParser

internal class AndroidVectorParser(
    parser: XmlResourceParser,
) {
    
    @JvmField
    val parser: XmlPullParser = parser
    
    @JvmField
    val cache: PathParser = PathParser()
    
    @JvmField
    var config: Int = 0
    
    fun getNamedFloat(attr: TypedArray, name: String, index: Int, value: Float): Float {
        var resultValue = value
        val hasAttr = TypedArrayUtils.hasAttribute(
            parser,
            name
        )
        if (hasAttr) {
            resultValue = attr.getFloat(index, value)
        }
        addConfig(attr.changingConfigurations)
        return resultValue
    }
    
    fun addConfig(change: Int) {
        // Bits are only ever added, so config accumulates across reads and never clears unless
        // reassigned directly.
        config = config or change
    }
    
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is AndroidVectorParser) {
            return false
        }
        if (parser != other.parser) {
            return false
        }
        return config == other.config
    }
    
    /**
     * Equality and hashCode use the parser and config but leave out the path cache, so two
     * instances with different caches can still compare equal.
     */
    override fun hashCode(): Int = parser.hashCode() * 31 + config.hashCode()
    
    override fun toString(): String = "AndroidVectorParser(xmlParser=$parser, config=$config)"
    
}
