/*
 * Loads the province, city or area list in the background, choosing the query by the select type
 * given to the constructor. Provinces need no parent. City and area lists are read for the parent
 * location's id, and a null parent gives no result. doInBackground returns whether a non-empty
 * list was loaded, and mResult holds the list.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.LocationSelectActivity;
import com.lb.android.db.ExtendsDataBaseHelper;
import com.lb.android.entity.Location;

import java.util.ArrayList;

/**
 * <p>Description : 地址选择<／p>
 */
public class LocationSelectTask extends BaseTask<ArrayList<Location>> {

    /**
     * PROVINCE is only the initial value; the constructor always overwrites it.
     */
    private LocationSelectActivity.SELECT_TYPE mSelectType = LocationSelectActivity.SELECT_TYPE.PROVINCE;
    private Location mLoc = null;

    public LocationSelectTask(Context mContext, LocationSelectActivity.SELECT_TYPE mSelectType, Location mLoc,
                              OnResultListener<ArrayList<Location>> resultListener) {
        super(mContext, resultListener);
        this.mSelectType = mSelectType;
        this.mLoc = mLoc;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // mResult starts as an empty list, so a CITY or AREA request with a null parent ends with
        // an empty list rather than null.
        mResult = new ArrayList<>();
        Boolean hasResult;
        switch (mSelectType) {
            case PROVINCE:
                mResult = ExtendsDataBaseHelper.getProvince(mContext);
                // A null list and an empty list from the helper both count as no result.
                hasResult = mResult != null && mResult.size() > 0;
                break;
            case CITY:
                if (mLoc == null) {
                    hasResult = false;
                    break;
                }
                mResult = ExtendsDataBaseHelper.getCitys(mContext, mLoc.getId());
                hasResult = mResult != null && mResult.size() > 0;
                break;
            case AREA:
                if (mLoc == null) {
                    hasResult = false;
                    break;
                }
                mResult = ExtendsDataBaseHelper.getAreas(mContext, mLoc.getId());
                hasResult = mResult != null && mResult.size() > 0;
                break;
            default:
                hasResult = false;
                break;
        }
        return hasResult;
    }
}
