/*
 * LogHelper is constructed with a class and a file name before the static error call, whose line
 * in that file must show ERROR, the simple class name and the message.
 */
package com.welrarix.RW_Excel.log;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class LogHelperTest {
    @Test
    public void writesMessagesToItsFile() throws Exception {
        new LogHelper(LogHelperTest.class, "rw_excel.log");
        LogHelper.error("checked in 3 sheets");
        String log = new String(Files.readAllBytes(Paths.get("rw_excel.log")));
        assertTrue(log, log.contains("ERROR LogHelperTest-checked in 3 sheets"));
    }
}
