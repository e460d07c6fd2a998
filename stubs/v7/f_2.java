// Stand-in for Firebase's LibraryVersionComponent: holds the VersionExtractor type.
package v7;

import android.content.Context;

public final class f_2 {
    private f_2() {
    }

    /** VersionExtractor: a library version read from the context. */
    public interface a_2 {
        String b(Context context);
    }
}
