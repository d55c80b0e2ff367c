/*
 * List adapter that shows experts with an avatar, name, classify name and intro, plus a checkbox
 * allowing one selection at a time. checkMap maps a row position to its checked state.
 * notifyDataSetChanged fills this map with false on its first call and marks any row whose id
 * matches the preset expertId, reporting that row to the listener. Checking a row's box clears
 * every position, marks that row, reports its expert and refreshes the list. Unchecking a marked
 * row reports null. Row views are reused, with their holder stored in the view tag.
 */
package com.calvetia.reducefat.module.qa.expert;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.hzlh.sdk.pic.YPic;
import com.hzlh.sdk.util.YAdapter;
import com.calvetia.reducefat.Api.qa.model.QAExpertBean;
import com.calvetia.reducefat.R;

import java.util.HashMap;
import java.util.List;

public class QAExpertListAdapter extends YAdapter<QAExpertBean> {
    /**
     * Keyed by position in the current list, not by expert, so the entries only make sense for the
     * list as it stood when they were written.
     */
    private HashMap<Integer,Boolean> checkMap=new HashMap<>();
    private OnExpertSelectedListener mListener;
    /**
     * Id of the expert to select by default. A null or empty value means no default selection.
     */
    private String expertId;

    static class ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.expert_name_txt)
        TextView expertNameTxt;
        @Bind(R.id.expert_tag_txt)
        TextView expertTagTxt;
        @Bind(R.id.expert_info_txt)
        TextView expertInfoTxt;
        @Bind(R.id.checkbox)
        CheckBox checkBox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnExpertSelectedListener{
        void onExpertSelected(QAExpertBean expert);
    }

    public QAExpertListAdapter(Context context, List<QAExpertBean> dataList, String expertId, boolean checkable, OnExpertSelectedListener listener) {
        super(context, dataList, R.layout.qa_item_expert_info, null);
        this.mListener = listener;
        this.expertId=expertId;
        setBinder(new ViewBind() {
            @Override
            public void bindData(final int position, View view, ViewGroup parent, boolean viewIsNull) {
                ViewHolder holder;
                // viewIsNull is true for a newly inflated row, which gets a new holder stored in
                // its tag. Recycled rows fetch that holder back instead of looking the views up
                // again.
                if(viewIsNull){
                    holder = new ViewHolder(view);
                    view.setTag(holder);
                }else{
                    holder = (ViewHolder) view.getTag();
                }
                QAExpertBean bean = getList().get(position);
                holder.expertNameTxt.setText(bean.getExpertName());
                holder.expertInfoTxt.setText(bean.getIntro());
                holder.expertTagTxt.setText(bean.getClassifyName());
                holder.checkBox.setVisibility(View.VISIBLE);
                // The old listener is removed before setChecked so that restoring the state of a
                // reused row does not fire the previous row's listener and change checkMap.
                holder.checkBox.setOnCheckedChangeListener(null);
                // Reads the stored state for this position. notifyDataSetChanged puts false for
                // each position the first time it runs.
                if(checkMap.get(position)==true){//专家是否被选中
                   holder.checkBox.setChecked(true);
                }else {
                    holder.checkBox.setChecked(false);
                }
                // With checkable false the box is still shown but does not respond to taps.
                holder.checkBox.setClickable(checkable);
                holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked){
                            // Example: with three rows and row 1 checked, checking row 2 produces
                            // {0:false, 1:false, 2:true}. The listener receives expert 2, and the
                            // refresh redraws row 1 unchecked without firing a callback, because
                            // rebinding clears the listener first.
                            for (int i=0;i<getList().size();i++){
                                checkMap.put(i,false);
                            }
                            checkMap.put(position,true);
                            mListener.onExpertSelected(getList().get(position));
                            notifyDataSetChanged();
                        }else {
                            // null is reported only if this position was marked checked, so
                            // clearing an already unmarked row sends nothing.
                            if (checkMap.get(position)) {
                                checkMap.put(position, false);
                                mListener.onExpertSelected(null);
                            }
                        }
                    }
                });
                //专家头像
                YPic.with(context)
                        .into(holder.headImg)
                        .shape(YPic.Shape.CIRCLE)
                        .placeHolder(R.drawable.shape_corner_round_gray)
                        .load(bean.getExpertIcon());
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        // The map is filled only while it is empty. Later calls keep the existing entries,
        // including ones set by checkbox clicks.
        if (checkMap.size()==0){//初始化，赋予默认值
            for (int i=0;i<getList().size();i++){
                checkMap.put(i,false);
            }
        }
        // This runs on every call while expertId is set. Each matching row is set to true and
        // reported to the listener again, including on the refresh triggered by a checkbox click.
        if (!TextUtils.isEmpty(expertId)){//判断是否传过来的默认专家id，有，则默认选中所传专家id
            for (int i=0;i<getList().size();i++){
                if (expertId.equals(getList().get(i).getExpertId())){
                    checkMap.put(i,true);
                    mListener.onExpertSelected(getList().get(i));
                }
            }
        }
        // The base refresh runs last, so the rows are rebound from the updated checkMap.
        super.notifyDataSetChanged();
    }
}
