/*
 * Supplies a ViewPager with one LetterVoiceRepeatFragment per LetterVoicePlayBean, creating each
 * page fresh when the pager asks for it.
 */
package com.syvarix.project.module.phonics.lettervoice.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.syvarix.project.module.phonics.lettervoice.bean.LetterVoicePlayBean;
import com.syvarix.project.module.phonics.lettervoice.fragment.LetterVoiceRepeatFragment;

import java.util.List;

public class LetterVoicePagerAdapter extends FragmentStatePagerAdapter{

  private List<LetterVoicePlayBean> voices;

  public LetterVoicePagerAdapter(FragmentManager fm, List<LetterVoicePlayBean> voices) {
    super(fm);
    this.voices = voices;
  }

  @Override
  public Fragment getItem(int position) {
    LetterVoiceRepeatFragment fragment = new LetterVoiceRepeatFragment();
    Bundle args = new Bundle();
    args.putInt("index", position);
    args.putInt("length", getCount());
    args.putParcelable("bean", voices.get(position));
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getCount() {
    // The list must be non-null, since its size is read on every call.
    return voices.size();
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    super.destroyItem(container, position, object);
  }
}
