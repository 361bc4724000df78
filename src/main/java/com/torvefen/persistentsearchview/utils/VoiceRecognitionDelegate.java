package com.torvefen.persistentsearchview.utils;

public class VoiceRecognitionDelegate {



}
