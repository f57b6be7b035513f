// The places the Places SDK stand-in (Places.kt) knows: a few in each city the app serves, near its bus stops.
package com.google.android.libraries.places.api

import com.google.android.libraries.places.api.model.Place.Type

internal class KnownPlace(
    val placeId: String,
    val primaryText: String,
    val secondaryText: String,
    val country: String,
    val latitude: Double,
    val longitude: Double,
    val types: List<Type> = emptyList(),
)

/**
 * Predictions and fetches answer only from this list, so a query for any other place finds
 * nothing, unlike the Places SDK, which searches Google's place data.
 */
internal val KNOWN_PLACES = listOf(
    KnownPlace("ChIJBxrDUGsa2jER-rW6EMrEkC0", "Sunday Folks, Holland Village", "Jalan Merah Saga, Singapore", "sg", 1.311771, 103.7968043, listOf(Type.FOOD, Type.RESTAURANT)),
    KnownPlace("ChIJ6xFibZIZ2jERlMTu3Bo6a9c", "Lucky Plaza, Orchard Road", "Singapore", "sg", 1.3045795, 103.8340621, listOf(Type.SHOPPING_MALL)),
    KnownPlace("sg-tampines-mall", "Tampines Mall", "Tampines Central 5, Singapore", "sg", 1.352600, 103.944700, listOf(Type.SHOPPING_MALL)),
    KnownPlace("sg-bedok-mall", "Bedok Mall", "New Upper Changi Road, Singapore", "sg", 1.324900, 103.929200, listOf(Type.SHOPPING_MALL)),
    KnownPlace("sg-jurong-point", "Jurong Point", "Jurong West Central 2, Singapore", "sg", 1.339700, 103.706700, listOf(Type.SHOPPING_MALL)),
    KnownPlace("sg-bugis-junction", "Bugis Junction", "Victoria Street, Singapore", "sg", 1.299500, 103.855500, listOf(Type.SHOPPING_MALL)),
    KnownPlace("sg-changi-airport", "Changi Airport", "Airport Boulevard, Singapore", "sg", 1.364400, 103.991500, listOf(Type.AIRPORT)),
    KnownPlace("es-puerta-del-sol", "Puerta del Sol", "Madrid, Spain", "es", 40.416900, -3.703500),
    KnownPlace("es-museo-del-prado", "Museo del Prado", "Paseo del Prado, Madrid, Spain", "es", 40.413800, -3.692100),
    KnownPlace("es-santiago-bernabeu", "Estadio Santiago Bernabéu", "Avenida de Concha Espina, Madrid, Spain", "es", 40.453100, -3.688300),
    KnownPlace("es-hospital-la-paz", "Hospital Universitario La Paz", "Paseo de la Castellana, Madrid, Spain", "es", 40.481000, -3.687000, listOf(Type.HOSPITAL)),
    KnownPlace("hk-times-square", "Times Square", "Matheson Street, Causeway Bay, Hong Kong", "hk", 22.278300, 114.182200, listOf(Type.SHOPPING_MALL)),
    KnownPlace("hk-central-pier", "Central Ferry Piers", "Man Kwong Street, Central, Hong Kong", "hk", 22.286800, 114.161200),
    KnownPlace("hk-ocean-park", "Ocean Park", "Aberdeen, Hong Kong", "hk", 22.246700, 114.175700),
    KnownPlace("hk-queen-mary-hospital", "Queen Mary Hospital", "Pok Fu Lam Road, Hong Kong", "hk", 22.270000, 114.131000, listOf(Type.HOSPITAL)),
)
