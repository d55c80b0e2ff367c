package com.brinonor.library.helper.wheelpicker.entity;

/**
 * 三级联动第三级
 */
public interface LinkageThird extends LinkageItem {

}
