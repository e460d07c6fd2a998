// Stand-in for Firebase's ComponentFactory: makes a component from a container.
package t6;

public interface e_2 {
    Object c(a0_2 container);
}
