package com.belrevex.ft;

import java.security.Permission;

/**
 * Runs code that may call System.exit, as the game's exit does, without letting it end the JVM.
 */
public final class ExitGuard {
	private ExitGuard() {
	}

	/** Returns the status passed to System.exit, or null when the code did not exit. */
	@SuppressWarnings("removal")
	public static Integer run(Runnable code) {
		// A one-element array lets the anonymous manager write the status that run returns.
		final Integer[] status = new Integer[1];
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int exitStatus) {
				status[0] = exitStatus;
				// Throwing is what stops System.exit from ending the JVM.
				throw new SecurityException("System.exit(" + exitStatus + ")");
			}
		});
		try {
			code.run();
		} catch (SecurityException e) {
			// A SecurityException that did not come from an exit belongs to the code and is
			// rethrown.
			if (status[0] == null) {
				throw e;
			}
		} finally {
			// The manager is removed even when the code throws, so it never leaks into later
			// tests.
			System.setSecurityManager(null);
		}
		return status[0];
	}
}
