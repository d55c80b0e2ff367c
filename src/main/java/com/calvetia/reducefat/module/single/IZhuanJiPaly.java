/*
 * Callback contract for starting playback at a given list position.
 */
package com.calvetia.reducefat.module.single;

public interface IZhuanJiPaly {
    void play(int position);
}
