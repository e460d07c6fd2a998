package app.towers.tech;

/** Appends one formatted field and its separator. */
public final class FieldFormat {

    private FieldFormat() {
    }

    public static StringBuilder append(String format, Object[] args, StringBuilder sb, String separator) {
        // Uses the default locale. The separator is added after every field, including the last.
        return sb.append(String.format(format, args)).append(separator);
    }
}
