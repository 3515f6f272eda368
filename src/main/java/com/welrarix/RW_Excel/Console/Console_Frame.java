/*
 * Builds a daily fault work-order report for one chosen day as an Excel file, driven from a small
 * Swing window. Pressing the create button runs ok_actionPerformed, which opens a fresh DBAccess
 * connection and calls insDb to fill the staging table taw_date_report with one row per matching
 * task, all tagged with a timestamp id. It then reads those rows back, writes them as an XML
 * workbook description, passes that to XMLToExcelAPP, and deletes both the XML file and the
 * staging rows. Within insDb, each task's row is first inserted by setToDeptInfo, then filled by
 * setMainInfo and setReplyInfo through UPDATEs matched on id and task_id, so that order is
 * required. The department helpers and the exit button reuse the connection stored in db1 by the
 * last report run, and getDeptSelection keeps its tree-drawing state in the shared lastStatus
 * array.
 */
package com.welrarix.RW_Excel.Console;

import com.welrarix.RW_Excel.DBAccess.DBAccess;
import com.welrarix.RW_Excel.W_XMLToExcel.XMLToExcelAPP;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.nio.charset.Charset;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.jdom.output.XMLOutputter;

public class Console_Frame extends JFrame
{
  JPanel contentPane;
  JLabel jLabel1 = new JLabel();
  JLabel jLabel2 = new JLabel();
  JLabel jLabel3 = new JLabel();
  JComboBox Start_Year = new JComboBox();
  JLabel jLabel4 = new JLabel();
  JComboBox Start_Month = new JComboBox();
  JLabel jLabel5 = new JLabel();
  JComboBox Start_Day = new JComboBox();
  JLabel jLabel6 = new JLabel();
  JButton ok = new JButton();
  JButton exit = new JButton();
  JLabel jLabel7 = new JLabel();
  JComboBox End_Year = new JComboBox();
  JComboBox End_Day = new JComboBox();
  JLabel jLabel8 = new JLabel();
  JComboBox End_Month = new JComboBox();
  JLabel jLabel9 = new JLabel();
  /**
   * Replaced by a new connection on every report run; getDeptInfos and the exit button use
   * whatever instance is stored here, so before any run it is null and getDeptInfos only prints
   * the resulting error.
   */
  DBAccess db1;
  JLabel jLabel10 = new JLabel();
  /**
   * Written by getDeptSelection: entry k is 1 when the department being drawn at depth k is the
   * last of its siblings, which chooses between a blank and a vertical bar in deeper rows. Ten
   * slots cover depths 0 through 9, and the array is shared across all recursive calls.
   */
  int[] lastStatus = new int[10];

  /**
   * Builds the components but does not show the frame; if jbInit throws, the stack trace is
   * printed and the frame stays as far as it got.
   */
  public Console_Frame() {
    // so that processWindowEvent receives window events
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit()
    throws Exception
  {
    this.contentPane = ((JPanel)getContentPane());
    this.jLabel1.setFont(new Font("Dialog", Font.BOLD, 18));
    this.jLabel1.setForeground(Color.red);
    this.jLabel1.setText("故障工单日报生成");
    this.jLabel1.setBounds(new Rectangle(101, 37, 205, 36));
    // With a null layout every component is placed only by its setBounds rectangle, so moving one
    // means editing its coordinates.
    this.contentPane.setLayout(null);
    setContentPane(this.contentPane);

    // Process shutdown on close is handled in processWindowEvent.
    setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    setEnabled(true);
    setForeground(Color.black);
    setLocale(Locale.getDefault());
    setSize(new Dimension(408, 266));
    setTitle("日报生成");
    this.jLabel2.setFont(new Font("Dialog", Font.BOLD, 12));
    this.jLabel2.setText("开始时间");
    this.jLabel2.setBounds(new Rectangle(38, 90, 59, 18));
    this.jLabel3.setFont(new Font("Dialog", Font.BOLD, 12));
    this.jLabel3.setDoubleBuffered(false);
    this.jLabel3.setDisplayedMnemonic('0');
    this.jLabel3.setText("结束时间");
    this.jLabel3.setBounds(new Rectangle(38, 133, 62, 19));
    this.Start_Year.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.Start_Year.setBounds(new Rectangle(108, 90, 60, 22));
    this.jLabel4.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.jLabel4.setText("年");
    this.jLabel4.setBounds(new Rectangle(171, 94, 38, 16));
    this.Start_Month.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.Start_Month.setActionCommand("comboBoxChanged");
    this.Start_Month.setBounds(new Rectangle(193, 91, 39, 22));
    this.jLabel5.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.jLabel5.setText("月");
    this.jLabel5.setBounds(new Rectangle(238, 93, 25, 16));
    this.Start_Day.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.Start_Day.setBounds(new Rectangle(257, 91, 38, 22));
    this.jLabel6.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.jLabel6.setText("日");
    this.jLabel6.setBounds(new Rectangle(301, 94, 34, 16));
    this.ok.setBounds(new Rectangle(97, 173, 89, 25));
    this.ok.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.ok.setText("创建报表");
    this.ok.addActionListener(new Console_Frame_ok_actionAdapter(this));
    this.exit.setBounds(new Rectangle(210, 174, 73, 25));
    this.exit.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.exit.setText("退出");
    this.exit.addActionListener(new Console_Frame_exit_actionAdapter(this));
    this.jLabel7.setBounds(new Rectangle(171, 132, 38, 16));
    this.jLabel7.setText("年");
    this.jLabel7.setEnabled(true);
    this.jLabel7.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.End_Year.setBounds(new Rectangle(108, 128, 60, 22));
    // The end-date combos are disabled; ok_actionPerformed derives the whole period from the start
    // date alone.
    this.End_Year.setEnabled(false);
    this.End_Year.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.End_Year.setAlignmentY(Component.CENTER_ALIGNMENT);
    this.End_Year.setVerifyInputWhenFocusTarget(true);
    this.End_Year.setEditable(false);
    this.End_Day.setBounds(new Rectangle(257, 129, 38, 22));
    this.End_Day.setEnabled(false);
    this.End_Day.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.jLabel8.setBounds(new Rectangle(301, 132, 34, 16));
    this.jLabel8.setText("日");
    this.jLabel8.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.End_Month.setBounds(new Rectangle(193, 129, 39, 22));
    this.End_Month.setActionCommand("comboBoxChanged");
    this.End_Month.setEnabled(false);
    this.End_Month.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.jLabel9.setBounds(new Rectangle(238, 131, 25, 16));
    this.jLabel9.setText("月");
    this.jLabel9.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.jLabel10.setFont(new Font("Dialog", Font.PLAIN, 12));
    this.jLabel10.setForeground(Color.red);
    this.jLabel10.setBounds(new Rectangle(43, 205, 315, 29));
    this.contentPane.add(this.jLabel1, null);
    this.contentPane.add(this.jLabel3, null);
    this.contentPane.add(this.jLabel2, null);
    this.contentPane.add(this.Start_Year, null);
    this.contentPane.add(this.jLabel4, null);
    this.contentPane.add(this.Start_Month, null);
    this.contentPane.add(this.jLabel5, null);
    this.contentPane.add(this.Start_Day, null);
    this.contentPane.add(this.jLabel6, null);
    this.contentPane.add(this.End_Year, null);
    this.contentPane.add(this.jLabel7, null);
    this.contentPane.add(this.End_Month, null);
    this.contentPane.add(this.jLabel9, null);
    this.contentPane.add(this.End_Day, null);
    this.contentPane.add(this.jLabel8, null);
    this.contentPane.add(this.ok, null);
    this.contentPane.add(this.exit, null);
    this.contentPane.add(this.jLabel10, null);

    String m_date = "";
    String d_date = "";
    // Only one year is offered, so every report date falls in that year.
    this.Start_Year.addItem("2004");
    this.End_Year.addItem("2004");

    // Months are zero-padded to two digits, e.g. 3 becomes "03", so the date joined later has the
    // fixed form yyyy-MM-dd.
    int i = 1;
    while (i <= 12)
    {
      if (i < 10)
        m_date = "0" + String.valueOf(i);
      else
        m_date = String.valueOf(i);
      this.Start_Month.addItem(m_date);
      this.End_Month.addItem(m_date);

      i++;
    }

    // Days 01 to 31 are offered for every month and padded the same way; nothing ties the day to
    // the chosen month.
    int j = 1;
    while (j <= 31)
    {
      if (j < 10)
        d_date = "0" + String.valueOf(j);
      else
        d_date = String.valueOf(j);
      this.Start_Day.addItem(d_date);
      this.End_Day.addItem(d_date);

      j++;
    }
  }

  /**
   * Receives window events because the constructor enabled the window event mask; the superclass
   * call runs first so registered listeners still see the event before the JVM ends.
   */
  protected void processWindowEvent(WindowEvent e)
  {
    super.processWindowEvent(e);
    // Closing the window ends the JVM with status 0, while the exit button uses status 1.
    if (e.getID() == WindowEvent.WINDOW_CLOSING)
      System.exit(0);
  }

  /**
   * Returns the local time to the second; it serves as the staging id and the XML file name, so
   * ids are unique only to the second.
   */
  private String getCurrentTime()
  {
    String CurrentTime = "";
    Calendar c = Calendar.getInstance();
    // Zero-padded fields on the 24-hour clock: 2004-03-05 13:02:03 gives "20040305130203".
    CurrentTime = new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime());
    return CurrentTime;
  }

  /**
   * Runs the whole report on the event thread: staging rows, XML, Excel file, cleanup, then the
   * elapsed time in jLabel10. Any exception stops the remaining steps and only its message is
   * printed, so the label is not updated.
   */
  void ok_actionPerformed(ActionEvent e)
  {
    double runStartTime = System.currentTimeMillis();
    String XMLCon = "";
    // Fixed source department id, used as the fromregion filter when selecting tasks and their
    // receiving departments.
    int fromdept = 80;
    // Data rows are numbered from 1 because ROW 0 holds the headers.
    int i = 1;
    ArrayList faultTypeList = new ArrayList();
    ArrayList toDeptList = new ArrayList();
    ArrayList fromDeptList = new ArrayList();
    ArrayList toDeptList_ = new ArrayList();

    // The three strings span one whole day of the start date, e.g. 2004-03-05 00:00:00 to
    // 2004-03-05 23:59:59; v_time is the bare date used as sheet name and date column.
    String start_time = this.Start_Year.getSelectedItem().toString() + "-" + 
      this.Start_Month.getSelectedItem().toString() + "-" + this.Start_Day.getSelectedItem().toString() + " 00:00:00";
    String end_time = this.Start_Year.getSelectedItem().toString() + "-" + 
      this.Start_Month.getSelectedItem().toString() + "-" + this.Start_Day.getSelectedItem().toString() + " 23:59:59";
    String v_time = this.Start_Year.getSelectedItem().toString() + "-" + 
      this.Start_Month.getSelectedItem().toString() + "-" + this.Start_Day.getSelectedItem().toString();

    String id = getCurrentTime();
    // new File("") resolves to the working directory, so both files go into its report subfolder,
    // which has to exist already or the FileWriter throws.
    File path = new File("");
    String CrateXMLName = path.getAbsolutePath() + "/report/" + getCurrentTime() + ".xml";
    // The Excel file is named by the chosen date rather than the run time, e.g.
    // report/2004-03-05.xls.
    String CrateEXcelName = path.getAbsolutePath() + "/report/" + this.Start_Year.getSelectedItem().toString() + "-" + this.Start_Month.getSelectedItem().toString() + "-" + this.Start_Day.getSelectedItem().toString() + ".xls";
    try
    {
      // The writer's GB2312 charset matches the encoding declared in the XML prolog below;
      // changing one means changing the other.
      FileWriter wCon = new FileWriter(CrateXMLName, Charset.forName("GB2312"));
      BufferedWriter bwCon = new BufferedWriter(wCon);

      XMLCon = XMLCon + "<?xml version=\"1.0\" encoding=\"gb2312\"?>" + "\r\n";
      XMLCon = XMLCon + "<EXCEL>" + "\r\n";
      XMLCon = XMLCon + "<WORKBOOK>" + "\r\n";
      XMLCon = XMLCon + "<SHEET>" + "\r\n";
      XMLCon = XMLCon + "<NAME>" + v_time + "</NAME>" + "\r\n";

      // Column numbers 0 to 11 in the header line up with the twelve columns selected from
      // taw_date_report further down.
      XMLCon = XMLCon + "<ROW NUMBER=\"0\">" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"0\">日期</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"1\">故障类型</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"2\">派单部门</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"3\">受理部门</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"4\">派单时间</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"5\">回复时间</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"6\">故障描述</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"7\">处理结果1</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"8\">处理结果2</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"9\">处理结果3</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"10\">回复人</COL>" + "\r\n";
      XMLCon = XMLCon + "<COL NUMBER=\"11\">工单流水号</COL>" + "\r\n";
      XMLCon = XMLCon + "</ROW>" + "\r\n";

      // Stored in the field because insDb and its helpers run their queries through this.db1.
      this.db1 = new DBAccess();
      this.db1.getDbConnection();

      // Must complete before the SELECT, since insDb is what inserts and fills the rows tagged
      // with this id.
      insDb(id, fromdept, start_time, end_time, v_time);
      // Sorting by fault type, then receiving departments, groups tasks of one type together on
      // the sheet.
      String sql = "SELECT date,fault_typename,fromDeptname,toDeptname,start_time,reply_time,describe,  fresult1,fresult2,fresult3,reply_user,task_id FROM taw_date_report WHERE id='" + id + "' order by fault_typename,toDeptname";
      ResultSet rs = this.db1.getResultSet(sql);
      // text columns come back as raw GB2312 bytes and are re-decoded, then escaped for XML, here
      XMLOutputter out = new XMLOutputter();
      while (rs.next())
      {
        XMLCon = XMLCon + "<ROW NUMBER=\"" + i + "\">" + "\r\n";
        // Date and time columns (0, 4, 5) are written as read, without decoding or escaping.
        XMLCon = XMLCon + "<COL NUMBER=\"0\">" + rs.getString(1) + "</COL>" + "\r\n";
        XMLCon = XMLCon + "<COL NUMBER=\"1\">" + out.escapeElementEntities(new String(rs.getString(2).getBytes("ISO-8859-1"), "GB2312")) + "</COL>" + "\r\n";
        XMLCon = XMLCon + "<COL NUMBER=\"2\">" + out.escapeElementEntities(new String(rs.getString(3).getBytes("ISO-8859-1"), "GB2312")) + "</COL>" + "\r\n";
        XMLCon = XMLCon + "<COL NUMBER=\"3\">" + out.escapeElementEntities(new String(rs.getString(4).getBytes("ISO-8859-1"), "GB2312")) + "</COL>" + "\r\n";
        XMLCon = XMLCon + "<COL NUMBER=\"4\">" + rs.getString(5) + "</COL>" + "\r\n";
        XMLCon = XMLCon + "<COL NUMBER=\"5\">" + rs.getString(6) + "</COL>" + "\r\n";
        // Free-text columns also have '&' turned into '-'.
        XMLCon = XMLCon + "<COL NUMBER=\"6\">" + out.escapeElementEntities(new String(rs.getString(7).getBytes("ISO-8859-1"), "GB2312").replace('&', '-')) + "</COL>" + "\r\n";
        XMLCon = XMLCon + "<COL NUMBER=\"7\">" + out.escapeElementEntities(new String(rs.getString(8).getBytes("ISO-8859-1"), "GB2312").replace('&', '-')) + "</COL>" + "\r\n";
        XMLCon = XMLCon + "<COL NUMBER=\"8\">" + out.escapeElementEntities(new String(rs.getString(9).getBytes("ISO-8859-1"), "GB2312").replace('&', '-')) + "</COL>" + "\r\n";
        XMLCon = XMLCon + "<COL NUMBER=\"9\">" + out.escapeElementEntities(new String(rs.getString(10).getBytes("ISO-8859-1"), "GB2312").replace('&', '-')) + "</COL>" + "\r\n";
        XMLCon = XMLCon + "<COL NUMBER=\"10\">" + out.escapeElementEntities(new String(rs.getString(11).getBytes("ISO-8859-1"), "GB2312").replace('&', '-')) + "</COL>" + "\r\n";
        // The task id is escaped but not re-decoded.
        XMLCon = XMLCon + "<COL NUMBER=\"11\">" + out.escapeElementEntities(rs.getString(12)) + "</COL>" + "\r\n";
        XMLCon = XMLCon + "</ROW>" + "\r\n";

        i++;
      }
      rs.close();

      XMLCon = XMLCon + "</SHEET>" + "\r\n";
      XMLCon = XMLCon + "</WORKBOOK>" + "\r\n";
      XMLCon = XMLCon + "</EXCEL>" + "\r\n";

      // The document is assembled in memory and written in one call; the file is closed before the
      // converter is given its path.
      bwCon.write(XMLCon);
      bwCon.close();

      // Only the constructor is called, with the output path first and the XML path second; the
      // instance is not used afterwards.
      XMLToExcelAPP exc = new XMLToExcelAPP(CrateEXcelName, CrateXMLName);

      // The XML is only an intermediate file, and the staging rows for this id are removed once
      // the workbook step has returned.
      File delxml = new File(CrateXMLName);
      delxml.delete();
      String sql1 = "DELETE FROM taw_date_report WHERE id='" + id + "'";
      this.db1.executeUpdate(sql1);
      double runEndTime = System.currentTimeMillis();
      // Milliseconds to seconds, e.g. 2500 ms gives 2.5.
      double runTime = (runEndTime - runStartTime) / 1000.0D;
      this.jLabel10.setText("报表生成完成！生成该项报表花费:" + runTime + "秒");
    }
    catch (Exception ex) {
      System.out.println(ex.getMessage());
    }
  }

  /**
   * Selects tasks that have a dealstep from fromdept inside the window with status 2 or 5 and also
   * a dealstep with status 3 or 6, counting only ws_class 1 steps. On a query error the message is
   * printed and the ids gathered so far are returned.
   */
  private ArrayList getTaskIdList(int fromdept, String start_time, String end_time)
  {
    ArrayList TaskIdList = new ArrayList();
    try
    {
      String sql = "select distinct task_id from taw_dealstep where status in (3,6) and ws_class=1 and task_id in( select distinct task_id from taw_dealstep where fromregion=" + fromdept + "  and dealtime >='" + start_time + "' and " + "dealtime <='" + end_time + "' and status in (2,5) and ws_class=1)";
      ResultSet rs = this.db1.getResultSet(sql);
      while (rs.next()) {
        TaskIdList.add(rs.getString(1));
      }
      rs.close();
    }
    catch (Exception e)
    {
      System.out.println("获取所有符合条件的TASK——ID错误:" + e.getMessage());
    }
    return TaskIdList;
  }

  /**
   * For each task the row is inserted first and updated twice; both updates match on id and
   * task_id, so if the insert fails they change nothing.
   */
  private void insDb(String id, int fromdept, String start_time, String end_time, String v_time)
  {
    ArrayList taskIdList = getTaskIdList(fromdept, start_time, end_time);

    int x = 0;
    while (x < taskIdList.size())
    {
      String task_id = taskIdList.get(x).toString();
      ArrayList deptList = setToDeptInfo(id, task_id, fromdept, v_time);
      setMainInfo(id, task_id);
      setReplyInfo(deptList, id, task_id);
      x++;
    }
  }

  /**
   * Joins the names of every department the task was forwarded to from fromdept, skipping steps to
   * itself, each followed by a comma (A and B give "A,B,"); starttime keeps the dealtime of the
   * last row read. One staging row is inserted even when no step matches, with empty names and
   * start time, and the receiving department ids are returned.
   */
  private ArrayList setToDeptInfo(String id, String task_id, int fromdept, String v_time)
  {
    ArrayList toDeptList = new ArrayList();
    String sql = "";
    String to_dept = "";
    String starttime = "";
    try
    {
      String sql3 = "SELECT d.dept_name,b.dealtime,b.toregion FROM taw_dealstep b,taw_dept d WHERE b.toregion = d.dept_id and b.fromregion=" + fromdept + " and b.task_id='" + task_id + "' and b.fromregion!=b.toregion and b.ws_class=1";
      ResultSet rs_03 = this.db1.getResultSet(sql3);
      while (rs_03.next())
      {
        to_dept = to_dept + rs_03.getString(1) + ",";
        starttime = rs_03.getString(2);
        toDeptList.add(rs_03.getString(3));
      }
      rs_03.close();
      // sqlQuote doubles any single quote in the names so the value stays inside its quoted
      // literal.
      sql = "INSERT INTO taw_date_report (id,date,toDeptname,start_time,task_id) VALUES ('" + id + "','" + v_time + "','" + sqlQuote(to_dept) + "','" + starttime + "','" + task_id + "')";
      this.db1.executeInsert(sql);
      sql = "";
    }
    catch (Exception e)
    {
      System.out.println("获取所有受理地区信息错误：" + e.getMessage());
    }
    return toDeptList;
  }

  /**
   * Looks up the fault type name, originating department name and description for the task. If
   * several rows match, the last one in fault_type order wins; with none, the row gets empty
   * strings.
   */
  private void setMainInfo(String id, String task_id)
  {
    String dict_name = "";
    String from_dept = "";
    String comments = "";
    try
    {
      String sql2 = "SELECT distinct c.dict_name,e.dept_name,a.comments,a.fault_type FROM taw_faultsheet a,taw_ws_dict c,taw_dept e WHERE  a.fault_type = c.dict_id and a.from_dept = e.dept_id  and a.task_id='" + task_id + "' " + "and  c.deleted=0 and c.dict_type=1 order by a.fault_type ";
      ResultSet rs_02 = this.db1.getResultSet(sql2);
      while (rs_02.next())
      {
        dict_name = rs_02.getString(1);
        from_dept = rs_02.getString(2);
        // A null description becomes empty, and CRLF breaks become spaces.
        comments = rs_02.getString(3) == null ? "" : rs_02.getString(3).replaceAll("\r\n", " ");
      }
      rs_02.close();
      String sql = "UPDATE taw_date_report SET fault_typename='" + sqlQuote(dict_name) + "'," + "fromDeptname='" + sqlQuote(from_dept) + "',describe='" + sqlQuote(comments) + "' " + "WHERE id='" + id + "' and task_id='" + task_id + "'";
      this.db1.executeUpdate(sql);
      sql = "";
    }
    catch (Exception e)
    {
      System.out.println("获取主表数据信息" + e.getMessage());
    }
  }

  /**
   * Reads the task's replies that have a nonempty final result, oldest first by reply_time, then
   * picks up to three results plus the reply time and user of the newest one.
   */
  private void setReplyInfo(ArrayList list, String id, String task_id)
  {
    String replyTime = "";
    String sFresult1 = "";
    String sFresult2 = "";
    String sFresult3 = "";
    String sDresult1 = "";
    String username = "";
    ArrayList replyTimeList = new ArrayList();
    ArrayList f_resultList = new ArrayList();
    ArrayList d_resultList = new ArrayList();
    ArrayList userList = new ArrayList();
    try {
      String sql1 = "select a.reply_time,a.finally_result,a.deal_result,b.user_name,c.dept_name from taw_fs_reply a,taw_rm_user b,taw_dept c where a.acceptor = b.user_id and a.to_dept=c.dept_id and  a.finally_result<>\"\" and  a.task_id='" + task_id + "' order by a.reply_time ";
      ResultSet rs1 = this.db1.getResultSet(sql1);
      while (rs1.next())
      {
        String reply_time = rs1.getString(1);
        String finally_result = rs1.getString(2).replaceAll("\r\n", " ");
        String deal_result = rs1.getString(3) == null ? "" : rs1.getString(3).replaceAll("\r\n", " ");
        String user_name = rs1.getString(4);
        String dept_name = rs1.getString(5);
        replyTimeList.add(reply_time);
        f_resultList.add(finally_result.trim());
        d_resultList.add(deal_result.trim());
        userList.add(user_name);
      }
      rs1.close();

      // the newest reply goes to fresult1, older ones to fresult2 and fresult3
      if (f_resultList.size() == 1) {
        sFresult1 = f_resultList.get(0).toString();
        sFresult2 = "";
        sFresult3 = "";
        replyTime = replyTimeList.get(0).toString();
        username = userList.get(0).toString();
      }
      else if (f_resultList.size() == 2) {
        sFresult1 = f_resultList.get(1).toString();
        sFresult2 = f_resultList.get(0).toString();
        sFresult3 = "";
        replyTime = replyTimeList.get(1).toString();
        username = userList.get(1).toString();
      }
      else if (f_resultList.size() > 2) {
        // With more than two replies only the three newest results are kept: for results r0 to r4,
        // fresult1 is r4, fresult2 r3 and fresult3 r2.
        username = userList.get(userList.size() - 1).toString();
        replyTime = replyTimeList.get(replyTimeList.size() - 1).toString();
        sFresult1 = f_resultList.get(f_resultList.size() - 1).toString();
        sFresult2 = f_resultList.get(f_resultList.size() - 2).toString();
        sFresult3 = f_resultList.get(f_resultList.size() - 3).toString();
      } else {
        // No replies: every field is empty and replyTime keeps its initial empty string.
        sFresult1 = "";
        sFresult2 = "";
        sFresult3 = "";
        username = "";
      }

      replyTimeList = null;
      f_resultList = null;
      d_resultList = null;
      userList = null;
      // Writes the chosen values into the staging row matched by id and task_id.
      String sql = "UPDATE taw_date_report SET reply_time='" + replyTime + "'" + ",fresult1='" + sqlQuote(sFresult1) + "',fresult2='" + sqlQuote(sFresult2) + "',fresult3='" + sqlQuote(sFresult3) + "'" + ",reply_user='" + sqlQuote(username) + "' " + "WHERE id='" + id + "' and task_id='" + task_id + "'";
      this.db1.executeUpdate(sql);
    }
    catch (Exception e)
    {
      System.out.println("获取回复信息:" + e.getMessage());
    }
  }

  /**
   * Lists the non-deleted direct children of department root as "id,name" strings. On error the
   * message is printed and the list read so far is returned.
   */
  public ArrayList getDeptInfos(int root)
  {
    ArrayList list = new ArrayList();
    try
    {
      String sql = "SELECT dept_id,dept_name FROM taw_dept WHERE parent_dept=" + root + " and deleted=0";
      ResultSet rs = this.db1.getResultSet(sql);
      while (rs.next())
      {
        String dept_id = rs.getString(1);
        String dept_name = rs.getString(2);
        list.add(dept_id + "," + dept_name);
      }
      rs.close();
    }
    catch (Exception e) {
      System.out.println(e.getMessage());
    }
    return list;
  }

  /**
   * Depth-first walk from root giving one line per department, each followed at once by its
   * descendants. With flag 0 the lines carry the bare id; with any other flag they carry the name
   * behind box-drawing prefixes showing the tree shape.
   */
  private ArrayList getDeptSelection(int root, int layer, int flag)
  {
    ArrayList list = new ArrayList();
    ArrayList tawDepts = new ArrayList();
    String temp = "";
    tawDepts.addAll(getDeptInfos(root));
    int i = 0;
    while (i < tawDepts.size())
    {
      // Position of the last comma, which splits the "id,name" entry into id and name.
      int pot = tawDepts.get(i).toString().lastIndexOf(",");
      if (i == tawDepts.size() - 1)
        this.lastStatus[layer] = 1;
      else {
        this.lastStatus[layer] = 0;
      }
      // At the top level the first entry gets ◇, the last (when there are several) └ and the rest
      // ├. Deeper rows start with a blank when the current top-level entry is the last one,
      // otherwise with │.
      if ((i == 0) && (layer == 0)) {
        if (flag == 0)
          temp = "";
        else
          temp = "◇ ";
      }
      else if ((i == tawDepts.size() - 1) && (i != 0) && (layer == 0)) {
        if (flag == 0)
          temp = "";
        else {
          temp = "└ ";
        }
      } else if (this.lastStatus[0] == 1) {
        temp = "　";
      }
      else if (layer == 0) {
        if (flag == 0)
          temp = "";
        else
          temp = "├ ";
      }
      else if (flag == 0)
        temp = "";
      else
        temp = "│ ";
      // Each intermediate depth 1 to layer-1 adds a blank if that ancestor was the last sibling,
      // else a │ continuing its branch; e.g. layer 2 with lastStatus[1] = 0 adds one "│ ".
      int j = 1;
      while (j <= layer - 1) {
        if (this.lastStatus[j] == 1) {
          temp = temp + "　";
        }
        else if (flag == 0) {
          temp = "";
        } else {
          temp = temp + "│ ";
        }
        j++;
      }
      // Deeper rows end with └ for the last child and ├ otherwise. With flag 1, a non-last child
      // at depth 1 under a non-last top entry reads "│ ├ name"; with flag 0 the prefix is cleared
      // here, leaving only the id.
      if ((i == tawDepts.size() - 1) && (layer > 0)) {
        if (flag == 0)
          temp = "";
        else
          temp = temp + "└ ";
      }
      else if (layer > 0) {
        if (flag == 0)
          temp = "";
        else {
          temp = temp + "├ ";
        }
      }
      // flag 0 appends the id part, any other flag the name part; both go through StrRev.
      if (flag == 0)
        temp = temp + StrRev(tawDepts.get(i).toString().substring(0, pot));
      else {
        temp = temp + StrRev(tawDepts.get(i).toString().substring(pot + 1, tawDepts.get(i).toString().length()));
      }
      list.add(temp);
      // Recursing before the next sibling keeps children directly under their parent; each
      // department costs one getDeptInfos query.
      list.addAll(getDeptSelection(Integer.parseInt(tawDepts.get(i).toString().substring(0, pot)), layer + 1, flag));
      i++;
    }
    return list;
  }

  /**
   * Maps null to "", trims, then re-decodes the text's ISO-8859-1 bytes as GB2312 so characters
   * read back as raw bytes become readable.
   */
  public String StrRev(String s) {
    String reStr = s == null ? "" : s;
    reStr = reStr.trim();
    // text that cannot be re-decoded is returned as it is
    try {
      reStr = new String(reStr.getBytes("ISO-8859-1"), "GB2312");
    }
    catch (Exception e)
    {
    }
    catch (Throwable e)
    {
    }
    return reStr;
  }

  // doubles single quotes so a value can sit inside an SQL string literal
  private String sqlQuote(String s) {
    // A null input stays null, and the callers' string concatenation then writes the text null
    // between the quotes.
    return s == null ? null : s.replace("'", "''");
  }

  /**
   * Uses its own connection in a local db1 that hides the field, and closes it after reading. The
   * query asks for a single row, the newest reply with a nonempty final result; the array holds
   * {reply_time, finally_result}, both null when nothing matches or the query fails.
   */
  public String[] getReplySheet(String task_id)
  {
    DBAccess db1 = new DBAccess();
    db1.getDbConnection();
    String[] replySheet = new String[2];
    try {
      String sql = "select first 1 reply_time,finally_result" +
      " from " +
      "taw_fs_reply" +
      " where" +
      " task_id = '" + task_id +
      "' and finally_result<>\"\"" +
      " order by" +
      " reply_time desc";
      ResultSet rs1 = db1.getResultSet(sql);
      while (rs1.next()) {
        replySheet[0] = rs1.getString(1);
        replySheet[1] = rs1.getString(2);
      }
      rs1.close();
      db1.close();
    }
    catch (Exception ex)
    {
      System.out.println(ex.getMessage());
    }
    return replySheet;
  }

  /**
   * Closes the connection from the last report run, if there was one, before ending the JVM.
   */
  void exit_actionPerformed(ActionEvent e)
  {
    if (this.db1 != null) {
      this.db1.close();
    }
    System.exit(1);
  }
}
