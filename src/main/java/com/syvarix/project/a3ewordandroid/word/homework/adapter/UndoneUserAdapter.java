/*
 * Binds each UndoneUserListBean to a list row by writing its getTruename() value into tv_name. The
 * caller supplies both the row layout and the list.
 */
package com.syvarix.project.a3ewordandroid.word.homework.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syvarix.project.R;
import com.syvarix.project.a3ewordandroid.word.homework.bean.HomeworkCompliteDetail;

import java.util.List;

public class UndoneUserAdapter extends BaseQuickAdapter<HomeworkCompliteDetail.UndoneUserListBean, BaseViewHolder> {
    /**
     * layoutResId must contain a tv_name view, because convert writes to it for every item.
     */
    public UndoneUserAdapter(int layoutResId, List<HomeworkCompliteDetail.UndoneUserListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeworkCompliteDetail.UndoneUserListBean item) {
        helper.setText(R.id.tv_name,item.getTruename());
    }
}
