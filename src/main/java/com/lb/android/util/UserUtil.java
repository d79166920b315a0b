/*
 * Reads and clears the user state kept in the userInfo, School, Loc and loveData preference files,
 * and opens the school or team home screens. A user counts as logged in when userLogin holds
 * anything other than "0". Logging out writes "0" there, empties teamId and sets the push alias to
 * "0". The user id is the userLogin value itself, and it also forms part of the key for liked
 * posts.
 */
package com.lb.android.util;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.google.gson.Gson;
import com.lb.android.SchoolMainActivity;
import com.lb.android.TeamMainActivity;
import com.lb.android.entity.TeamEntity;
import com.lb.android.entity.UserCity;
import com.lb.android.http.HttpToolkit;

import java.util.Set;

/**
 * <p>Description : 用户相关信息<／p>
 */
public class UserUtil {

    /**
     * 通过判断缓存中的userId是否为0判断用户有无登录
     *
     * @category 是否登录
     */
    public static final boolean isLogin(Context context) {
        // A missing userLogin key reads as "0", so nothing stored means logged out.
        if (context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userLogin", "0").equals("0"))
            return false;
        else
            return true;
    }

    /**
     * @param c 退出登录
     */
    public static final void exitUser(Context c) {
        // Each edit is committed synchronously, so both values are written before the alias reset
        // starts.
        c.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("userLogin", "0").commit();
        c.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().putString("teamId", "").commit();
        //推送解绑id
        JPushInterface.setAlias(c, "0", new TagAliasCallback() {
            @Override
            public void gotResult(int i, String s, Set<String> set) {
                if (i == 0) {
                    Log.e("1111", "推送Id解绑成功+" + s);
                } else
                    Log.e("1111", "推送Id解绑失败+" + s);
            }
        });
    }

    /**
     * 用户的ID
     */
    public static final String getUserId(final Context context) {
        // A null context yields "" rather than throwing.
        if (context == null)
            return "";
        return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userLogin", "");
    }

    public static final String getUserTeam(final Context context) {
        if (context == null)
            return "";
        return context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("teamId", "");
    }

    /**
     * 球队的信息
     */
    public static final String[] getUserTeamId(Context context) {
        // userJson is parsed as a JSON string array; with nothing stored, Gson returns null for
        // the empty string.
        String str = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).getString("userJson", "");
        Log.e("222", HttpToolkit.getResult(str).toString());
        Gson gs = new Gson();
        return gs.fromJson(str, String[].class);
    }

    public static final String getTeamId(Context c) {
        // With no cached team JSON Gson returns null, and the team id is then "".
        String str = Util.getShared(c, "School").getString("teamjson", "");
        Gson gs = new Gson();
        TeamEntity t = gs.fromJson(str, TeamEntity.class);
        return t == null ? "" : t.teamId;
    }

    /**
     * 跳转到学校主页
     */
    public static final void goSchool(Context c, String json) {
        Intent intent = new Intent(c, SchoolMainActivity.class);
        intent.putExtra("json", json);
        c.startActivity(intent);
    }

    /**
     * 跳转到球队主页
     */
    public static final void goTeam(Context c, String json) {
        Intent intent = new Intent(c, TeamMainActivity.class);
        intent.putExtra("json", json);
        c.startActivity(intent);
    }

    public static final void openCapTure(Context c) {
    }

    /**
     * 用户选择所在地址
     */
    public static final UserCity getUserAddress(Context c) {
        UserCity tamp = new UserCity();
        // A missing province, city or district each reads as "".
        tamp.mProvince = c.getSharedPreferences("Loc", Context.MODE_PRIVATE).getString("Province", "");
        tamp.mCity = c.getSharedPreferences("Loc", Context.MODE_PRIVATE).getString("City", "");
        tamp.mAreaName = c.getSharedPreferences("Loc", Context.MODE_PRIVATE).getString("District", "");
        return tamp;
    }

    /**
     * @return 是否喜欢动态
     */
    public static final boolean isLove(Context c, String dyId) {
        // The key is the post id followed by the user id, so post 12 and user 34 give "1234". Any
        // non-empty stored value counts as liked.
        String json = c.getSharedPreferences("loveData", Context.MODE_PRIVATE).getString(dyId + UserUtil.getUserId(c), "");
        if (!TextUtils.isEmpty(json)) {
            return true;
        } else {
            return false;
        }
    }
}
