// Stand-in for afinal (net.tsz.afinal): marks a field bound by id, optionally with a click method name.
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    int id();

    /** Name of a public method of the activity taking a View, called on click. */
    String click() default "";
}
