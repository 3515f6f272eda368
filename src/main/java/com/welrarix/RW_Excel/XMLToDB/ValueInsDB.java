/*
 * Reads a companion XML file of SQL statements and runs each one against the database through
 * DBAccess. Every child of the root's DATABASE element is a table entry: its first element names
 * the table and the rest hold statements. The connection is opened before parsing and closed after
 * the statements run. The longer overload can first delete the given date's rows per table, and
 * can remove the XML and spreadsheet files afterward.
 */
package com.welrarix.RW_Excel.XMLToDB;

import com.welrarix.RW_Excel.DBAccess.DBAccess;

import java.io.File;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class ValueInsDB
{
	public static SAXBuilder sax_xml = null;
	private Document doc_xml;
	private DBAccess db;

	public void ParametersSqlXML(String xmlname)
	{
		if (xmlname != null)
		{
			try
			{
				
				db = new DBAccess();
				db.getDbConnection();
				sax_xml = new SAXBuilder();
				File path = new File("");
				// The last four characters are dropped, so "book.xls" becomes
				// "<cwd>/book_xml.xml".
				xmlname = path.getAbsolutePath()+"/"+xmlname.substring(0,xmlname.length()-4)+"_xml.xml";
				doc_xml = sax_xml.build(xmlname);
				this.GetInitParameters_SQLXML(doc_xml);
				db.close();
			}
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("解析SQL XML文件失败："+e.getMessage());
			}
		}
	}
	public void ParametersSqlXML(String xmlname,String c_date,int insertExcelFlag,int XMLDeleteFlag,int deleted)
	{
		if (xmlname != null && c_date != null)
		{
			try
			{
				
				db = new DBAccess();
				db.getDbConnection();
				sax_xml = new SAXBuilder();
				File path = new File("");
				xmlname = path.getAbsolutePath()+"/"+xmlname.substring(0,xmlname.length()-4)+"_xml.xml";
				doc_xml = sax_xml.build(xmlname);
				// deleted 0 issues a DELETE per table before inserting. Any other value runs the
				// statements directly.
				if (deleted == 0)
				{
					/** 不开始的情况下，将原先数据删除 */
					this.GetInitParameters_SQLXML(doc_xml, c_date);
				}
				else
				{
					/** 开始的情况下,直接导入数据库 */
					this.GetInitParameters_SQLXML(doc_xml);
				}
				db.close();
				// Removes "book_xml.xml", "book.xml" and "book.xls". Cutting eight characters from
				// "book_xml.xml" leaves "book". The results of delete are not checked.
				if(XMLDeleteFlag==0)
				{
					String xml1=xmlname;
					String xml2=xmlname.substring(0,xmlname.length()-8)+".xml";
					String xls=xmlname.substring(0,xmlname.length()-8)+".xls";
					File del_xml1=new File(xml1);
					del_xml1.delete();
					File del_xml2=new File(xml2);
					del_xml2.delete();
					File del_xls=new File(xls);
					del_xls.delete();
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
				System.out.println("解析SQL XML文件失败："+e.getMessage());
			}
		}
	}

	private void GetInitParameters_SQLXML(Document doc)
	{
		List table_rows=doc.getRootElement().getChild("DATABASE").getChildren();
		int table_num=table_rows.size();
		for(int i=0;i<table_num;i++)
		{
			Element row=(Element)table_rows.get(i);
			List columns=row.getChildren();
			// Starts at 1 because element 0 holds the table name, not a statement.
			for(int j=1;j<columns.size();j++)
			{
				Element Row_column=(Element)columns.get(j);
				Row_column.getChildren();
				try
				{
					// The text is encoded as GB2312 bytes, then decoded as ISO-8859-1 so each byte
					// becomes one char. A failing statement is printed and the loop goes on.
					String col_name1=new String(Row_column.getText().trim().getBytes("GB2312"),"ISO-8859-1");
					System.out.println(col_name1);
					db.executeUpdate(col_name1);
				}
				catch(Exception e)
				{
					System.out.println("数据入库出差："+e.getMessage());
				}
			}
		}
	}
	private void GetInitParameters_SQLXML(Document doc, String c_date)
	{
		List table_rows=doc.getRootElement().getChild("DATABASE").getChildren();
		int table_num=table_rows.size();
		for(int i=0;i<table_num;i++)
		{
			String sql="";
			Element row=(Element)table_rows.get(i);
			List columns=row.getChildren();
			Element column=(Element)columns.get(0);
			// Table entries holding only a name element get no DELETE and no statements.
			if(columns.size()>1)
			{
				// c_date is inserted unquoted, so "2003-08-02" yields DATETIME(2003-08-02) YEAR TO
				// DAY. An exception here is not caught in the loop, so it stops the remaining
				// tables.
				sql="DELETE FROM "+column.getText().trim()+" WHERE c_date=DATETIME("+c_date+") YEAR TO DAY";
				System.out.println(sql);
				db.executeUpdate(sql);
				for(int j=1;j<columns.size();j++)
				{
					Element Row_column=(Element)columns.get(j);
					Row_column.getChildren();
					try
					{
						String col_name1=new String(Row_column.getText().trim().getBytes("GB2312"),"ISO-8859-1");
						System.out.println(col_name1);
						db.executeUpdate(col_name1);
					}
					catch(Exception e)
					{
						System.out.println("数据入库出错："+e.getMessage());
					}
				}
			}
		}
	}
}
