package com.elravik.framework;

/**
 * Build-time flags.
 */
public final class BuildFlags {

    /** Compile-time flag, off in this build. */
    public static final boolean DEBUG = false;
}
