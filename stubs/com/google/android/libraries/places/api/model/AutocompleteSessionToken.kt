// Stand-in for the Google Places SDK's AutocompleteSessionToken (com.google.android.libraries.places),
// which can't be had here: a random token that groups the requests of one autocomplete session.
package com.google.android.libraries.places.api.model

import java.util.UUID

class AutocompleteSessionToken private constructor(private val id: UUID) {
    override fun toString(): String = id.toString()

    companion object {
        @JvmStatic
        fun newInstance(): AutocompleteSessionToken = AutocompleteSessionToken(UUID.randomUUID())
    }
}
