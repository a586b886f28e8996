package de.zalvovo.app.errorreporter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
