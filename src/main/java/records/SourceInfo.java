package records;

/** The session limits part of the crash reporter's settings (see model.bus.LocationFix). */
public final class SourceInfo {
}
