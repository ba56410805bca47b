/*
 * Exposes the same C2D permission name, which points at the medalmasters package, inside the
 * npaccount package.
 */
package com.callalin.npaccount;

public final class Manifest {
    
    public static final class permission {
        
        public static final java.lang.String C2D_MESSAGE="com.callalin.medalmasters.permission.C2D_MESSAGE";
    }
}
