/*
 * Turns any object into a String through one convert method.
 */
package unnamed;

public interface ObjectStringifier {

    String convert(Object object);

}
