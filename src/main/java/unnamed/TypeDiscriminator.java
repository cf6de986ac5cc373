/*
 * Annotation retained at run time that carries a required discriminator string, readable by
 * reflection.
 */
package unnamed;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface TypeDiscriminator
{
    String discriminator();
}
