package com.lorverio.thirdlibrary.config;

/**
 * The base of the app's constants.
 */
public class BaseConstants {
}
