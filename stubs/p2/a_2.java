// Stand-in for the billing library's AcknowledgePurchaseParams: the token to acknowledge, and its builder.
package p2;

public class a_2 {
    public String a;

    public static class a_3 {
        public String a;

        public a_2 a() {
            a_2 params = new a_2();
            params.a = a;
            return params;
        }
    }
}
