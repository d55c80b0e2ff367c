/*
 * Supplies the text a wheel shows for each item; items stay serializable.
 */
package com.brinonor.library.helper.wheelpicker.entity;

import java.io.Serializable;

/**
 * 数据接口
 */
public interface WheelItem extends Serializable {

    String getName();
}
