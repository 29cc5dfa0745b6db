package com.ralvalor.sandtimer;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
