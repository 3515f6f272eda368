/*
 * Checks both directions between XML and Excel. A hand-written report XML becomes a workbook, and
 * a workbook taken through ExcelToXMLAPP to XML and back through XMLToExcelAPP keeps its sheets
 * and cell text.
 */
package com.welrarix.RW_Excel.W_XMLToExcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welrarix.RW_Excel.R_ExcelToXML.ExcelToXMLAPP;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.junit.Test;

public class XMLToExcelTest {
    @Test
    public void writesTheWorkbookTheReportXMLDescribes() throws Exception {
        String xml = "<?xml version=\"1.0\" encoding=\"gb2312\"?>\r\n<EXCEL><WORKBOOK><SHEET><NAME>2004-03-05</NAME>"
                + "<ROW NUMBER=\"0\"><COL NUMBER=\"0\">日期</COL><COL NUMBER=\"2\">派单部门</COL></ROW>"
                + "<ROW NUMBER=\"1\"><COL NUMBER=\"0\">2004-03-05</COL><COL NUMBER=\"2\">网管中心</COL></ROW>"
                + "</SHEET></WORKBOOK></EXCEL>";
        // Written as GB2312 bytes to match the encoding the declaration names.
        Files.write(Paths.get("report.xml"), xml.getBytes("GB2312"));
        new XMLToExcelAPP("report.xls", "report.xml");

        Workbook w = Workbook.getWorkbook(new File("report.xls"));
        Sheet s = w.getSheet(0);
        assertEquals("2004-03-05", s.getName());
        assertEquals("日期", s.getCell(0, 0).getContents());
        assertEquals("网管中心", s.getCell(2, 1).getContents());
        // Column 1 has no COL in the XML, so the cell there is empty.
        assertEquals("", s.getCell(1, 1).getContents());
    }

    @Test
    public void excelToXMLAndBackGivesTheWorkbook() throws Exception {
        WritableWorkbook out = Workbook.createWorkbook(new File("round.xls"));
        WritableSheet sheet = out.createSheet("故障", 0);
        sheet.addCell(new Label(0, 0, "故障类型"));
        sheet.addCell(new Number(1, 0, 42));
        sheet.addCell(new Label(0, 1, "交换"));
        out.createSheet("二", 1).addCell(new Label(0, 0, "x"));
        out.write();
        out.close();

        // Writes round.xml next to round.xls, which the next lines read.
        new ExcelToXMLAPP("round.xls");
        String xml = new String(Files.readAllBytes(Paths.get("round.xml")), "GB2312");
        assertTrue(xml, xml.contains("<NAME>故障</NAME>"));
        // Rows carry NUMBER attributes, but the expected COL below has only COLTYPE, so XMLToExcel
        // places it by position.
        assertTrue(xml, xml.contains("<ROW NUMBER=\"1\">"));
        assertTrue(xml, xml.contains("<COL COLTYPE=\"Number\">42</COL>"));

        new XMLToExcelAPP("round2.xls", "round.xml");
        Workbook w = Workbook.getWorkbook(new File("round2.xls"));
        assertEquals(2, w.getNumberOfSheets());
        assertEquals("故障类型", w.getSheet("故障").getCell(0, 0).getContents());
        // The Number cell comes back as the text 42.
        assertEquals("42", w.getSheet("故障").getCell(1, 0).getContents());
        assertEquals("交换", w.getSheet("故障").getCell(0, 1).getContents());
        // The second sheet survives the round trip under its own name.
        assertEquals("x", w.getSheet("二").getCell(0, 0).getContents());
    }
}
