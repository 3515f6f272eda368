/*
 * Opens an Excel file from the working directory with JExcel and hands it to the converter chosen
 * by the format field. Because format starts as XMLFormat, the XML converter runs unless that
 * field is changed.
 */
package com.welrarix.RW_Excel.R_ExcelToXML;

import jxl.Workbook;

import java.io.File;

public class ExcelToXMLAPP {
	private static final int CSVFormat = 13;
	private static final int XMLFormat = 14;
	int format = XMLFormat;
	String encoding = "gb2312";
    boolean hideCells= false; 
    
	public ExcelToXMLAPP(String ExcelName){
        
		// A null name does nothing.
		if (ExcelName != null) {
			File path = new File("");
			String excel_name = path.getAbsolutePath()+"/"+ExcelName;
			ExcelToXml(excel_name,ExcelName); 
		}
		
	
	}
	
	public void ExcelToXml(String file,String excel_name) {
		try {

			// file is the absolute path used for reading, while excel_name is the bare name that
			// ExcelToXML uses to name its output.
			Workbook w = Workbook.getWorkbook(new File(file));
			if (format == CSVFormat) {
				new ExcelToXMLCSV(w, System.out, encoding, hideCells);
			} else if (format == XMLFormat) {
				// The Excel file name determines where the XML file is written
				new ExcelToXML(w, System.out, encoding,excel_name);
			}

			w.close();
		} catch (Throwable t) {
			System.out.println(t.toString());
			t.printStackTrace();
		}
	}
}
