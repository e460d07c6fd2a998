/*
 * Declares an empty public class in the styling package, with no members.
 */
package styling;

public class Style {
}
