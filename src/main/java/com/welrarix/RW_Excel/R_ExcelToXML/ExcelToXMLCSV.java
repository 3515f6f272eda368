/*
 * Adds nothing to JExcelAPI's CSV class: the constructor hands its four arguments straight to CSV,
 * whose constructor writes the workbook out.
 */
package com.welrarix.RW_Excel.R_ExcelToXML;

import java.io.IOException;
import java.io.OutputStream;

import jxl.Workbook;
import jxl.demo.CSV;

/**
 * 将Excel输出为CSV，由JExcelAPI的CSV完成
 */
public class ExcelToXMLCSV extends CSV
{
	public ExcelToXMLCSV(Workbook w, OutputStream out, String encoding,
	                     boolean hide) throws IOException
	{
		super(w, out, encoding, hide);
	}
}
