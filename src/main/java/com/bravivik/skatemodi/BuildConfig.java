package com.bravivik.skatemodi;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
