/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.dif.model.jdbc;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * One factory per database URL and user, opening connections through DriverManager.
 */
public class DatabaseSessionFactory {

	private static final Map<String, DatabaseSessionFactory> instances = new HashMap<String, DatabaseSessionFactory>();

	public static synchronized DatabaseSessionFactory getInstance(String url, String username, String password) {
		return instances.computeIfAbsent(url + "|" + username, key -> new DatabaseSessionFactory(url, username, password));
	}

	private final String password;
	private final String url;
	private final String username;

	private DatabaseSessionFactory(String url, String username, String password) {
		this.url = url;
		this.username = username;
		this.password = password;
	}

	public Connection getConnection() throws SQLException {
		return DriverManager.getConnection(url, username, password);
	}
}
