/*
 * Defines named string result codes, grouped by the block comments into numeric ranges per area:
 * user, user relation, recommend, common, feed, exception, button event, database and input. Every
 * value except PROCESS_OK ("0000") is the letter E followed by four digits. No two constants share
 * a value, so a code string maps back to exactly one name. Some groups appear twice, such as user
 * relation with E3002 first and E3001 later, so codes are not declared in numeric order.
 */
package com.elrilix.config;

/**
 * description：Error code
 */
public class ErrorCode {
	/******************************
	 * 1001 - 1024        --- user module
	 ***********************************/
	public static String PHONE_NUMBER_EXISTED = "E1001";
	/**
	 * The user block ascends from E1001 to E1024, the bounds named in its header, so a new user
	 * code has no free number above E1024 inside that range.
	 */
	public static String SEND_MSG_ERROR = "E1002";
	public static final String VERIFICATION_CODE_EXPIRY = "E1003";
	public static final String VERIFICATION_CODE_WRONG = "E1004";
	public static final String CODE_ALREADY_VERIFIED = "E1005";
	public static final String SET_PASSWD_TOKEN_NOT_MATCHED = "E1006";
	public static final String SAME_PHONE_NUMBER_ADDED = "E1007";
	public static final String NO_THE_PHONE_NUM = "E1008";
	public static final String LOGIN_NAME_EXISTED = "E1010";
	public static final String CAN_NOT_UPDATE_LOGIN_NAME = "E1011";
	public static final String CAN_NOT_UPDATE_USER_INFO = "E1012";
	public static final String PASSWORD_NOT_CORRECT = "E1013";
	public static final String PHONE_NUMBER_NOT_EXISTED = "E1014";
	public static final String THE_USER_IS_NOT_EXISTED = "E1015";
	public static final String USER_DID_NOT_FINISH_REGISTER = "E1016";
	public static final String CAN_NOT_CREATE_COUNT_DOWN = "E1017";
	public static final String CAN_NOT_UPDATE_STUDIO = "E1018";
	public static final String NOT_HAVE_COUNT_DOWN = "E1019";
	public static final String CAN_NOT_REPORT = "E1020";
	public static final String SET_COUNT_DOWN_PARAM_ERROR = "E1021";
	public static final String SENT_CODE_EXCEED_LIMIT = "E1022";
	
	public static final String INVOKE_SMS_API_ERROR = "E1023";
	public static final String PHONE_NUM_IS_INVALID = "E1024";

	/*****************************************
	 * 3001 - 3017		--- user relation
	 ******************************************/

	public static final String USER_DID_NOT_FOLLOWED = "E3002";

	/****************************************
	 * 5001 - 5999		---recommend module
	 ******************************************/
	public static final String USER_DID_NOT_LOCATED = "E5003";

	/***************************************
	 * 9999         --- common error
	 ******************************************/

	public static String PROCESS_OK = "0000";
	/**
	 * Grouped as common errors, yet E4444, E0001 and E0002 fall outside 9999, so the leading digit
	 * alone does not identify a code's group.
	 */
	public static String NOT_OFFICE_ERROR = "E4444";
	public static String INTERNAL_ERROR = "E9999";
	public static String PASSED_PARAMETERS_ERROR = "E0001";
	public static String YOU_MUST_LOGIN = "E0002";

	/***************************************
	 * 2001 - 2999   ---feed module
	 ************************************************/
	public static String CAN_NOT_POST_DRAWING_WITHOUT_IMG = "E2001";
	/**
	 * Feed codes E2001 to E2003 sit at the bottom of the 2001 to 2999 range.
	 */
	public static String CAN_NOT_DEL_DRAWING_BY_OTHER = "E2002";
	public static String THE_DRAWING_HAS_BEEN_DELETED = "E2003";

	/****************************************
	 * 3001 - 3017		--- user relation
	 ******************************************/

	public static String ALREADY_FOLLOW_TARGET_UESR = "E3001";

	/*****************************************
	 *         4001 - 4999 exception
	 *****************************************/
	public static String EXCEPTION_OCCURED_WHILE_LOGOUT = "E4001";

	/*****************************************
	 *  5001 - 5999 recommend         --- recommend module
	 **********************************************/
	public static String NO_NEW_USER = "E5001";
	/**
	 * E5001 and E5002 share the recommend range with E5003, which is declared earlier in the file.
	 */
	public static String NO_RECOMEND_USER = "E5002";

	
	/******************************************
	 * 6000~6999  --- button event
	 ******************************************/
	public static String ALREADY_LIKED = "E6001";
	public static String DELETE_NOT_BY_OWNER = "E6002";
	public static String DELETE_NOT_EXISTED_LIKED = "E6003";
	
	/*****************************************
	 * 8001 - 8999   ---db error
	 ***************************************************/
	public static String DB_INSERT_FAILED = "E8001";
	/**
	 * Database codes use the 8001 to 8999 range, so the next one would be E8003.
	 */
	public static String DB_UPDATE_FAILED = "E8002";
	
	/******************************************
	 * 7001  ---the input is invalid
	 ******************************************/
	public static String THE_INPUT_CONTENT_INVALID = "E7001";
}
