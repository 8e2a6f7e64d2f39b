/*
 * Declares an empty final class that holds no state and no methods.
 */
package com.google.firebase;

public final class Uuuuu_2 {}
