/*
 * Converts every sheet of a JExcel workbook into an XML file in the working directory, named after
 * the Excel file. The whole document is built up in one string in memory and written in a single
 * call, so nothing reaches disk until all sheets have been read. The file is written in GB2312 and
 * declares gb2312 in its header. Any exception is caught and its message printed, so callers never
 * see a failure.
 */
package com.welrarix.RW_Excel.R_ExcelToXML;

import jxl.Cell;
import jxl.CellType;
import jxl.Sheet;
import jxl.Workbook;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.jdom.output.XMLOutputter;

public class ExcelToXML 
{
	/**
	 * Constructor
	 */
	public ExcelToXML(Workbook w, OutputStream out, String encoding,
	                    String excel_name) throws IOException
	{
		// If no encoding is specified, take the default encoding
		if (encoding == null || !encoding.equals("UnicodeBig"))
			encoding = "gb2312";

		try
		{
			System.out.println("~~~~~ XML 文件生成开始 ~~~~~");
			File e_name = new File("");
			String xmlname="";
			xmlname = e_name.getAbsolutePath()+"/"+excel_name;
			// The last three characters are replaced, so "book.xls" becomes "book.xml".
			xmlname=xmlname.substring(0,xmlname.length()-3)+"xml";

			String fileCon = "";
			FileWriter wCon = new FileWriter(xmlname, Charset.forName("GB2312"));
			BufferedWriter bwCon = new BufferedWriter(wCon);
			fileCon += "<?xml version=\"1.0\" encoding=\"gb2312\"?>"+"\r\n";
			XMLOutputter xml = new XMLOutputter();

			fileCon += "<EXCEL>"+"\r\n";
			fileCon += "<WORKBOOK>"+"\r\n";

			Sheet s;
			int sheet;
			for (sheet = 0;
			  sheet < w.getNumberOfSheets();
			  sheet++)
			{
				s = w.getSheet(sheet);
				fileCon += "    <SHEET>"+"\r\n";
				// Sheet names and cell contents pass through escapeElementEntities, so characters
				// such as & and < keep the XML well formed.
				fileCon += "        <NAME>"+xml.escapeElementEntities(s.getName())+"</NAME>"+"\r\n";
				Cell[] row = null;
				
				for (int i = 0; i < s.getRows(); i++)
				{
					// NUMBER is the zero-based row index. A row with only empty cells still gets
					// an empty ROW element.
					fileCon += "            <ROW NUMBER=\""+i+"\">"+"\r\n";
					row = s.getRow(i);
					int nonblank = 0;
					for (int j = 0; j < row.length; j++)
					{
						// Empty cells are skipped, and COL carries no column index, so a gap
						// between cells does not show in the output.
						if (row[j].getType() != CellType.EMPTY)
						{
							// COLTYPE holds the string form of the cell's CellType.
							fileCon += "                <COL COLTYPE=\""+row[j].getType()+"\">";
							fileCon += xml.escapeElementEntities(row[j].getContents());
							fileCon += "</COL>"+"\r\n";
						}
					}
					fileCon += "            </ROW>"+"\r\n";
				}		
				fileCon += "    </SHEET>"+"\r\n";
			}
			fileCon += "</WORKBOOK>"+"\r\n";
			fileCon += "</EXCEL>"+"\r\n";
			bwCon.write(fileCon);
			bwCon.close();
			System.out.println("~~~~~ XML 文件生成结束 ~~~~~");
		}
		catch(Exception e)
		{
			System.out.println("输出XML 出现错误："+e.getMessage());
		}
	}
}
