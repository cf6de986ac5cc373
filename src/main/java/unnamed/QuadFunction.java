/*
 * A FunctionBase whose invoke takes four Object arguments and returns an Object.
 */
package unnamed;

public interface QuadFunction extends FunctionBase {
    Object invoke(Object first, Object second, Object third, Object fourth);
}
