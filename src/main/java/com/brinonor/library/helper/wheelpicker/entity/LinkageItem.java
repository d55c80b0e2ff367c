/*
 * Package-private base that gives linked picker items an identifier besides their name.
 */
package com.brinonor.library.helper.wheelpicker.entity;

interface LinkageItem extends WheelItem {

    Object getId();
}
