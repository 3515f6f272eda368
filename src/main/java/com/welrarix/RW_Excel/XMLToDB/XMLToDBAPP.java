/*
 * XMLToDBAPP has only an empty constructor, so creating one does nothing.
 */
package com.welrarix.RW_Excel.XMLToDB;

public class XMLToDBAPP {

	public XMLToDBAPP()
	{
	}
}
