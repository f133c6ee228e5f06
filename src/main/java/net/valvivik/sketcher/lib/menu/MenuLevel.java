/*
 * One menu row: a label, its choices, the index of the current choice and its kind. The
 * one-argument constructor leaves Choices and Type null.
 */
package net.valvivik.sketcher.lib.menu;

import java.util.List;

public class MenuLevel {

    public String Name;
    public int SelectedIndex=0;
    public MenuChoiceType Type;


    public List<MenuLevelChoice> Choices=null;


    public MenuLevel(String name){
        this.Name=name;
    }

    public MenuLevel(String name,List<MenuLevelChoice> choices,int selectedIndex,MenuChoiceType type){
        this.Name=name;

        this.Choices =choices;
        this.SelectedIndex=selectedIndex;

        this.Type=type;
    }

}
