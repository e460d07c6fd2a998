package h1;

/**
 * The saved-state registry of a d owner; f says whether the owner is started.
 */
public final class b_2 {
    public boolean f;
}
