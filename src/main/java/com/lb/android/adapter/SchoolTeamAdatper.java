/*
 * Lists school teams with a name, a class and grade line and a rounded logo, and gives each row
 * two actions. The join button asks for confirmation in a dialog, then runs inTeamTask, which
 * posts the user id and team id to the server. On a non-empty reply other than "0" it stores the
 * team id in the userInfo preferences and redraws the list. The battle button opens
 * AddBattleMainActivity with the row's TeamEntity as JSON.
 */
package com.lb.android.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lb.andriod.R;
import com.lb.android.AddBattleMainActivity;
import com.lb.android.analysis.Analysis;
import com.lb.android.bh.Task.BaseBhTask;
import com.lb.android.entity.TeamEntity;
import com.lb.android.http.HttpToolkit;
import com.lb.android.util.UserUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SchoolTeamAdatper extends BaseAdapter<TeamEntity>  {
	
	public Context mContext;
		
	class viewHolder{
		TextView title;
		TextView info;
		ImageView iv;
		Button joinBtn;
		Button battleBtn;
	}

	/**
	 * Uses the given list as the data directly; the single-argument constructor leaves mDatas to
	 * the base class.
	 */
	public SchoolTeamAdatper(Context ctx,ArrayList<TeamEntity> Data) {
		super(ctx);
		mContext = ctx;
		this.mDatas=Data;
	}
	public SchoolTeamAdatper(Context ctx) {
		super(ctx);
		mContext=ctx;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final viewHolder holder;
		// A new row is inflated only when there is no view to recycle; otherwise the holder kept
		// in its tag is reused.
		if(convertView==null){
			holder=new viewHolder();
			convertView=LayoutInflater.from(mContext).inflate(R.layout.team_item_view, null);
			holder.title=(TextView)convertView.findViewById(R.id.team_name);
			holder.iv=(ImageView)convertView.findViewById(R.id.team_img);
			holder.joinBtn=(Button)convertView.findViewById(R.id.team_in_btn);
			holder.battleBtn=(Button)convertView.findViewById(R.id.team_go_btn);
			holder.info=(TextView)convertView.findViewById(R.id.team_xibie);
			convertView.setTag(holder);
		}else{
			holder=(viewHolder)convertView.getTag();
		}
		
		holder.title.setText(mDatas.get(position).teamName);
		
		// With a class name the line reads class name, two spaces, then grade, e.g. "Class 3" and
		// "Senior" show "Class 3  Senior"; without one it shows the grade alone.
		if(!TextUtils.isEmpty(mDatas.get(position).getClassName())){
			holder.info.setText(mDatas.get(position).getClassName()+"  "+mDatas.get(position).getGrade());
		}else{
			holder.info.setText(mDatas.get(position).getGrade());
		}
		ImageLoader.getInstance();
		ImageLoader.getInstance().displayImage(mDatas.get(position).teamImg, holder.iv, new DisplayImageOptions.Builder()
		.displayer(new FadeInBitmapDisplayer(200))
		.displayer(new RoundedBitmapDisplayer(5))
		.build());
		
		holder.joinBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					// Confirming sends the join request; the positive button has no listener and
					// only closes the dialog.
					AlertDialog.Builder dialog=new AlertDialog.Builder(mContext);
					dialog.setMessage("提示:现在你只可以选择一支球队加入他们，一旦确定无法更改。");
					dialog.setNeutralButton("我加入", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Analysis.onEvent("add_team_ok");
							ArrayList<NameValuePair> list=new ArrayList<NameValuePair>();
							// The team id must stay the second pair, because onPostExecute reads
							// list.get(1) to save it.
							list.add(new BasicNameValuePair("userId",UserUtil.getUserId(mContext)));
							list.add(new BasicNameValuePair("teamId", mDatas.get(position).teamId));
							inTeamTask task=new inTeamTask(list);
							task.execute(null,null,null);
						}
					});
					dialog.setPositiveButton("算了吧", null);
					dialog.show();		
			}
		});
		
		holder.battleBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(mContext,AddBattleMainActivity.class);
				// The whole entity is serialized with Gson under the "json" extra for the battle
				// screen to read.
				intent.putExtra("json", new Gson().toJson(mDatas.get(position)));
				mContext.startActivity(intent);
			}
		});
		
		// Once UserUtil reports a team for the user, the join button of this row is hidden.
		if(!TextUtils.isEmpty(UserUtil.getUserTeam(mContext))){
			holder.joinBtn.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Holds the request pairs built in the dialog; the background step posts them and
	 * onPostExecute handles the reply.
	 */
	class inTeamTask extends BaseBhTask<String>{
		ArrayList<NameValuePair> list;
		public inTeamTask(ArrayList<NameValuePair> list) {
			super();
			this.list = list;
		}

		@Override
		protected String doInBackground(String... params) {
			return HttpToolkit.HttpPost("http://www.basketball.example//review/lbteam/AddUserToTeam",list);
		}
		
		@Override
		protected void onPostExecute(String result) {
			// An empty reply and "0" both count as failure and show a toast; any other reply
			// counts as joined, so the team id is saved under teamId and the list is redrawn.
			if(!TextUtils.isEmpty(result)){
				if(!result.equals("0")){
					mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
					.putString("teamId", list.get(1).getValue()).commit();
					SchoolTeamAdatper.this.notifyDataSetChanged();
				}else{
					Toast.makeText(mContext, "加入失败", 200).show();
				}
			}else{
				Toast.makeText(mContext, "加入失败", 200).show();
			}
			// The base class's post-execute step runs after either outcome.
			super.onPostExecute(result);
		}
	}
}
