/*
 * Loads each sheet of an Excel workbook into the table named by its sheet name. ExcelToXMLAPP
 * first writes the workbook as XML, each data row then becomes one INSERT statement in an SQL XML
 * file, and ValueInsDB runs that file. Sheets and rows that cannot be loaded are logged through
 * errorDB and skipped. All setters must be called before CheckIn_Informix_main, which reads the
 * fields directly.
 */
package com.welrarix.RW_Excel.Checkin;

import com.welrarix.RW_Excel.DB.errorDB;
import com.welrarix.RW_Excel.DBInfo.DB_Informix_Info;
import com.welrarix.RW_Excel.R_ExcelToXML.ExcelToXMLAPP;
import com.welrarix.RW_Excel.Util.util;
import com.welrarix.RW_Excel.XMLToDB.ValueInsDB;
import com.welrarix.RW_Excel.xml.CreateXML;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

/**
 * 将Excel文件导入INFORMIX数据库：Excel生成XML，XML生成SQL XML，SQL XML入库
 */
public class CheckIn_Informix
{
	private String XMLName;
	private String c_date;
	private int insertExcelFlag;
	private int XMLDeleteFlag;
	private int deletedFlag;
	private util u = new util();

	public void setXMLName(String XMLName)
	{
		this.XMLName = XMLName;
	}

	public void setC_date(String c_date)
	{
		this.c_date = c_date;
	}

	/**
	 * @param insertExcelFlag 0：工作表名为 表名#数字#数字，前三个字段为日期及两个数字；其他：单元格填满所有字段
	 */
	public void setInsertExcelFlag(int insertExcelFlag)
	{
		this.insertExcelFlag = insertExcelFlag;
	}

	/**
	 * @param XMLDeleteFlag 0：入库后删除Excel及XML文件
	 */
	public void setXMLDeleteFlag(int XMLDeleteFlag)
	{
		this.XMLDeleteFlag = XMLDeleteFlag;
	}

	/**
	 * @param deletedFlag 0：入库前删除该日期的数据
	 */
	public void setDeletedFlag(int deletedFlag)
	{
		this.deletedFlag = deletedFlag;
	}

	public void CheckIn_Informix_main() throws JDOMException
	{
		try
		{
			new ExcelToXMLAPP(XMLName);
			// Drops a four-character extension, so day.xls gives day and the XML is read as
			// day.xml from the working directory.
			String name = XMLName.substring(0, XMLName.length() - 4);
			List sheets = new SAXBuilder().build(new File(new File("").getAbsolutePath() + "/" + name + ".xml"))
					.getRootElement().getChild("WORKBOOK").getChildren("SHEET");
			// Appends in GB2312 to the file createXMLHead names; the closing tags written after
			// the loop end it.
			BufferedWriter bwCon = new BufferedWriter(new FileWriter(new CreateXML().createXMLHead(name), Charset.forName("GB2312"), true));
			DB_Informix_Info info = new DB_Informix_Info();
			errorDB error = new errorDB();
			XMLOutputter out = new XMLOutputter();
			for (int i = 0; i < sheets.size(); i++)
			{
				Element sheet = (Element) sheets.get(i);
				String sheetname = sheet.getChildTextTrim("NAME");
				String[] names = u.getSheetNameArray(sheetname);
				if (insertExcelFlag == 0 && u.getSheetFlag(sheetname) != 0)
				{
					error.InsertErrorDB(sheetname, 0, 0, "工作表名不是 表名#数字#数字 的格式");
					continue;
				}
				if (info.CheckTable(names[0]) == 1)
				{
					error.InsertErrorDB(sheetname, 0, 0, "数据库中不存在表" + names[0]);
					continue;
				}
				String[] t_column;
				String head = "INSERT INTO " + names[0] + " VALUES(";
				if (insertExcelFlag == 0)
				{
					t_column = info.getColumnType(names[0]);
					// For sheet t_fault_day#12#034 and date 2003-08-02 the head is INSERT INTO
					// t_fault_day VALUES(DATETIME(2003-08-02) YEAR TO DAY,'12','034', leaving the
					// sheet's cells for the remaining columns.
					head += "DATETIME(" + c_date + ") YEAR TO DAY,'" + names[1] + "','" + names[2] + "',";
				}
				else
					t_column = info.getColumnType(names[0], insertExcelFlag);
				bwCon.write("<TABLE>" + "\r\n" + "<NAME>" + out.escapeElementEntities(names[0]) + "</NAME>" + "\r\n");
				List rows = sheet.getChildren("ROW");
				for (int j = 0; j < rows.size(); j++)
				{
					Element row = (Element) rows.get(j);
					int r = Integer.parseInt(row.getAttributeValue("NUMBER"));
					List cols = row.getChildren("COL");
					// 第0行为字段标题
					if (r == 0)
						continue;
					// A row whose cell count differs from the number of column types, e.g. row 2
					// with 1 cell, is logged and skipped.
					if (cols.size() != t_column.length)
					{
						error.InsertErrorDB(sheetname, r, cols.size(), "单元格个数与表的字段个数不符");
						continue;
					}
					String sql = head;
					for (int k = 0; k < cols.size(); k++)
						sql += (k > 0 ? "," : "") + getValue(t_column[k], ((Element) cols.get(k)).getText());
					// Escaping lets ', < and & in cell text sit inside the SQL element.
					bwCon.write("<SQL>" + out.escapeElementEntities(sql + ")") + "</SQL>" + "\r\n");
				}
				bwCon.write("</TABLE>" + "\r\n");
			}
			bwCon.write("</DATABASE>" + "\r\n" + "</SQLXML>" + "\r\n");
			bwCon.close();
			new ValueInsDB().ParametersSqlXML(XMLName, c_date, insertExcelFlag, XMLDeleteFlag, deletedFlag);
		}
		catch (IOException e)
		{
			// Only I/O errors are caught here; a JDOMException reaches the caller.
			System.out.println("Excel导入数据库出错：" + e.getMessage());
		}
	}

	/**
	 * 按字段类型生成SQL中的值
	 */
	private String getValue(String colType, String value)
	{
		if (colType.equalsIgnoreCase("date"))
			return "DATETIME(" + u.getDateType(value) + ") YEAR TO DAY";
		if (colType.toLowerCase().startsWith("datetime"))
			return "DATETIME(" + u.getDateTimeType(value) + ") YEAR TO SECOND";
		return "'" + value.replace("'", "''") + "'";
	}
}
