/*
 * Middle level of a linked picker item, listing its third-level children.
 */
package com.brinonor.library.helper.wheelpicker.entity;

import java.util.List;

public interface LinkageSecond<Trd> extends LinkageItem {

    List<Trd> getThirds();
}
