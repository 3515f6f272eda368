/*
 * Sets up the working directory the program expects and gives the tests their database. connect
 * copies the config files in and opens a JDBC connection, while gb, update and rows handle the
 * GB2312 text that the server holds as ISO-8859-1 characters.
 */
package com.welrarix.RW_Excel;

import com.welrarix.RW_Excel.DBAccess.DBAccess;
import com.welrarix.RW_Excel.DBAccess.GetXML;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.List;

/** The test run's working directory, set up as the README asks, and its database. */
public class TestDB {
    public static Connection connect() throws Exception {
        Path configfiles = Paths.get("configfiles");
        Files.createDirectories(configfiles);
        Files.createDirectories(Paths.get("report"));
        // Copied from the configfiles folder under the basedir system property on every connect,
        // replacing older copies, so each test class starts from the same config.
        for (String name : new String[] {"boco.xml", "schema.sql"}) {
            Files.copy(Paths.get(System.getProperty("basedir"), "configfiles", name), configfiles.resolve(name),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        // Constructed before GetXML's static target URL, user and password are read for the
        // connection.
        new DBAccess();
        return DriverManager.getConnection(GetXML.targetUrl, GetXML.targetDbUser, GetXML.targetDbPass);
    }

    /** Text as the Informix server holds it: GB2312 bytes as ISO-8859-1 characters. */
    public static String gb(String text) throws Exception {
        return new String(text.getBytes("GB2312"), "ISO-8859-1");
    }

    /**
     * Binds the values to the placeholders in order, the first to parameter 1.
     */
    private static PreparedStatement prepare(Connection c, String sql, Object[] values) throws Exception {
        PreparedStatement ps = c.prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            ps.setObject(i + 1, values[i]);
        }
        return ps;
    }

    public static void update(Connection c, String sql, Object... values) throws Exception {
        PreparedStatement ps = prepare(c, sql, values);
        ps.executeUpdate();
        // The statement is closed here; the connection stays open for the caller.
        ps.close();
    }

    /** Each row of the query, its columns joined by "|", text re-decoded from GB2312. */
    public static List<String> rows(Connection c, String sql, Object... values) throws Exception {
        PreparedStatement ps = prepare(c, sql, values);
        ResultSet rs = ps.executeQuery();
        List<String> rows = new ArrayList<>();
        while (rs.next()) {
            StringBuilder row = new StringBuilder();
            for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                String value = rs.getString(i);
                // A null column appears as the text null. Other text is turned back from
                // ISO-8859-1 bytes into GB2312, so a value stored through gb reads back as
                // written.
                row.append(i > 1 ? "|" : "").append(value == null ? null : new String(value.getBytes("ISO-8859-1"), "GB2312"));
            }
            rows.add(row.toString());
        }
        ps.close();
        return rows;
    }
}
