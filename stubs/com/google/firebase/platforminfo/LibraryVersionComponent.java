// Stand-in for Firebase's LibraryVersionComponent: holds the VersionExtractor type.
package com.google.firebase.platforminfo;

import android.content.Context;

public final class LibraryVersionComponent {
    private LibraryVersionComponent() {
    }

    /** VersionExtractor: a library version read from the context. */
    public interface VersionExtractor {
        String extract(Context context);
    }
}
