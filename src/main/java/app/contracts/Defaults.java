/*
 * Holds one static constant, the value of o_2.z read when the class initializes.
 */
package app.contracts;

import ai.o_2;

public abstract class Defaults {
    public static final cj.c_2 defaultFilter = o_2.z;
}
