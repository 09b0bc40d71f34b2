/*
 * Backs a ViewPager with caller-supplied fragment and title lists, which replaceAll swaps
 * together. getItemPosition always returns POSITION_NONE, so notifyDataSetChanged drops every
 * page. getItemId uses each fragment's hashCode, so FragmentPagerAdapter files a replaced fragment
 * under a new id instead of reusing the old one.
 */
package com.cyvinex.takeoutrunner.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class BasePagerAdapter<VH extends Fragment> extends FragmentPagerAdapter {

  private List<VH> mFragmentLists;
  private List<String> mTitles;

  /**
   * Starts with no lists, so getCount is 0 until replaceAll supplies them.
   */
  public BasePagerAdapter(FragmentManager fm) {
    this(fm, null, null);
  }

  public BasePagerAdapter(FragmentManager fm,
                          List<VH> fragmentLists,
                          List<String> titles) {
    super(fm);
    mTitles = titles;
    mFragmentLists = fragmentLists;
  }

  public void replaceAll(List<String> titles, List<VH> fragmentLists) {
    mTitles = titles;
    mFragmentLists = fragmentLists;
    notifyDataSetChanged();
  }

  @Override
  public Fragment getItem(int position) {
    return mFragmentLists.get(position);
  }

  @Override
  public int getCount() {
    return mFragmentLists != null ? mFragmentLists.size() : 0;
  }

  @Override
  public CharSequence getPageTitle(int position) {
    // When titles are null, the superclass title is used; otherwise the titles list must be at
    // least as long as the fragment list.
    return mTitles != null ? mTitles.get(position) : super.getPageTitle(position);
  }

  @Override
  public long getItemId(int position) {
    return mFragmentLists.get(position).hashCode();
  }

  @Override
  public int getItemPosition(Object object) {
    return POSITION_NONE;
  }
}
