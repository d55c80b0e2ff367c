/*
 * Top level of a linked picker item, listing its second-level children.
 */
package com.brinonor.library.helper.wheelpicker.entity;

import java.util.List;

public interface LinkageFirst<Snd> extends LinkageItem {

    List<Snd> getSeconds();
}
