/*
 * Static helpers that round doubles, map scores onto levels 1 to 3, and parse strings, returning
 * -1 instead of throwing.
 */
package com.elrilix.tool;

import android.text.TextUtils;

import java.math.BigDecimal;

public class NumberUtil {
	/**
	 * double类型保留制定小数位的数字
	 * @param value 需要处理的数字
	 * @param scale 小数点后保留的位数
	 * @return
	 */
	public static double round(double value,int scale){
		// BigDecimal.valueOf starts from the double's decimal string, so 2.675 rounded to 2 places
		// half-up gives 2.68.
		return BigDecimal.valueOf(value).setScale(scale,BigDecimal.ROUND_HALF_UP).doubleValue();
	}
	
	/**
	 * 分数变成级别
	 * @param num 分数值
	 * @return
	 */
	public static int numScopes(int num){
		// Bands are 0-40, 41-60 and 61-100. For example 50 gives 2, and a negative score or one
		// above 100 gives 0.
		int leve = 0;
        if (num >= 0 && num <= 40) {
            leve = 1;
        } else if (40 < num && num <= 60) {
            leve = 2;
        } else if (60 < num && num <= 100) {
            leve = 3;
        }
        return leve;
	}
	
	/**
	 * 数字变成级别
	 * @param num 分数值
	 * @return
	 */
	public static int numScopes1(int num){
		int leve = 0;
		// The same banding on a 0 to 5 scale: 3 gives 2, 4 gives 3, and out of range gives 0.
		if (num >= 0 && num <= 2) {
			leve = 1;
		} else if (2 < num && num <= 3) {
			leve = 2;
		} else if (3 < num && num <= 5) {
			leve = 3;
		}
		return leve;
	}
	
	/**
	 * string转int，不成功返回-1
	 * @param str
	 * @return(-1为无效值)
	 */
	public static int strToInt(String str){
	    // Null, empty and unparsable input all give -1, so a stored "-1" cannot be told apart from
	    // a failure.
	    if(!TextUtils.isEmpty(str)){
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
	}
	
	/**
	 * string转long，不成功返回-1
	 * @param str
	 * @return(-1为无效值)
	 */
	public static long strToLong(String str){
		if(!TextUtils.isEmpty(str)){
			try {
				return Long.parseLong(str);
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		return -1;
	}
	
	/**
	 * string转double，不成功返回-1
	 * @param str
	 * @return(-1为无效值)
	 */
	public static double strToDouble(String str){
		if(!TextUtils.isEmpty(str)){
			try {
				return Double.parseDouble(str);
			} catch (NumberFormatException e) {
				return -1;
			}
		}
		return -1;
	}
	
}
