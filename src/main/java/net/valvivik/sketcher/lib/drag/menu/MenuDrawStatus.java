/*
 * Popup drawing states, held in the shared DraggableMenu.Status field.
 */
package net.valvivik.sketcher.lib.drag.menu;

public enum MenuDrawStatus {
    NO_CACHE       ,
    SIMPLE         ,
    SELECTION      ,
    GO_SIMPLE
}
