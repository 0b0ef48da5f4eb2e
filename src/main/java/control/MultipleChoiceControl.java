/*
 * Keeps one shared multi-selection state for book items: a lazily created singleton holds a
 * selecting flag, an all flag, an int mode and the list of chosen MultipleChoiceBookData. Adding
 * and removing only work while selecting is on. Each list change posts a MessageEvent of type
 * 10011 on the default EventBus so that subscribers can refresh.
 */
package control;

import java.util.ArrayList;
import java.util.List;

import m.MessageEvent;
import m.MultipleChoiceBookData;

import org.greenrobot.eventbus.EventBus;

public class MultipleChoiceControl {


    private  static MultipleChoiceControl INSTANCE;
    private boolean selected;
    private int mode;
    private boolean all;

    private List<MultipleChoiceBookData> selectData = new ArrayList<>();

    /**
     * Creates the instance on the first call. clearINSTANCE empties this same object but does not
     * replace it, so later calls get it back with selected, mode and all unchanged.
     */
    public static MultipleChoiceControl getINSTANCE(){
        if(INSTANCE == null){
            INSTANCE = new MultipleChoiceControl();
        }
        return INSTANCE;
    }
    public static void clearINSTANCE(){
        if(INSTANCE !=null){
            INSTANCE.selectData.clear();
            // clear() posts the change event as well. If no instance exists yet, nothing happens
            // and no event is posted.
            INSTANCE.clear();
        }
    }
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Turning selection off also resets all, but selectData is left as it is.
        if(!selected)all = false;
    }

    public List<MultipleChoiceBookData> getSelectData() {
        return selectData;
    }

    /**
     * There is no duplicate check, so an item added twice appears twice.
     */
    public void addData(MultipleChoiceBookData data){
        if(selected) {
            selectData.add(data);
            EventBus.getDefault().post(new MessageEvent().setType(10011));
        }
    }
    public void removeData(MultipleChoiceBookData data){
        if(!selected)return;
        // Matches by bookcode, not equals, and removes only the first match. The break right after
        // remove stops the for-each from going on over the changed list. The event is posted even
        // when nothing matched.
        for (MultipleChoiceBookData data1 : selectData){
            if(data1.getBookcode().equals(data.getBookcode())){
                selectData.remove(data1);
                break;
            }
        }
        EventBus.getDefault().post(new MessageEvent().setType(10011));
    }
    public boolean contains(MultipleChoiceBookData data){
        // Uses MultipleChoiceBookData.equals, whereas removeData compares bookcode.
        return selectData.contains(data);
    }

    public void clear(){
        selectData.clear();
        EventBus.getDefault().post(new MessageEvent().setType(10011));
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }
}
