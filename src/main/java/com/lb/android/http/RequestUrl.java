/*
 * Collects the server addresses the app uses as public static final String constants, so request
 * code can name an endpoint instead of spelling out its address. Almost every constant appends a
 * path to BASE_URL with the + operator. Every operand is a literal or another such constant, so
 * each result is a compile-time constant. Java folds it into one string and copies that string
 * into every class that reads it. A change to BASE_URL or to a path therefore reaches those
 * classes only when they are recompiled as well. The class holds no state and has no methods.
 */
package com.lb.android.http;

/**
 * 网络访问路径
 */
public class RequestUrl {

	// 正式环境
	public static final String BASE_URL = "https://www.app-backend.example/";
	// 篮球资讯接口
	// 推荐首页接口
	public static final String RECOMMEND_LIST = BASE_URL
			+ "index/getIndex.do";
	// NBA列表新闻推荐列表
	public static final String NBA_LIST = BASE_URL
			+ "index/getNbaIndex.do";
	// CBA列表新闻推荐列表
	public static final String CBA_LIST = BASE_URL
			+ "index/getCbaIndex.do";
	// 高清视频页面recommend
	public static final String VIDEO_LIST = BASE_URL
			+ "index/getVideoIndexRecommend.do";
	// 街头篮球列表
	public static final String STREET_BALL_LIST = BASE_URL
			+ "lbResource/getStreeBall.do";
	// 盖帽专题列表
	public static final String SPECIAL_LIST = BASE_URL
			+ "lbResource/getLbSpecial.do";
	// 盖帽专题详情列表
	public static final String SPECIAL_DETAIL_LIST = BASE_URL
			+ "lbResource/getLbSpecialDetail.do";
	// 资源详情
	public static final String NES_DETAIL_ITEM = BASE_URL
			+ "lbResource/getResourceById.do";

	// 教学首页Video列表
	public final static String TEACH_VIDEO_LIST = BASE_URL
			+ "teach/getTeachVideo.do";

	// 教学WIKI列表
	public final static String TEACH_WIKI_LIST = BASE_URL
			+ "nbaModule/getLbBasketballRules.do";

	// 基础篮球培训列表
	public final static String TEACH_SKILL_LIST = BASE_URL
			+ "nbaModule/getLbTactics.do";
	// 获取视频列表
	public final static String POPULAR_VIDEO_LIST = BASE_URL
			+ "lbResource/getPopularityVideo.do";

	// 获取首页新闻列表
	public final static String NES_LIST = BASE_URL
			+ "/review/news/GetIndexNews";

	// H5微信url
	public static final String H5_WEIXIN = "http://mp.weixin.qq.com/s?__biz=MzAxMjY0Mzg3Ng==&mid=211469556&idx=1&sn=ce047e363b15d83e76835beed2f25b64#rd";

	// 版本检测及更新
	public static final String UPDATA_URL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lb.andriod&g_f=991653#rd";
	/**
	 * APP_MODE is a bare label rather than an address. The two constants just above it are
	 * complete plain-http addresses written out in full. BASE_URL therefore has no effect on any
	 * of these three, while every other constant in the class begins with BASE_URL, so pointing
	 * the app at another server means editing only that one value.
	 */
	public static final String APP_MODE = "v2.7";

	/**
	 * Concatenation adds no separator and removes none. BASE_URL already ends in a slash, so a
	 * path that starts with its own slash, as here, gives two slashes between the host and review.
	 * A path without one, such as the one in SEARCH_SCHOOL, gives a single slash. Both forms
	 * appear throughout the class, and a new constant gets exactly the characters typed after the
	 * plus sign.
	 */
	public static final String LOGIN_USER = BASE_URL
			+ "/review/lbuser/UserLogin";// 登录
	/**
	 * Some constants hold identical text: ADDBATTLERESULT equals ADD_BATTLE_RESULT, and
	 * BASKETBALL_GET_NATIONAL_GAME_LIST equals GET_MATCH_LIST. BASKETBALL_GET_NATIONAL_NEWS and
	 * GET_MATCH_NEWS differ only by the leading slash of their path. Editing one constant of such
	 * a pair leaves the other unchanged, so each must be edited separately.
	 */
	public static final String REG_USER = BASE_URL
			+ "/review/lbuser/UserRegister";// 注册
	/**
	 * BASKETBALL_GET_NATIONAL_INTRODUCE is the only constant that ends in a query string, and it
	 * carries a %s placeholder for nationalId. That placeholder has to be filled, for example with
	 * String.format, before the address is used. Every other constant here is a bare path with no
	 * query string or placeholder.
	 */
	public static final String SETUSERIMG = BASE_URL
			+ "/review/lbuser/UpdateUserImg";// 更新用户头像
	/**
	 * The constants before H5_WEIXIN, except NES_LIST, use index/, lbResource/, teach/ or
	 * nbaModule/ paths ending in .do, with no review/ prefix. Those from NES_LIST onward sit under
	 * review/, grouped by their next segment, such as lbuser, battle, lbdynamic, lbindex, lbteam,
	 * lbnational or court/school.
	 */
	public static final String GET_RECIEVE = BASE_URL
			+ "/review/battle/GetRecieveBattleInfo";// 获得收到的比赛信息
	/**
	 * A new constant that uses BASE_URL by its simple name must be declared below it, as all of
	 * these are, because Java rejects a forward reference in a static field initializer.
	 */
	public static final String GETUSERINFO = BASE_URL
			+ "/review/lbuser/GetUserPageInfo";// 获取用户主页信息
	// 发表在篮球圈
	public static final String ADD_DYNAMIC = BASE_URL
			+ "/review/lbdynamic/AddDynamic";
	// 发表广告动态
	public static final String ADD_DYNAMIC_AD = BASE_URL
			+ "/review/lbdynamic/AddAdDynamic";
	// 发表动态评论
	public static final String ADD_DYNAMIC_LEAVE= BASE_URL
			+ "/review/lbdynamicleave/AddDynamicLeave";
	// 最新篮球圈动态
	public static final String GET_CIRCLE_DATA = BASE_URL
			+ "/review/lbdynamic/GetDynamicByCircle";
	// 获取七牛上传凭证
	public static final String GET_TOKEN = BASE_URL
			+ "/review/lbutilaction/GetQiNiuToken";
	// 获取圈子动态详情
	public static final String GET_DY_INFO = BASE_URL
			+ "/review/lbdynamic/CircleDynamicDetail";
	// 动态点赞
	public static final String ADDLOVE = BASE_URL
			+ "/review/lbdynamicagree/AddDinamicAgree";
	// 搜索学校
	public static final String SEARCH_SCHOOL = BASE_URL
			+ "review/court/school/SearchSchool";
	// 获得圈子首页
	public static final String GET_CIRCLE = BASE_URL
			+ "/review/lbdynamic/GetCircleIndex";
	// 查看对应的用户动态
	public static final String GETUSER_DY = BASE_URL
			+ "/review/lbuser/GetUserDynamicsList";
	// 获得圈子列表
	public static final String GET_CIRCLE_LIST = BASE_URL
			+ "/review/lbdynamic/GetCircleList";

	// 获得新闻评论列表
	public static final String GET_NEWS_LEAVE = BASE_URL
			+ "/review/news/GetNewsLeaveList";
	// 添加新闻评论
	public static final String ADD_NEWS_LEAVE = BASE_URL
			+ "/review/news/AddLeave";

	// 获得直接对抗列表
	public static final String GET_MATCH_BATTLE_LIST = BASE_URL
			+ "/review/lbdirect/DirectList";

	// 获得校园最新比赛信息
	public static final String GET_SCHOOL_BATTLE = BASE_URL
			+ "/review/battle/GetSchoolBattleList";
	// 获得比赛详情
	public static final String GET_BATTLE_INFO = BASE_URL
			+ "/review/battle/BattleDetail";
	// 添加比赛
	public static final String ADD_BATTLE = BASE_URL
			+ "/review/battle/AddBattle";
	// 回复比赛
	public static final String USER_ADD_BATTLE = BASE_URL
			+ "/review/battle/UserReplyBattle";
	// 添加比赛回合信息
	public static final String ADDBATTLERESULT = BASE_URL
			+ "/review/battle/AddBattleResult";
	// 添加比赛回合信息
	public static final String ADD_BATTLE_RESULT = BASE_URL
			+ "/review/battle/AddBattleResult";
	// 获得动态详情
	public static final String GET_DY_INFO_OUT = BASE_URL
			+ "/review/lbdynamic/DynamicDetail";
	// 获得赛事专题首页数据
	public static final String GET_SPECIAL_NEWS = BASE_URL
			+ "/review/news/GetSpecialNewsList";
	// 进入球馆详情
	public static final String BASKETBALL_COURT_DETAIL = BASE_URL
			+ "review/lbs/GetBasketballCourtDetail";
	// 查询球馆
	public static final String BASKETBALL_COURT = BASE_URL
			+ "review/lbs/SearchBasketballCourt";
	// 获得推荐球馆
	public static final String BASKETBALL_RECOMMEN_COURT = BASE_URL
			+ "review/lbs/GetRecommendCourt";
	// 用户添加修改球馆数据
	public static final String BASKETBALL_COURT_ADD = BASE_URL
			+ "review/lbs/AddCourtByUser";
	// 篮球国家队赛事列表
	public static final String BASKETBALL_GET_NATIONAL_GAME_LIST = BASE_URL
			+ "review/lbnational/GetLBNationalList";
	// 赛事列表
	public static final String GET_MATCH_LIST = BASE_URL
			+ "review/lbnational/GetLBNationalList";
	
	// 获得篮球图片广告
	public static final String GET_AD_HOT_IMG=BASE_URL+"/review/lbindex/GetRecommendAdDynamic";
	// 获得首页广告
	public static final String GET_INDEX_ADS=BASE_URL+"/review/lbindex/GetIndexAds";
	// 获得图片广告详情
	public static final String GET_INDEX_AD=BASE_URL+"/review/lbindex/GetIndexAdDetail";
	// 获得热门视频
	public static final String GET_INDEX_VIDEO=BASE_URL+"/review/lbdynamic/GetDynamicVideoList";
	// 获得装备排行
	public static final String GET_INDEX_EQUIP=BASE_URL+"/review/lbdynamic/GetDynamicEquipList";
	// 最新动态排行
	public static final String GET_INDEX_NEW=BASE_URL+"/review/lbuser/LastDynamicList";
	// 关注动态
	public static final String GETUSER_DONGTAI=BASE_URL+"/review/lbuser/FocusUsersDynamic";
	// 最热动态
	public static final String GET_INDEX_HOT=BASE_URL+"/review/lbuser/HotUsersDynamic";
	// 获得首页篮球圈列表
	public static final String GET_INDEX=BASE_URL+"/review/lbindex/GetSysIndexDynamicList";
	// 获得贴纸列表
	public static final String GETSTICKERLIST=BASE_URL+"/review/lbdynamic/GetStickerList";
	
	// 获得全部广告动态
	public static final String GET_INDEX_AD_ALL_IMG=BASE_URL+"/review/lbindex/GetAllAdDynamic";
	// 获得比赛动态列表
	public static final String GET_BATTLE_IMAGES=BASE_URL+"/review/lbdynamic/GetDynamicBattleList";
	
	
	// 添加校园篮联
	public static final String ADDSCHOOL=BASE_URL+"/review/court/school/AddSchool";
	// 添加队伍
	public static final String ADD_TEAM=BASE_URL+"/review/lbteam/AddSchoolTeam";
	// 用户加入队伍
	public static final String USER_IN_TEAM=BASE_URL+"/review/lbteam/AddUserToTeam";
	// 修改队伍名称
	public static final String UPDATA_TEAM_NAME=BASE_URL+"/review/lbteam/UpdateTeamName";
	 // 修改队伍头像
	public static final String UPDATA_TEAM_IMG=BASE_URL+"/review/lbteam/UpdateTeamImg";
	// 得到队伍比赛及球员信息
	public static final String GET_TEAM_INFO=BASE_URL+"/review/lbteam/GetTeamBattleListAndPlayerBy";
	// 更新用户信息
	public static final String SET_USER=BASE_URL+"/review/lbuser/UpdateUserInfo";
	// 通过微博登录
	public static final String WEIBO_LOGIN=BASE_URL+"/review/lbuser/UseThirdlogin";
	// 修改用户背景图
	public static final String UPDATA_USER_B=BASE_URL+"/review/lbuser/UpdateUserBackgroundImg";
	// 篮球国家队赛事介绍
	public static final String BASKETBALL_GET_NATIONAL_INTRODUCE = BASE_URL
			+ "/review/lbnational/GetLBNationalIntroduce?nationalId=%s";
	// 篮球国家队新闻
	public static final String BASKETBALL_GET_NATIONAL_NEWS = BASE_URL
			+ "review/lbnational_news/GetNewsList";
	// 得到校园列表
	public static final String GET_SCHOOL_LIST=BASE_URL+"/review/court/school/GetSchoolList";
	// 获得校园赛事列表
	public static final String GET_SCHOOL_MATCH_LIST=BASE_URL+"/review/lbnational/GetSchoolNationalList";
	// 获得赛事队伍列表
	public static final String GET_SCHOOL_MATCH_TEAM=BASE_URL+"/review/lbnational/GetLBNationalTeamList";
	// 获得校园队伍列表
	public static final String GET_SCHOOL_TEAM=BASE_URL+"/review/court/school/GetSchoolTeamList";
	// 获得校园主页
	public static final String GET_MAIN_SCHOOL_TEAM=BASE_URL+"/review/court/school/GetSchoolDetail";
	// 获得校园大将
	public static final String GET_SCHOOL_PLAYS=BASE_URL+"/review/court/school/GetSchoolPlayerList";
	// 获得校园排行
	public static final String GET_SCHOOL_RANK_LIST=BASE_URL+"/review/court/school/GetSchoolRank";
	// 更改球馆首页图片
	public static final String SET_HOME_SCHOOL_IMG=BASE_URL+"/review/court/school/AddHomeCourtCover";
	// 添加本校选择球馆
	public static final String SELECT_SHCOOL=BASE_URL+"/review/court/school/AddHomeCourt";
	// 推送比赛信息给队伍
	public static final String ADD_RECIEVE_BATTLE_MESSGSE=BASE_URL+"/review/battle/PushBattleInfoToTeam";
	// 添加关注
	public static final String ADD_FOCUS=BASE_URL+"/review/lbuser/AddFocusOfOne";
	// 取消关注
	public static final String DELETE_FOCUS=BASE_URL+"/review/lbuser/CancelFocusOfOne";
	// 我关注的人
	public static final String GET_USER_FUCUS=BASE_URL+"/review/lbuser/GetUserFocusList";
	// 我的粉丝
	public static final String GET_USER_FANS=BASE_URL+"/review/lbuser/GetUserFansList";
	// 获得我的点赞
	public static final String GET_LOVE_LIST=BASE_URL+"/review/lbuser/GetAgreeOfUserList";
	// 获得用户评论回复列表
	public static final String GET_HUIFU=BASE_URL+"/review/lbuser/GetLeaveOfUserList";
	// 获得系统消息列表
	public static final String GET_SYSTEM_LIST=BASE_URL+"/review/lbuser/GetSysMessage";
	// 添加队伍到赛事
	public static final String ADD_MATCH=BASE_URL+"/review/lbnational/AddTeamToNational";
	// 按标签获得动态列表
	public static final String GET_TAG_DY = BASE_URL+"review/lbdynamic/DynamicListByTagName";
	// 修改用户昵称
	public static final String SET_USERNAME=BASE_URL+"/review/lbuser/UpdateUserName";
	// 获取关注赛事数据
	public static final String GET_MATCH_BATTLE_INFO=BASE_URL+"/review/lbgamedata/GameDataCount";
	// 获取关注赛事新闻数据
	public static final String GET_MATCH_NEWS=BASE_URL+"/review/lbnational_news/GetNewsList";
	// 判断是否需要更改版本
	public static final String GET_MODE=BASE_URL+"/review/lbutil/IfUpdateAndroidVersion";
	// 得到校园队伍排名
	public static final String GET_TEAM_RANK=BASE_URL+"/review/court/school/GetSchoolTeamRank";
}
