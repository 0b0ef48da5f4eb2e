/*
 * A mutable carrier whose meaning rests on the type code that poster and subscriber share. Unset
 * fields stay 0 or null, so a subscriber must know from type which of object1, object2 and what1
 * were filled, and has to cast the Object fields back itself.
 */
package m;

/**
 * EventBus message: type says what happened, object1/object2/what1 carry its data. The setters
 * return this so a post can be written in one chain.
 */
public class MessageEvent {

    private int type;
    private Object object1;
    private Object object2;
    private int what1;

    public int getType() {
        return type;
    }

    public MessageEvent setType(int type) {
        this.type = type;
        return this;
    }

    public Object getObject1() {
        return object1;
    }

    public MessageEvent setObject1(Object object1) {
        this.object1 = object1;
        return this;
    }

    public Object getObject2() {
        return object2;
    }

    public MessageEvent setObject2(Object object2) {
        this.object2 = object2;
        return this;
    }

    public int getWhat1() {
        return what1;
    }

    public MessageEvent setWhat1(int what1) {
        this.what1 = what1;
        return this;
    }
}
