package com.welrarix.RW_Excel.xml;

import java.io.File;

public class CreateXML {
	/**
	 * Made absolute, an empty path gives the working directory.
	 */
	File e_name=new File("");
	
	public void createXMLHead(String xmlname){
		// "report" gives "<workdir>/report_xml.xml".
		String e_filename = e_name.getAbsolutePath()+
		"/" + xmlname +"_xml.xml";
	}
}
