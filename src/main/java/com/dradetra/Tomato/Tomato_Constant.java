/*
 * Declares a class with no members.
 */
package com.dradetra.Tomato;

public class Tomato_Constant {
}
