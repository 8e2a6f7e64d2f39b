/*
 * Declares an empty singleton object with no members or state.
 */
package com.cd.bestreels.utils

object SingletonHolder
