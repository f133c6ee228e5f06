/*
 * Result of Menu.Select, telling the caller whether the menu opened, closed, changed or exited.
 */
package net.valvivik.sketcher.lib.menu;

public enum MenuSelectionStatus {
    NOCHANGE,
    CHANGE,
    NOSELECTION,
    ENABLED,
    DISABLED,
    EXIT,
}
