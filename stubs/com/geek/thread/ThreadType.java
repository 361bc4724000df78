package com.geek.thread;

/** STAND-IN for GeekThread's ThreadType (not served by the registry): the thread kind the app names. */
public enum ThreadType {
    NORMAL_THREAD
}
