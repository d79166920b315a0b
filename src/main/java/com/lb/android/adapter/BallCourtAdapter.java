/*
 * Renders each regular ball court row of the banner list with its name, a rating view and its
 * distance. A tap on the row goes back to the listener by resolving the tapped position again
 * through getItemObject.
 */
package com.lb.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.lb.andriod.R;
import com.lb.android.entity.BallCourt;

public class BallCourtAdapter extends BaseBannerAdapter<BallCourt> {

	public BallCourtAdapter(Context ctx) {
		super(ctx);
		initImageOptions(R.drawable.img_default_banner);
	}

	@Override
	protected void onGetView(int position, ViewHolder holder, View convertView,
			BallCourt obj) {
		holder.tagTv.setVisibility(View.GONE);
		if (TextUtils.isEmpty(obj.getName())) {
			holder.titleTv.setMaxLines(2);
		} else {
			holder.titleTv.setMaxLines(1);
		}
		holder.titleTv.setText(obj.getName());

		holder.rating.setVisibility(View.VISIBLE);
		holder.leaveTvImg.setVisibility(View.GONE);
		// Distance is shown with one decimal place, so 2.345 becomes "2.3"; String.format uses the
		// default locale, so the decimal separator can differ by device.
		holder.infoTv.setText("距离我" + String.format("%.1f", obj.getDistance())
				+ "km");
		// The position is stored as a tag because row views are recycled; the click handler reads
		// it back instead of capturing obj, so with banners present a tap on position 1 resolves
		// to mList item 0.
		holder.layout.setTag(Integer.valueOf(position));
		holder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Object obj = view.getTag();
				if (obj != null) {
					if (mListener != null) {
						try {
							int pos = Integer.parseInt("" + obj);
							Object item = getItemObject(pos);
							// With banners present, getItemObject returns the whole banner list
							// for position 0, so this check keeps that list from being passed on
							// as a court.
							if (item instanceof BallCourt) {
								mListener.onItemClick((BallCourt) item);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		});
	}
}
