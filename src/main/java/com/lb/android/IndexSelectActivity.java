/*
 * Base for list-picking screens. It inflates the city-select layout, binds the IndexableListView
 * and sends its item clicks to this activity, whose subclasses must implement onItemClick. The
 * title bar's back action closes the screen, and its right action does nothing. mAdapter stays
 * null here.
 */
package com.lb.android;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.lb.andriod.R;
import com.lb.android.widget.TitleLayout;
import com.lb.android.widget.indexlist.IndexableListView;

public abstract class IndexSelectActivity<T extends BaseAdapter> extends BaseActivity implements AdapterView.OnItemClickListener {
	
	protected IndexableListView mListView = null;
	
	protected T mAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city_select);
		mListView = (IndexableListView) findViewById(R.id.city_list);
		mListView.setOnItemClickListener(this);
		
		mTitleLayout.setOnTitleClickListener(new TitleLayout.OnTitleClickListener() {
			
			@Override
			public void onRightClick() {
			}
			
			@Override
			public void onLeftOnClick() {
				finish();
			}
		});
	}
	
	@Override
	public abstract void onItemClick(AdapterView<?> parent, View view, int position, long id);
	
}
