/*
 * Central list of analytics event ids and one helper that reports them. The constants are plain
 * string keys grouped by screen area: news channels, video, match and team tabs, entry points,
 * teaching sections and push. Callers pass one of them to onEvent, which forwards it to
 * MobclickAgent with the application context held in LBApp.context. Nothing is reported until that
 * static context has been set.
 */
package com.lb.android.analysis;

import com.lb.android.app.LBApp;
import com.umeng.analytics.MobclickAgent;

public class Analysis {
	/**
	 * The ids mix hyphen and underscore styles. They are sent exactly as written, so renaming a
	 * value changes the event key that gets recorded.
	 */
	public final static String android_onClikHotTab = "android_tab_hot";

	public final static String news_recommd = "news-recommd";// 新闻推荐
	public final static String news_nba = "news-nba";
	public final static String news_cba = "news-cba";
	public final static String news_street_ball = "news-street-ball";
	public final static String news_special = "news-special";
	public final static String video_recommd = "video-recommd";
	public final static String video_hot = "video-hot";
	public final static String click_match_tab = "click_match_tab";// 赛事
	public final static String click_teamuser_tab = "click_teamuser_tab";// 球队
	public final static String click_ballte_tab = "click_ballte_tab";

	public static final String news_recommd_enter = "news-recommd-enter";// 新闻推荐
	public final static String news_nba_enter = "news-nba-enter";
	public final static String news_cba_enter = "news-cba-enter";
	public final static String news_street_ball_enter = "news-street-ball-enter";
	public final static String video_recommd_enter = "video-recommd-enter";
	public final static String video_hot_enter = "video-hot-enter";
	public final static String enter_school_info = "enter_school_info";
	public final static String enter_team_info = "enter_team_info";
	public final static String set_school_ok = "set_school_ok";
	public final static String add_team_ok = "add_team_ok";

	public final static String special_enter = "special-enter";

	public final static String click_reg_match = "click_reg_match";
	public final static String enter_school_list = "enter_school_list";
	public final static String click_all_match = "click_all_match";

	public final static String android_reg = "android_reg";
	public final static String android_addDynamic = "android_addDynamic";

	public final static String teach_rules = "teach-rules";
	public final static String teach_video = "teach-video";
	public final static String teach_tactical = "teach-tactical";

	public final static String push_viewnews = "push-viewnews";

	/**
	 * Fire-and-forget. The id is not checked against the constants above, so any string is sent as
	 * given. While LBApp.context is still null, the event is dropped rather than queued.
	 */
	public static void onEvent(String string) {
		if (LBApp.context != null) {
			MobclickAgent.onEvent(LBApp.context, string);
		}
	}

}
