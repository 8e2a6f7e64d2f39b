/*
 * Declares an empty final class that holds no state and no methods.
 */
package com.google.crypto.tink.jwt;

public final class Uuuuuuuu {}
