/*
 * String helpers for sheet names split on "#", and for turning slash-separated dates into
 * dash-separated database dates. getSheetFlag builds on getSheetNameArray and CheckIsNum. Both
 * date methods pad a one-digit day or month with a leading zero.
 */
package com.welrarix.RW_Excel.Util;

import java.util.StringTokenizer;

public class util 
{
	public util()
	{
	}

	// 0 when the two "#"-separated parts after the sheet name are numeric, 1 otherwise, -1 for null
	public int getSheetFlag(String str)
	{
		// For "Sheet#12#34" both parts are digits, so the flag is 0. "Sheet#12" leaves str1[2]
		// null, giving 1.
		int flag=-1;
		if(str!=null)
		{
			String str1[]=this.getSheetNameArray(str);
			if(str1[1]!=null && str1[2]!=null)
			{
				if(this.CheckIsNum(str1[1])==1 || this.CheckIsNum(str1[2])==1)
					flag=1;
				else
					flag=0;
			}
			else
				flag=1;
		}
		return flag;
	}
	public int CheckIsNum(String str)
	{
		// Returns 0 when every character is a digit and 1 at the first non-digit. An empty string
		// gives 0, and null throws.
		int flag=0;
		int str_length=str.length();
		int[] str_flag=new int[str_length];
		for(int i=0;i<str_length;i++)
		{
			char ch=str.charAt(i);
			if(ch >= '0' && ch <= '9')
				
				System.out.println("");
			else
			{
				flag=1;
				break;
			}
		}
		return flag;
	}
	public String[] getSheetNameArray(String str)
	{
		// Holds at most three tokens. With more than three, none are stored and every entry stays
		// null.
		String[] str_temp = new String[3];
		int i=0;
		
		StringTokenizer strName = new StringTokenizer(str,"#");
		if(strName.countTokens()<=3)
		{
			while(strName.hasMoreTokens())
			{
				String words=strName.nextToken();
				str_temp[i]=words;
				i=i+1;
			}
		}
		return str_temp;
	}
	//取得日期字符串，存入数据库,规格XXXX-XX-XX XX:XX:00
	public String getDateTimeType(String datetime)
	{
		String DatetimeType="";
		String[] s_date = new String[3];
		String s_year = "", s_day = "", s_month = "";
		// Expects "M/D/YY H:MM". For example, "8/2/03 9:05" gives month "08", day "02", and
		// "2003-08-02 9:05:00". Input with no space after the first character returns "".
		int pot=datetime.indexOf(" ");
		int i=0;
		if(pot>0)
		{
			String m_date=datetime.substring(0,pot);
			String m_time=datetime.substring(pot+1,datetime.length());
			StringTokenizer sDate = new StringTokenizer(m_date, "/");

			while (sDate.hasMoreTokens())
			{
				s_date[i] = sDate.nextToken();
				i = i + 1;
			}
			// 判断日，月的长度。小于10的话须在前面加上"0"
			if (Integer.parseInt(s_date[0]) < 10)
			{
				s_month = "0" + s_date[0].trim();
			}
			else
			{
				s_month = s_date[0].trim();
			}

			if (Integer.parseInt(s_date[1]) < 10)
			{
				s_day = "0" + s_date[1].trim();
			}
			else
			{
				s_day = s_date[1];
			}
			DatetimeType="20"+s_date[2].trim()+"-"+s_month+"-"+s_day+" "+m_time+":00";
		}
		return DatetimeType;
	}
	//取得日期字符串，存入数据库,规格XXXX-XX-XX
	public String getDateType(String date)
	{
		String dateType="";
		String[] s_date = new String[3];
		int i=0;
		String s_year = "", s_day = "", s_month = "";
		// Expects day first, as "D/M/YYYY", and adds no century. For example, "2/8/2003" gives
		// "2003-08-02". More than three tokens overflow s_date and throw.
		StringTokenizer sDate = new StringTokenizer(date, "/");

		while (sDate.hasMoreTokens())
		{
			s_date[i] = sDate.nextToken();
			i = i + 1;
		}
		// 判断日，月的长度。小于10的话须在前面加上"0"
		if (Integer.parseInt(s_date[0]) < 10)
		{
			s_day = "0" + s_date[0].trim();
		}
		else
		{
			s_day = s_date[0].trim();
		}

		if (Integer.parseInt(s_date[1]) < 10)
		{
			s_month = "0" + s_date[1].trim();
		}
		else
		{
			s_month = s_date[1];
		}

		dateType=s_date[2]+"-"+s_month+"-"+s_day;

		return dateType;
	}
}
