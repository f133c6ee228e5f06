/*
 * Builds and hit-tests a grid menu of nine rows, each a MenuLevel with labelled choices, and sizes
 * the grid from the screen height. Select takes a touch position. While disabled, only a tap near
 * the top-left corner opens the menu; while enabled, y picks the row and x the column, with column
 * -1 being the row label. Row indices are fixed: 0 closes the menu, 1 exits, 2 holds file actions,
 * 3 undo and redo, and rows 4 to 8 keep a selected index. The GetSelected methods read rows 4 to 7
 * by position, so the order in InitLevels must stay as it is.
 */
package net.valvivik.sketcher.lib.menu;

import android.content.res.Resources;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

import net.valvivik.sketcher.MobSketcher;
import net.valvivik.sketcher.R;
import net.valvivik.sketcher.helper.Dimensions;
import net.valvivik.sketcher.helper.LayerManager;

public class Menu {
    public Boolean Enabled=false;
    public int LevelHeight;
    public int LevelWidth;

    public List<MenuLevel> Levels=null;
    public Menu(){
        InitLevels();
    }

    /**
     * Pairs names with values by position, so choiceValues must be at least as long as choiceNames
     * or an index exception is thrown.
     */
    private MenuLevel GetLevel(String name,String[] choiceNames,int[] choiceValues,int selectedIndex,MenuChoiceType type){
        List<MenuLevelChoice> choices=new ArrayList<>();

        int i=0;
        for (String n:choiceNames){
            choices.add(new MenuLevelChoice(n,choiceValues[i]));
            i++;
        }

        return new MenuLevel(name,choices,selectedIndex,type);
    }

    public void InitLevels(){
        Levels = new ArrayList<>();
        // MobSketcher.Current must already be set, since every label except the opacity row's
        // comes from its resources.
        Resources r=MobSketcher.Current.getResources();

            String[] menuChoiceNames={r.getString(R.string.menu_menu_menu)};
        int[] menuChoiceValues={0};
        MenuLevel menu= GetLevel(r.getString(R.string.menu_menu),menuChoiceNames,menuChoiceValues,0,MenuChoiceType.NONLISTABLE);
        Levels.add(menu);

            String[] exitChoiceNames={r.getString(R.string.menu_exit_exit)};
        int[] exitChoiceValues={0};
        MenuLevel exit= GetLevel(r.getString(R.string.menu_exit),exitChoiceNames,exitChoiceValues,0,MenuChoiceType.NONLISTABLE);
        Levels.add(exit);

            String[] fileChoiceNames={r.getString(R.string.menu_file_new),r.getString(R.string.menu_file_save)};
        int[] fileChoiceValues={0,1};
        MenuLevel file= GetLevel(r.getString(R.string.menu_filem),fileChoiceNames,fileChoiceValues,0,MenuChoiceType.NONSELECTABLE);
        Levels.add(file);

            String[] editChoiceNames={r.getString(R.string.menu_edit_undo),r.getString(R.string.menu_edit_redo)};
        int[] editChoiceValues={0,1};
        MenuLevel edit= GetLevel(r.getString(R.string.menu_edit),editChoiceNames,editChoiceValues,0,MenuChoiceType.NONSELECTABLE);
        Levels.add(edit);



            String[] colorChoiceNames={
                r.getString(R.string.menu_color_black), r.getString(R.string.menu_color_gray), r.getString(R.string.menu_color_white),
                    r.getString(R.string.menu_color_red), r.getString(R.string.menu_color_green), r.getString(R.string.menu_color_blue),
                    r.getString(R.string.menu_color_orange),  r.getString(R.string.menu_color_yellow), r.getString(R.string.menu_color_magenta)
        };
        // Values line up index for index with the names above; the row starts on index 0, black.
        int[] colorChoiceValues={Color.BLACK,Color.GRAY,Color.WHITE,Color.RED,Color.GREEN,Color.BLUE
        ,0xffffaa00,Color.YELLOW,Color.MAGENTA};
        MenuLevel color= GetLevel(r.getString(R.string.menu_color),colorChoiceNames,colorChoiceValues,0,MenuChoiceType.COLOR);
        Levels.add(color);

            String[] widthChoiceNames={
                "1",
                    "2","4","8","16","32","64"
        };
        int[] widthChoiceValues={
                1,
                    2,4,8,16,32,64
        };
        // Starts on index 2, a width of 4.
        MenuLevel width= GetLevel(r.getString(R.string.menu_width),widthChoiceNames,widthChoiceValues,2,MenuChoiceType.WIDTH);
        Levels.add(width);

            String[] styleChoiceNames={
                r.getString(R.string.menu_style_butt), r.getString(R.string.menu_style_round),  r.getString(R.string.menu_style_square),  r.getString(R.string.menu_style_spray)
        };
        int[] styleChoiceValues={
                0,1,2,3
        };
        // Starts on index 1, the round style.
        MenuLevel style= GetLevel(r.getString(R.string.menu_style),styleChoiceNames,styleChoiceValues,1,MenuChoiceType.STYLE);
        Levels.add(style);

        String[] opacityChoiceNames={
                "0.2","0.4","0.6","0.8","1"
        };
        int[] opacityChoiceValues={
                20,40,60,80,100
        };
        // Opacity values are percentages from 20 to 100; the row starts on 100.
        MenuLevel opacity= GetLevel("OPACITY",opacityChoiceNames,opacityChoiceValues,4,MenuChoiceType.OPACITY);
        Levels.add(opacity);

            String[] gridChoiceNames={
                r.getString(R.string.menu_grid_none), r.getString(R.string.menu_grid_hor), r.getString(R.string.menu_grid_ver), r.getString(R.string.menu_grid_both)
        };
        int[] gridChoiceValues={
                0,1,2,3
        };
        MenuLevel grid= GetLevel(r.getString(R.string.menu_grid),gridChoiceNames,gridChoiceValues,0,MenuChoiceType.SELECTABLE);
        Levels.add(grid);
        int numLevels =Levels.size();
        // Rows split the screen height evenly, and each cell is 1.3 times as wide as it is tall.
        // For example, height 1000 with 9 rows gives LevelHeight 111 and LevelWidth 144.
        LevelHeight = (Dimensions.Height-1)/ numLevels;
        LevelWidth =LevelHeight*13/10;
    }

    public MenuSelectionStatus Select(int x, int y){
        // A negative x returns before any state changes.
        if(x<0) return MenuSelectionStatus.NOSELECTION;

        // Stays true unless a branch clears it. Touches below the last row, taps past the last
        // choice, and file actions therefore close an enabled menu at the end.
        boolean disable = true;
        // For example, LevelHeight 111 and y 500 give row 4.
        int levelSelected=y/LevelHeight;
        if(Enabled){
            if(levelSelected < Levels.size()){
                // Grid column 0 holds the row label, so subtracting one makes -1 the label and 0
                // the first choice. For example, LevelWidth 144 and x 300 give choice 1.
                int choiceSelected=x/LevelWidth-1;
                MenuLevel level=Levels.get(levelSelected);
                int numChoices=level.Choices.size();

                // Label taps act only on the single-choice rows 0 and 1, closing the menu or
                // exiting the app.
                if(choiceSelected==-1 && numChoices==1){
                    disable=false;
                    switch (levelSelected){
                        case 0:
                            Enabled=false;
                            return MenuSelectionStatus.DISABLED;
                        case 1:
                            MobSketcher.Current.ExitApplication();
                            return MenuSelectionStatus.EXIT;
                    }
                    return MenuSelectionStatus.NOCHANGE;
                }
                else if(choiceSelected==-1){
                    disable=false;
                    return MenuSelectionStatus.NOCHANGE;
                }
                else if(choiceSelected>=0 && numChoices>1 && choiceSelected<numChoices){
                    switch (levelSelected){
                        case 2:
                            switch (choiceSelected){
                                case 0:
                                    LayerManager.ResetLayers();
                                    break;
                                case 1:
                                    LayerManager.SaveBitmap();
                                    break;
                                case 2:
                                    LayerManager.SaveBitmap();
                                    break;
                            }
                            break;
                        case 3:
                            switch (choiceSelected){
                                case 0:
                                    // Undo and redo return CHANGE whether or not history was
                                    // available, which keeps the menu open.
                                    if(LayerManager.GetNumUndo()>0)
                                        LayerManager.Undo();
                                    return MenuSelectionStatus.CHANGE;
                                case 1:
                                    if(LayerManager.GetNumRedo()>0)
                                        LayerManager.Redo();
                                    return MenuSelectionStatus.CHANGE;
                            }
                            break;
                        default:
                            // Rows 4 to 8 store the tapped column as their selection; tapping the
                            // current choice reports NOCHANGE.
                            disable = false;
                            if (level.SelectedIndex == choiceSelected)
                                return MenuSelectionStatus.NOCHANGE;
                            else {
                                level.SelectedIndex = choiceSelected;
                                return MenuSelectionStatus.CHANGE;
                            }
                    }
                }
            }
        }
        else{
            // A closed menu opens only on a tap within 1.5 cells of the top-left corner, for
            // example within 216 by 166.5 pixels for 144 by 111 cells.
            if(x<(LevelWidth *1.5) && y<(LevelHeight *1.5)){
                Enabled=true;
                return MenuSelectionStatus.ENABLED;
            }
        }
        // A disabled menu whose corner was missed also arrives here and gets NOSELECTION.
        if(disable && Enabled) {
            Enabled = false;
            return MenuSelectionStatus.DISABLED;
        }
        return MenuSelectionStatus.NOSELECTION;
    }
    public int GetSelectedColor(){
        // Row 4 is the colour row, so the value returned is an ARGB int.
        MenuLevel colori=Levels.get(4);
        MenuLevelChoice mlc=colori.Choices.get(colori.SelectedIndex);
        return mlc.Value;
    }
    public int GetSelectedWidth(){
        MenuLevel widthi=Levels.get(5);
        MenuLevelChoice mlc=widthi.Choices.get(widthi.SelectedIndex);
        return mlc.Value;
    }
    public int GetSelectedStyle(){
        MenuLevel stylei=Levels.get(6);
        MenuLevelChoice mlc=stylei.Choices.get(stylei.SelectedIndex);
        return mlc.Value;
    }
    public int GetSelectedOpacity(){
        MenuLevel opacityi=Levels.get(7);
        MenuLevelChoice mlc=opacityi.Choices.get(opacityi.SelectedIndex);
        return mlc.Value;
    }
    /**
     * The order colour, opacity, width, style matches the Drawing(int[]) constructor.
     */
    public int[] GetDrawingStatus(){
        return new int[]{GetSelectedColor(),GetSelectedOpacity(),GetSelectedWidth(),GetSelectedStyle()};
    }


}
