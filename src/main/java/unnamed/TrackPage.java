package unnamed;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the page under which a screen is tracked (the same as {@link PageTrack}, under the other
 * name some screens use).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TrackPage {
    String value() default "";

    String name() default "";

    String pageName() default "";
}
