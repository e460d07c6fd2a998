package strings;

/** Padding helpers for the fixed-width text of marker titles and sort keys. */
public final class AppConstants {

    private AppConstants() {
    }

    /** Pads s on the left with pad up to size characters; a longer s is returned as is. */
    public static String leftPad(String s, int size, char pad) {
        StringBuilder sb = new StringBuilder();
        // A size at or below s.length() adds no padding.
        for (int i = s.length(); i < size; i++) {
            sb.append(pad);
        }
        return sb.append(s).toString();
    }

    /** Pads s on the right with spaces up to width characters; null reads as "null". */
    public static String pad(String s, int width) {
        return String.format("%-" + width + "s", s);
    }

    /** Centres s in width characters. */
    public static String padTitle(String s, int width) {
        // Left-pads by half the spare width, then right-pads the rest: "ab" in 7 gives "  ab   ".
        return pad(leftPad(s, s.length() + Math.max(0, width - s.length()) / 2, ' '), width);
    }
}
