/*
 * Runs XMLToExcel on the given file and XML name with a last argument of 0. Any Throwable is
 * printed instead of rethrown, and a null file does nothing.
 */
package com.welrarix.RW_Excel.W_XMLToExcel;

public class XMLToExcelAPP {
	boolean write= false; 
	public XMLToExcelAPP( String file,String xmlname)
		{
			if (file != null) {

				try {

					write = true;
				
					new XMLToExcel(file,xmlname,0 );
					
				}
				catch (Throwable t) {
					System.out.println(t.toString());
					t.printStackTrace();
				}
			}
		}
}
