package app.maps

import android.content.Context
import java.io.File
import okio.Path
import okio.Path.Companion.toOkioPath
import org.koin.core.context.GlobalContext

/** The file [name] in the app's files directory, where the MRT maps are kept. */
fun mapFile(name: String): Path = File(GlobalContext.get().get<Context>().filesDir, name).toOkioPath()
