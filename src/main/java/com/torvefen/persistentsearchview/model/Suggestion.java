/*
 * Serializable class that declares no fields or methods of its own.
 */
package com.torvefen.persistentsearchview.model;

import java.io.Serializable;

public class Suggestion implements Serializable {





}
