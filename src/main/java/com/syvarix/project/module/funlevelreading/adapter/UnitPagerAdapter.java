package com.syvarix.project.module.funlevelreading.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syvarix.project.module.funlevelreading.bean.BookUnitBean;
import com.syvarix.project.module.funlevelreading.fragment.BookUnitFragment;
import com.syvarix.project.module.funlevelreading.fragment.ReadMeShareFragment;
import com.syvarix.project.module.funlevelreading.fragment.TestShareFragment;

import java.util.List;

/**
 * One page per unit, plus one share page at the end. A shareType of 1 picks the test share page,
 * and any other value picks the read-me share page, which is left out when there are no units.
 */
public class UnitPagerAdapter extends FragmentStatePagerAdapter {

    private List<BookUnitBean> units;
    private int pageCount;
    private int homeworkId;
    private int shareType;

    public UnitPagerAdapter(FragmentManager fm,List<BookUnitBean> units,
                            int shareType,int homeworkId) {
        super(fm);
        this.units = units;
        this.homeworkId = homeworkId;
        this.shareType = shareType;
        if(this.units != null){
            // pageCount includes the share page, so 3 units give 4. It stays 0 when units is null.
            pageCount = this.units.size() + 1;
        }
    }

    @Override
    public Fragment getItem(int position) {
        // the page after the last unit is the share page
        if(position == units.size()){
            if(shareType == 1){
                return TestShareFragment.newInstance(units,pageCount,homeworkId);
            }else{
                // The read-me share page takes its book id from the first unit.
                return ReadMeShareFragment.newInstance(units.get(0).bookId,pageCount);
            }
        }else{
            return BookUnitFragment.newInstance(units.get(position),pageCount);
        }
    }

    @Override
    public int getCount() {
        return units == null || (units.isEmpty() && shareType != 1) ? 0:units.size() + 1;
    }

    public void reset(){

    }
}
