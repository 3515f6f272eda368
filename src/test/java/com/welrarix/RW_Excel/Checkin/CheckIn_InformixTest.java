/*
 * Runs the Excel check-in end to end on the test database. Each test writes a small workbook with
 * jxl, checks it in through CheckIn_Informix with insertExcelFlag 0 and date 2003-08-02, and reads
 * back the target table and the t_excelerror log. The tests share one connection and the
 * t_fault_day table made before them.
 */
package com.welrarix.RW_Excel.Checkin;

import static com.welrarix.RW_Excel.TestDB.rows;
import static com.welrarix.RW_Excel.TestDB.update;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welrarix.RW_Excel.TestDB;
import com.welrarix.RW_Excel.XMLToDB.ValueInsDB;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.util.Arrays;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.BeforeClass;
import org.junit.Test;

public class CheckIn_InformixTest {
    static Connection c;

    @BeforeClass
    public static void table() throws Exception {
        c = TestDB.connect();
        // Emptied so the error rows asserted below come only from these tests.
        update(c, "DELETE FROM t_excelerror");
        update(c, "DROP TABLE IF EXISTS t_fault_day");
        // Six columns: the date and the two sheet-name numbers fill the first three, so three
        // cells per sheet row fill the rest.
        update(c, "CREATE TABLE t_fault_day (c_date DATE, n1 INTEGER, n2 INTEGER, fault VARCHAR, fault_day DATE, num INTEGER)");
    }

    /**
     * Row 0 is the header, row 1 a full row and row 2 a single cell, which must be logged as a
     * mismatch rather than loaded.
     */
    private static void workbook(String name, String sheetName, String fault) throws Exception {
        WritableWorkbook w = Workbook.createWorkbook(new File(name));
        WritableSheet s = w.createSheet(sheetName, 0);
        s.addCell(new Label(0, 0, "故障"));
        s.addCell(new Label(1, 0, "日期"));
        s.addCell(new Label(2, 0, "数量"));
        s.addCell(new Label(0, 1, fault));
        s.addCell(new Label(1, 1, "2/8/2003"));
        s.addCell(new Number(2, 1, 42));
        s.addCell(new Label(0, 2, "only one cell"));
        w.write();
        w.close();
    }

    private static void checkIn(String name, int XMLDeleteFlag, int deletedFlag) throws Exception {
        CheckIn_Informix informix = new CheckIn_Informix();
        informix.setXMLName(name);
        informix.setC_date("2003-08-02");
        informix.setInsertExcelFlag(0);
        informix.setXMLDeleteFlag(XMLDeleteFlag);
        informix.setDeletedFlag(deletedFlag);
        informix.CheckIn_Informix_main();
    }

    @Test
    public void checksInTheWorkbookAndReplacesTheDay() throws Exception {
        // The text carries ', <, > and & to exercise both the XML escaping and the SQL quoting.
        workbook("day.xls", "t_fault_day#12#034", "交换机's <故障> & 告警");
        checkIn("day.xls", 1, 1);
        // 034 is stored as 34 in the INTEGER column, and the cell 2/8/2003 is stored as
        // 2003-08-02.
        assertEquals(Arrays.asList("2003-08-02|12|34|交换机's <故障> & 告警|2003-08-02|42"), rows(c, "SELECT * FROM t_fault_day"));
        assertTrue(rows(c, "SELECT error_row, error_col, errorinfo FROM t_excelerror WHERE sheetname=?", "t_fault_day#12#034")
                .contains("2|1|单元格个数与表的字段个数不符"));

        workbook("day.xls", "t_fault_day#12#034", "传输故障");
        // deletedFlag 0 clears the day's rows first, so only the new row remains, and
        // XMLDeleteFlag 0 removes the workbook and both XML files.
        checkIn("day.xls", 0, 0);
        assertEquals(Arrays.asList("2003-08-02|12|34|传输故障|2003-08-02|42"), rows(c, "SELECT * FROM t_fault_day"));
        for (String file : new String[] {"day.xls", "day.xml", "day_xml.xml"}) {
            assertFalse(file, new File(file).exists());
        }
    }

    @Test
    public void recordsSheetsItCannotCheckIn() throws Exception {
        workbook("bad.xls", "t_no_such_table#1#2", "x");
        checkIn("bad.xls", 1, 1);
        workbook("bad.xls", "t_fault_day#a#2", "x");
        checkIn("bad.xls", 1, 1);
        // error_row=0 keeps only sheet-level errors, leaving out the row 2 mismatch from the other
        // test.
        assertEquals(Arrays.asList("t_fault_day#a#2|0|0|工作表名不是 表名#数字#数字 的格式|1",
                "t_no_such_table#1#2|0|0|数据库中不存在表t_no_such_table|1"),
                rows(c, "SELECT sheetname, error_row, error_col, errorinfo, flag FROM t_excelerror WHERE error_row=0 ORDER BY sheetname"));
    }

    @Test
    public void loadsAPreparedSQLXMLFile() throws Exception {
        update(c, "CREATE TABLE IF NOT EXISTS t_plain (name VARCHAR)");
        update(c, "DELETE FROM t_plain");
        Files.write(Paths.get("plain_xml.xml"), ("<?xml version=\"1.0\" encoding=\"gb2312\"?><SQLXML><DATABASE>"
                + "<TABLE><NAME>t_plain</NAME><SQL>INSERT INTO t_plain VALUES('网管')</SQL></TABLE></DATABASE></SQLXML>")
                .getBytes("GB2312"));
        // Given plain.xls, this form loads plain_xml.xml, written above in GB2312 to match its
        // declared encoding.
        new ValueInsDB().ParametersSqlXML("plain.xls");
        assertEquals(Arrays.asList("网管"), rows(c, "SELECT name FROM t_plain"));
    }
}
