/*
 * Combines delegate-getter and reflective-property roles with access to a setter.
 */
package unnamed;

public interface SetterProvider extends DelegateGetter, ReflectProperty {
    PropertySetter getSetter();
}
