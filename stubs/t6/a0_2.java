// Stand-in for Firebase's component container: a type only.
package t6;

public class a0_2 {
}
