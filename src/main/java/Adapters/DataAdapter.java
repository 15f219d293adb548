/*
 * Builds the list of dress-up option groups from the app's assets. loadFolderItems scans
 * res/default or res/<folder> and turns each subfolder into a GirlOption whose items are the PNGs
 * inside it. loadItems loads the defaults first, swaps in same-named groups from a room folder,
 * and hands the result to an onResult callback. Asset access goes through the static App.app, so
 * App.onCreate must have run first.
 */
package Adapters;

import Callbacks.onResult;

import Models.GirlOption;
import Models.optionItem;

import android.util.Log;

import com.TELVIMEX.girlgame.App;

import java.util.ArrayList;
import java.util.List;

public class DataAdapter {
    public static DataAdapter newInstance() {
        return new DataAdapter();
    }

    public DataAdapter() {
    }

    /**
     * The result arrives on the calling thread before this method returns. res must not be null,
     * and an empty res gives just the defaults. The default list itself is changed in place and is
     * the list that gets returned.
     */
    public void loadItems(onResult allItems, String res){
        List<GirlOption> allFinalItems ;

        List<GirlOption> defualitems  = loadFolderItems("");
        List<GirlOption> resItems = null;

        if(res.length()>0 && defualitems!=null){
            resItems  = loadFolderItems(res);

            // Only the first default with the same name is replaced. Override options with no
            // matching default name are left out of the result, and so is a room set that fails
            // to load.
            for(int i = 0 ; resItems!=null && i<resItems.size(); i++){
                GirlOption resItem =resItems.get(i);
                for(int j = 0 ; j<defualitems.size(); j++){
                    GirlOption defualtItem = defualitems.get(j);
                    if(resItem.name == defualtItem.name || resItem.name.equals(defualtItem.name)){
                        Log.e("replaced"," "+resItem.name);
                        // Removing and then re-adding at j keeps the override in the default's
                        // slot, so the order still follows the default folder.
                        defualitems.remove(j);
                        defualitems.add(j,resItem);
                        break;
                    }
                }
            }
        }
        allFinalItems = defualitems;


        for(int y = 0 ; allFinalItems!=null && y<allFinalItems.size(); y++){
            Log.e("finalItem"," "+allFinalItems.get(y).folderPath);
        }



        // A null list here means the default folder failed to load, which is reported as
        // onFaild(-1).
        if(allFinalItems!=null){
            allItems.onResult(allFinalItems);
        }else{
            allItems.onFaild(-1);
        }


    }

    /**
     * Any exception discards the whole set and returns null, whether from an unlistable folder or
     * from a folder name that doesn't fit the pattern.
     */
    public List<GirlOption> loadFolderItems(String folder){
        String resPath ="";
        if(folder.length()>0){
            resPath="/"+folder;
        }else{
            resPath="/default";
        }

        try {

            String[] dirs = App.app.getAssets().list("res"+resPath);

            Log.e("tag1"," "+dirs.length);


            List<GirlOption> girlOptions = new ArrayList<>();

            for(int i = 0 ; i<dirs.length ; i++){

                if(dirs[i].indexOf("-")>-1){
                    continue;
                }

                boolean selected =false;

                if(dirs[i].contains("_default")){
                    selected =true;
                }

                String imgName;

                String[] images = App.app.getAssets().list("res"+resPath+"/"+dirs[i]);
                List<optionItem> items = new ArrayList<>();

                // icon.png is the group's own icon, and any name containing _i is taken as an item
                // thumbnail. Every other file becomes an item paired with its thumbnail, for
                // example dress1.png with dress1_i.png.
                for(int j = 0 ; j<images.length ; j++){

                    if (images[j].equals("icon.png") || images[j] == "icon.png" || images[j].contains("_i")){
                        continue;
                    }

                    imgName =images[j];


                    String imgPath = "res"+resPath+"/"+dirs[i]+"/"+images[j];
                    String iconPath = "res"+resPath+"/"+dirs[i]+"/"+imgName.replace(".png", "_i.png");

                    items.add(new optionItem(imgPath,imgName,iconPath));
                }

                String iconPath = "res"+resPath+"/"+dirs[i]+"/"+"icon.png";
                // Folder names take the form NN_name with an optional _default suffix:
                // 03_hair_default gives position 3, name hair and applyByDefault true. A
                // non-numeric prefix, or a name shorter than three characters, throws and ends the
                // load.
                int position = Integer.parseInt(dirs[i].substring(0, 2));


                GirlOption option = new GirlOption(dirs[i].substring(3, dirs[i].length()).replace("_default",""),"res"+resPath+"/"+dirs[i],iconPath,items, position, selected);
                girlOptions.add(option);
            }

            return girlOptions;

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

    }

}
