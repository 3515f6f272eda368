/*
 * Manual test that sets a file name, a date and three flags on a CheckIn_Informix, then calls
 * CheckIn_Informix_main. Only a JDOMException is caught, and its message is printed.
 */
package com.welrarix.RW_Excel.Test;

import com.welrarix.RW_Excel.Checkin.CheckIn_Informix;

import org.jdom.JDOMException;

public class Test_xml
{
    public Test_xml()
    {
        try
        {
            CheckIn_Informix informix =new CheckIn_Informix();
            informix.setXMLName("20033199053.xls");
            informix.setC_date("2003-08-02");
            informix.setInsertExcelFlag(0);
            informix.setXMLDeleteFlag(1);
            informix.setDeletedFlag(1);
            informix.CheckIn_Informix_main();
        }
        catch (JDOMException e)
        {
            System.out.println(e.getMessage());
        }
    }

    public static void main(String[] args)
    {
        new Test_xml();

    }
}
