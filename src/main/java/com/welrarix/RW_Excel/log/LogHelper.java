/*
 * Routes the program's logging through log4j to a single file. Constructing a LogHelper configures
 * log4j once through init and sets the shared static category that every static level method
 * writes to, so one must be constructed before those methods are called.
 */
package com.welrarix.RW_Excel.log;

import java.util.Properties;

import org.apache.log4j.Category;
import org.apache.log4j.PropertyConfigurator;

public class LogHelper {
	public static boolean initialized = false;

	private static Category category = null;

	 public LogHelper(Class component, String filename) {
		if (!initialized) {
		init(filename);
		}
		// The category is static, so the most recently constructed instance's class name labels
		// messages from every caller.
		category = Category.getInstance(component.getName());
	}

	 /**
	  * Sets the root category to DEBUG with one file appender. Only the first filename takes
	  * effect, and synchronization keeps concurrent first calls from configuring twice.
	  */
	 public synchronized static void init(String filename) {
		if (!initialized) {
			Properties pp = new Properties();
			// debug,info,warn,error,fatal
			pp.setProperty("log4j.rootCategory", "DEBUG,FILE");

			pp.setProperty("log4j.appender.FILE",
					"org.apache.log4j.FileAppender");
			pp.setProperty("log4j.appender.FILE.File", filename);
			pp.setProperty("log4j.appender.FILE.layout",
					"org.apache.log4j.PatternLayout");
			pp
					.setProperty("log4j.appender.FILE.layout.ConversionPattern",
							"%d [%t ] %-5p %c{1}-%m%n");


			PropertyConfigurator.configure(pp);
			initialized = true;
		}
	}

	 public static void info(Object str) {
		category.info(str);
	}

	 public static void info(Object str, Exception ex) {
		category.info(str, ex);
	}

	 public static void warn(Object str) {
		category.warn(str);
	}

	 public static void warn(Object str, Exception ex) {
		category.warn(str, ex);
	}

	 public static void error(Object str) {
		category.error(str);
	}

	 public static void error(Object str, Exception ex) {
		category.error(str, ex);
	}

	 public static void debug(Object str) {
		category.debug(str);
	}

	 public static void debug(Object str, Exception ex) {
		category.debug(str, ex);
	}

	 public static void fatal(Object str) {
		category.fatal(str);
	}

	 public static void fatal(Object str, Exception ex) {
		category.fatal(str, ex);
	}

	 public boolean isDebugEnabled() {
		return category.isDebugEnabled();
	}

	 public boolean isInfoEnabled() {
		return category.isInfoEnabled();
	}
}
