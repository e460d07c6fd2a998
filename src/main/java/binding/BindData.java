/*
 * Declares a class with no fields or methods of its own.
 */
package binding;

public class BindData {
}
