/*
 * Final class whose only member is a private constructor, so it has no instances.
 */
package com.torvefen.persistentsearchview.utils;

public final class KeyboardManagingUtil {

    private KeyboardManagingUtil(){}



}
