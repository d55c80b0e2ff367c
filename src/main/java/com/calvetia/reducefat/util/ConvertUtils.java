/*
 * Formatting helpers that turn numbers into display strings: fixed two-decimal text, readable file
 * sizes, and large counts shortened to the 万 unit.
 */
package com.calvetia.reducefat.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ConvertUtils {

	/******
	 * Double类型转换成保留两位小数的 String类型 "######0.00"
	 * 
	 * @param dValue
	 * @return
	 */
	public static String doubleToString(double dValue) {
		DecimalFormat df = new DecimalFormat("######0.00");
		return df.format(dValue);
	}

	/*****
	 * 将文件大小(字节数)算成返回 20.1MB 或者 455KB 形式的字符串
	 * 
	 * @param size
	 * @return
	 */
	public static String getPrintSize(long size) {
		String result = "";
		BigDecimal filesize = new BigDecimal(size);
		BigDecimal megabyte = new BigDecimal(1024 * 1024);
		// Rounds up to two places, so 1,048,577 bytes gives 1.01MB. The MB branch runs only above
		// 1, so exactly 1,048,576 bytes (1.0) falls through and prints as 1024.0KB.
		float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
				.floatValue();
		if (returnValue > 1)
			result = (returnValue + "MB");
		else {
			BigDecimal kilobyte = new BigDecimal(1024);
			returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
					.floatValue();
			result = (returnValue + "KB");
		}
		return result;
	}
	
	public static String getFormatNumString(String num){
		// Null or empty input returns an empty string rather than null.
		if(TextUtils.isEmpty(num)){
			num="";
		}else{
			int curNum = 0;
			try {
				curNum = Integer.parseInt(num);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Unparseable text leaves curNum at 0, so the original string comes back unchanged. At
			// 10000 and above it is truncated to one decimal: "123456" gives 12 and
			// (123456-120000)/1000 = 3, so "12.3万".
			if(curNum>=10000){
				int wan = curNum/10000;
				int qian = (curNum-(wan*10000))/1000;
				num = wan+"."+qian+"万";
			}
		}
		return num;
	}
}
