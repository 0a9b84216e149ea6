/*
 * Contract that pairs a stored value with a test for whether a candidate matches.
 */
package unnamed;

public interface Filter {
    Object getValue();

    boolean matches(Object value);
}
