package com.dortatec.iop.support.file;

import com.dortatec.iop.api.services.park.objects.Version;

import kotlin.jvm.internal.Intrinsics;

/**
 * 版本检查器
 */
public final class VersionChecker {
    public final static VersionChecker INSTANCE = new VersionChecker();

    private static final Version minVersion311;
    private static final Version minVersion414;
    private static final Version minVersion358;
    private static final Version minVersion411;

    private VersionChecker() {
    }

    public final boolean isAtLeast(Version version){
        return !version.isLowerThan(minVersion311);
    }

    public final boolean isAtLeast414(String version){
        Intrinsics.checkParameterIsNotNull(version, "version");
        return !Version.Companion.parse(version).isLowerThan(minVersion414);
    }

    /** The names some callers use for isAtLeast414: the arm version that has entrance/exit areas and the new card types. */
    public final boolean isNewVersion(String version){
        return isAtLeast414(version);
    }

    /** The arm version the goods need: 4.1.4.3 and above. */
    public final boolean isSupported(String version){
        return isAtLeast414(version);
    }

    public final boolean isAtLeast358(String version){
        Intrinsics.checkParameterIsNotNull(version, "version");
        return !Version.Companion.parse(version).isLowerThan(minVersion358);
    }

    static {
        // If parsing a threshold returned null, throwNpe fires inside the static initializer.
        // Class initialization then fails with ExceptionInInitializerError, and VersionChecker
        // cannot be used afterwards.
        Version tmpVersion = Version.Companion.parse("3.1.0.0");
        if (tmpVersion == null) Intrinsics.throwNpe();
        minVersion311 = tmpVersion;
    }
    static {
        Version tmpVersion = Version.Companion.parse("4.1.1.0");
        if (tmpVersion == null) Intrinsics.throwNpe();
        minVersion411 = tmpVersion;
    }
    static {
        Version tmpVersion = Version.Companion.parse("4.1.4.3");
        if (tmpVersion == null) Intrinsics.throwNpe();
        minVersion414 = tmpVersion;
    }
    static {
        Version tmpVersion = Version.Companion.parse("3.5.8.6");
        if (tmpVersion == null) Intrinsics.throwNpe();
        minVersion358 = tmpVersion;
    }
}
