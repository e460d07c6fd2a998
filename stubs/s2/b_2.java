// Stand-in for the transport library's Encoding: a named payload encoding.
package s2;

public final class b_2 {
    public final String a;

    public b_2(String name) {
        a = name;
    }
}
