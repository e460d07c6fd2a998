// Stand-in for the transport library's Encoding: a type only (nothing reads its name).
package com.google.android.datatransport;

public final class Encoding {
}
