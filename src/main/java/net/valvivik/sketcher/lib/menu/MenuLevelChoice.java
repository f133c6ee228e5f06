/*
 * One labelled option of a menu row, with the int value it selects.
 */
package net.valvivik.sketcher.lib.menu;

public class MenuLevelChoice {
    public String Name;
    public int Value;
    public MenuLevelChoice(String name,int value){
        this.Name=name;
        this.Value=value;
    }
}
