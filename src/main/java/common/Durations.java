package common;

public final class Durations {
    private Durations() {
    }

    /** The capacity a StringBuilder needs for {@code extra} fixed characters, a part of {@code length} and {@code text}. */
    public static int capacityFor(int extra, int length, String text) {
        // A null text counts as the 4 characters of "null".
        return extra + length + String.valueOf(text).length();
    }
}
