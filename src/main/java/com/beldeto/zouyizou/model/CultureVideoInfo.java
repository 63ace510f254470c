package com.beldeto.zouyizou.model;

/** A culture video (only used as a type). */
public class CultureVideoInfo {
}
