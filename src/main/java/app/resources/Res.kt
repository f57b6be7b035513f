/*
 * Gives each string the app uses, and its one drawable, a typed Compose resource through extension
 * properties on the nested Res.string and Res.drawable objects. Accessors declared by lazy build
 * their resource on first read and return that same instance afterwards. Accessors with a getter
 * read ProviderRegistry again on every access. Strings built here name a byte range of one strings
 * file with no qualifiers; the rest take what a factory object returns for an index and cast it.
 * The opt-in covers ResourceItem and readResourceBytes, which the resources library marks
 * internal.
 */
@file:OptIn(org.jetbrains.compose.resources.InternalResourceApi::class)

package app.resources

// Accessors for the app's Compose resources, as the Compose resources plugin would generate them:
// strings the tree builds come from their factories in app/strings (through ProviderRegistry's
// lazy holders for those it keeps); the rest read the default
// strings file at the offsets written by the resource generator.

import app.strings.*
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.readResourceBytes

/**
 * Res keeps no state; it only gives the accessors and readBytes a receiver.
 */
object Res {
    /**
     * An empty object used as a namespace: each string accessor below extends it, so call sites
     * read Res.string followed by the name.
     */
    object string

    /**
     * The same for drawables; update_database at the end is the only one declared on it here.
     */
    object drawable

    /** The bytes of the file [path] under the app's composeResources (e.g. "files/..."). */
    suspend fun readBytes(path: String): ByteArray = readResourceBytes("composeResources/sg_buses.app.generated.resources/" + path)
}

/**
 * Wraps a key and a byte range into a StringResource whose id is string: followed by the key. Its
 * single item has no qualifiers, so each locale reads the same size bytes starting at offset in
 * the common strings file. For example, add_a_favorite reads 42 bytes from offset 10. Each
 * accessor's name and key argument are kept equal by hand.
 */
internal fun string(key: String, offset: Long, size: Long) =
    StringResource("string:$key", key, setOf(ResourceItem(emptySet(), "composeResources/sg_buses.app.generated.resources/values/strings.commonMain.cvr", offset, size)))

/**
 * Offsets and sizes are used exactly as written, so after the strings file changes, every pair
 * built here has to be brought back in line with it.
 */
val Res.string.add_a_favorite: StringResource by lazy { string("add_a_favorite", 10L, 42L) }
/**
 * Invokes NodeCallback(9) once, on first read, and casts the result. If the result is not a
 * StringResource, the cast throws at that read, and lazy then tries again on the next one.
 */
val Res.string.add_favorites: StringResource by lazy { NodeCallback(9).invoke() as StringResource }
val Res.string.add_to_favorites: StringResource by lazy { NodeCallback(21).invoke() as StringResource }
/**
 * The same index reaches different factory classes for different strings. Index 9 goes to
 * NodeCallback for add_favorites, to StringResourceFactory for alternate_direct_bus and to
 * StringResourceProvider for arr, so a factory-built string is named by its class and index
 * together.
 */
val Res.string.added_to_favorites: StringResource by lazy { StringResourceProvider(15).invoke() as StringResource }
val Res.string.alarm_permission_required: StringResource by lazy { StringResourceProvider(27).invoke() as StringResource }
val Res.string.alternate_direct_bus: StringResource by lazy { StringResourceFactory(9).invoke() as StringResource }
val Res.string.alternate_single_transfer_option: StringResource by lazy { StringResourceFactory(21).invoke() as StringResource }
/**
 * Among the strings built here, each entry begins one byte after the previous one ends: app_name's
 * 13618 plus its 28 bytes plus 1 gives arrival_in's 13647.
 */
val Res.string.app_name: StringResource by lazy { string("app_name", 13618L, 28L) }
val Res.string.arr: StringResource by lazy { StringResourceProvider(9).invoke() as StringResource }
val Res.string.arrival_in: StringResource by lazy { string("arrival_in", 13647L, 34L) }
val Res.string.arrival_now: StringResource by lazy { string("arrival_now", 13682L, 35L) }
val Res.string.arriving: StringResource by lazy { string("arriving", 13718L, 28L) }
val Res.string.available_taxis: StringResource by lazy { StringResourceFactory(1).invoke() as StringResource }
val Res.string.away: StringResource by lazy { StringResourceFactory(12).invoke() as StringResource }
val Res.string.balance: StringResource by lazy { StringResourceFactory(23).invoke() as StringResource }
/**
 * DataFetchLambda is a fourth factory class here, used for seven strings: bus,
 * getting_your_location, go_back, install, language, minute_short_form and mrt.
 */
val Res.string.bus: StringResource by lazy { DataFetchLambda(4).invoke() as StringResource }
val Res.string.bus_arriving: StringResource by lazy { string("bus_arriving", 13747L, 36L) }
val Res.string.bus_label: StringResource by lazy { string("bus_label", 13784L, 21L) }
val Res.string.bus_might_not_have_started: StringResource by lazy { NodeCallback(8).invoke() as StringResource }
val Res.string.bus_numbers: StringResource by lazy { NodeCallback(11).invoke() as StringResource }
val Res.string.bus_stop: StringResource by lazy { NodeCallback(15).invoke() as StringResource }
val Res.string.bus_stop_code: StringResource by lazy { NodeCallback(16).invoke() as StringResource }
val Res.string.bus_stop_name: StringResource by lazy { NodeCallback(19).invoke() as StringResource }
val Res.string.cancel: StringResource by lazy { NodeCallback(23).invoke() as StringResource }
val Res.string.card_moved_fast_unsupported: StringResource by lazy { NodeCallback(24).invoke() as StringResource }
val Res.string.card_type: StringResource by lazy { NodeCallback(25).invoke() as StringResource }
val Res.string.city: StringResource by lazy { NodeCallback(999).invoke() as StringResource }
/**
 * city_one, city_three and city_two follow each other in the file in that key order: 13806 + 28 +
 * 1 = 13835, and 13835 + 30 + 1 = 13866.
 */
val Res.string.city_one: StringResource by lazy { string("city_one", 13806L, 28L) }
val Res.string.city_three: StringResource by lazy { string("city_three", 13835L, 30L) }
val Res.string.city_two: StringResource by lazy { string("city_two", 13866L, 24L) }
val Res.string.click_here_for_timings: StringResource by lazy { StringResourceProvider(0).invoke() as StringResource }
val Res.string.click_here_to_view_street_hail_taxis: StringResource by lazy { StringResourceProvider(1).invoke() as StringResource }
val Res.string.country_header: StringResource by lazy { string("country_header", 13891L, 46L) }
/**
 * PlaceSearchBar reads current_location both for the row label and for the text handed to
 * selectCurrentLocation.
 */
val Res.string.current_location: StringResource by lazy { StringResourceProvider(7).invoke() as StringResource }
/**
 * deck_bendy's offset, 16547, is welcome_title's 16497 + 49 + 1. So the deck and load entries come
 * after welcome_title in the file, though this list puts them earlier.
 */
val Res.string.deck_bendy: StringResource by lazy { string("deck_bendy", 16547L, 30L) }
val Res.string.deck_double: StringResource by lazy { string("deck_double", 16578L, 35L) }
val Res.string.deck_single: StringResource by lazy { string("deck_single", 16614L, 35L) }
val Res.string.default_channel_description: StringResource by lazy { StringResourceProvider(13).invoke() as StringResource }
val Res.string.default_channel_name: StringResource by lazy { StringResourceProvider(14).invoke() as StringResource }
val Res.string.delete_live_alert: StringResource by lazy { StringResourceProvider(17).invoke() as StringResource }
/**
 * destination_location and starting_location title the finder for the two ends of a trip.
 */
val Res.string.destination_location: StringResource by lazy { StringResourceProvider(19).invoke() as StringResource }
val Res.string.device_does_not_support_nfc: StringResource by lazy { StringResourceProvider(21).invoke() as StringResource }
val Res.string.directions: StringResource by lazy { StringResourceProvider(24).invoke() as StringResource }
val Res.string.directions_title: StringResource by lazy { string("directions_title", 13938L, 40L) }
val Res.string.distance_unit: StringResource by lazy { string("distance_unit", 13979L, 25L) }
val Res.string.download_cancelled: StringResource by lazy { StringResourceProvider(26).invoke() as StringResource }
val Res.string.download_now: StringResource by lazy { StringResourceProvider(28).invoke() as StringResource }
val Res.string.downloading_mrt_maps: StringResource by lazy { StringResourceFactory(5).invoke() as StringResource }
val Res.string.downloading_the_latest_update: StringResource by lazy { StringResourceFactory(7).invoke() as StringResource }
val Res.string.expiry: StringResource by lazy { StringResourceFactory(15).invoke() as StringResource }
val Res.string.favorite_quick_setup: StringResource by lazy { string("favorite_quick_setup", 14005L, 64L) }
/**
 * favorites, at 4057, and talri, at 3741, lie far before the run that app_name starts. A string's
 * place in this list says nothing about its place in the file.
 */
val Res.string.favorites: StringResource by lazy { string("favorites", 4057L, 29L) }
val Res.string.first_bus: StringResource by lazy { string("first_bus", 14070L, 29L) }
val Res.string.get_directions: StringResource by lazy { StringResourceFactory(29).invoke() as StringResource }
val Res.string.getting_your_location: StringResource by lazy { DataFetchLambda(5).invoke() as StringResource }
val Res.string.go_back: StringResource by lazy { DataFetchLambda(6).invoke() as StringResource }
val Res.string.install: StringResource by lazy { DataFetchLambda(18).invoke() as StringResource }
val Res.string.info_dialog_text: StringResource by lazy { string("info_dialog_text", 14100L, 108L) }
val Res.string.info_dialog_title: StringResource by lazy { string("info_dialog_title", 14209L, 53L) }
val Res.string.info_title: StringResource by lazy { string("info_title", 14263L, 26L) }
val Res.string.interchange: StringResource by lazy { string("interchange", 14290L, 35L) }
val Res.string.invalid_locations: StringResource by lazy { StringResourceSupplier2(18).invoke() as StringResource }
val Res.string.language: StringResource by lazy { DataFetchLambda(27).invoke() as StringResource }
val Res.string.live_alerts: StringResource by lazy { StringResourceSupplier3(3).invoke() as StringResource }
/**
 * The display mode label and its _one and _zero choices are adjacent entries: 14326 + 56 + 1 =
 * 14383, and 14383 + 60 + 1 = 14444.
 */
val Res.string.live_alerts_display_mode: StringResource by lazy { string("live_alerts_display_mode", 14326L, 56L) }
val Res.string.live_alerts_display_mode_one: StringResource by lazy { string("live_alerts_display_mode_one", 14383L, 60L) }
val Res.string.live_alerts_display_mode_zero: StringResource by lazy { string("live_alerts_display_mode_zero", 14444L, 61L) }
/**
 * The load entries continue the deck run: deck_single ends at 16614 + 35, and
 * load_limited_standing starts one byte later, at 16650.
 */
val Res.string.load_limited_standing: StringResource by lazy { string("load_limited_standing", 16650L, 53L) }
val Res.string.load_seats_available: StringResource by lazy { string("load_seats_available", 16704L, 48L) }
val Res.string.load_standing_available: StringResource by lazy { string("load_standing_available", 16753L, 55L) }
val Res.string.locate_bus_stop: StringResource by lazy { string("locate_bus_stop", 14506L, 43L) }
val Res.string.location_permission_description: StringResource by lazy { string("location_permission_description", 14550L, 107L) }
val Res.string.location_permission_title: StringResource by lazy { string("location_permission_title", 14658L, 61L) }
val Res.string.minute_short_form: StringResource by lazy { DataFetchLambda(25).invoke() as StringResource }
val Res.string.minutes: StringResource by lazy { string("minutes", 14720L, 19L) }
val Res.string.mrt: StringResource by lazy { DataFetchLambda(28).invoke() as StringResource }
/**
 * ImplNode's indexes climb in key order, from 1 for nearby_bus_stops to 28 for pro_version. Some
 * values between them, such as 3 and 8, are passed by no accessor here.
 */
val Res.string.nearby_bus_stops: StringResource by lazy { ImplNode(1).invoke() as StringResource }
val Res.string.next: StringResource by lazy { ImplNode(2).invoke() as StringResource }
val Res.string.next_bus: StringResource by lazy { string("next_bus", 14740L, 28L) }
val Res.string.next_bus_arriving: StringResource by lazy { string("next_bus_arriving", 14769L, 49L) }
val Res.string.nfc_icon: StringResource by lazy { ImplNode(4).invoke() as StringResource }
val Res.string.nfc_is_turned_off: StringResource by lazy { ImplNode(5).invoke() as StringResource }
val Res.string.no_arrival_info: StringResource by lazy { string("no_arrival_info", 14819L, 55L) }
val Res.string.no_bus_operational: StringResource by lazy { ImplNode(6).invoke() as StringResource }
val Res.string.no_bus_stops_found: StringResource by lazy { ImplNode(7).invoke() as StringResource }
val Res.string.no_estimate_available: StringResource by lazy { ImplNode(9).invoke() as StringResource }
val Res.string.no_live_alerts_icon: StringResource by lazy { ImplNode(10).invoke() as StringResource }
val Res.string.no_live_alerts_set: StringResource by lazy { ImplNode(11).invoke() as StringResource }
/**
 * Shown by the finder for PlaceSearchState.NoPlaces.
 */
val Res.string.no_places_found: StringResource by lazy { ImplNode(13).invoke() as StringResource }
val Res.string.notification_permission_required: StringResource by lazy { ImplNode(15).invoke() as StringResource }
/**
 * now and ok are the shortest entries built here, at 15 and 14 bytes, and ok starts at 14875 + 15
 * + 1 = 14891.
 */
val Res.string.now: StringResource by lazy { string("now", 14875L, 15L) }
val Res.string.ok: StringResource by lazy { string("ok", 14891L, 14L) }
val Res.string.okay: StringResource by lazy { ImplNode(16).invoke() as StringResource }
val Res.string.origin_destination_too_close: StringResource by lazy { ImplNode(17).invoke() as StringResource }
val Res.string.other: StringResource by lazy { ImplNode(18).invoke() as StringResource }
val Res.string.pro_version: StringResource by lazy { ImplNode(28).invoke() as StringResource }
/**
 * The three pro version descriptions are back to back: 14906 + 79 + 1 = 14986, then 14986 + 81 + 1
 * = 15068.
 */
val Res.string.pro_version_buy_description: StringResource by lazy { string("pro_version_buy_description", 14906L, 79L) }
val Res.string.pro_version_owned_description: StringResource by lazy { string("pro_version_owned_description", 14986L, 81L) }
val Res.string.pro_version_pending_description: StringResource by lazy { string("pro_version_pending_description", 15068L, 75L) }
val Res.string.recent_searches: StringResource by lazy { StringResourceSupplier2(4).invoke() as StringResource }
val Res.string.recommended: StringResource by lazy { StringResourceSupplier2(5).invoke() as StringResource }
val Res.string.remind_in_5_mins: StringResource by lazy { StringResourceSupplier2(9).invoke() as StringResource }
val Res.string.remove_bus_stop: StringResource by lazy { string("remove_bus_stop", 15144L, 43L) }
val Res.string.removed_from_favorites: StringResource by lazy { StringResourceSupplier2(13).invoke() as StringResource }
val Res.string.retry_label: StringResource by lazy { string("retry_label", 15188L, 27L) }
val Res.string.roads: StringResource by lazy { StringResourceSupplier2(16).invoke() as StringResource }
val Res.string.scan_ez_link_card_nhold_for_3_4_secs: StringResource by lazy { StringResourceSupplier2(17).invoke() as StringResource }
/**
 * The finder's text field placeholder.
 */
val Res.string.search: StringResource by lazy { StringResourceSupplier2(19).invoke() as StringResource }
val Res.string.search_hint: StringResource by lazy { string("search_hint", 15216L, 43L) }
val Res.string.second: StringResource by lazy { StringResourceSupplier2(26).invoke() as StringResource }
val Res.string.select_live_alerts_timings: StringResource by lazy { StringResourceSupplier2(27).invoke() as StringResource }
val Res.string.set: StringResource by lazy { StringResourceSupplier2(99).invoke() as StringResource }
val Res.string.set_at: StringResource by lazy { StringResourceSupplier3(1).invoke() as StringResource }
val Res.string.settings: StringResource by lazy { StringResourceSupplier3(5).invoke() as StringResource }
val Res.string.settings_section_appearance: StringResource by lazy { string("settings_section_appearance", 15260L, 51L) }
val Res.string.settings_section_behavior: StringResource by lazy { string("settings_section_behavior", 15312L, 45L) }
val Res.string.settings_section_general: StringResource by lazy { string("settings_section_general", 15358L, 44L) }
val Res.string.show_destination_name: StringResource by lazy { string("show_destination_name", 15403L, 57L) }
val Res.string.show_destination_name_description: StringResource by lazy { string("show_destination_name_description", 15461L, 81L) }
val Res.string.sort_favorites_type: StringResource by lazy { string("sort_favorites_type", 15543L, 47L) }
/**
 * The file keeps the sort choices in key order (_one, _three, _two, then _zero), as this list
 * does: 15591 + 43 + 1 gives _three's 15635.
 */
val Res.string.sort_favorites_type_one: StringResource by lazy { string("sort_favorites_type_one", 15591L, 43L) }
val Res.string.sort_favorites_type_three: StringResource by lazy { string("sort_favorites_type_three", 15635L, 57L) }
val Res.string.sort_favorites_type_two: StringResource by lazy { string("sort_favorites_type_two", 15693L, 47L) }
val Res.string.sort_favorites_type_zero: StringResource by lazy { string("sort_favorites_type_zero", 15741L, 44L) }
/**
 * StringResourceSupplier3 supplies these two finder labels, among others. PlaceSearchBar reads
 * them for the idle hint and the origin title.
 */
val Res.string.start_typing_to_search_places: StringResource by lazy { StringResourceSupplier3(19).invoke() as StringResource }
val Res.string.starting_location: StringResource by lazy { StringResourceSupplier3(20).invoke() as StringResource }
val Res.string.stop_updated_on: StringResource by lazy { string("stop_updated_on", 15786L, 43L) }
val Res.string.swipe_gesture: StringResource by lazy { string("swipe_gesture", 15830L, 41L) }
val Res.string.swipe_gesture_description: StringResource by lazy { string("swipe_gesture_description", 15872L, 77L) }
/**
 * From here some accessors are plain getters, and nothing is cached in this file. Each read
 * fetches the value of ProviderRegistry's holder and casts it again, so a wrong type throws on
 * every read rather than once.
 */
val Res.string.swipe_left_for_favorites: StringResource get() = ProviderRegistry.providerA00.value as StringResource
val Res.string.swipe_right_to_create_live_alert: StringResource get() = ProviderRegistry.providerA01.value as StringResource
val Res.string.talri: StringResource by lazy { string("talri", 3741L, 33L) }
val Res.string.taxis_nearby: StringResource get() = ProviderRegistry.providerA04.value as StringResource
val Res.string.theme_color: StringResource get() = ProviderRegistry.providerA06.value as StringResource
/**
 * theme_mode's offset, 15950, is swipe_gesture_description's 15872 + 77 + 1, so the theme entries
 * follow the swipe ones directly in the file.
 */
val Res.string.theme_mode: StringResource by lazy { string("theme_mode", 15950L, 26L) }
val Res.string.theme_mode_one: StringResource by lazy { string("theme_mode_one", 15977L, 30L) }
val Res.string.theme_mode_two: StringResource by lazy { string("theme_mode_two", 16008L, 30L) }
val Res.string.theme_mode_zero: StringResource by lazy { string("theme_mode_zero", 16039L, 43L) }
val Res.string.third: StringResource get() = ProviderRegistry.providerA07.value as StringResource
val Res.string.top_up: StringResource get() = ProviderRegistry.providerA14.value as StringResource
val Res.string.turn_on_location_button: StringResource get() = ProviderRegistry.providerA16.value as StringResource
val Res.string.turn_on_location_service: StringResource get() = ProviderRegistry.providerA17.value as StringResource
val Res.string.turn_on_nfc: StringResource get() = ProviderRegistry.providerA18.value as StringResource
val Res.string.undo: StringResource get() = ProviderRegistry.providerA19.value as StringResource
/**
 * update does not follow theme_mode_zero directly: that entry's bytes stop at 16039 + 43 = 16082,
 * and update starts at 16284. The bytes between them belong to no accessor built here.
 */
val Res.string.update: StringResource by lazy { string("update", 16284L, 22L) }
val Res.string.update_database: StringResource by lazy { string("update_database", 16307L, 43L) }
val Res.string.update_database_message: StringResource by lazy { string("update_database_message", 16351L, 95L) }
val Res.string.update_database_title: StringResource by lazy { string("update_database_title", 16447L, 49L) }
val Res.string.update_downloaded: StringResource get() = ProviderRegistry.providerA22.value as StringResource
val Res.string.wait_at_bus_stop: StringResource get() = ProviderRegistry.providerA25.value as StringResource
val Res.string.walk_to_bus_stop: StringResource get() = ProviderRegistry.providerA26.value as StringResource
val Res.string.want_to_take_taxi_instead: StringResource get() = ProviderRegistry.providerA28.value as StringResource
val Res.string.weather_forecast: StringResource get() = ProviderRegistry.providerA29.value as StringResource
/**
 * welcome_title's entry spans 16497 to 16545, which leaves 16546 as the one byte before
 * deck_bendy.
 */
val Res.string.welcome_title: StringResource by lazy { string("welcome_title", 16497L, 49L) }

/**
 * Unlike the strings, this item gives its own file path and -1 for offset and size, instead of a
 * range inside a packed file. Like them, it has no qualifiers.
 */
val Res.drawable.update_database: DrawableResource by lazy {
    DrawableResource("drawable:update_database", setOf(ResourceItem(emptySet(), "composeResources/sg_buses.app.generated.resources/drawable/update_database.png", -1, -1)))
}
