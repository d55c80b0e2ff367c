// Stand-in for ActivityRouter (com.github.mzule.activityrouter): written from the app's calls, not from the library's source.
package com.github.mzule.activityrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an Activity as the target of router URLs whose host is one of the values
 * (e.g. @Router("feed_back") for "ljpart://feed_back"). Read at run time by
 * {@link com.github.mzule.activityrouter.router.Routers}.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Router {
    String[] value();
}
