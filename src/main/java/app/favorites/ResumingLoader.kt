/*
 * Resumes a SearchLoader by calling its load with a null argument.
 */
package app.favorites

import app.dialog.SearchLoader

class ResumingLoader(private val loader: SearchLoader){
    suspend fun resume() = loader.load(null)
}
