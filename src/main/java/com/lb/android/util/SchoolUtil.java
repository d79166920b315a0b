/*
 * Reads the cached school JSON from the School preferences and parses it with Gson. With nothing
 * cached it parses "{}", which gives a School with default field values rather than null.
 */
package com.lb.android.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lb.android.entity.School;

public class SchoolUtil {


    /**
     * 通过缓存获取学校的对象
     */
    public static final School getScholl(Context c) {
        String result = c.getSharedPreferences("School", Context.MODE_PRIVATE).getString("schooljson", "{}");
        Gson gs = new Gson();
        return gs.fromJson(result, School.class);
    }
}
