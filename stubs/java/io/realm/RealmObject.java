// Stand-in for Realm (io.realm.RealmObject): base class of a stored object. Subclasses keep their
// data in plain (non-static, non-transient) fields with a no-argument constructor; see Realm.
package io.realm;

public abstract class RealmObject implements RealmModel {
    /** The Realm holding this object; null until createObject made it. */
    transient Realm realm;

    /** Removes this object from its Realm; call inside a transaction. */
    public final void deleteFromRealm() {
        if (realm == null) throw new IllegalStateException("This object is not stored in a Realm");
        realm.delete(this);
    }
}
