/*
 * Shows a match's image posts in a pull-to-refresh grid, fetched 20 per page by POST, and opens a
 * post's detail screen when its image is tapped. initView wires the views and pull handlers, then
 * starts the first load. Each GetBattleImagesTask sends battleId and mCurrentPage, and on
 * completion either replaces mData (page 1) or appends to it (later pages). mCurrentPage is the
 * page cursor shared by the pull handlers and the task. The adapter reads mData directly, so the
 * list and the adapter are changed together in onPostExecute.
 */
package com.lb.android.bh.fragments.battle;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.lb.andriod.R;
import com.lb.android.DynamicInfoActivity;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.bh.adapter.BaseBhAdapter;
import com.lb.android.bh.fragments.BaseBhFragment;
import com.lb.android.entity.Dynamic;
import com.lb.android.http.HttpToolkit;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 比赛图片列表的管理
 * 
 */
public class BattleImagesFragment extends BaseBhFragment {

	public PullToRefreshGridView mGridView;
	public ArrayList<Dynamic> mData=new ArrayList<Dynamic>();
	public String battleId;
	/**
	 * Loading indicator; hidden once any request finishes, whatever its result.
	 */
	public LinearLayout linearLayout;
	/**
	 * Empty-state view, shown when a successful response leaves mData with no posts.
	 */
	public LinearLayout mLayout;
	@Override
	protected void initView(View v) {
		mGridView=(PullToRefreshGridView) v.findViewById(R.id.battle_images_grid);
		linearLayout=(LinearLayout) v.findViewById(R.id.battle_images_loding);
		mLayout=(LinearLayout) v.findViewById(R.id.battle_images_errr);
		mGridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
				// Going back to page 1 makes onPostExecute replace mData and set a new adapter,
				// which drops any pages appended before.
				mCurrentPage=1;
				GetBattleImagesTask task=new GetBattleImagesTask();
				task.execute(null,null,null);
				
				
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
				// A page above 1 is appended to mData; the adapter is made there if page 1 never
				// made it. A failed or empty page sets the number back, so the next pull asks again.
				mCurrentPage++;
				GetBattleImagesTask task=new GetBattleImagesTask();
				task.execute(null,null,null);
				
			}
		});
		
		// The first load sends battleId, so it has to be set before the view is built.
		GetBattleImagesTask task=new GetBattleImagesTask();
		task.execute(null,null,null);
		
	}

	@Override
	protected View setFragmentView() {
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.fragment_battle_images_view, null);
		return v;
	}
	private class GetBattleImagesTask extends BaseBhTask<String>{
		/**
		 * Each task builds its own list, so parameters from earlier requests are not sent again.
		 */
		ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
		@Override
		protected String doInBackground(String... params) {
			list.add(new BasicNameValuePair("battleId", battleId));
			// Example: after one pull-up from page 1 the body holds pageNo=2 and pageSize=20.
			list.add(new BasicNameValuePair("pageNo", mCurrentPage+""));
			list.add(new BasicNameValuePair("pageSize", 20+""));
			String json=HttpToolkit.HttpPost("http://www.hoops.example//review/lbdynamic/GetDynamicBattleList", list);
			return json;
		}
		
		@Override
		protected void onPostExecute(String result) {
			linearLayout.setVisibility(View.GONE);
			// A null or empty reply counts as a network failure, and mData is left as it was. Page
			// 1 is not lowered because no page comes before it.
			if (TextUtils.isEmpty(result)) {
				if (mCurrentPage>1) {
					mCurrentPage--;
				}
				if (getActivity()!=null) {
					Toast.makeText(getActivity(), "网络不给力", 100).show();;
				}
			}else {
				Log.e("TAG", result);
				// Pages after the first are appended to the existing list rather than replacing
				// it.
				if (mCurrentPage!=1) {
					ArrayList<Dynamic> dynamics=new Gson().fromJson(result, new TypeToken<ArrayList<Dynamic>>() {
						}.getType());
					for (Dynamic dynamic : dynamics) {
						mData.add(dynamic);
					}
					if (dynamics.size()>0) {
						// The adapter can still be null here if page 1 failed and a pull-up
						// arrived first.
						if (adapter==null) {
							adapter=new BattleImagesAdapter();
							mGridView.setAdapter(adapter);
						}
						adapter.notifyDataSetChanged();
					}else {
						// Example: page 3 comes back empty, so the cursor returns to 2 and the
						// user sees the "no more" toast.
						mCurrentPage--;
						if (getActivity()!=null) {
							Toast.makeText(getActivity(), "没有更多",100).show();;
						}
					}
				}else {
					// Page 1 replaces the whole list, and the grid gets a fresh adapter over it.
					mData=new Gson().fromJson(result, new TypeToken<ArrayList<Dynamic>>() {
					}.getType());
					adapter=new BattleImagesAdapter();
					mGridView.setAdapter(adapter);
				}
				// The empty view follows mData after every successful reply, including an empty
				// first page.
				if (mData.size()==0) {
					mLayout.setVisibility(View.VISIBLE);
				}else {
					mLayout.setVisibility(View.GONE);
				}
			}
			
			// Ends the pull animation on every path, success or failure.
			mGridView.onRefreshComplete();
			super.onPostExecute(result);
		}
	}
	/**
	 * Stays null until a page with posts arrives.
	 */
	BattleImagesAdapter adapter;
	/**
	 * Reads mData at each call. getItem and getItemId return fixed values, so items are known only
	 * by their position.
	 */
	private class BattleImagesAdapter extends BaseBhAdapter{

		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused, but its children are looked up again on every bind.
			if (convertView==null) {
				convertView=LayoutInflater.from(getActivity()).inflate(R.layout.battle_images_item_view, null);
			}
			ImageView image=(ImageView) convertView.findViewById(R.id.battle_images_item_img);
			TextView ping=(TextView) convertView.findViewById(R.id.battle_images_item_ping);
			TextView love=(TextView) convertView.findViewById(R.id.battle_images_item_love);
			TextView count=(TextView) convertView.findViewById(R.id.battle_images_count);
			ImageLoader.getInstance().displayImage(mData.get(position).getDynamic_img(), image);
			// The tag is reset on each bind, so a recycled cell opens the post it now shows.
			image.setTag(position);
			image.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position=(Integer)v.getTag();
					Intent i=new Intent(getActivity(),DynamicInfoActivity.class);
					i.putExtra("dynamicId", mData.get(position).getDynamic_id());
					getActivity().startActivity(i);
				}
			});
			// The count label shows only for posts with more than one image.
			if (mData.get(position).imgArr.size()>1) {
				// Example: a post with 3 images shows "3图".
				count.setText(mData.get(position).imgArr.size()+"图");
			}else {
				count.setText("");
			}
			// Comment and like counts, each after a fixed label.
			ping.setText("评 "+mData.get(position).getLeaveCount());
			love.setText("赞 "+mData.get(position).getAgreeCount());
			return convertView;
		}
		
	}
}
