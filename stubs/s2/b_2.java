// Stand-in for the transport library's Encoding: a type only (nothing reads its name).
package s2;

public final class b_2 {
}
