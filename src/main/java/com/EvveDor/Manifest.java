/*
 * Exposes two permission names as string constants in a nested permission class.
 */
package com.EvveDor;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.EvveDor.permission.C2D_MESSAGE";
        public static final String MAPS_RECEIVE="com.OptimusPlus.permission.MAPS_RECEIVE";
    }
}
