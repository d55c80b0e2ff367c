// Stand-in for ActivityRouter (com.github.mzule.activityrouter): written from the app's calls, not from the library's source.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Lists the route modules an application is made of. The routes here are found from the
 * manifest's activities at run time, so the names are only labels.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Modules {
    String[] value();
}
