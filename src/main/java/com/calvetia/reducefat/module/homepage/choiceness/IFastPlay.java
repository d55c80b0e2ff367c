/*
 * Contract for playing one recommended detail item, given an int h5.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import com.calvetia.reducefat.Api.recommend.RecommendBean;

public interface IFastPlay {
    void play(RecommendBean.ConBean.DetailListBean bean, int h5);
}
