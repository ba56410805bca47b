/*
 * Holds the cloud-to-device message permission name as a compile-time string constant.
 */
package com.callalin.medalmasters;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.callalin.medalmasters.permission.C2D_MESSAGE";
    }
}
