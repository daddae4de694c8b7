package o;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The letter by which a lock code names a direction (LockCodeDirection). */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface dispatchOnDestinationChanged {
    String read();
}
