/*
 * Empty listener type with no callbacks, used as the element type of ScheduleManager_child's
 * listener set.
 */
package com.dradetra.Schedule.manager.listener;

public class ScheduleOnChangeListener_child {

}
