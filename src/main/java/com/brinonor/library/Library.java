/*
 * Registers this module as "library" for the router; holds nothing else.
 */
package com.brinonor.library;

@com.github.mzule.activityrouter.annotation.Module("library")
public class Library {
  //用于在其他的模块化中找到library这个模块，实际上Class文件是没有用的
}
