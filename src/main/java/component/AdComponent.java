package component;

/**
 * The ad component graph, as a provider gives it.
 */
public interface AdComponent {
}
