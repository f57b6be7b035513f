package app.json.serialization

// The state ColorUtils.toColor is handed beside the colour spec; it reads nothing from it.
class SerializationState
