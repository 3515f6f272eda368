/*
 * Starts an XML file in the working directory with a GB2312 declaration and open SQLXML and
 * DATABASE elements.
 */
package com.welrarix.RW_Excel.xml;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;

public class CreateXML {
	File e_name=new File("");
	
	public String createXMLHead(String xmlname) throws IOException{
		// For xmlname "users" this gives <working dir>/users_xml.xml, and an existing file is
		// overwritten.
		String e_filename = e_name.getAbsolutePath()+
		"/" + xmlname +"_xml.xml";
		FileWriter wCon = new FileWriter(e_filename, Charset.forName("GB2312"));
		wCon.write("<?xml version=\"1.0\" encoding=\"gb2312\"?>"+"\r\n"+"<SQLXML>"+"\r\n"+"<DATABASE>"+"\r\n");
		wCon.close();
		return e_filename;
	}
}
