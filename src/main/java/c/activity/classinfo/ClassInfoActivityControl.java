/*
 * An empty public class with no fields or methods.
 */
package c.activity.classinfo;

public class ClassInfoActivityControl {
}
