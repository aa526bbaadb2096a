/*
 * Pages a list of JobDetailBean items, one JobFragment per bean, with the bean stored under the
 * "DATA" argument. updateData swaps in a whole new fragment list. Returning POSITION_NONE makes
 * the pager drop every current page on notifyDataSetChanged. Shifting the item IDs keeps
 * FragmentPagerAdapter from reusing fragments it already cached under the old IDs.
 */
package com.velbelia.smarthomews.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

import com.velbelia.smarthomews.Bean.JobDetailBean;
import com.velbelia.smarthomews.fragment.JobFragment;

import java.util.ArrayList;
import java.util.List;

public class FPagerAdapter1 extends FragmentPagerAdapter {

	private FragmentManager mFragmentManager;
	private ArrayList<Fragment> mFragmentList;
	private long mIdOffset = 0;

	public FPagerAdapter1(FragmentManager fm, List<JobDetailBean> types) {
		super(fm);
		mFragmentManager = fm;
		mFragmentList = new ArrayList<Fragment>();
		int size = types.size();
		for (int i = 0; i < size; i++) {
			mFragmentList.add(createFragment(types.get(i)));
		}
		setFragments(mFragmentList);
	}

	public void updateData(List<JobDetailBean> dataList) {
		ArrayList<Fragment> fragments = new ArrayList<>();
		int size = dataList.size();
		for (int i = 0; i < size; i++) {
			Log.e("FPagerAdapter1", dataList.get(i).toString());
			fragments.add(createFragment(dataList.get(i)));
		}
		// Must run before setFragments, while mFragmentList is still the old list: with 3 old
		// pages and 4 new ones, the new IDs become 3 to 6 instead of reusing 0 to 3.
		mIdOffset += mFragmentList.size();
		setFragments(fragments);
	}

	private void setFragments(ArrayList<Fragment> mFragmentList) {
		this.mFragmentList = mFragmentList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mFragmentList.size();
	}

	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public long getItemId(int position) {
		// FragmentPagerAdapter tags its fragments by this ID, so the ID has to change whenever the
		// list is replaced or stale fragments come back.
		return mIdOffset + position;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragmentList.get(position);
	}

	private JobFragment createFragment(JobDetailBean jobBean) {
		Bundle bd = new Bundle();
		bd.putSerializable("DATA", jobBean);
		JobFragment f1 = new JobFragment();
		f1.setArguments(bd);
		return f1;
	}
}
