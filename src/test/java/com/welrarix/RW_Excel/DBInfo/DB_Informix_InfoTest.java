/*
 * Checks table lookups, column type lists and error logging against the test database.
 */
package com.welrarix.RW_Excel.DBInfo;

import static com.welrarix.RW_Excel.TestDB.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.welrarix.RW_Excel.DB.errorDB;
import com.welrarix.RW_Excel.TestDB;

import java.sql.Connection;
import java.util.Arrays;

import org.junit.Test;

public class DB_Informix_InfoTest {
    @Test
    public void tellsTablesAndTheirInformixColumnTypes() throws Exception {
        TestDB.connect();
        DB_Informix_Info info = new DB_Informix_Info();
        // CheckTable answers 0 for an existing table and 1 for a missing one; test2 answers the
        // other way round.
        assertEquals(0, info.CheckTable("taw_fs_reply"));
        assertEquals(1, info.CheckTable("t_missing"));
        assertEquals(1, info.test2("taw_fs_reply"));
        assertEquals(0, info.test2("t_missing"));
        // A missing table gives an empty type array, not null.
        assertArrayEquals(new String[0], info.getColumnType("t_missing"));
        assertArrayEquals(new String[] {"CHARACTER VARYING", "INTEGER", "INTEGER"}, info.getColumnType("taw_fs_reply"));
        assertArrayEquals(new String[] {"CHARACTER VARYING", "datetime year to second", "CHARACTER VARYING"},
                Arrays.copyOf(info.getColumnType("taw_fs_reply", 1), 3));
    }

    @Test
    public void recordsAnImportError() throws Exception {
        Connection c = TestDB.connect();
        new errorDB().InsertErrorDB("it's#1#2", 7, 3, "单元格's 错误");
        // Quotes in the sheet name and message must reach the table unchanged. The new row gets id
        // 0 and flag 1, and only rows from the last minute are matched.
        assertEquals(Arrays.asList("0|it's#1#2|7|3|单元格's 错误|1"), rows(c,
                "SELECT id, sheetname, error_row, error_col, errorinfo, flag FROM t_excelerror WHERE sheetname=? AND error_time > DATEADD(MINUTE, -1, CURRENT_TIMESTAMP)", "it's#1#2"));
    }
}
