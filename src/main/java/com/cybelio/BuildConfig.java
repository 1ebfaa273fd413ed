package com.cybelio;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
