package common;

/** The feature flags part of the crash reporter's settings (see model.bus.LocationFix). */
public final class Metadata {
}
