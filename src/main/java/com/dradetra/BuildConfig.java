package com.dradetra;

public final class BuildConfig {
}
