package com.galbevo.AbuDhabIndianSchool;

public final class BuildConfig {
}
