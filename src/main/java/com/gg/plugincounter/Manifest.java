/*
 * Holds the same permission string constant, nested under a permission class.
 */
package com.gg.plugincounter;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.eltanix.mylittleponyadventure.permission.C2D_MESSAGE";
    }
}
