/*
 * STAND-IN for Oracle's JDBC driver (oracle.jdbc.driver.OracleDriver) and the Oracle server
 * behind it, which cannot run here. It accepts jdbc:oracle:thin:@HOST:PORT:SID and hands the
 * connection on to an H2 database server at the same HOST and PORT, database SID, in H2's Oracle
 * compatibility mode, with the same user and password. Not part of the product jar.
 */
package oracle.jdbc.driver;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleDriver implements Driver {

	private static final String PREFIX = "jdbc:oracle:thin:@";

	static {
		try {
			DriverManager.registerDriver(new OracleDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String[] hostPortSid = url.substring(PREFIX.length()).split(":");
		if (hostPortSid.length != 3) {
			throw new SQLException("Invalid Oracle URL, expected " + PREFIX + "HOST:PORT:SID: " + url);
		}
		return DriverManager.getConnection("jdbc:h2:tcp://" + hostPortSid[0] + ":" + hostPortSid[1]
				+ "/" + hostPortSid[2] + ";MODE=Oracle", info);
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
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

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
