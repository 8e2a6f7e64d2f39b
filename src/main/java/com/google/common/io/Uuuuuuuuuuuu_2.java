/*
 * Declares an empty final class that holds no state and no methods.
 */
package com.google.common.io;

public final class Uuuuuuuuuuuu_2 {}
