package androidx.activity;

/** Appends one formatted field and its separator. */
public final class l_2 {

    private l_2() {
    }

    public static StringBuilder e(String format, Object[] args, StringBuilder sb, String separator) {
        return sb.append(String.format(format, args)).append(separator);
    }
}
