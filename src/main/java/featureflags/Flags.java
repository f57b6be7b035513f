package featureflags;

/** What the crash reporter's settings parser is given along with the JSON (see model.bus.LocationParser). */
public interface Flags {
}
