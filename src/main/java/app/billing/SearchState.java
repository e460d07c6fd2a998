/*
 * Global flag, set when a site search starts, read elsewhere.
 */
package app.billing;

public abstract class SearchState {

    public static boolean searchActive;
}
