/*
 * Entry point: shows a new Console_Frame and returns, leaving the window to run the program.
 */
package com.welrarix.RW_Excel.Console;

public class ConsoleAPP {
	public static void main(String[] args) {
		new Console_Frame().setVisible(true);
	}
}
