/*
 * Process-wide mutable statics for image selection: one int setting and a shared list of Activity
 * references.
 */
package com.brinonor.library.helper.selector.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择和操作全局配置
 */
public class PublicWay {
    public static int num = 9;
    //activity 列表
    public static List<Activity> activityList = new ArrayList<>();
}
