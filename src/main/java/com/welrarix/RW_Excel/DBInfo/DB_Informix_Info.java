/*
 * Reads table metadata through one DBAccess connection, which is opened in the constructor and
 * never closed here. Each lookup runs "SELECT * FROM" the table and reads the column count and
 * type names from the result metadata. The table name is concatenated into the SQL unchanged.
 * Errors are printed and turn into default results: 1 from CheckTable, 0 from the count, and
 * arrays with null entries. The test methods print column names and types for fixed table names.
 */
package com.welrarix.RW_Excel.DBInfo;

import com.welrarix.RW_Excel.DBAccess.DBAccess;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;

public class DB_Informix_Info {
  /**
   * Created when the instance is created, so loading the config and the driver happens once per
   * instance.
   */
  DBAccess db=new DBAccess();
  public DB_Informix_Info() {
    db.getDbConnection();
  }
  /**
   * 检查INFORMIX表是否 not exists
   * @param tablename 表名
   */
  public int CheckTable(String tablename)
  {
    // Returns 1 when the query fails, because getResultSet returns null, and 0 otherwise.
    int table_flag=0;
    try
    {
        String sql = "SELECT * FROM " + tablename;
        if (db.getResultSet(sql) == null)
            table_flag=1;
    }
      catch( Exception e )
    {
        table_flag=1;
        System.out.println(e.getMessage());
    }
      return table_flag;
  }
  /**
   * 获取INFORMIX表的字段类型
   * @param tablename 显示从第4个字段开始的类型
   */
  public String[] getColumnType(String tablename)
  {
      // Skips the first three columns, so a table of 6 columns gives a 3-slot array holding the
      // types of columns 4 to 6. Math.max keeps the length at 0 when the count lookup fails. The
      // count query runs again below on the shared statement.
      String[] t_column=new String[Math.max(getColumnTypeNum(tablename)-3, 0)]; //保存INFORMIX表的字段类型
      int numCols = 0;                            //保存INFORMIX表的字段个数
  try
  {
      String sql = "SELECT * FROM " + tablename;
      ResultSet rs = db.getResultSet(sql);
      ResultSetMetaData rsmd = rs.getMetaData();
      numCols = rsmd.getColumnCount();
        for (int i = 4; i <= numCols; i++)
      {
        String colName=rsmd.getColumnName(i);
        String colType=rsmd.getColumnTypeName(i);
        System.out.println("colname="+colName+"      colType="+colType);
        t_column[i-4]=colType;
      }


  }
  catch( Exception e )
  {
    System.out.println("获取INFORMIX 表的字段类型错误："+e.getMessage());
  }
      return t_column;
  }

  /**
   * 获取INFORMIX表的字段类型
   * @param tablename
   * @param insertExcelFlag 显示从第1个字段开始的类型
   */
  public String[] getColumnType(String tablename,int insertExcelFlag)
  {
      // Returns the type of every column, from column 1 onward. If the count lookup fails, the
      // array is empty.
      String[] t_column=new String[getColumnTypeNum(tablename)]; //保存INFORMIX表的字段类型
      int numCols = 0;                            //保存INFORMIX表的字段个数
  try
  {
      String sql = "SELECT * FROM " + tablename;
      ResultSet rs = db.getResultSet(sql);
      ResultSetMetaData rsmd = rs.getMetaData();
      numCols = rsmd.getColumnCount();
        for (int i = 1; i <= numCols; i++)
      {
        String colName=rsmd.getColumnName(i);
        String colType=rsmd.getColumnTypeName(i);
        t_column[i-1]=colType;
      }


  }
  catch( Exception e )
  {
    System.out.println("获取INFORMIX 表的字段类型错误："+e.getMessage());
  }
      return t_column;
  }
   /**
    * Returns 0 when the query or its metadata cannot be read.
    */
   private int getColumnTypeNum(String tablename)
   {
     int numCols = 0;                            //保存INFORMIX表的字段个数
     try
  {
      String sql = "SELECT * FROM " + tablename;
      ResultSet rs = db.getResultSet(sql);
      ResultSetMetaData rsmd = rs.getMetaData();
      numCols = rsmd.getColumnCount();
  }
  catch( Exception e )
  {
    System.out.println("获取INFORMIX 表的字段类型个数错误："+e.getMessage());
  }
      return numCols;
   }


  /**
   * Prints 0 when no exception reaches this catch. A failed query is printed inside getResultSet,
   * and the null result is not checked here.
   */
  public void test()
  {
     int i=0;
     String sql="";
     try
  {
      sql = "SELECT * FROM aaa";
      db.getResultSet(sql);
  }
  catch( Exception e )
  {
      System.out.println(e.getMessage());
      i=1;
  }
  System.out.println(i);

  }

  public void test1()
  {
    String[] aa=new String[2];

    aa[0]="aaa";
    aa[1]="yfstest";
    for(int z=0;z<aa.length;z++)
    {
     int c=test2(aa[z]);
     System.out.println("cccc="+c);
    }

  }



  /**
   * Returns 1 after printing every column's name and type. A failed query gives a null ResultSet,
   * and the NullPointerException leaves the result at 0.
   */
  public int test2(String tablename)
  {
      int j=0;
      try
    {
        String sql = "SELECT * FROM " + tablename;
        ResultSet rs = db.getResultSet(sql);
        ResultSetMetaData rsmd = rs.getMetaData();
        int numCols = rsmd.getColumnCount();
          for (int i = 1; i <= numCols; i++)
        {
          String colName=rsmd.getColumnName(i);
          String colType=rsmd.getColumnTypeName(i);
          System.out.println("colname="+colName+"      colType="+colType);
        }
        j=1;

    }
    catch( Exception e )
    {
        System.out.println(e.getMessage());
    }
        return j;
  }

}
