/* Stand-in for the host framework, which is not available to this module: a small working replacement. */
package pt.bratevex.log;

import java.util.logging.Level;

public enum LogLevel {
	ERROR(Level.SEVERE);

	private final Level level;

	private LogLevel(Level level) {
		this.level = level;
	}

	/**
	 * The java.util.logging level this level is written at.
	 */
	public Level getLevel() {
		return level;
	}
}
