package com.melravio.LongHuoZhanJiTurbo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
