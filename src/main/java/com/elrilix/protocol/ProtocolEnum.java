package com.elrilix.protocol;

/**
 * 
 * @description :URL address
 * 
 */
public enum ProtocolEnum {

	/******************测试使用接口***************************/
	URL_TEST("/test.txt",1), 
	/*******************************************************/

	URL_EDIT_NAME("/user/updateNickNameV300",0), 
	/**
	 * The second argument is the request type: 0, 1 or 2 in this table; its meaning is set
	 * wherever type is read.
	 */
	URL_ADD_VIEWCOUNT("/drawing/addViewCountV300",0), 
	URL_DISCOVER("/drawing/findAllDrawingsV300",1), 
	URL_HOT_DRAWINGS("/user/hotDrawingsV300",1), 
	URL_DRAW_DETAIL("/drawing/viewDrawingDetailV300",1), 

	/**
	 * Paths carry the server version suffix, such as V300 or V240; changing the suffix points the
	 * request at a different server handler.
	 */
	URL_DRAWING_LINE("/drawing/viewDrawingJourneyV300",1), 
	URL_HOME_DATA("/drawing/loadHomePageV300",1), 
	URL_FILTING("/drawing/drawingsFiltingV300",1), 
	URL_USER_INFO("/user/userInfoV300",1), 
	URL_HOT_BANNER("/ad/bannerV300",1), 
	URL_CATAGORY("/drawing/getDrawingsClassificationV300",1), 
	URL_LOGIN_WITH_OTHER("/user/loginWithQQWeiboV240",0), 
	URL_IDENTITIES("/user/getIdentitiesV240",1),
	URL_DRAWING_SORE("/score/setStarScoreV240",0),
	URL_SCORE_LIST("/score/getDrawingScoredPersonListV240",1), 
	URL_SCORE_OTHER_LIST("/drawing/viewUserScoredListV240",1), 
	URL_MYSCORE_LIST("/score/getScoredList4MessageV240",1),
	/**
	 * Type 2 marks requests whose endpoints take uploaded content such as drawings, pictures or
	 * comments.
	 */
	URL_PUBLISH("/drawing/postDrawingV240",2),

    /************获取粉丝、关注*********/
	URL_FANS_LIST("/user/viewUserFansList",0),
	URL_FOLLOWS_LIST("/user/viewUserFollowList",0),
	URL_LIKES_LIST("/user/viewLikesByUser",0),
	/************请求服务器数据修改密码*******************/
	URL_RESET_PWD("/user/resetPassword", 0), 
	/************修改密码*******************/
	URL_CHANGE_PASSWORD("/user/updatePassword", 0), 
	/**
	 * Later entries keep older version suffixes, so the enum mixes several server versions at
	 * once.
	 */
	URL_CHECK_PHONE("/user/regist/checkphoneV230", 0), 
	/**
	 * 获取新消息
	 */
	URL_MESSAGE_FOLLOW("/notification/getNotificationV230/fans",1),
	URL_MESSAGE_COMMENT("/notification/getNotificationV230/comment",1), 
	URL_MESSAGE_LIKE("/notification/getNotificationV230/like",1),
	URL_UPDATE_DEVICEID("/config/updateDefaultDeviceId", 0), 
	URL_VISION_UPDATE("/config/checkUpdateV220",1), 
	URL_SEARCH("/search/findUserByNameV220", 0), 
	URL_NEW_FRIEND_NEAR_BY("/recomend/getNearbyUsersV220", 1), 
	URL_UPLOAD_USER_BG("/user/changeBackgroudPic", 2), 
	URL_UPDATE_USER_PORTRAINT("/user/uploadHeaderPortrait", 2), 
	URL_COMPLETE_REGISTER("/user/completeRegisterV220", 2), 
	URL_LOGIN("/user/loginV220", 0), 
	URL_LOGOUT("/user/logoutV220", 0), 
	URL_SEARCH_STUDIO("/user/searchStudio", 0), 
	URL_UPDATE_STUDIO("/user/updateStudioByUser", 0), 
	URL_UPDATE_USER_INFO("/user/updateUserInfo", 0), 
	URL_FEEDBACK("/user/feedback", 0), 
	URL_SAMEROOM("/recomend/getContactOrSameStudioUsers", 0), 
	/**
	 * Shares its path with URL_SAMEROOM, so the two constants send the same request.
	 */
	URL_SAME_CONTACT("/recomend/getContactOrSameStudioUsers", 0), 
	URL_IMPORT_CONTACT("/user/importContact", 0), 

	/*******
	 * 获取倒计时
	 * */
	URL_COUNTDOWN("/user/getCountDown", 0), 
	URL_ADD_UPDATE_COUNTDOWN("/user/setCountDownTimer", 0), 
	/**
	 * Shares its path with URL_COUNTDOWN above.
	 */
	URL_CLOCK("/user/getCountDown", 0), 
	URL_DELETE_FEED("/drawing/delDrawing", 0), 
	URL_DELETE_OMMENT("/comment/delComment", 0), 
	
	URL_UNFOLLOW("/user/unfollowUser", 0), 
	URL_FOLLOW("/user/followUser", 0), 
	URL_MESSAGE("/notification/getNotification", 0), 
	URL_NEW_FRIEND("/recomend/getNewUsers", 0), 
	URL_NEW_FRIEND_RECOMMEND("/recomend/getActiveUsers", 0), 
	URL_MINE_COMMENTS("/user/viewCommentsByUser", 0), 
	URL_USER_REPORT("/user/report", 0), 
	URL_HOME_FAVORITE("/like/showLikedListByDrawing", 0), 
	URL_HOME_COMMENT("/comment/showCommentListByDrawing", 0), 
	
	URL_HOME_DELETE_LIKE("/like/delLike", 0), 
	URL_HOME_LIKE("/drawing/likeDrawing", 0), 

	/**
	 * An unversioned counterpart of URL_VERIFY_CODE; both remain in the table.
	 */
	URL_VERIFY_CODE_1("/user/verifyCode", 0), 
	URL_VERIFY_CODE("/user/verifyCodeV230", 0), 
	URL_FETCH_PWD("/user/fetchPasswordByVerifyCodeV230", 1), 
	URL_USER_COMMENT("/drawing/commentDrawingV230",2),
	URL_URSER_INFO("/user/getUserByUserIdV230",1),
	URL_SCORER_SCORE("/score/getDrawingScoreByScorer",1),
	
	/**
	 * The final constant ends with a semicolon, which must stay before the fields and constructor.
	 */
	URL_UPDATE_USER_PUSH_INFO("/user/updateUserPushInfo", 0);

	/**
	 * Public and non-final, so the path of a shared enum constant can be changed for the whole
	 * process.
	 */
	public String value;
	/**
	 * 请求类型
	 */
	public int type;

	/**
	 * Each constant sets its own path and type once here when the enum is loaded.
	 */
	private ProtocolEnum(String value, int type) {
		this.value = value;
		this.type = type;
	}

}
