/*
 * Wraps one JDBC connection and a statement that serves every query and update. The constructor
 * loads connection settings through GetXML into its static fields and registers the driver class
 * named there. Callers must then call getDbConnection before any query or update, and close when
 * done. Every database error is printed and turned into a null or false result instead of an
 * exception.
 */
package com.welrarix.RW_Excel.DBAccess;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBAccess implements Serializable {
    private Connection conn = null;
    private Statement stmt = null;

    public void GetXMLFile() {
        try {
            GetXML xmlfile = new GetXML();
            xmlfile.GetFile();
        } catch(Exception e) {
            System.out.println("初始化GETXML类出现错误："+e.getMessage());
            System.exit(1);


        }
    }

    /**
     * Settings must be loaded first, because Class.forName reads GetXML.targetDriver. A failure to
     * load the driver is only printed, and the object is still created.
     */
    public DBAccess() {
        try {
            this.GetXMLFile();
        } catch(Exception e) {
            System.out.println("初始化GETXML类出现错误："+e.getMessage());
            System.exit(1);

        }
		try {
			Class.forName(GetXML.targetDriver);
		} catch(Exception e) {
			System.err.println("加载驱动程序错误:"+e.getMessage());
		}
    }

    /**
     * If the connection fails, stmt stays null. Later calls on this object then throw
     * NullPointerException, which their SQLException handlers do not catch.
     */
    public void getDbConnection() {
        try {
            conn = DriverManager.getConnection(GetXML.targetUrl, GetXML.targetDbUser, GetXML.targetDbPass);
            // One scroll-insensitive, read-only statement is reused by all calls. Running a new
            // query on it closes the ResultSet returned by the previous one.
            stmt = conn.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        } catch(SQLException e) {
            System.err.println("数据库连接错误:"+e.getMessage());
        }
    }

    /**
     * Returns null when the query fails with an SQLException. Callers such as CheckTable use that
     * null to detect a missing table.
     */
    public ResultSet getResultSet(String querystr) {
        ResultSet rs = null;
        try {

            rs = stmt.executeQuery(querystr);

        } catch(SQLException e) {
            System.err.println("数据库查询错误:"+e.getMessage());
        }
        return rs;
    }

    /**
     * Returns true only when execute finishes without an SQLException.
     */
    public boolean executeInsert(String insertstr) {
        boolean success = false;
        try {

            stmt.execute(insertstr);
            success = true;
        } catch(SQLException e) {
            System.err.println("数据库插入错误:"+e.getMessage());
        }
        return success;
    }

    /**
     * Runs the same execute call as executeInsert and returns false on an SQLException.
     */
    public boolean executeUpdate(String updatestr) {
        boolean succ = false;
        try {
            stmt.execute(updatestr);
            succ = true;
        } catch(SQLException e) {
            System.err.println("数据库更新错误:"+e.getMessage());
        }
        return succ;
    }

    /**
     * The statement is closed before its connection.
     */
    public void close() {
        try {
            stmt.close();
            conn.close();
        } catch(SQLException e) {
            System.err.println("关闭数据库连接错误:"+e.getMessage());
        }
    }
}
