package com.module.wyhpart.mvp.view;

import com.brinonor.library.helper.IBaseView;

/**
 * Result callback shared by the discover and measurement presenters; the code tells the
 * implementer which request produced the data (100 categories, 190 posts, 250 replies, 310 praise,
 * 330 follow, 200 published, 210 uploaded, 150 / 220 category content and ranking, 370-470
 * measurements).
 */
public interface DiscoverView<T> extends IBaseView {
    void onSuccess(int code, T data);
}
