/*
 * Declares one permission name string constant, nested under a permission class.
 */
package com.eltanix.mylittleponypuzzleadventure;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.eltanix.mylittleponyadventure.permission.C2D_MESSAGE";
    }
}
