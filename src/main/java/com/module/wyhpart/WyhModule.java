/*
 * Registers this module with the activity router under the name wyhModule; the class has no
 * members.
 */
package com.module.wyhpart;

import com.github.mzule.activityrouter.annotation.Module;

@Module(/*名称及标识*/
        "wyhModule"
)
public class WyhModule {
}
