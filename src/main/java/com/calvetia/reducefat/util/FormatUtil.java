/*
 * Formatters that turn money amounts and counts into display text.
 */
package com.calvetia.reducefat.util;

import java.text.DecimalFormat;

public class FormatUtil {
	/**
	 * 返回两位小数
	 * @param money
	 * @return
	 */
	public static String getFormatMoney(double money){
        // "0.00" always prints two decimals, so 5 becomes "5.00". "#.##" below drops trailing
        // zeros, so 5.10 becomes "5.1" and 5 becomes "5".
        DecimalFormat   format   =   new   DecimalFormat( "0.00");  
        return format.format(money);
	}
	
	public static String getFormatMoneyWithNoZero(double money){
        DecimalFormat   format   =   new   DecimalFormat( "#.##");  
        return format.format(money);
	}
	
	/**
	 * 转换数字并变成字符串
	 * @param number
	 * @return
	 */
	public static String getTenThousandNum(int number){
		String num="";
		// From 10000 up, the number is truncated to one decimal of 万: 25999 gives 2 and 5999/1000
		// = 5, so "2.5万".
		if(number<10000){
			num=String.valueOf(number);
		}else{
			int wan = number/10000;
			int qian = (number-(wan*10000))/1000;
			num = wan+"."+qian+"万";
		}
		return num;
	}

}
