/*
 * Stand-in for OMPAffinityOperator, the face SDK's native switch of the OpenMP thread CPU affinity of its
 * engine, which can't be had. The Java engine stand-in runs no OpenMP threads, so there is nothing to switch.
 */
package com.selroza.risk.identity.face.utils;

public class OMPAffinityOperator {

    public static void performSetDisableAffinity() {
    }

    public static void performUnsetAffinity() {
    }
}
