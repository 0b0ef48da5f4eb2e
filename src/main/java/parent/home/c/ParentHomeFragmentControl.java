/*
 * Empty placeholder class with no fields or methods.
 */
package parent.home.c;

public class ParentHomeFragmentControl {
}
