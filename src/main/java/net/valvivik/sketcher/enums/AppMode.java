/*
 * Three app modes: loading, splash and the main app.
 */
package net.valvivik.sketcher.enums;

public enum AppMode {

    LOADING,
    SPLASH,
    APP

}
