/*
 * Final class with only a private constructor, so it can never be instantiated.
 */
package com.torvefen.persistentsearchview.utils;

public final class Preconditions {

    private Preconditions(){}



}
