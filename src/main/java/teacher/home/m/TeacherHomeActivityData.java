/*
 * An empty class with no fields or methods.
 */
package teacher.home.m;

public class TeacherHomeActivityData {
}
