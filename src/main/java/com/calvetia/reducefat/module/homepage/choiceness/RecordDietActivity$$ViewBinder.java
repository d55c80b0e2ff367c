/*
 * Connects each annotated view field of a RecordDietActivity to its view in the inflated layout,
 * and later drops those references. bind walks a fixed list of 25 ids in field order. For each id,
 * the Finder fetches the view from the source as a required view, then casts it to the field's
 * declared type before storing it on the target. unbind sets the same 25 fields back to null. bind
 * needs the layout already in place on the source, and the activity can rely on these fields only
 * between bind and unbind.
 */
package com.calvetia.reducefat.module.homepage.choiceness;

import android.view.View;

import com.calvetia.reducefat.R;

/**
 * The type bound T lets one binder serve RecordDietActivity or any subclass of it, because every
 * field written below is declared on RecordDietActivity.
 */
public class RecordDietActivity$$ViewBinder<T extends RecordDietActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup; it holds only the view from the latest findRequiredView until
        // castView stores it.
        View view;
        view = finder.findRequiredView(source, R.id.tv_name1, "field 'tvName1'");
        // castView converts the found View to the field's type; if the layout element under this
        // id is of another class, the cast fails with an error naming the field.
        target.tvName1 = finder.castView(view, R.id.tv_name1, "field 'tvName1'");
        view = finder.findRequiredView(source, R.id.tv_name2, "field 'tvName2'");
        target.tvName2 = finder.castView(view, R.id.tv_name2, "field 'tvName2'");
        view = finder.findRequiredView(source, R.id.tv_name3, "field 'tvName3'");
        target.tvName3 = finder.castView(view, R.id.tv_name3, "field 'tvName3'");
        view = finder.findRequiredView(source, R.id.tv_name4, "field 'tvName4'");
        target.tvName4 = finder.castView(view, R.id.tv_name4, "field 'tvName4'");
        view = finder.findRequiredView(source, R.id.tv_content1, "field 'tvContent1'");
        target.tvContent1 = finder.castView(view, R.id.tv_content1, "field 'tvContent1'");
        view = finder.findRequiredView(source, R.id.tv_content2, "field 'tvContent2'");
        target.tvContent2 = finder.castView(view, R.id.tv_content2, "field 'tvContent2'");
        view = finder.findRequiredView(source, R.id.tv_content3, "field 'tvContent3'");
        target.tvContent3 = finder.castView(view, R.id.tv_content3, "field 'tvContent3'");
        view = finder.findRequiredView(source, R.id.tv_content4, "field 'tvContent4'");
        target.tvContent4 = finder.castView(view, R.id.tv_content4, "field 'tvContent4'");
        view = finder.findRequiredView(source, R.id.iv_add_one, "field 'ivAddOne'");
        target.ivAddOne = finder.castView(view, R.id.iv_add_one, "field 'ivAddOne'");
        view = finder.findRequiredView(source, R.id.iv_add_two, "field 'ivAddTwo'");
        target.ivAddTwo = finder.castView(view, R.id.iv_add_two, "field 'ivAddTwo'");
        view = finder.findRequiredView(source, R.id.iv_add_three, "field 'ivAddThree'");
        target.ivAddThree = finder.castView(view, R.id.iv_add_three, "field 'ivAddThree'");
        view = finder.findRequiredView(source, R.id.iv_add_four, "field 'ivAddFour'");
        target.ivAddFour = finder.castView(view, R.id.iv_add_four, "field 'ivAddFour'");
        view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
        target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
        view = finder.findRequiredView(source, R.id.tv_cancount, "field 'tvCanCount'");
        target.tvCanCount = finder.castView(view, R.id.tv_cancount, "field 'tvCanCount'");
        view = finder.findRequiredView(source, R.id.tv_consumecount, "field 'tvConsumeCount'");
        target.tvConsumeCount = finder.castView(view, R.id.tv_consumecount, "field 'tvConsumeCount'");
        view = finder.findRequiredView(source, R.id.tv_link, "field 'tvLink'");
        target.tvLink = finder.castView(view, R.id.tv_link, "field 'tvLink'");
        view = finder.findRequiredView(source, R.id.ll_dietone, "field 'llDietOne'");
        target.llDietOne = finder.castView(view, R.id.ll_dietone, "field 'llDietOne'");
        view = finder.findRequiredView(source, R.id.ll_diettwo, "field 'llDietTwo'");
        target.llDietTwo = finder.castView(view, R.id.ll_diettwo, "field 'llDietTwo'");
        view = finder.findRequiredView(source, R.id.ll_diethree, "field 'llDietThree'");
        target.llDietThree = finder.castView(view, R.id.ll_diethree, "field 'llDietThree'");
        view = finder.findRequiredView(source, R.id.ll_dietfour, "field 'llDietFour'");
        target.llDietFour = finder.castView(view, R.id.ll_dietfour, "field 'llDietFour'");
        view = finder.findRequiredView(source, R.id.tv_hotsum1, "field 'tvHotSum1'");
        target.tvHotSum1 = finder.castView(view, R.id.tv_hotsum1, "field 'tvHotSum1'");
        view = finder.findRequiredView(source, R.id.tv_hotsum2, "field 'tvHotSum2'");
        target.tvHotSum2 = finder.castView(view, R.id.tv_hotsum2, "field 'tvHotSum2'");
        view = finder.findRequiredView(source, R.id.tv_hotsum3, "field 'tvHotSum3'");
        target.tvHotSum3 = finder.castView(view, R.id.tv_hotsum3, "field 'tvHotSum3'");
        view = finder.findRequiredView(source, R.id.tv_hotsum4, "field 'tvHotSum4'");
        target.tvHotSum4 = finder.castView(view, R.id.tv_hotsum4, "field 'tvHotSum4'");
        // circleProgress must be a CircleProgress in the layout; each lookup stands alone, so the
        // order of these pairs does not change the result.
        view = finder.findRequiredView(source, R.id.circle_progress, "field 'circleProgress'");
        target.circleProgress = finder.castView(view, R.id.circle_progress, "field 'circleProgress'");
    }

    /**
     * Once this has run, every one of the 25 fields reads null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        // Clearing the fields lets the view tree be freed even while the activity object lives on;
        // this list must match the fields bound above one for one.
        target.tvName1 = null;
        target.tvName2 = null;
        target.tvName3 = null;
        target.tvName4 = null;
        target.tvContent1 = null;
        target.tvContent2 = null;
        target.tvContent3 = null;
        target.tvContent4 = null;
        target.ivAddOne = null;
        target.ivAddTwo = null;
        target.ivAddThree = null;
        target.ivAddFour = null;
        target.tvCount = null;
        target.tvCanCount = null;
        target.tvConsumeCount = null;
        target.tvLink = null;
        target.llDietOne = null;
        target.llDietTwo = null;
        target.llDietThree = null;
        target.llDietFour = null;
        target.tvHotSum1 = null;
        target.tvHotSum2 = null;
        target.tvHotSum3 = null;
        target.tvHotSum4 = null;
        target.circleProgress = null;
    }
}
