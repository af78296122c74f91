/*
 * Enumerates URL paths the app can request, each constant pairing a path with a request type
 * constant from ProtocolManager. Every path starts with "/", and many carry a version tag from
 * V220 to V300, so moving to another version means a new path string. Two pairs share both path
 * and type: URL_SAMEROOM with URL_SAME_CONTACT, and URL_COUNTDOWN with URL_CLOCK.
 */
package com.elrilix.protocol;

/**
 * 
 * @description :URL address
 * 
 */
public enum ProtocolEnum {

	/******************测试使用接口***************************/
	URL_TEST("/test.txt",ProtocolManager.REQ_GET), 
	/*******************************************************/

	URL_EDIT_NAME("/user/updateNickNameV300",ProtocolManager.REQ_POST), 
	/**
	 * The second argument is the request type, one of ProtocolManager's REQ_POST, REQ_GET and
	 * REQ_FILE.
	 */
	URL_ADD_VIEWCOUNT("/drawing/addViewCountV300",ProtocolManager.REQ_POST), 
	/**
	 * URL_DISCOVER through URL_CATAGORY all carry the V300 tag and all use GET, unlike the two
	 * POST V300 entries above.
	 */
	URL_DISCOVER("/drawing/findAllDrawingsV300",ProtocolManager.REQ_GET), 
	URL_HOT_DRAWINGS("/user/hotDrawingsV300",ProtocolManager.REQ_GET), 
	URL_DRAW_DETAIL("/drawing/viewDrawingDetailV300",ProtocolManager.REQ_GET), 

	URL_DRAWING_LINE("/drawing/viewDrawingJourneyV300",ProtocolManager.REQ_GET), 
	URL_HOME_DATA("/drawing/loadHomePageV300",ProtocolManager.REQ_GET), 
	URL_FILTING("/drawing/drawingsFiltingV300",ProtocolManager.REQ_GET), 
	URL_USER_INFO("/user/userInfoV300",ProtocolManager.REQ_GET), 
	URL_HOT_BANNER("/ad/bannerV300",ProtocolManager.REQ_GET), 
	URL_CATAGORY("/drawing/getDrawingsClassificationV300",ProtocolManager.REQ_GET), 
	/**
	 * The V240 group runs from here to URL_PUBLISH and mixes POST, GET and one REQ_FILE entry.
	 */
	URL_LOGIN_WITH_OTHER("/user/loginWithQQWeiboV240",ProtocolManager.REQ_POST), 
	URL_IDENTITIES("/user/getIdentitiesV240",ProtocolManager.REQ_GET),
	URL_DRAWING_SORE("/score/setStarScoreV240",ProtocolManager.REQ_POST),
	URL_SCORE_LIST("/score/getDrawingScoredPersonListV240",ProtocolManager.REQ_GET), 
	URL_SCORE_OTHER_LIST("/drawing/viewUserScoredListV240",ProtocolManager.REQ_GET), 
	URL_MYSCORE_LIST("/score/getScoredList4MessageV240",ProtocolManager.REQ_GET),
	/**
	 * REQ_FILE marks requests whose endpoints take uploaded content such as drawings, pictures or
	 * comments.
	 */
	URL_PUBLISH("/drawing/postDrawingV240",ProtocolManager.REQ_FILE),

    /************获取粉丝、关注*********/
	URL_FANS_LIST("/user/viewUserFansList",ProtocolManager.REQ_POST),
	URL_FOLLOWS_LIST("/user/viewUserFollowList",ProtocolManager.REQ_POST),
	URL_LIKES_LIST("/user/viewLikesByUser",ProtocolManager.REQ_POST),
	/************请求服务器数据修改密码*******************/
	URL_RESET_PWD("/user/resetPassword", ProtocolManager.REQ_POST), 
	/************修改密码*******************/
	URL_CHANGE_PASSWORD("/user/updatePassword", ProtocolManager.REQ_POST), 
	URL_CHECK_PHONE("/user/regist/checkphoneV230", ProtocolManager.REQ_POST), 
	/**
	 * 获取新消息
	 */
	URL_MESSAGE_FOLLOW("/notification/getNotificationV230/fans",ProtocolManager.REQ_GET),
	URL_MESSAGE_COMMENT("/notification/getNotificationV230/comment",ProtocolManager.REQ_GET), 
	URL_MESSAGE_LIKE("/notification/getNotificationV230/like",ProtocolManager.REQ_GET),
	URL_UPDATE_DEVICEID("/config/updateDefaultDeviceId", ProtocolManager.REQ_POST), 
	URL_VISION_UPDATE("/config/checkUpdateV220",ProtocolManager.REQ_GET), 
	URL_SEARCH("/search/findUserByNameV220", ProtocolManager.REQ_POST), 
	URL_NEW_FRIEND_NEAR_BY("/recomend/getNearbyUsersV220", ProtocolManager.REQ_GET), 
	/**
	 * These three, together with URL_PUBLISH and URL_USER_COMMENT, are the five REQ_FILE constants
	 * in the list.
	 */
	URL_UPLOAD_USER_BG("/user/changeBackgroudPic", ProtocolManager.REQ_FILE), 
	URL_UPDATE_USER_PORTRAINT("/user/uploadHeaderPortrait", ProtocolManager.REQ_FILE), 
	URL_COMPLETE_REGISTER("/user/completeRegisterV220", ProtocolManager.REQ_FILE), 
	URL_LOGIN("/user/loginV220", ProtocolManager.REQ_POST), 
	URL_LOGOUT("/user/logoutV220", ProtocolManager.REQ_POST), 
	URL_SEARCH_STUDIO("/user/searchStudio", ProtocolManager.REQ_POST), 
	URL_UPDATE_STUDIO("/user/updateStudioByUser", ProtocolManager.REQ_POST), 
	URL_UPDATE_USER_INFO("/user/updateUserInfo", ProtocolManager.REQ_POST), 
	URL_FEEDBACK("/user/feedback", ProtocolManager.REQ_POST), 
	/**
	 * Same path and type as URL_SAME_CONTACT on the next line, so the two constants yield
	 * identical requests unless callers send different parameters.
	 */
	URL_SAMEROOM("/recomend/getContactOrSameStudioUsers", ProtocolManager.REQ_POST), 
	URL_SAME_CONTACT("/recomend/getContactOrSameStudioUsers", ProtocolManager.REQ_POST), 
	URL_IMPORT_CONTACT("/user/importContact", ProtocolManager.REQ_POST), 

	/*******
	 * 获取倒计时
	 * */
	URL_COUNTDOWN("/user/getCountDown", ProtocolManager.REQ_POST), 
	URL_ADD_UPDATE_COUNTDOWN("/user/setCountDownTimer", ProtocolManager.REQ_POST), 
	/**
	 * Same path and type as URL_COUNTDOWN two lines up.
	 */
	URL_CLOCK("/user/getCountDown", ProtocolManager.REQ_POST), 
	URL_DELETE_FEED("/drawing/delDrawing", ProtocolManager.REQ_POST), 
	URL_DELETE_OMMENT("/comment/delComment", ProtocolManager.REQ_POST), 
	
	URL_UNFOLLOW("/user/unfollowUser", ProtocolManager.REQ_POST), 
	URL_FOLLOW("/user/followUser", ProtocolManager.REQ_POST), 
	/**
	 * Uses the unversioned notification path with POST, whereas the three V230 notification
	 * constants use GET.
	 */
	URL_MESSAGE("/notification/getNotification", ProtocolManager.REQ_POST), 
	URL_NEW_FRIEND("/recomend/getNewUsers", ProtocolManager.REQ_POST), 
	URL_NEW_FRIEND_RECOMMEND("/recomend/getActiveUsers", ProtocolManager.REQ_POST), 
	URL_MINE_COMMENTS("/user/viewCommentsByUser", ProtocolManager.REQ_POST), 
	URL_USER_REPORT("/user/report", ProtocolManager.REQ_POST), 
	URL_HOME_FAVORITE("/like/showLikedListByDrawing", ProtocolManager.REQ_POST), 
	URL_HOME_COMMENT("/comment/showCommentListByDrawing", ProtocolManager.REQ_POST), 
	
	URL_HOME_DELETE_LIKE("/like/delLike", ProtocolManager.REQ_POST), 
	URL_HOME_LIKE("/drawing/likeDrawing", ProtocolManager.REQ_POST), 

	/**
	 * Targets the unversioned verifyCode path, while URL_VERIFY_CODE on the next line targets its
	 * V230 form; both use POST.
	 */
	URL_VERIFY_CODE_1("/user/verifyCode", ProtocolManager.REQ_POST), 
	URL_VERIFY_CODE("/user/verifyCodeV230", ProtocolManager.REQ_POST), 
	URL_FETCH_PWD("/user/fetchPasswordByVerifyCodeV230", ProtocolManager.REQ_GET), 
	URL_USER_COMMENT("/drawing/commentDrawingV230",ProtocolManager.REQ_FILE),
	URL_URSER_INFO("/user/getUserByUserIdV230",ProtocolManager.REQ_GET),
	URL_SCORER_SCORE("/score/getDrawingScoreByScorer",ProtocolManager.REQ_GET),
	
	/**
	 * The semicolon ends the constant list, so new endpoints go before it; ordinal() follows
	 * declaration order, so an insertion shifts the ordinals of every later constant.
	 */
	URL_UPDATE_USER_PUSH_INFO("/user/updateUserPushInfo", ProtocolManager.REQ_POST);

	/**
	 * Endpoint path exactly as passed to the constructor, always beginning with "/".
	 */
	public String value;
	/**
	 * 请求类型
	 */
	public int type;

	/**
	 * Enum constructors are private whether or not the modifier is written, and this is the only
	 * place in the enum where value and type are assigned.
	 */
	private ProtocolEnum(String value, int type) {
		this.value = value;
		this.type = type;
	}

}
