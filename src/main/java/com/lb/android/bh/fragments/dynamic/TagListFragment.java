/*
 * Supplies a fragment whose view is inflated from the taglistfragment layout with no parent, and
 * whose initView binds nothing to it.
 */
package com.lb.android.bh.fragments.dynamic;

import android.view.LayoutInflater;
import android.view.View;

import com.lb.andriod.R;
import com.lb.android.bh.fragments.BaseBhFragment;

public class TagListFragment extends BaseBhFragment {
	

	@Override
	protected void initView(View view) {
	}


	@Override
	protected View setFragmentView() {
		return LayoutInflater.from(getActivity()).inflate(R.layout.taglistfragment,null);
	}

}
