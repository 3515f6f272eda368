/*
 * Stand-in for the Informix server, which cannot be had here: a JDBC driver that hands every
 * statement to an embedded H2 database (the URL after "jdbc:informix-standin:" is H2's, less its
 * "jdbc:"). Before H2 sees a statement it rewrites the Informix forms this program sends, outside
 * quoted literals: DATETIME(value) YEAR TO unit becomes 'value', "select first n" becomes
 * "select top n" and "" becomes ''. It names date and timestamp columns as Informix does.
 */
package informix;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInDriver implements Driver {
    private static final String PREFIX = "jdbc:informix-standin:";
    private static final Pattern LITERAL = Pattern.compile("'(?:[^']|'')*'");

    static {
        try {
            DriverManager.registerDriver(new StandInDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        // Unlike the Informix driver, which opens a session with an Informix server, this opens
        // the H2 URL inside the given one through DriverManager.
        return (Connection) wrap(DriverManager.getConnection("jdbc:" + url.substring(PREFIX.length()), info), Connection.class);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    /** Rewrites the Informix forms in the parts of sql that are not quoted literals. */
    static String toH2(String sql) {
        StringBuilder out = new StringBuilder();
        Matcher literal = LITERAL.matcher(sql);
        int last = 0;
        while (literal.find()) {
            out.append(rewrite(sql.substring(last, literal.start()))).append(literal.group());
            last = literal.end();
        }
        return out.append(rewrite(sql.substring(last))).toString();
    }

    private static String rewrite(String sql) {
        // Informix reads DATETIME(2003-08-02) YEAR TO DAY as a typed literal; here it becomes the
        // plain string '2003-08-02', and the YEAR TO qualifier is dropped.
        return sql.replaceAll("(?i)DATETIME\\s*\\(([^)]*)\\)\\s*YEAR\\s+TO\\s+\\w+", "'$1'")
                .replaceAll("(?i)\\bselect\\s+first\\s+(\\d+)", "select top $1")
                .replace("\"\"", "''");
    }

    private static Object wrap(Object target, Class<?> type) {
        return Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class<?>[] {type},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        if (args != null && args[0] instanceof String
                                && (target instanceof Connection || target instanceof Statement)) {
                            args[0] = toH2((String) args[0]);
                        }
                        Object result;
                        try {
                            result = method.invoke(target, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                        if (method.getName().equals("getColumnTypeName")) {
                            return result.equals("DATE") ? "date"
                                    : result.equals("TIMESTAMP") ? "datetime year to second" : result;
                        }
                        Class<?> returned = method.getReturnType();
                        if (Statement.class.isAssignableFrom(returned) || returned == ResultSet.class || returned == ResultSetMetaData.class) {
                            return result == null ? null : wrap(result, returned);
                        }
                        return result;
                    }
                });
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() {
        return Logger.getGlobal();
    }
}
