/*
 * Declares an empty class with no fields, constants or methods.
 */
package com.dradetra.Schedule;

public class Schedule_Constant
{
}
