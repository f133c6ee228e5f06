/*
 * Kind of each menu row, set in Menu.InitLevels and stored on MenuLevel.
 */
package net.valvivik.sketcher.lib.menu;

public enum MenuChoiceType {
    NONLISTABLE,
    NONSELECTABLE,
    SELECTABLE,
    COLOR,
    WIDTH,
    STYLE,
    OPACITY
}
