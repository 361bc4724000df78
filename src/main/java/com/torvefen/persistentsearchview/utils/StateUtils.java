/*
 * Final class whose sole member is a private constructor, so it has no instances.
 */
package com.torvefen.persistentsearchview.utils;

public final class StateUtils {

    private StateUtils() {}



}
