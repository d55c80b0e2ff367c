/*
 * Registers this otherwise empty class as the "ljModule" module for ActivityRouter routing.
 */
package com.module.ljpart;

import com.github.mzule.activityrouter.annotation.Module;

@Module("ljModule")
public class LjModule {

}
