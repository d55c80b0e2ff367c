/*
 * Declares an empty public class with no fields or methods.
 */
package com.calvetia.reducefat.module.comment;

public class CommentPresent {
}
