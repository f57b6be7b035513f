package app.maps2

import E4.A_2
import F5.r_2
import P4.a_2
import S4.h_2
import S4.i_2
import X4.b_2
import L4.b_2 as iconBinderFactory
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.RemoteException
import app.process.model.u0_2
import w.y_2

object MarkerIconLoader {

    @JvmField
    val iconCache = y_2<Int, b_2>(
        (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()
    )

    @JvmStatic
    fun loadIcon(context: Context, iconRes: Int, color: Long): b_2 {
        val cached = iconCache.c(iconRes)
        if (cached != null) {
            return cached
        }
        val icon = context.getDrawable(iconRes)?.mutate()
        if (icon != null) {
            icon.setTint(color.hashCode())
            val bitmap = Bitmap.createBitmap(icon.intrinsicWidth, icon.intrinsicHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            icon.setBounds(0, 0, canvas.width, canvas.height)
            icon.draw(canvas)
            // Builds the marker descriptor from the tinted bitmap through the maps factory delegate
            val descriptor = try {
                val factory = u0_2.A
                A_2.j(factory, "IBitmapDescriptorFactory is not initialized")
                val proxy: a_2 = factory as i_2
                val data = proxy.e0()
                h_2.c(data, bitmap)
                val reply = proxy.J(data, 6)
                val iconBinder = iconBinderFactory.R0(reply.readStrongBinder())
                reply.recycle()
                b_2(iconBinder)
            } catch (e: RemoteException) {
                throw r_2(4, e)
            }
            iconCache.d(iconRes, descriptor)
            return descriptor
        }

        return u0_2.o()
    }
}
