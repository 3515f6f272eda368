/*
 * Drives Console_Frame against fixed ticket data. The setup fills the taw_ tables, passing text
 * through gb so it is stored as the server holds it. The tests then choose a date and press ok to
 * build the daily report, call the reply and department lookups directly, and check exit codes in
 * a child JVM.
 */
package com.welrarix.RW_Excel.Console;

import static com.welrarix.RW_Excel.TestDB.gb;
import static com.welrarix.RW_Excel.TestDB.rows;
import static com.welrarix.RW_Excel.TestDB.update;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrarix.RW_Excel.TestDB;

import java.awt.event.WindowEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.Timestamp;
import java.util.Arrays;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

import org.junit.BeforeClass;
import org.junit.Test;

public class Console_FrameTest {
    static Connection c;

    @BeforeClass
    public static void tickets() throws Exception {
        c = TestDB.connect();
        for (String table : new String[] {"taw_dealstep", "taw_dept", "taw_faultsheet", "taw_ws_dict", "taw_fs_reply", "taw_rm_user"}) {
            update(c, "DELETE FROM " + table);
        }
        // Department 83 sits under 80 but has 1 in its last column, and getDeptInfos(80) must
        // leave it out.
        update(c, "INSERT INTO taw_dept VALUES (80, ?, 0, 0), (81, ?, 80, 0), (82, ?, 80, 0), (83, ?, 80, 1)",
                gb("网管中心"), gb("一分局"), gb("二&三分局"), gb("撤销"));
        update(c, "INSERT INTO taw_ws_dict VALUES (1, ?, 1, 0), (2, ?, 1, 0)", gb("交换故障"), gb("传输故障"));
        update(c, "INSERT INTO taw_faultsheet VALUES ('T1', 1, 80, ?), ('T2', 2, 80, ?)", gb("电话不通"), gb("光缆<中断>"));
        update(c, "INSERT INTO taw_rm_user VALUES (1, ?), (2, ?)", gb("张三"), gb("李四"));
        // Each step gives ticket, sending and receiving department, time and a code; T3 has no
        // fault sheet row and only 2004-03-06 steps.
        Object[][] steps = {{"T1", 80, 81, "2004-03-05 09:00:00", 2}, {"T1", 81, 80, "2004-03-05 12:00:00", 3},
                {"T2", 80, 82, "2004-03-05 10:00:00", 2}, {"T2", 82, 80, "2004-03-06 08:00:00", 6},
                {"T3", 80, 81, "2004-03-06 09:00:00", 2}, {"T3", 81, 80, "2004-03-06 10:00:00", 3}};
        for (Object[] s : steps) {
            update(c, "INSERT INTO taw_dealstep VALUES (?, ?, ?, ?, ?, 1)", s[0], s[1], s[2], Timestamp.valueOf((String) s[3]), s[4]);
        }
        // T1's newest reply, at 13:00, has empty text; the report and findsTheNewestReply expect
        // the 12:00 reply instead.
        Object[][] replies = {{"T1", "2004-03-05 11:00:00", "已派人", 1}, {"T1", "2004-03-05 12:00:00", "已修复", 2},
                {"T1", "2004-03-05 13:00:00", "", 1}};
        for (Object[] r : replies) {
            update(c, "INSERT INTO taw_fs_reply VALUES (?, ?, ?, ?, ?, 81)", r[0], Timestamp.valueOf((String) r[1]), gb((String) r[2]), gb("处理"), r[3]);
        }
    }

    @Test
    public void createsTheDailyReport() throws Exception {
        Console_Frame frame = new Console_Frame();
        frame.Start_Year.setSelectedItem("2004");
        frame.Start_Month.setSelectedItem("03");
        frame.Start_Day.setSelectedItem("05");
        // Deleted first so the assertions below cannot pass on a report left by an earlier run.
        new File("report/2004-03-05.xls").delete();
        frame.ok.doClick();

        assertTrue(frame.jLabel10.getText(), frame.jLabel10.getText().startsWith("报表生成完成！生成该项报表花费:"));
        Sheet s = Workbook.getWorkbook(new File("report/2004-03-05.xls")).getSheet(0);
        assertEquals("2004-03-05", s.getName());
        assertEquals(3, s.getRows());
        assertEquals("日期|故障类型|派单部门|受理部门|派单时间|回复时间|故障描述|处理结果1|处理结果2|处理结果3|回复人|工单流水号", row(s, 0));
        // Department names end with a comma, and T2 has no reply, so its reply time, results and
        // replier are empty.
        assertEquals("2004-03-05|传输故障|网管中心|二&三分局,|2004-03-05 10:00:00||光缆<中断>|||||T2", row(s, 1));
        assertEquals("2004-03-05|交换故障|网管中心|一分局,|2004-03-05 09:00:00|2004-03-05 12:00:00|电话不通|已修复|已派人||李四|T1", row(s, 2));
        // Building the report must leave taw_date_report empty.
        assertEquals(Arrays.asList("0"), rows(c, "SELECT COUNT(*) FROM taw_date_report"));

        // Entries are id,name with the name still in the server's encoding.
        assertEquals(Arrays.asList("81," + gb("一分局"), "82," + gb("二&三分局")), frame.getDeptInfos(80));
    }

    /**
     * Joins the contents of row r's cells with |; an empty cell shows as nothing between two bars.
     */
    private static String row(Sheet s, int r) {
        StringBuilder row = new StringBuilder();
        for (Cell cell : s.getRow(r)) {
            row.append(row.length() > 0 ? "|" : "").append(cell.getContents());
        }
        return row.toString();
    }

    @Test
    public void findsTheNewestReply() throws Exception {
        assertArrayEquals(new String[] {"2004-03-05 12:00:00", gb("已修复")}, new Console_Frame().getReplySheet("T1"));
        // A ticket with no replies gives two nulls.
        assertArrayEquals(new String[2], new Console_Frame().getReplySheet("T2"));
    }

    @Test
    public void exitsWithOneFromTheButtonAndZeroFromTheWindow() throws Exception {
        assertEquals(1, exitStatus("exit"));
        assertEquals(0, exitStatus("close"));
    }

    /**
     * Runs main below in a new JVM on the same class path and returns its exit code, so the frame
     * ending its process does not end the test run.
     */
    private static int exitStatus(String how) throws Exception {
        String java = System.getProperty("java.home") + "/bin/java";
        return new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), Console_FrameTest.class.getName(), how)
                .inheritIO().start().waitFor();
    }

    public static void main(String[] args) {
        Console_Frame frame = new Console_Frame();
        frame.setVisible(true);
        if (args[0].equals("exit")) {
            frame.exit.doClick();
        } else {
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
        }
    }
}
