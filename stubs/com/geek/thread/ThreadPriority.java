package com.geek.thread;

/** STAND-IN for GeekThread's ThreadPriority (not served by the registry): the priority the app names. */
public enum ThreadPriority {
    NORMAL
}
