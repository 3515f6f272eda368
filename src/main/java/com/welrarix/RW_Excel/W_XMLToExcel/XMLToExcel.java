/*
 * Builds an Excel file from XML whose root holds WORKBOOK, SHEET, ROW and COL elements. Each SHEET
 * becomes a sheet named by its NAME text, at position sheetIndex plus its order, and each COL
 * becomes a text cell in its ROW's NUMBER. The file is only written by write and close at the end.
 */
package com.welrarix.RW_Excel.W_XMLToExcel;

import java.io.File;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.jdom.Element;
import org.jdom.input.SAXBuilder;

/**
 * 根据XML文件(EXCEL/WORKBOOK/SHEET/ROW/COL)生成Excel文件
 */
public class XMLToExcel
{
	/**
	 * @param file 生成的Excel文件
	 * @param xmlname 读取的XML文件
	 * @param sheetIndex 第一个工作表的位置
	 */
	public XMLToExcel(String file, String xmlname, int sheetIndex) throws Exception
	{
		Element workbook = new SAXBuilder().build(new File(xmlname)).getRootElement().getChild("WORKBOOK");
		List sheets = workbook.getChildren("SHEET");
		WritableWorkbook w = Workbook.createWorkbook(new File(file));
		for (int i = 0; i < sheets.size(); i++)
		{
			Element sheet = (Element) sheets.get(i);
			WritableSheet s = w.createSheet(sheet.getChildTextTrim("NAME"), sheetIndex + i);
			List rows = sheet.getChildren("ROW");
			for (int j = 0; j < rows.size(); j++)
			{
				Element row = (Element) rows.get(j);
				int r = Integer.parseInt(row.getAttributeValue("NUMBER"));
				List cols = row.getChildren("COL");
				for (int k = 0; k < cols.size(); k++)
				{
					Element col = (Element) cols.get(k);
					// ExcelToXML写的COL没有NUMBER，按其在行中的位置
					String number = col.getAttributeValue("NUMBER");
					// Report XML numbers its COLs, so NUMBER="2" lands in column 2 and leaves
					// column 1 empty; COLs without NUMBER take their positions 0, 1, 2.
					int c = number == null ? k : Integer.parseInt(number);
					s.addCell(new Label(c, r, col.getText()));
				}
			}
		}
		w.write();
		w.close();
	}
}
