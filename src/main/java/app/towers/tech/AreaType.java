/*
 * Names five area classes, each with a display label that toString returns in place of the
 * constant name.
 */
package app.towers.tech;

public enum AreaType
{
    METRO("Metropolitan"),
    URBAN("Urban"),
    MEDIUM("Medium"),
    SUBURBAN("Suburban"),
    OPEN("Open");

    public final String label;

    AreaType(String label) {
        this.label = label;
    }

    @Override
    public final String toString() {
        return label;
    }
}
