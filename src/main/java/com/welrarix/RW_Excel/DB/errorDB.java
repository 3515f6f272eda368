/*
 * Records an error message with its sheet name, row and column in the t_excelerror table. Each
 * call opens its own DBAccess connection, runs one INSERT and closes it. Failures are printed
 * rather than thrown to the caller.
 */
package com.welrarix.RW_Excel.DB;

import com.welrarix.RW_Excel.DBAccess.DBAccess;

import java.util.Calendar;

/**
 * 将错误信息及errorlevel插入informix数据库
 *
 */

public class errorDB {
    /**
     * 初始化
     */
    public errorDB() {
    }
    /**
     * 添加错误信息到t_excelerror
     * @param sheetname 表名
     * @param rows 行数
     * @param cols 列数
     * @param errorinfo 错误信息
     */
    public void InsertErrorDB(String sheetname,int rows,int cols,String errorinfo)
   {
       try{
		   // Single quotes are doubled before splicing values into the literal. The message is
		   // encoded as GB2312 and those bytes are reread as ISO-8859-1, so each byte becomes one
		   // char. A null errorinfo makes escapeSql return null, and the resulting
		   // NullPointerException is caught below.
		   String sql=" INSERT INTO t_excelerror VALUES(0,"+"DATETIME("+getCurrentDateTime()+")"+" YEAR TO SECOND,'"+escapeSql(sheetname)+"',"+rows+","+cols+",'"+new String(escapeSql(errorinfo).getBytes("GB2312"),"ISO-8859-1")+"',1)";
           DBAccess db=new DBAccess();
           db.getDbConnection();
           db.executeUpdate(sql);
           db.close();

       }
       catch(Exception e)
     {
         e.printStackTrace();
        System.out.println("将错误信息入库错误："+e.getMessage());
     }

   }

    /**
     * 转义SQL字符串中的单引号
     */
    private String escapeSql(String value){
     return value==null ? null : value.replace("'","''");
   }

    /**
     * Builds a local timestamp for the DATETIME literal. Only month and day are zero padded: month
     * 3 becomes "03", but hour 9 stays "9".
     */
    private String getCurrentDateTime(){
     String CurrentDateTime="";
     Calendar cal=Calendar.getInstance();
     int year=cal.get(Calendar.YEAR);
     int month=cal.get(Calendar.MONTH)+1;
     int day=cal.get(Calendar.DAY_OF_MONTH);
     int hour=cal.get(Calendar.HOUR_OF_DAY);
     int minute=cal.get(Calendar.MINUTE);
     int second=cal.get(Calendar.SECOND);
     String m_month="";
     String m_day="";
     if(month<10)
       m_month="0"+month;
     else
       m_month=Integer.toString(month);
     if(day<10)
       m_day="0"+day;
     else
       m_day=Integer.toString(day);

     CurrentDateTime=Integer.toString(year)+"-"+m_month+"-"+m_day
                     +" "+Integer.toString(hour)+":"+Integer.toString(minute)
                     +":"+Integer.toString(second);

     return CurrentDateTime;

   }

}
