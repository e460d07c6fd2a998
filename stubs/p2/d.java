// Stand-in for the billing library's ConsumeParams: the token to consume, and its builder.
package p2;

public class d {
    public String a;

    public static class a_2 {
    }
}
