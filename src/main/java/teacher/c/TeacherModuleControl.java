/*
 * Declares an empty public class with no fields or methods.
 */
package teacher.c;

public class TeacherModuleControl {




}
