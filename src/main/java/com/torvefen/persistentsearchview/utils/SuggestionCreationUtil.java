/*
 * Final class with just a private constructor, so no instance can be created.
 */
package com.torvefen.persistentsearchview.utils;

public final class SuggestionCreationUtil {

    private SuggestionCreationUtil(){}



}
