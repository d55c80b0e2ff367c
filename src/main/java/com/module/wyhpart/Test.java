/*
 * Declares an empty public class in this package, with no members.
 */
package com.module.wyhpart;

public class Test {
}
