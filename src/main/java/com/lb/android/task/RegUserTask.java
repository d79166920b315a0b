/*
 * Defines a registration HTTP task whose parser returns null for every response, so the parsed
 * result is always null.
 */
package com.lb.android.task;

import android.content.Context;

import com.lb.android.http.request.RequestMap;

import java.util.ArrayList;

import org.json.JSONException;

public class RegUserTask extends BaseHttpTask<ArrayList<String>> {

    public RegUserTask(Context mContext, RequestMap params,
                       OnResultListener<ArrayList<String>> resultListener) {
        super(mContext, params, resultListener);
    }

    @Override
    public ArrayList<String> parseJson(String s) throws JSONException {
        return null;
    }

}
