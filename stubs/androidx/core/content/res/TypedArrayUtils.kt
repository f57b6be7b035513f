// Stand-in for androidx.core's TypedArrayUtils (androidx core can't be had here): whether an XML
// element carries an attribute of the android namespace.
package androidx.core.content.res

import org.xmlpull.v1.XmlPullParser

object TypedArrayUtils {
    private const val NAMESPACE = "http://schemas.android.com/apk/res/android"

    @JvmStatic
    fun hasAttribute(parser: XmlPullParser, attrName: String): Boolean =
        parser.getAttributeValue(NAMESPACE, attrName) != null
}
