/*
 * Turns drawable resources into tinted map marker icons and caches each descriptor by resource and
 * color, so repeated requests reuse the same icon.
 */
package app.maps2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.collection.LruCache
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

object MarkerIconLoader {

    /**
     * With no sizeOf override, each entry counts as one, so this limit is an entry count: a 256
     * MiB heap gives 32768.
     */
    @JvmField
    val iconCache = LruCache<Pair<Int, Long>, BitmapDescriptor>(
        (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
    )

    @JvmStatic
    fun loadIcon(context: Context, iconRes: Int, color: Long): BitmapDescriptor {
        val cacheKey = iconRes to color
        val cached = iconCache.get(cacheKey)
        if (cached != null) {
            return cached
        }
        val icon = context.getDrawable(iconRes)?.mutate()
        if (icon != null) {
            // Long.hashCode xors the high and low halves, so a color with zero upper bits passes
            // its ARGB int unchanged.
            icon.setTint(color.hashCode())
            val bitmap = Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            icon.setBounds(0, 0, canvas.width, canvas.height)
            icon.draw(canvas)
            // Builds the marker descriptor from the tinted bitmap through the maps factory delegate
            val descriptor = BitmapDescriptorFactory.fromBitmap(bitmap)
            iconCache.put(cacheKey, descriptor)
            return descriptor
        }

        // A missing drawable yields the default marker, and that marker is not cached.
        return BitmapDescriptorFactory.defaultMarker()
    }
}
