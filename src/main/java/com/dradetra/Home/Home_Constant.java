/*
 * Declares an empty public class in the Home package, with no fields, constructors or methods.
 */
package com.dradetra.Home;

public class Home_Constant {
}
