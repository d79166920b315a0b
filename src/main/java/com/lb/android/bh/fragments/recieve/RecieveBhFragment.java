/*
 * Lists the received battle info entries for the current user, fetched from GetRecieveBattleInfo.
 * onCreateView inflates and wires the views, and a new GetSystemRecieve fetch starts on every
 * onResume and on every pull-down; only pull-from-start is enabled. The request carries only
 * userId, so each response is the whole list and replaces mData. After parsing, onPostExecute
 * rebuilds the adapter, hides or updates the placeholder, and sets a click handler that passes the
 * tapped entry as JSON to BattleInfoMainActivity.
 */
package com.lb.android.bh.fragments.recieve;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.lb.andriod.R;
import com.lb.android.BattleInfoMainActivity;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.RecieveBhAdapter;
import com.lb.android.entity.RecieveEntity;
import com.lb.android.entity.TeamInfoEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.lb.android.util.Util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecieveBhFragment extends Fragment {

	public PullToRefreshScrollView scrollView;
	public ListView recieveList;
	public ArrayList<RecieveEntity> mData;
	public  LinearLayout noRecieveLin;
	public TextView infoText;
	private TeamInfoEntity date;
	private SimpleDateFormat mDateFormat = new SimpleDateFormat(
	"MM-dd HH:mm");
	public int mCurrentPage = 1;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_recieve, null);
		initView(v);
		return v;
	}


	@Override
	public void onResume() {
		// Refetches whenever the fragment comes back into view, e.g. after returning from
		// BattleInfoMainActivity.
		GetSystemRecieve task = new GetSystemRecieve();
		task.execute(null,null,null);
		super.onResume();
	}


	private void initView(View v) {
		scrollView = (PullToRefreshScrollView) v
				.findViewById(R.id.recieve_refresh_scrollview);
		// Only pull-down is allowed, as there are no further pages to request.
		scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		recieveList = (ListView) v.findViewById(R.id.recieve_listview);
		noRecieveLin = (LinearLayout) v.findViewById(R.id.no_love_recieve_lin);
		infoText = (TextView) v.findViewById(R.id.no_love_recieve_text);
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

				// Shows the placeholder with a loading message; onPostExecute hides it if the
				// reply has rows.
				noRecieveLin.setVisibility(View.VISIBLE);
				infoText.setText("获取信息中..");
				GetSystemRecieve task = new GetSystemRecieve();
				task.execute(null,null,null);
			}
		});
		// Starts the refreshing indicator; onPostExecute's onRefreshComplete clears it.
		scrollView.setRefreshing(true);
	}

	// 获取收到的比赛信息
	class GetSystemRecieve extends BaseBhTask<String> {

		@Override
		protected String doInBackground(String... params) {
			ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
			// getActivity can be null when the fragment is detached; the request is then sent
			// without userId.
			if (getActivity() != null) {
				list.add(new BasicNameValuePair("userId", UserUtil
						.getUserId(getActivity())));
			}
			return HttpToolkit.HttpPost("http://www.app-server.example//review/battle/GetRecieveBattleInfo", list);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(String result) {
			if (TextUtils.isEmpty(result)) {
				// Toast needs a live activity, so it is skipped when detached.
				if (getActivity() != null) {

					Toast.makeText(getActivity(), "网络不给力", 200).show();
				}
			} else {
				Log.e("1111", result);
				// mData is replaced entirely; the click handler reads it at click time, so
				// positions match the adapter built from it.
				mData = new Gson().fromJson(result, new TypeToken<ArrayList<RecieveEntity>>() {}.getType());
				RecieveBhAdapter adapter = new RecieveBhAdapter(getActivity(),
						mData);

				Log.e("1111", "长度：" + mData.size());
				// An empty array keeps the placeholder and shows the no-entries text.
				if (mData.size() > 0) {
					noRecieveLin.setVisibility(View.GONE);
				} else {
					infoText.setText("你还没有收到任何比赛信息");
				}
				recieveList.setAdapter(adapter);
				Util.setListViewHei(recieveList);
				// Returns the scroll view to the top once the list is filled.
				scrollView.scrollTo(0, 0);
				recieveList.setFocusable(false);
				recieveList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent(getActivity(),
								BattleInfoMainActivity.class);
						// The whole entry travels as a JSON string under "json" instead of an id.
						intent.putExtra("json",
								new Gson().toJson(mData.get(position)));
						startActivity(intent);
					}
				});
			}
			// Runs on success and on empty replies, so the pull indicator always stops.
			scrollView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}

}
